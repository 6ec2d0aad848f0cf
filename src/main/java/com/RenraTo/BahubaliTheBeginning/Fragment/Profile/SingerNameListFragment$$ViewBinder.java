/*
 * Connects a SingerNameListFragment to its inflated layout. bind finds five required views by id
 * with the ButterKnife finder, casts each one to its field's type and assigns it to the target.
 * The retry button is only looked up to route its clicks, through a debouncing listener, to the
 * fragment's SetRetry method. unbind sets the same five fields back to null, so the fragment must
 * not use them afterwards. The click listener stays on the button.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SingerNameListFragment$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Fragment.Profile.SingerNameListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.frameLayout_name_list_fragment, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout_name_list_fragment, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.index_layout, "field 'indexLayoutManager'");
    target.indexLayoutManager = finder.castView(view, R.id.index_layout, "field 'indexLayoutManager'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // The description refers to the method because this view is never stored in a field; it only
    // receives the click handler.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SetRetry();
      }
    });
  }

  /**
   * Only the view fields are cleared; the retry listener is left in place.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.frameLayout = null;
    target.recyclerView = null;
    target.indexLayoutManager = null;
    target.ll_no_data = null;
  }
}
