/*
 * Shows and edits the app's settings screen, reading each stored setting into its widget and
 * writing changes back through listeners. onCreate applies the theme, inflates the layout and
 * binds views. It then calls showCacheSize, which fills the header, the size of the "SERVICE_DB"
 * database and the screenHelper field. Next it calls initSettings, which needs that field to set
 * the window brightness. Clearing data deletes the database and preferences, then reruns both
 * methods so the screen shows the reset state.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppSession;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.theme.daynight.ThemeHelper;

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
    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.switch_auto_play)SwitchCompat switch_autoplay;
    @Bind(R.id.switch_notification)SwitchCompat switch_notification;
    @Bind(R.id.switch_release_notification)SwitchCompat switch_release_notification;
    @Bind(R.id.switch_birthday_notification)SwitchCompat switch_birthday_notification;
    @Bind(R.id.switch_change_mode)SwitchCompat switch_change_mode;
    @Bind(R.id.ll_seekbar)LinearLayout ll_seekbar;
    @Bind(R.id.sb_brightness)SeekBar sb_brightness;
    @Bind(R.id.spinner_from)Spinner spinner_from;
    @Bind(R.id.spinner_to)Spinner spinner_to;

    @Bind(R.id.tv_size)TextView tv_size;
    @Bind(R.id.tv_header_name)TextView tv_header_name;
    /**
     * Holds the interval read from preferences in initSettings and is used only to pick which
     * radio button starts checked.
     */
    int updateInterval;
    /**
     * These four values are what the radio group listener saves. They must stay equal to the case
     * labels in initSettings (1, 7, 30, 0), or a saved choice would hit the default branch and
     * show the daily button.
     */
    int dayInterval=1;
    int weekInterval=7;
    int monthInterval=30;
    int everyTimeInterval=0;


    /**
     * Created in showCacheSize and used in initSettings. If initSettings ran first, the
     * setScreenBrightness call would throw a NullPointerException.
     */
    AppUtils screenHelper;

    /**
     * Besides the size, this sets the header text, creates screenHelper and hides the search icon,
     * which is why it also runs again after data is cleared.
     */
    private void showCacheSize() {
        tv_header_name.setText(getResources().getString(R.string.setting_header));
        screenHelper = new AppUtils(this);
        iv_search.setVisibility(View.GONE);

        try {
            // getDatabasePath only builds a path. If the database file does not exist, File.length
            // returns 0 and the label reads "0.00KB".
            File file = getDatabasePath("SERVICE_DB");
            double length = file.length();   // Get size and convert bytes into kilobytes
            // The byte count is divided into kilobytes with two decimals; for example, 51200 bytes
            // becomes 50.0 and is shown as "50.00KB".
            length = length / 1024;
            tv_size.setText(String.format("%.2f", length) +"KB");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the size leaves this placeholder text in place of a
            // number.
            tv_size.setText("calculating..");
        }
    }


    /**
     * The widgets are set from preferences before their listeners are attached on the first call.
     * That way the initial setChecked and setSelection calls do not reach those listeners.
     */
    private void initSettings() {
        updateInterval= AppPreferences.getUpdateInterval(SettingActivity.this);

        switch (updateInterval){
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
            // Any stored value other than 0, 1, 7 or 30 falls back to checking the daily button.
            // The preference keeps its value until the user picks another option.
            default:
                radio_every_day.setChecked(true);
                break;
        }
        switch_autoplay.setChecked(AppPreferences.isAutoPlay(SettingActivity.this));

        switch_autoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setAutoPlay(SettingActivity.this,isChecked);
            }
        });

        switch_notification.setChecked(AppPreferences.isPushNotification(SettingActivity.this));
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setPushNotification(SettingActivity.this,isChecked);
            }
        });

        switch_release_notification.setChecked(AppPreferences.isMovieReleaseNotification(SettingActivity.this));
        switch_release_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setMovieReleaseNotification(SettingActivity.this,isChecked);
            }
        });

        switch_birthday_notification.setChecked(AppPreferences.isBirthdayNotification(SettingActivity.this));
        switch_birthday_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setBirthdayNotification(SettingActivity.this,isChecked);
            }
        });

        // Only mode 1 checks the switch and shows the brightness row. In any other mode both keep
        // whatever state the layout gives them.
        if(ThemeHelper.getThemeMode()==1){
            switch_change_mode.setChecked(true);
            ll_seekbar.setVisibility(View.VISIBLE);
        }
        switch_change_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The theme is toggled first, then the new mode is stored as 1 when checked and 0
                // when unchecked, and the brightness row is shown or hidden to match.
                ThemeHelper.toggleTheme(SettingActivity.this);
                if(isChecked){
                    AppPreferences.setCurrentMode(SettingActivity.this,1);
                    ll_seekbar.setVisibility(View.VISIBLE);
                    ll_seekbar.setFocusable(true);
                }else{
                    AppPreferences.setCurrentMode(SettingActivity.this,0);
                    ll_seekbar.setVisibility(View.GONE);
                }
            }
        });


        // Each checked id is compared with the four buttons in turn. An id that matches none of
        // them saves nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radio_every_day)
                    AppPreferences.setUpdateInterval(SettingActivity.this,dayInterval);
                if(checkedId==R.id.radio_every_week)
                    AppPreferences.setUpdateInterval(SettingActivity.this,weekInterval);
                if(checkedId==R.id.radio_every_month)
                    AppPreferences.setUpdateInterval(SettingActivity.this,monthInterval);
                if(checkedId==R.id.radio_every_time)
                    AppPreferences.setUpdateInterval(SettingActivity.this,everyTimeInterval);
            }
        });
        // >> Spinner array List of from to
        ArrayAdapter<String> fromTimeadapter = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.from_time_value));
        fromTimeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_from.setAdapter(fromTimeadapter);

        ArrayAdapter<String> toTimetadapter = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.to_time_value));
        toTimetadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_to.setAdapter(toTimetadapter);

        // The stored values are used as positions in the from_time_value and to_time_value arrays,
        // and the listeners below save the chosen position back in the same form.
        spinner_from.setSelection(AppPreferences.getFromTime(SettingActivity.this));
        spinner_to.setSelection(AppPreferences.getToTime(SettingActivity.this));

        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setFromTime(SettingActivity.this,position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setToTime(SettingActivity.this,position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The window attributes are fetched once here. The seek bar listener changes this same
        // object and reapplies it on every accepted change.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The saved brightness is applied to the screen as soon as the settings load, not only
        // when the seek bar moves.
        screenHelper.setScreenBrightness(this,AppPreferences.getBrightness(SettingActivity.this));
        sb_brightness.setProgress(AppPreferences.getBrightness(SettingActivity.this));

        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress of 5 or less is neither saved nor applied, so the window keeps its
                // previous brightness. Higher values are scaled to the 0–1 fraction that
                // screenBrightness uses; for example, progress 128 gives 128 / 255 ≈ 0.502.
                if(progress>5) {
                    AppPreferences.setBrightness(SettingActivity.this, progress);
                    float curBrightnessValue = progress;
                    params.screenBrightness = curBrightnessValue / (float) 255;
                    getWindow().setAttributes(params);
                    Log.d("Brightness","bright:"+params.screenBrightness);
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
     * The order of steps matters here: theme, then content, then view binding, then the two setup
     * methods that read the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout is inflated
        // with it. applyThemeAfterContent runs once the view exists.
        ThemeHelper.applyTheme(SettingActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ThemeHelper.applyThemeAfterContent(SettingActivity.this);
        // Binding must come before showCacheSize and initSettings, which use the bound fields
        // right away.
        ButterKnife.bind(this);
        // showCacheSize must run before initSettings because it creates screenHelper.
        showCacheSize();
        initSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme helper is called again on each resume, not only at creation.
        ThemeHelper.applyThemeOnResume(SettingActivity.this);
    }

    /**
     * Nothing is deleted until the user confirms with Ok in the dialog.
     */
    @OnClick(R.id.rl_clear_data)
    public void ClearData(){
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle(getResources().getString(R.string.confirm_delete))
                .setMessage(getResources().getString(R.string.delete_message))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The database and preferences are wiped first. showCacheSize then
                            // shows the new size, and initSettings refills the widgets from the
                            // now-cleared preferences.
                            deleteDatabase("SERVICE_DB");
                            AppPreferences.clearPrefs(SettingActivity.this);
                            showCacheSize();
                            initSettings();
                            // These two flags are set after clearPrefs, so the wipe does not erase
                            // them.
                            AppPreferences.setUserInfo(SettingActivity.this,true);
                            AppSession.getInstance().setRefreshNeeded(true);
                        } catch (Exception e) {e.printStackTrace();}
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel leaves the database and preferences untouched.
                            public void onClick(DialogInterface dialog,int id){}
                        })
                .show();
    }
    /**
     * The header's back icon behaves the same as the system back button.
     */
    @OnClick(R.id.iv_back_home)
    public void set_back(){
        onBackPressed();
    }
}
