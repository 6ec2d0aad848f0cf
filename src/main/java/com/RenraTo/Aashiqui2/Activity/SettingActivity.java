/*
 * Shows and edits the app's user settings, using AppPreferences as the store for every choice on
 * the screen. In onCreate, the theme is applied, the layout is inflated and ButterKnife binds the
 * views. After that, initViews fills static text and the database size, and initSettings loads
 * each stored value into its control before attaching a listener that writes changes back. The
 * theme switch also calls ThemeHelper, and the brightness bar updates the window directly.
 * ClearData deletes the database and preferences, then re-runs both init methods so the screen
 * reflects the defaults.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.Utility.SessionFlags;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.R;
import com.theme.mode.ThemeHelper;

/**
 * The view fields below are left package-visible so the ButterKnife binder can assign them. They
 * stay null until ButterKnife.bind runs in onCreate.
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.radio_every_day)
    RadioButton radio_every_day;
    @Bind(R.id.radio_every_week)
    RadioButton radio_every_week;
    @Bind(R.id.radio_every_month)
    RadioButton radio_every_month;
    @Bind(R.id.radio_every_time)
    RadioButton radio_every_time;
    @Bind(R.id.radio_group_update_time)
    RadioGroup radioGroup;
    @Bind(R.id.switch_auto_play)
    SwitchCompat switch_autoplay;
    @Bind(R.id.switch_notification)
    SwitchCompat switch_notification;
    @Bind(R.id.switch_release_notification)
    SwitchCompat switch_release_notification;
    @Bind(R.id.switch_birthday_notification)
    SwitchCompat switch_birthday_notification;
    @Bind(R.id.switch_change_mode)
    SwitchCompat switch_change_mode;
    @Bind(R.id.ll_seekbar)
    LinearLayout ll_seekbar;
    @Bind(R.id.sb_brightness)
    SeekBar sb_brightness;
    @Bind(R.id.spinner_from)
    Spinner spinner_from;
    @Bind(R.id.spinner_to)
    Spinner spinner_to;
    @Bind(R.id.tv_size)
    TextView tv_size;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_search)
    ImageView iv_search;

    /**
     * These four values are what the radio group writes as the update interval. They must match
     * the case labels in initSettings (0, 1, 7, 30), or a saved choice will not re-check its own
     * button.
     */
    int everyDayValue = 1;
    int everyWeekValue = 7;
    int everyMonthValue = 30;
    int everyTimeValue = 0;
    /**
     * Holds the interval last read from AppPreferences in initSettings.
     */
    int updateInterval;
    /**
     * Created in initViews and used in initSettings for brightness, so initViews has to run first;
     * both onCreate and ClearData keep that order.
     */
    MiscUtils displayHelper;

    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.setting_header));

        displayHelper=new MiscUtils(this);

        iv_search.setVisibility(View.GONE);
        try {
            // Converts the database file's length in bytes to kilobytes; for example, 5120 bytes
            // gives 5.00KB. A database that does not exist yet reports a length of 0 and shows
            // 0.00KB.
            double f = getDatabasePath("SERVICE_DB").length()/1024.0;
            tv_size.setText(String.format("%.2f", f) + "KB");
        }catch (Exception e){
            e.printStackTrace();
            tv_size.setText("calculating..");
        }
    }

    private void initSettings(){

        updateInterval = AppPreferences.getUpdateInterval(this);

        // Checks the button matching the stored interval; for example, a stored 7 checks the
        // weekly button. Any unrecognised value checks the daily button but leaves the stored
        // value unchanged. On the first pass the group has no listener yet, so this loading step
        // does not write back.
        switch (updateInterval) {
            case 0:
                radio_every_time.setChecked(true);
                break;
            case 1:
                radio_every_day.setChecked(true);
                break;
            case 7:
                radio_every_week.setChecked(true);
                break;
            case 30:
                radio_every_month.setChecked(true);
                break;
            default:
                radio_every_day.setChecked(true);
        }

        // Each switch is set from its preference before its listener is attached. As a result,
        // loading a value on first open does not trigger a redundant save.
        switch_autoplay.setChecked(AppPreferences.isAutoPlay(this));
        switch_autoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setAutoPlay(SettingActivity.this, isChecked);
            }
        });

        switch_notification.setChecked(AppPreferences.isPushNotification(this));
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPreferences.setPushNotification(SettingActivity.this, b);

            }
        });

        switch_release_notification.setChecked(AppPreferences.isMovieReleaseNotification(this));
        switch_release_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPreferences.setMovieReleaseNotification(SettingActivity.this, b);

            }
        });

        switch_birthday_notification.setChecked(AppPreferences.isBirthdayNotification(this));
        switch_birthday_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPreferences.setBirthdayNotification(SettingActivity.this, b);

            }
        });

        // Theme mode 1 corresponds to the switch being on and the brightness row being visible.
        // The switch is checked before its listener exists, which keeps this initial state from
        // calling toggleTheme.
        if (ThemeHelper.getThemeMode()==1){

            switch_change_mode.setChecked(true);
            ll_seekbar.setVisibility(View.VISIBLE);
        }

        switch_change_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Flips the theme through ThemeHelper on every change, whichever direction the
                // switch moved. It then records mode 1 or 0 to match the switch and shows or hides
                // the brightness row.
                ThemeHelper.toggleTheme(SettingActivity.this);
                if (b){
                    AppPreferences.setThemeMode(SettingActivity.this,1);
                   ll_seekbar.setVisibility(View.VISIBLE);
                    ll_seekbar.setFocusable(true);
                }
                else {
                    AppPreferences.setThemeMode(SettingActivity.this,0);
                    ll_seekbar.setVisibility(View.GONE);

                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // At most one of these ids matches, so each change writes exactly one of the four
                // interval values.
                if (checkedId == R.id.radio_every_day) {
                    AppPreferences.setUpdateInterval(SettingActivity.this, everyDayValue);
                }
                if (checkedId == R.id.radio_every_week) {
                    AppPreferences.setUpdateInterval(SettingActivity.this, everyWeekValue);
                }
                if (checkedId == R.id.radio_every_month) {
                    AppPreferences.setUpdateInterval(SettingActivity.this, everyMonthValue);
                }
                if (checkedId == R.id.radio_every_time) {
                    AppPreferences.setUpdateInterval(SettingActivity.this, everyTimeValue);
                }
            }
        });

        // Both spinners use the same item layout, but each draws its entries from a separate
        // string array.
        final ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.from_time_value));
        fromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_from.setAdapter(fromAdapter);

        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.to_time_value));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_to.setAdapter(spinnerAdapter);

        // The stored values are positions within those arrays, not the times themselves.
        // Reordering either array changes which entry a saved setting points to.
        spinner_from.setSelection(AppPreferences.getFromTime(this));
        spinner_to.setSelection(AppPreferences.getToTime(this));

        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setFromTime(SettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    AppPreferences.setToTime(SettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These layout params are read once and then reused and mutated by the seek bar listener
        // on every change.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // Applies the stored brightness as soon as the screen opens, even before the user touches
        // the bar.
        displayHelper.setScreenBrightness(SettingActivity.this,AppPreferences.getBrightness(this));

        sb_brightness.setProgress(AppPreferences.getBrightness(this));

        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // A progress of 5 or less is ignored completely: it is neither stored nor applied.
                // Higher values are scaled to the window's 0–1 range, so 128 gives about 0.502 and
                // 255 gives 1.0.
                if (progress > 5) {
                    AppPreferences.setBrightness(SettingActivity.this, progress);
                    layoutParams.screenBrightness = progress / 255.0f;
                    SettingActivity.this.getWindow().setAttributes(layoutParams);
                    Log.d("Brightness", "bright:" + layoutParams.screenBrightness);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Method to clear all user data.
     */
    @OnClick(R.id.rl_clear_data)
    public void ClearData(){

        // The deletion only happens after the user confirms in this dialog.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.confirm_delete))
        .setMessage(getResources().getString(R.string.delete_message))
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // The database is deleted and the preferences cleared first, so the re-run
                    // init methods show a size of zero and the default settings. Calling
                    // initSettings again replaces the earlier listeners with new ones.
                    SettingActivity.this.deleteDatabase("SERVICE_DB");
                    AppPreferences.clearAll(SettingActivity.this);
                    initViews();
                    initSettings();
                    // The user-info flag is set after clearAll, which is why it survives the
                    // reset. The shared refresh flag is then raised so other screens can know to
                    // reload.
                    AppPreferences.setUserInfo(SettingActivity.this, true);
                    SessionFlags.getInstance().setRefreshRequired(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // Cancel does nothing beyond letting the dialog close.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up. applyThemeViews runs afterwards, once the layout's views exist.
        ThemeHelper.applyTheme(SettingActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ThemeHelper.applyThemeViews(SettingActivity.this);

        // Must come before the init methods, because they dereference the bound fields, which are
        // null until this call.
        ButterKnife.bind(this);

       initViews();
       initSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls ThemeHelper again each time the screen returns to the foreground.
        ThemeHelper.resumeTheme(this);
    }

    @OnClick(R.id.iv_back_home)
    public void set_back(){
        // Uses the standard back behaviour, which normally closes this screen.
        onBackPressed();
    }
}
