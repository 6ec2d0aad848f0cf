/*
 * Wires the dialogue-by-actor screen's layout to its activity. bind looks up each view by its
 * layout id, stores the views in the activity's fields, and attaches click listeners that call the
 * activity's handler methods. unbind clears the same fields afterwards. Every lookup is required,
 * so bind stops with an exception at the first id that is missing from the inflated layout.
 * Because of that, bind must run after the activity has set its content view.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since every member it
 * touches is declared on DialoguesByActorActivity.
 */
public class DialoguesByActorActivity$$ViewBinder<T extends DialoguesByActorActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field is filled in two steps. findRequiredView fetches the view by id, and castView
   * converts it to the field's declared type. The quoted description only feeds the error message
   * raised when a view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lv_dialogues = finder.castView((View) finder.findRequiredView(source, R.id.lv_dialogues, "field 'lv_dialogues'"), R.id.lv_dialogues, "field 'lv_dialogues'");
    target.ll_main = finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
    target.ll_search = finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'll_search'"), R.id.ll_search, "field 'll_search'");
    target.et_search = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
    // The field name and the layout id differ here: tv_header is filled from R.id.tv_header_name.
    target.tv_header = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'"), R.id.tv_header_name, "field 'tv_header'");
    target.linearlayout = finder.castView((View) finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'"), R.id.linearlayout, "field 'linearlayout'");
    target.ll_dialog_list = finder.castView((View) finder.findRequiredView(source, R.id.ll_dialog_list, "field 'll_dialog_list'"), R.id.ll_dialog_list, "field 'll_dialog_list'");
    target.ll_hint_list = finder.castView((View) finder.findRequiredView(source, R.id.ll_hint_list, "field 'll_hint_list'"), R.id.ll_hint_list, "field 'll_hint_list'");
    target.tv_no_record_found = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_record_found, "field 'tv_no_record_found'"), R.id.tv_no_record_found, "field 'tv_no_record_found'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    View view;
    // A single lookup serves two purposes: the view is stored in a field and also gets the click
    // listener, which is why the description names both.
    view = (View) finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a fast double tap runs setIvSearchBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.setIvSearchBack();
      }
    });
    target.pinnedHeaderListView = finder.castView((View) finder.findRequiredView(source, R.id.pin_listview, "field 'pinnedHeaderListView'"), R.id.pin_listview, "field 'pinnedHeaderListView'");
    target.ll_no_data = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'"), R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data_name = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data_name, "field 'll_no_data_name'"), R.id.ll_no_data_name, "field 'll_no_data_name'");
    target.ll_no_record = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'"), R.id.ll_no_record, "field 'll_no_record'");
    // This view is only bound for its click; no field keeps it. Its id is spelled
    // iv_search_canclce while the handler is iv_search_cancel.
    view = (View) finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.iv_search_cancel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_okay, "method 'SetOkay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.SetOkay();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.setSearchLayout();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.setIvBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_retry_name, "method 'SetRetryName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.SetRetryName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.setRetry();
      }
    });
  }

  /**
   * Only the stored fields are set to null. The click listeners stay attached to the views, which
   * still refer to the target until the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.lv_dialogues = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.linearlayout = null;
    target.ll_dialog_list = null;
    target.ll_hint_list = null;
    target.tv_no_record_found = null;
    target.swipeRefreshLayout = null;
    target.iv_search_back = null;
    target.pinnedHeaderListView = null;
    target.ll_no_data = null;
    target.ll_no_data_name = null;
    target.ll_no_record = null;
  }
}
