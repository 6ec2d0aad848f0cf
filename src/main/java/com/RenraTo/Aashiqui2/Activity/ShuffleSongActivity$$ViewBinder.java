/*
 * Connects the shuffle song screen's views to the activity's fields through ButterKnife. bind
 * looks up each required view by id, casts it to the field's type and wires the back arrow's click
 * to setBackHome; unbind clears the same fields again.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class ShuffleSongActivity$$ViewBinder<T extends ShuffleSongActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails at bind time if the id is missing from the inflated layout, so the
   * layout must contain all seven ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    // The description names both the field and the method so that a failed lookup reports both
    // users of this view.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // The debouncing listener drops repeat clicks that arrive too close together, so setBackHome
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBackHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // The scroll_view id is stored in the field named linearLayout, so the cast needs that view to
    // be a LinearLayout.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.scroll_view, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    target.swipe_refresh = finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    view = finder.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
    // No cast is needed because dummy_view is declared as a plain View.
    target.dummy_view = view;
  }

  /**
   * Only the field references are cleared; the listener already set on the back arrow stays in
   * place.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.swipe_refresh = null;
    target.dummy_view = null;
  }
}
