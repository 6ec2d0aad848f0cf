/*
 * Connects the views of SingerSongsSearchActivity's layout to that activity's fields and sends
 * taps on its buttons to the activity's handler methods. bind runs once per binding. It looks up
 * each id in the given source, casts the view to the field's type, and assigns it, or it attaches
 * a click listener that calls the matching handler, or both. unbind sets the sixteen view fields
 * back to null. It leaves the eight click listeners attached to their views.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

import lb.library.PinnedHeaderListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SingerSongsSearchActivity$$ViewBinder<T extends SingerSongsSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run in layout-id order, and each lookup is required, so a layout missing any of these
   * ids makes binding fail at that step, before later fields are set. The quoted description only
   * labels which field or method the failing lookup served.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field goes through the same two steps. findRequiredView locates the view by id, and
    // castView converts it to the field's declared type. A view whose type does not match the
    // field fails here, not later at first use.
    view = finder.findRequiredView(source, R.id.lv_dialogues, "field 'lv_dialogues'");
    target.lv_dialogues = finder.castView(view, R.id.lv_dialogues, "field 'lv_dialogues'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The field name tv_header differs from its id tv_header_name, so the description names the
    // field the code actually writes.
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.ll_dialog_list, "field 'll_dialog_list'");
    target.ll_dialog_list = finder.castView(view, R.id.ll_dialog_list, "field 'll_dialog_list'");
    view = finder.findRequiredView(source, R.id.ll_hint_list, "field 'll_hint_list'");
    target.ll_hint_list = finder.castView(view, R.id.ll_hint_list, "field 'll_hint_list'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    // This one view is both stored in a field and given a click handler, so the description names
    // both in case the lookup fails.
    view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap runs setIvSearchBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.pin_listview, "field 'pinnedHeaderListView'");
    target.pinnedHeaderListView = finder.castView(view, R.id.pin_listview, "field 'pinnedHeaderListView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_no_data_name, "field 'll_no_data_name'");
    target.ll_no_data_name = finder.castView(view, R.id.ll_no_data_name, "field 'll_no_data_name'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    view = finder.findRequiredView(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
    target.ll_no_internet_name = finder.castView(view, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
    // These click-only views are found and wired but never stored on the target. The layout must
    // still contain them, because the lookup is required.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_search_cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry_name, "method 'SetRetryName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetryName();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry_internet_name, "method 'SetRetryInternetName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetryInternetName();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetriInternet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetriInternet();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
  }

  /**
   * Only fields are cleared. The anonymous click listeners still hold the target, so its handlers
   * stay reachable from those views until the views themselves go away.
   */
  @Override
  public void unbind(T target) {
    target.lv_dialogues = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.linearlayout = null;
    target.ll_dialog_list = null;
    target.ll_hint_list = null;
    target.swipeRefreshLayout = null;
    target.iv_search_back = null;
    target.pinnedHeaderListView = null;
    target.ll_no_data = null;
    target.ll_no_data_name = null;
    target.ll_no_record = null;
    target.ll_no_internet = null;
    target.ll_no_internet_name = null;
  }
}
