/*
 * Connects SettingActivity's layout to its view fields and click handlers. bind looks up each view
 * by resource id in the given source, casts it to the field's widget type and stores it on the
 * target. It then puts click listeners on two more views that call back into the activity's
 * ClearData and set_back methods. unbind sets to null each of the view fields that bind filled.
 * Every bound field stays null until bind has run, so the activity must call it before touching
 * any of them.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

/**
 * The type parameter lets this binder fill the fields of SettingActivity or of any subclass of it,
 * since it only reads and writes members that SettingActivity declares.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is absent from source, and castView throws when
   * the view is not of the expected widget type. In both cases the quoted description names the
   * field or method in the error, so every id listed here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_every_day, "field 'radio_every_day'");
    target.radio_every_day = (RadioButton) finder.castView(view, R.id.radio_every_day, "field 'radio_every_day'");
    view = finder.findRequiredView(source, R.id.radio_every_week, "field 'radio_every_week'");
    target.radio_every_week = (RadioButton) finder.castView(view, R.id.radio_every_week, "field 'radio_every_week'");
    view = finder.findRequiredView(source, R.id.radio_every_month, "field 'radio_every_month'");
    target.radio_every_month = (RadioButton) finder.castView(view, R.id.radio_every_month, "field 'radio_every_month'");
    view = finder.findRequiredView(source, R.id.radio_every_time, "field 'radio_every_time'");
    target.radio_every_time = (RadioButton) finder.castView(view, R.id.radio_every_time, "field 'radio_every_time'");
    // The description uses the field name radioGroup, not the resource id, so an error message
    // points at the Java field a maintainer would search for.
    view = finder.findRequiredView(source, R.id.radio_group_update_time, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radio_group_update_time, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.switch_auto_play, "field 'switch_autoplay'");
    target.switch_autoplay = (SwitchCompat) finder.castView(view, R.id.switch_auto_play, "field 'switch_autoplay'");
    view = finder.findRequiredView(source, R.id.switch_notification, "field 'switch_notification'");
    target.switch_notification = (SwitchCompat) finder.castView(view, R.id.switch_notification, "field 'switch_notification'");
    view = finder.findRequiredView(source, R.id.switch_release_notification, "field 'switch_release_notification'");
    target.switch_release_notification = (SwitchCompat) finder.castView(view, R.id.switch_release_notification, "field 'switch_release_notification'");
    view = finder.findRequiredView(source, R.id.switch_birthday_notification, "field 'switch_birthday_notification'");
    target.switch_birthday_notification = (SwitchCompat) finder.castView(view, R.id.switch_birthday_notification, "field 'switch_birthday_notification'");
    view = finder.findRequiredView(source, R.id.switch_change_mode, "field 'switch_change_mode'");
    target.switch_change_mode = (SwitchCompat) finder.castView(view, R.id.switch_change_mode, "field 'switch_change_mode'");
    view = finder.findRequiredView(source, R.id.ll_seekbar, "field 'll_seekbar'");
    target.ll_seekbar = (LinearLayout) finder.castView(view, R.id.ll_seekbar, "field 'll_seekbar'");
    view = finder.findRequiredView(source, R.id.sb_brightness, "field 'sb_brightness'");
    target.sb_brightness = (SeekBar) finder.castView(view, R.id.sb_brightness, "field 'sb_brightness'");
    view = finder.findRequiredView(source, R.id.spinner_from, "field 'spinner_from'");
    target.spinner_from = (Spinner) finder.castView(view, R.id.spinner_from, "field 'spinner_from'");
    view = finder.findRequiredView(source, R.id.spinner_to, "field 'spinner_to'");
    target.spinner_to = (Spinner) finder.castView(view, R.id.spinner_to, "field 'spinner_to'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = (TextView) finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = (TextView) finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = (ImageView) finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // This view and the back icon are looked up only to attach listeners and are never stored in a
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_clear_data, "method 'ClearData'");
    // The debouncing listener ignores a further click that arrives before its re-enable step has
    // run on the main thread, so a quick double tap calls ClearData once and opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ClearData();
      }
    });
    // The back icon gets the same debouncing, so a double tap calls set_back once.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'set_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.set_back();
      }
    });
  }

  /**
   * Nulling the fields lets the views be released with the layout. Any access to these fields
   * after this call sees null.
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
