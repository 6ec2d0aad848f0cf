/*
 * Connects the release-list screen's layout to TodayReleaseActivity. bind looks up each required
 * view by id, casts it into the matching field, and attaches debounced click listeners that call
 * the activity's handlers. The back arrow, the calendar icon and the search-back arrow are both
 * stored and clickable. The search-cancel, retry and change-date buttons get only a listener.
 * unbind nulls the twelve fields that bind set but leaves the listeners on the views.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class TodayReleaseActivity$$ViewBinder<T extends TodayReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the id llMovieListActivity. The quoted text names the field so
    // that ButterKnife's message for a missing view points at it.
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    // The description names both the field and the handler, because the one view serves both uses.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setMenuOpen'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // The listener is attached to the view just stored. DebouncingOnClickListener drops rapid
    // repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMenuOpen();
      }
    });
    // Although this view is stored as iv_search, a click on it opens the date picker; initViews
    // gives it a calendar icon.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'ShowDatePicker'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ShowDatePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'SetSearchBack'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_release, "field 'll_no_release'");
    target.ll_no_release = finder.castView(view, R.id.ll_no_release, "field 'll_no_release'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // This id, spelled iv_search_canclce, must match the layout exactly, or the required lookup
    // fails.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSerchCancle();
      }
    });
    // The retry button is reached only through this listener, which reloads from the server via
    // setRetry.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRetry();
      }
    });
    // change_date simply calls ShowDatePicker, so this button and the calendar icon open the same
    // dialog.
    view = finder.findRequiredView(source, R.id.btn_change_date, "method 'change_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change_date();
      }
    });
  }

  /**
   * Only fields are cleared. After unbind the view listeners still hold the target.
   */
  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.tv_header_name = null;
    target.et_search = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.iv_search = null;
    target.iv_search_back = null;
    target.ll_no_release = null;
    target.ll_no_data = null;
  }
}
