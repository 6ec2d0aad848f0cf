/*
 * Runs the settings screen. It shows the size of the SERVICE_DB database file and loads stored
 * preferences into radio buttons, switches, spinners and a brightness seek bar. It then attaches
 * listeners that write each change straight back through PreferenceStore. onCreate applies the
 * theme, inflates the layout and binds the views before calling initHeaderAndDbSize and then
 * initSettings, which read the bound fields. ClearData deletes the database and preferences, then
 * reruns both init methods so the screen shows the reset state.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import java.io.File;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.Utility.UpdateManager;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.theme.helper.ThemeHelper;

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
     * Created in initHeaderAndDbSize, which must run before initSettings because initSettings
     * calls setScreenBrightness on it.
     */
    GeneralUtils brightnessHelper;
    /**
     * Holds the interval last read by initSettings; it is used only to choose which radio button
     * to check.
     */
    int updateInterval;
    /**
     * These day counts are what the radio listener stores as the update interval. They must match
     * the case labels 1, 7, 30 and 0 in initSettings, or a saved choice will not check its own
     * button on the next visit.
     */
    int dayInterval = 1;
    int weekInterval = 7;
    int monthInterval = 30;
    int everyTimeInterval = 0;

    /**
     * Asks for confirmation first: only the Ok button clears anything, and Cancel just closes the
     * dialog.
     */
    @OnClick(R.id.rl_clear_data)
    public void ClearData() {

        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.confirm_delete)).
                setMessage(getResources().getString(R.string.delete_message)).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Order matters. The database is deleted before initHeaderAndDbSize reruns, so
                    // the size label reflects the deletion. clearAll runs before initSettings, so
                    // the widgets show whatever PreferenceStore returns once cleared.
                    deleteDatabase("SERVICE_DB");
                    PreferenceStore.clearAll(SettingActivity.this);
                    initHeaderAndDbSize();
                    initSettings();
                    // Set after clearAll, so this flag survives the wipe. If any earlier step
                    // throws, this flag and the update request are skipped, because the catch only
                    // prints the trace.
                    PreferenceStore.setUserInfoFlag(SettingActivity.this, true);
                    UpdateManager.getInstance().setUpdateRequired(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    private void initHeaderAndDbSize() {

        tv_header_name.setText(getResources().getString(R.string.setting_header));
        // A new helper replaces the previous one each time this runs, including after ClearData.
        brightnessHelper = new GeneralUtils(this);
        iv_search.setVisibility(View.GONE);
        try {
            File dtPath = getDatabasePath("SERVICE_DB");
            // File.length gives bytes, or 0 when the file does not exist. For 20480 bytes this is
            // 20.0 and the label reads 20.00KB. String.format uses the default locale, so the
            // decimal separator may be a comma.
            double len = dtPath.length() / 1024.0;
            tv_size.setText(String.format("%.2f", len) + "KB");
        } catch (Exception ex) {
            ex.printStackTrace();
            tv_size.setText("calculating..");
        }
    }

    private void initSettings() {

        // The switch maps a stored value to its button. Any value other than 0, 1, 7 or 30, such
        // as 14, falls to default and checks Every day. Nothing is written back on the first run,
        // because the group listener is attached only later.
        updateInterval = PreferenceStore.getUpdateInterval(this);

        switch (updateInterval) {
            case 0: {
                radio_every_time.setChecked(true);
                break;
            }
            case 1: {
                radio_every_day.setChecked(true);
                break;
            }
            case 7: {
                radio_every_week.setChecked(true);
                break;
            }
            case 30: {
                radio_every_month.setChecked(true);
                break;
            }
            default: {
                radio_every_day.setChecked(true);
                break;
            }
        }

        // The checked state is restored before the listener is attached, so the first run does not
        // write the value back. On a rerun from ClearData the earlier listener is still attached
        // and stores the value just read.
        switch_autoplay.setChecked(PreferenceStore.getAutoPlayFlag(this));

        switch_autoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.setAutoPlayFlag(SettingActivity.this, isChecked);
            }
        });

        switch_notification.setChecked(PreferenceStore.getPushNotificationFlag(this));

        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.setPushNotificationFlag(SettingActivity.this, isChecked);
            }
        });

        switch_release_notification.setChecked(PreferenceStore.getMovieReleaseFlag(this));

        switch_release_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.setMovieReleaseFlag(SettingActivity.this, isChecked);
            }
        });

        switch_birthday_notification.setChecked(PreferenceStore.getBirthdayFlag(this));

        switch_birthday_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.setBirthdayFlag(SettingActivity.this, isChecked);
            }
        });

        // Only mode 1 checks the switch and shows the brightness row. For any other mode, the
        // switch and row keep whatever state they already have.
        if (ThemeHelper.getThemeMode() == 1) {
            switch_change_mode.setChecked(true);
            ll_seekbar.setVisibility(View.VISIBLE);
        }

        switch_change_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // toggleTheme flips the current theme without looking at isChecked. The stored
                // mode then records 1 for checked and 0 for unchecked, and the brightness row is
                // shown only in mode 1.
                ThemeHelper.toggleTheme(SettingActivity.this);

                if (isChecked) {
                    PreferenceStore.setCurrentMode(SettingActivity.this, 1);
                    ll_seekbar.setVisibility(View.VISIBLE);
                    ll_seekbar.setFocusable(true);
                } else {
                    PreferenceStore.setCurrentMode(SettingActivity.this, 0);
                    ll_seekbar.setVisibility(View.GONE);
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each id is compared in turn, and a checked id that matches none of the four
                // writes nothing.
                if (checkedId == R.id.radio_every_day) {
                    PreferenceStore.setUpdateInterval(SettingActivity.this, dayInterval);
                }
                if (checkedId == R.id.radio_every_week) {
                    PreferenceStore.setUpdateInterval(SettingActivity.this, weekInterval);
                }

                if (checkedId == R.id.radio_every_month) {
                    PreferenceStore.setUpdateInterval(SettingActivity.this, monthInterval);
                }

                if (checkedId == R.id.radio_every_time) {
                    PreferenceStore.setUpdateInterval(SettingActivity.this, everyTimeInterval);
                }
            }
        });


        // The stored from and to values are positions in these string arrays, not times.
        // Reordering from_time_value or to_time_value changes what an already saved value means.
        ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.from_time_value));
        fromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_from.setAdapter(fromAdapter);

        ArrayAdapter<String> toAdapter = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.to_time_value));
        toAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_to.setAdapter(toAdapter);

        // Selections are restored before the listeners are attached, so these two calls do not
        // themselves trigger the save handlers.
        spinner_from.setSelection(PreferenceStore.getFromTime(SettingActivity.this));
        spinner_to.setSelection(PreferenceStore.getToTime(SettingActivity.this));

        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PreferenceStore.setFromTime(SettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PreferenceStore.setToTime(SettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The window's attribute object is fetched once and captured by the seek bar listener,
        // which changes screenBrightness on it and reapplies it on every change.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // The saved level is applied through GeneralUtils on every entry, whether or not the
        // brightness row is visible.
        brightnessHelper.setScreenBrightness(this, PreferenceStore.getBrightness(this));

        sb_brightness.setProgress(PreferenceStore.getBrightness(this));

        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 to 5 is ignored, neither saved nor applied. Above that, progress 128
                // becomes 128/255, about 0.50, as the window's screenBrightness.
                if (progress > 5) {
                    PreferenceStore.setBrightness(SettingActivity.this, progress);
                    layoutParams.screenBrightness = progress / (float) 255;
                    getWindow().setAttributes(layoutParams);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        // applyContentTheme runs only after setContentView, once the layout exists.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ThemeHelper.applyContentTheme(this);
        // bind must come before both init calls, which dereference the bound fields.
        ButterKnife.bind(this);
        initHeaderAndDbSize();
        initSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the theme each time the screen returns to the foreground.
        ThemeHelper.refreshTheme(this);
    }


    @OnClick(R.id.iv_back_home)
    public void set_back() {
        // The back icon behaves exactly like the system back action.
        onBackPressed();
    }

}
