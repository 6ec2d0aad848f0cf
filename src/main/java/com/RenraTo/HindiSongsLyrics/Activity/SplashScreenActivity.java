/*
 * Shows the splash screen, starts background work and then opens NavigationDrawerActivity.
 * onCreate binds the views, and initData loads the font and animation and may send an error report
 * passed in through the launching intent. startServices checks the app version, restarts services,
 * arms a daily alarm and decides whether a configuration fetch must run first. The next screen
 * opens after a 1.5 second delay, either from startServices directly or when onSplashFinished is
 * called through the listener set on ConfigFetchTask.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.services.BackgroundUpdateService;
import com.RenraTo.HindiSongsLyrics.services.DateChangeReceiver;
import com.RenraTo.HindiSongsLyrics.services.NotificationService2;
import com.RenraTo.HindiSongsLyrics.task.ConfigFetchTask;
import com.RenraTo.HindiSongsLyrics.task.ErrorReportTask;
import com.RenraTo.HindiSongsLyrics.task.VersionCheckTask;
import com.RenraTo.HindiSongsLyrics.ui.ConfigListener;

import java.util.Calendar;

public class SplashScreenActivity extends BaseActivity implements ConfigListener {

    @Bind(R.id.tv_spalsh)
    TextView tv_spalsh;
    @Bind(R.id.iv_splash)
    ImageView imageView;
    Typeface fontTypeface;
    Animation waveAnimation;
    DatabaseHelper localDatabase;
    GeneralUtils connectionHelper;


    private void initData() {

        // The font must exist in assets at this path, or createFromAsset throws and onCreate
        // fails.
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
        connectionHelper = new GeneralUtils(SplashScreenActivity.this);
        localDatabase = new DatabaseHelper(SplashScreenActivity.this);

        try {
            // A report is sent only when is_error is true, the error string is non-empty and a
            // network is up. Any exception here, such as from a missing error extra, is printed
            // and startup carries on.
            boolean isError = getIntent().getBooleanExtra("is_error", false);
            if (isError) {
                String error = getIntent().getStringExtra("error");
                if (connectionHelper.isNetworkAvailable() && error.length() > 0) {
                    ErrorReportTask errorReportTask = new ErrorReportTask(ApiConfig.errorSubjectPrefix + "8 " + getPackageName(), connectionHelper.buildErrorReport(this, error.toString()).toString());
                    errorReportTask.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startServices() {

        // Check version details

        if (!(PreferenceStore.getUserInfoFlag(SplashScreenActivity.this)) && connectionHelper.isNetworkAvailable()) {
            // The version check runs only while the user-info flag is false and a network is
            // available.
            VersionCheckTask versionCheckTask = new VersionCheckTask(getPackageName(), SplashScreenActivity.this);
            versionCheckTask.execute();
        }

        // Set Animation and Fonts
        tv_spalsh.setTypeface(fontTypeface);
        tv_spalsh.startAnimation(waveAnimation);

        // Start Notification service
        if (PreferenceStore.getPushNotificationFlag(SplashScreenActivity.this)) {
            // Stopping first means a running service is torn down and created again instead of
            // only receiving another start command.
            stopService(new Intent(SplashScreenActivity.this, NotificationService2.class));
            startService(new Intent(SplashScreenActivity.this, NotificationService2.class));
        }

        // Start BackgroundUpdateService service
        stopService(new Intent(SplashScreenActivity.this, BackgroundUpdateService.class));
        startService(new Intent(SplashScreenActivity.this, BackgroundUpdateService.class));


        // Start Alarm Manager
        if (PreferenceStore.getMovieReleaseFlag(SplashScreenActivity.this) || PreferenceStore.getBirthdayFlag(SplashScreenActivity.this)) {
            Intent intent = new Intent(this, DateChangeReceiver.class);
            // FLAG_NO_CREATE returns null when no broadcast PendingIntent with request code 123
            // and this intent exists, which is read as the alarm not being scheduled; creation
            // below must reuse the same code and intent.
            boolean alarmUp = (PendingIntent.getBroadcast(SplashScreenActivity.this, 123, intent, PendingIntent.FLAG_NO_CREATE) != null);

            //If the alarm has not already been set, set it
            if (!alarmUp) {
                Log.d("::::::", "not Working");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The first trigger is 1:00:00 AM of the current day (HOUR combined with AM_PM),
                // repeating every day after that.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), (AlarmManager.INTERVAL_DAY), pendingIntent);
            } else {
                Log.d("::::::", "Working");
            }
        }

        tv_spalsh.setVisibility(View.VISIBLE);
        // DB Check
        if (PreferenceStore.getAppVersionCode(SplashScreenActivity.this) < 8) {
            PreferenceStore.setAppVersionCode(SplashScreenActivity.this, 8);
            PreferenceStore.setCheckDbFlag(SplashScreenActivity.this, false);
        }

        // While the flag is false, navigation waits for the fetch task's onSplashFinished
        // callback; otherwise it is scheduled at once.
        if(!PreferenceStore.getCheckDbFlag(SplashScreenActivity.this)) {
            ConfigFetchTask fetchTask = new ConfigFetchTask(SplashScreenActivity.this);
            fetchTask.listener = SplashScreenActivity.this;
            fetchTask.execute();
        } else {
            openNavigationDrawer();
        }
    }

    private void openNavigationDrawer() {
        // After 1500 ms the next activity starts and finish removes the splash, so back from the
        // next screen never returns here.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, NavigationDrawerActivity.class));
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.a.a.a_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        com.a.a.a_2.b(this);
        ButterKnife.bind(this);
        initData();
        startServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.a_2.c(this);
    }

    /**
     * Back is ignored so the splash cannot be left before it navigates by itself.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Schedules the same delayed navigation as the direct path in startServices.
     */
    @Override
    public void onSplashFinished() {
        openNavigationDrawer();
    }
}
