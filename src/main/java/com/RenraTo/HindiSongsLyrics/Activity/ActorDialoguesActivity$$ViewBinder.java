/*
 * Wires the actor dialogues screen for ButterKnife. bind finds ten required views by id, casts
 * each into the matching field of the activity, and attaches debounced click listeners to six
 * views. These route search open, search cancel, search back, retry, okay and home taps to the
 * activity's handlers. unbind clears the same ten fields. The description string passed with each
 * lookup names the field or method that needs that view, so a layout missing an id fails with a
 * message pointing at it.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class ActorDialoguesActivity$$ViewBinder<T extends ActorDialoguesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the layout lacks the id, so every id
    // here must exist in the layout that was set.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_movie_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    // The search icon is both kept as a field and given a listener that opens the search bar.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'SetSearch'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // The debounced listener ignores a repeat tap that arrives before the previous one is
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // The cancel, search back, okay, home and retry views get listeners only. Because they have no
    // field, unbind leaves them untouched.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSerchCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    // Both the okay button and the home icon end in onBackPressed in the activity.
    view = finder.findRequiredView(source, R.id.btn_okay, "method 'SetOkay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetOkay();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back_home();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetRetry();
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay attached to their views.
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
