/*
 * Connects the actor dialogue screen's views and buttons to the activity. bind finds each view by
 * ID, casts it and stores it in one of ten fields. It also attaches debounced click listeners for
 * search, cancel, search back, okay, back home and retry, each calling the matching target method.
 * unbind nulls the ten stored fields. bind must run after setContentView, because every lookup is
 * required.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class ActorDialoguesActivity$$ViewBinder<T extends ActorDialoguesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if its ID is missing from the layout, and the quoted text names
    // the field or method in the failure message.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_movie_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    // The search icon is stored and also clickable, so one lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'SetSearch'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // Debouncing drops a rapid second tap, so a double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    // The cancel, search back, okay, back home and retry views are only clickable, so none of them
    // is stored or later cleared.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setSerchCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_okay, "method 'SetOkay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetOkay();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back_home();
      }
    });
    // Retry calls the target's SetRetry, which resets paging and asks for the first page again.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetRetry();
      }
    });
  }

  /**
   * Only the stored views are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.et_search = null;
    target.ll_main = null;
    target.ll_search = null;
    target.ll_no_data = null;
    target.ll_no_record = null;
  }
}
