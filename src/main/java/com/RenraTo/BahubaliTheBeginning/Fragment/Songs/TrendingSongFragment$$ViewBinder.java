/*
 * Connects the views of a TrendingSongFragment layout to its fields and click methods. bind looks
 * up each required view by id in the source, casts it into the matching field, and puts debounced
 * click listeners on the search-cancel and retry views that call SetSearchClear and SetRetry.
 * unbind sets the six view fields back to null. bind has to run before the fragment touches any of
 * these fields.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Songs;

import android.view.View;

import com.RenraTo.BahubaliTheBeginning.R;

public class TrendingSongFragment$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Fragment.Songs.TrendingSongFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with the given description when the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_trending_song, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_trending_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The two click targets are looked up only to attach listeners and are not stored on the
    // target.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.SetSearchClear();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.SetRetry();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.linearLayout = null;
    target.ll_no_data = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
