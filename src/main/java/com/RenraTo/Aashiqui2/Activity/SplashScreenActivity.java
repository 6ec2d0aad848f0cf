/*
 * Startup screen. It reports an error passed in the launching intent, registers the user when no
 * user info is stored, restarts background services, and schedules a daily alarm for date-based
 * notifications. It then either runs FetchTask to fill the database or opens
 * NavigationDrawerActivity straight away after a 1.5-second delay. When FetchTask runs, this
 * activity is its listener, and onFetchFinished leads to the same delayed navigation.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.listener.SplashListener;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.FetchTask;
import com.RenraTo.Aashiqui2.task.PostTask;
import com.RenraTo.Aashiqui2.task.RegisterTask;
import com.RenraTo.Aashiqui2.background.BackgroundUpdateService;
import com.RenraTo.Aashiqui2.background.ContentNotificationService;
import com.RenraTo.Aashiqui2.background.DateChangeReceiver;
import com.RenraTo.BahubaliTheBeginning.R;
import com.theme.helper.ThemeHelper;

import java.util.Calendar;

public class SplashScreenActivity extends BaseActivity implements SplashListener {
    MiscUtils networkHelper;
    MovieDatabase dbHelper;

    Animation waveAnimation;
    Typeface lobsterTypeface;

    @Bind(R.id.tv_spalsh)
    TextView tv_spalsh;
    @Bind(R.id.iv_splash)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.onPreCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ThemeHelper.onContentViewSet(this);
        ButterKnife.bind(this);
        // Besides reading the intent, this step creates networkHelper, dbHelper, the font and the
        // animation that startupTasks uses, so it must run first.
        handleErrorIntent();
        startupTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeHelper.onResume(this);
    }

    @Override
    public void onBackPressed() {
    }

    private void handleErrorIntent(){
        lobsterTypeface = Typeface.createFromAsset(getAssets(),"fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
        networkHelper = new MiscUtils(this);
        dbHelper = new MovieDatabase(this);
        try{
            boolean isError = getIntent().getBooleanExtra("is_error",false);
            if(isError){
                String error = getIntent().getStringExtra("error");
                // A missing error extra throws here and is caught below, so only a non-empty error
                // is sent, and only when online.
                if(networkHelper.isNetworkAvailable() && error.length()>0){
                    new PostTask(AppConstants.ERROR_REPORT_URL+"8 "+getPackageName(),networkHelper.buildErrorReport(this,error.toString()).toString()).execute();
                }
            }
        }catch(Exception e){e.printStackTrace();}
    }
    private void startupTasks(){
        // Registration runs only while no user info is stored and the network is up.
        if(!AppPreferences.isUserInfo(this) && networkHelper.isNetworkAvailable()){
            new RegisterTask(getPackageName(), SplashScreenActivity.this).execute();
        }
        tv_spalsh.setTypeface(lobsterTypeface);
        tv_spalsh.startAnimation(waveAnimation);
        if(AppPreferences.isPushNotification(this)){
            // Stopping before starting makes the service go through a fresh start on each launch.
            stopService(new Intent(SplashScreenActivity.this, ContentNotificationService.class));
            startService(new Intent(SplashScreenActivity.this, ContentNotificationService.class));
        }
        stopService(new Intent(SplashScreenActivity.this,BackgroundUpdateService.class));
        startService(new Intent(SplashScreenActivity.this,BackgroundUpdateService.class));
        if(AppPreferences.isMovieReleaseNotification(this) || AppPreferences.isBirthdayNotification(this)){
            Intent intent = new Intent(this,DateChangeReceiver.class);
            // FLAG_NO_CREATE returns null when no matching broadcast exists, so this tests whether
            // the alarm with request code 123 was already scheduled; the same intent and code
            // below make the check succeed next time.
            boolean alarmRunning = (PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_NO_CREATE) != null);
            if(!alarmRunning){
                Log.d("::::::","not Working");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar calendar = Calendar.getInstance();
                // Together with AM_PM set to AM this gives 1:00:00 AM today; if that time has
                // passed, AlarmManager delivers the first alarm at once, then every day.
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }else{
                Log.d("::::::","Working");
            }
        }
        tv_spalsh.setVisibility(View.VISIBLE);
        // A stored version below 8 (for example 7) is raised to 8 and the database check flag is
        // cleared, which forces the fetch below.
        if(AppPreferences.getAppVersionCode(this)<8){
            AppPreferences.setAppVersionCode(this, 8);
            AppPreferences.setCheckDb(this,false);
        }
        // While the database check flag is unset the data is fetched first, and navigation waits
        // for onFetchFinished.
        if(!AppPreferences.isCheckDb(this)){
            FetchTask fetchTask = new FetchTask(this);
            fetchTask.listener = this;
            fetchTask.execute();
        }else{
            openHomeAfterDelay();
        }
    }

    @Override
    public void onFetchFinished() {
        openHomeAfterDelay();
    }

    private void openHomeAfterDelay(){
        // The delay is 1500 ms; finish removes the splash so back from the home screen does not
        // return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, NavigationDrawerActivity.class));
                finish();
            }
        }, 1500L);
    }
}
