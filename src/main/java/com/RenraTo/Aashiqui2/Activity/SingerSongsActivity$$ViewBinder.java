/*
 * Connects the singer songs screen's views to the activity's fields through ButterKnife. bind
 * casts six required views into fields, then attaches debounced click handlers to the back arrow
 * and the retry button; unbind clears those six fields.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SingerSongsActivity$$ViewBinder<T extends SingerSongsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails during bind and not at
   * first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_movie_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // The back arrow is looked up only for its click handler; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
    // The retry button lives in the no-data panel and calls setRetry, which restarts loading from
    // the first page.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRetry();
      }
    });
  }

  /**
   * Only the six bound fields are cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.ll_no_data = null;
  }
}
