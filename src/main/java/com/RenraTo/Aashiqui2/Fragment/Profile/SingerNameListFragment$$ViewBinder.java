/*
 * Wires SingerNameListFragment's five bound view fields and its retry button to views found in a
 * source view, and clears those fields again on unbind. bind looks each view up by id, casts it
 * into the matching target field, and then gives btn_retry a debounced click listener that calls
 * SetRetry. unbind nulls the five fields only, so the click listener stays on the button.
 */
package com.RenraTo.Aashiqui2.Fragment.Profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SingerNameListFragment$$ViewBinder<T extends SingerNameListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that failure.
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
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two retry
    // loads.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.SetRetry();
        }
      });
  }

  /**
   * Must be called only after the target's views are no longer used, since every later access to
   * these fields would then see null.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.frameLayout = null;
    target.recyclerView = null;
    target.indexLayoutManager = null;
    target.ll_no_data = null;
  }
}
