/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its inflated
 * layout through ButterKnife. The bind method looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target, then attaches click handlers for the
 * clear-data row and the back icon. The unbind method drops the stored view references so the
 * activity no longer holds them. The bind method must run after the layout is in place, because
 * every lookup is required.
 */
package com.RenraTo.Aashiqui2.Activity;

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
 * Binder that ButterKnife.bind uses for SettingActivity; the type bound T lets it write the
 * package-visible fields of SettingActivity and its subclasses directly.
 */
public class SettingActivity$$ViewBinder<T extends com.RenraTo.Aashiqui2.Activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses the local variable view as scratch space for each lookup in turn. The source is whatever
   * ButterKnife.bind received, such as the activity itself, and the finder decides how ids are
   * resolved against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes ButterKnife throw, with the quoted field text
    // naming the culprit in the message. The castView step then fails if the view's class does not
    // match the field type.
    view = finder.findRequiredView(source, R.id.radio_every_day, "field 'radio_every_day'");
    target.radio_every_day = finder.castView(view, R.id.radio_every_day, "field 'radio_every_day'");
    view = finder.findRequiredView(source, R.id.radio_every_week, "field 'radio_every_week'");
    target.radio_every_week = finder.castView(view, R.id.radio_every_week, "field 'radio_every_week'");
    view = finder.findRequiredView(source, R.id.radio_every_month, "field 'radio_every_month'");
    target.radio_every_month = finder.castView(view, R.id.radio_every_month, "field 'radio_every_month'");
    view = finder.findRequiredView(source, R.id.radio_every_time, "field 'radio_every_time'");
    target.radio_every_time = finder.castView(view, R.id.radio_every_time, "field 'radio_every_time'");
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
    // The clear-data row is only looked up to receive a click listener; no field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_clear_data, "method 'ClearData'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled. Because of this, a quick double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.ClearData();
      }
    });
    // The back icon is wired the same way, and its click calls set_back on the target.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'set_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.set_back();
      }
    });
  }

  /**
   * Nulls the seventeen view fields that bind filled, so the target stops referencing its views.
   * The click listeners added in bind stay attached to the views themselves.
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
