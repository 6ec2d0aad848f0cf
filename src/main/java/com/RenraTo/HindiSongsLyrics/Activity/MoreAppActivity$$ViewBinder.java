/*
 * Connects the activity's view fields to the inflated layout and clears them again. bind looks up
 * each id with finder.findRequiredView, casts the view with castView and stores it in the matching
 * field of the target. The string passed with each lookup names that field or method for the
 * failure message. unbind nulls the six view fields.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import com.RenraTo.BahubaliTheBeginning.R;

public class MoreAppActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.MoreAppActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.rv_more_app, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_more_app, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_more_app, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_more_app, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    // A debounced click listener on the back icon calls setHomeBack, so rapid repeated taps
    // trigger a single back action.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setHomeBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setHomeBack();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the back icon's view.
   */
  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.recyclerView = null;
    target.linearLayout = null;
    target.swipeRefreshLayout = null;
    target.viewStub = null;
  }
}
