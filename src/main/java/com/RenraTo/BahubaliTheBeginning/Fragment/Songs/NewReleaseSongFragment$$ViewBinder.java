/*
 * Butter Knife binder for the new-release song fragment: bind looks up each required view by id in
 * the source, casts it and stores it in the matching fragment field, then wires the search-cancel
 * and retry buttons to fragment methods. unbind clears only the view fields; the click listeners
 * stay on their views.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Songs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class NewReleaseSongFragment$$ViewBinder<T extends NewReleaseSongFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description is used only in Butter Knife's error message if a required view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_new_release_song, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_new_release_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_new_release, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_new_release, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so a
    // double tap calls SetSearchClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.SetSearchClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.SetRetry();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_no_data = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
