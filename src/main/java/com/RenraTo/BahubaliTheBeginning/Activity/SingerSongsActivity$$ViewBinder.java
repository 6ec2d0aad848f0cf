/*
 * Fills SingerSongsActivity's refresh layout, list, header, container, search icon and no-data
 * panel fields from the layout by id. It also wires the back icon to setBack and the retry button
 * to setRetry through debounced click listeners. The back and retry views are not stored on the
 * activity, so unbind nulls only the six fields; the click handlers stay attached to their views.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SingerSongsActivity$$ViewBinder<T extends SingerSongsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the quoted field when its id is missing, so
    // binding stops at the first absent view.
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
    // Only a listener is attached here. With no field to fill, the description passed to
    // findRequiredView names the method instead, so a missing view is reported against setBack.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // The retry handler, setRetry, resets the paging offset to 0 and loads the first page again.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.ll_no_data = null;
  }
}
