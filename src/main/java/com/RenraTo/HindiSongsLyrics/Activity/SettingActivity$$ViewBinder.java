/*
 * Wires SettingActivity's layout to its fields and click handlers for ButterKnife. bind looks up
 * each view by id in source through the Finder, casts it to the field's declared type and stores
 * it on the target. It then attaches debounced click listeners that call ClearData and set_back.
 * unbind nulls the same seventeen view fields that bind assigned.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails on a missing id and puts the quoted
   * description in its message. A layout lacking any of these ids stops binding at that view and
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_every_day, "field 'radio_every_day'");
    target.radio_every_day = finder.castView(view, R.id.radio_every_day, "field 'radio_every_day'");
    view = finder.findRequiredView(source, R.id.radio_every_week, "field 'radio_every_week'");
    target.radio_every_week = finder.castView(view, R.id.radio_every_week, "field 'radio_every_week'");
    view = finder.findRequiredView(source, R.id.radio_every_month, "field 'radio_every_month'");
    target.radio_every_month = finder.castView(view, R.id.radio_every_month, "field 'radio_every_month'");
    view = finder.findRequiredView(source, R.id.radio_every_time, "field 'radio_every_time'");
    target.radio_every_time = finder.castView(view, R.id.radio_every_time, "field 'radio_every_time'");
    // The description names the Java field radioGroup, not the id radio_group_update_time, so a
    // binding error points at the field.
    view = finder.findRequiredView(source, R.id.radio_group_update_time, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group_update_time, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.switch_auto_play, "field 'switch_autoplay'");
    target.switch_autoplay = finder.castView(view, R.id.switch_auto_play, "field 'switch_autoplay'");
    view = finder.findRequiredView(source, R.id.switch_notification, "field 'switch_notification'");
    target.switch_notification = finder.castView(view, R.id.switch_notification, "field 'switch_notification'");
    view = finder.findRequiredView(source, R.id.switch_release_notification, "field 'switch_release_notification'");
    target.switch_release_notification = finder.castView(view, R.id.switch_release_notification, "field 'switch_release_notification'");
    view = finder.findRequiredView(source, R.id.switch_birthday_notification, "field 'switch_birthday_notification'");
    target.switch_birthday_notification = finder.castView(view, R.id.switch_birthday_notification, "field 'switch_birthday_notification'");
    view = finder.findRequiredView(source, R.id.switch_change_mode, "field 'switch_change_mode'");
    target.switch_change_mode = finder.castView(view, R.id.switch_change_mode, "field 'switch_change_mode'");
    view = finder.findRequiredView(source, R.id.ll_seekbar, "field 'll_seekbar'");
    target.ll_seekbar = finder.castView(view, R.id.ll_seekbar, "field 'll_seekbar'");
    view = finder.findRequiredView(source, R.id.sb_brightness, "field 'sb_brightness'");
    target.sb_brightness = finder.castView(view, R.id.sb_brightness, "field 'sb_brightness'");
    view = finder.findRequiredView(source, R.id.spinner_from, "field 'spinner_from'");
    target.spinner_from = finder.castView(view, R.id.spinner_from, "field 'spinner_from'");
    view = finder.findRequiredView(source, R.id.spinner_to, "field 'spinner_to'");
    target.spinner_to = finder.castView(view, R.id.spinner_to, "field 'spinner_to'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // These two views are only looked up to attach listeners and are never stored on the target.
    // The description says "method" so that a missing view is reported against its handler.
    view = finder.findRequiredView(source, R.id.rl_clear_data, "method 'ClearData'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap calls ClearData once rather than stacking two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ClearData();
      }
    });
    // Same pattern as above: the back icon is not kept as a field, and only its debounced click is
    // routed to set_back.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'set_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.set_back();
      }
    });
  }

  /**
   * Clears only the field references set in bind. The click listeners on rl_clear_data and
   * iv_back_home stay attached to their views and still reach the target.
   */
  @Override public void unbind(T target) {
    target.radio_every_day = null;
    target.radio_every_week = null;
    target.radio_every_month = null;
    target.radio_every_time = null;
    target.radioGroup = null;
    target.switch_autoplay = null;
    target.switch_notification = null;
    target.switch_release_notification = null;
    target.switch_birthday_notification = null;
    target.switch_change_mode = null;
    target.ll_seekbar = null;
    target.sb_brightness = null;
    target.spinner_from = null;
    target.spinner_to = null;
    target.tv_size = null;
    target.tv_header_name = null;
    target.iv_search = null;
  }
}
