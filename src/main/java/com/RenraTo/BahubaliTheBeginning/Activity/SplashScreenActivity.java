/*
 * Startup screen that reports any error passed in its intent and restarts background services. It
 * schedules a daily alarm when release or birthday notifications are on, then either loads the
 * database through SplashLoadTask or goes straight on. Both paths end in openNavigationDrawer,
 * which opens NavigationDrawerActivity after 1.5 seconds and finishes this screen.
 * reportStartupError must run before setupAppState, because it creates the typeface, animation and
 * helpers that setupAppState uses.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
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

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.Callback.SplashCallback;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Service.BackGroundUpdateService;
import com.RenraTo.BahubaliTheBeginning.Service.DailyAlarmReceiver;
import com.RenraTo.BahubaliTheBeginning.Service.NotificationService;
import com.RenraTo.BahubaliTheBeginning.tasks.CheckUpdateTask;
import com.RenraTo.BahubaliTheBeginning.tasks.ErrorReportTask;
import com.RenraTo.BahubaliTheBeginning.tasks.SplashLoadTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.Calendar;

public class SplashScreenActivity extends BaseActivity implements SplashCallback {

    Typeface lobsterTypeface;
    Animation waveAnimation;
    AppUtils messageHelper;
    DatabaseHelper songDbHelper;

    @Bind(R.id.iv_splash)
    ImageView imageView;

    @Bind(R.id.tv_spalsh)
    TextView tv_spalsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ThemeHelper is called before super.onCreate, again once the layout is set, and again in
        // onResume.
        com.theme.daynight.ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        com.theme.daynight.ThemeHelper.applyThemeAfterContent(this);

        ButterKnife.bind(this);

        reportStartupError();

        setupAppState();
    }

    private void reportStartupError() {

        lobsterTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);

        messageHelper = new AppUtils(this);
        songDbHelper = new DatabaseHelper(this);

        try {
            // Only runs when the launching intent carries is_error; if the error extra is absent,
            // err.length() throws and the catch below absorbs it.
            if (getIntent().getBooleanExtra("is_error", false)) {
                String err = getIntent().getStringExtra("error");
                if (messageHelper.isNetworkAvailable() && err.length() > 0) {
                    // The report title is the title constant followed by "8 " and the package
                    // name.
                    new ErrorReportTask(AppConstants.ERROR_REPORT_TITLE + "8 " + getPackageName(),
                            messageHelper.buildErrorReport(this, err.toString()).toString()).execute();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupAppState() {
        // The update check runs only when no user info is stored and the network is up.
        if (!AppPreferences.isUserInfo(this)) {
            if (messageHelper.isNetworkAvailable()) {
                new CheckUpdateTask(getPackageName(), this).execute();
            }
        }

        tv_spalsh.setTypeface(lobsterTypeface);
        tv_spalsh.startAnimation(waveAnimation);
        if (AppPreferences.isPushNotification(this)) {
            // Each service is stopped and then started, so an instance already running is
            // restarted rather than only sent a new start command.
            stopService(new Intent(this, NotificationService.class));
            startService(new Intent(this, NotificationService.class));
        }

        stopService(new Intent(this, BackGroundUpdateService.class));
        startService(new Intent(this, BackGroundUpdateService.class));

        //set daily notification
        if (AppPreferences.isMovieReleaseNotification(SplashScreenActivity.this)
                || AppPreferences.isBirthdayNotification(SplashScreenActivity.this)) {

            Intent alarmIntentDeatails = new Intent(SplashScreenActivity.this, DailyAlarmReceiver.class);
            // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent with request
            // code 123 exists, which is how the code tells whether the daily alarm is already
            // scheduled.
            PendingIntent pendingIntentDetails = PendingIntent.getBroadcast(SplashScreenActivity.this, 123, alarmIntentDeatails, PendingIntent.FLAG_NO_CREATE);

            boolean isWorking = (pendingIntentDetails != null);

            if (!isWorking) {
                Log.d("::::::", "not Working");

                //notification set up here for 1:00 AM
                pendingIntentDetails = PendingIntent.getBroadcast(SplashScreenActivity.this, 123, alarmIntentDeatails, PendingIntent.FLAG_UPDATE_CURRENT);

                // The calendar keeps today's date; HOUR 1 with AM_PM 0 means 1 AM, and
                // setRepeating fires from that time once every INTERVAL_DAY.
                Calendar updateTime = Calendar.getInstance();
                updateTime.set(Calendar.HOUR, 1);
                updateTime.set(Calendar.MINUTE, 0);
                updateTime.set(Calendar.SECOND, 0);
                updateTime.set(Calendar.AM_PM, 0);

                AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                manager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDetails);
            } else {
                Log.d("::::::", "Working");
            }
        }

        tv_spalsh.setVisibility(View.VISIBLE);

        // A stored version code below 8 is raised to 8 and the database check flag is cleared, so
        // SplashLoadTask runs on that launch.
        if (AppPreferences.getAppVersionCode(this) < 8) {
            AppPreferences.setAppVersionCode(this, 8);
            AppPreferences.setCheckDb(SplashScreenActivity.this, false);
        }

        // When the flag is unset, the load task gets this activity as its callback so
        // onSplashComplete can continue to navigation; otherwise navigation starts now.
        if (!AppPreferences.isCheckDb(SplashScreenActivity.this)) {
            SplashLoadTask splashLoadTask = new SplashLoadTask(SplashScreenActivity.this);
            splashLoadTask.callback = SplashScreenActivity.this;
            splashLoadTask.execute();
        } else {
            openNavigationDrawer();
        }
    }
    private void openNavigationDrawer() {

        // The drawer activity opens 1500 ms after this call, and finish removes the splash so
        // going back from the drawer does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, NavigationDrawerActivity.class));
                finish();
            }
        }, 1500L);
    }

    @Override
    public void onSplashComplete() {
        openNavigationDrawer();
    }

    /**
     * Left empty so the back key cannot close the splash before navigation happens.
     */
    @Override
    public void onBackPressed() {
        //Don't do anything
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.theme.daynight.ThemeHelper.applyThemeOnResume(this);
    }
}
