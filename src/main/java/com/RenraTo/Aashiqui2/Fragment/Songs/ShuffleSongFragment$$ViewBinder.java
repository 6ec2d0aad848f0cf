/*
 * Connects a ShuffleSongFragment to its inflated layout. bind looks up seven views by resource id
 * and stores them in the fragment's fields, then attaches click handlers to two more views that
 * call the fragment's SetSearchClear and SetRetry. unbind clears the same seven fields, so the
 * fragment no longer holds those views. bind must run before any of those fields are used. The
 * quoted field and method names are only descriptions passed to the finder.
 */
package com.RenraTo.Aashiqui2.Fragment.Songs;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

// Generated code from Butter Knife. Do not modify!
public class ShuffleSongFragment$$ViewBinder<T extends ShuffleSongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if source has no view with the id, the finder raises an exception
    // that carries the quoted description instead of returning null.
    view = finder.findRequiredView(source, R.id.rv_shuffle_song, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_shuffle_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_shuffle_song, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_shuffle_song, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
    // dummy_view is declared as a plain View, so it is stored without a cast.
    target.dummy_view = view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // The debouncing listener ignores extra clicks that arrive before the first one has been
    // handled, so a quick double tap calls SetSearchClear once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SetSearchClear();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SetRetry();
        }
      });
  }

  /**
   * Only the seven view fields are set to null; the two click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.linearLayout = null;
    target.dummy_view = null;
    target.ll_no_data = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
