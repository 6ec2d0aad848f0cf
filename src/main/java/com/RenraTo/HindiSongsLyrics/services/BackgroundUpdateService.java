/*
 * Runs a countdown that keeps restarting while the screen is on, and when it runs out decides
 * whether to continue a data update or start a full one. onCreate builds and starts the
 * CountDownTimer, and onTick restarts it on screen-on readings. onFinish compares the current time
 * with a timestamp stored in label 4, creates BackgroundDataUpdater or FullUpdateTask, and then
 * stops the service. Stopping leads to onDestroy, which starts the service again. onTaskRemoved
 * schedules a restart five seconds later through AlarmManager.
 */
package com.RenraTo.HindiSongsLyrics.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.RenraTo.HindiSongsLyrics.CustomClass.BackgroundDataUpdater;
import com.RenraTo.HindiSongsLyrics.CustomClass.FullUpdateTask;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BackgroundUpdateService extends Service {
    Calendar  c;
    DateFormat df;
    String todayDate ;
    String appDate ;
    ArrayList<Label>labels;
    GeneralUtils utils;
    DatabaseHelper database;
    /**
     * Countdown length in milliseconds: cacheDurationSeconds is multiplied by 60 and by 1000, so a
     * value of 30 gives 1,800,000 ms.
     */
    private long updateInterval =  ApiConfig.cacheDurationSeconds * 60L * 1000L ;
    private final long tickInterval = 1000 * 60 * 2; // 2 minutes tick interval
    CountDownTimer countDownTimer;
    String logTag = "BackGroundUpdateService";
    Context context;



    public BackgroundUpdateService() {
        // A Service is itself a Context, so the instance is kept as the context for GeneralUtils,
        // DatabaseHelper and PreferenceStore.
        context = this;
       }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        utils = new GeneralUtils(context);

        Log.d(logTag , "onCreate BackGround service");

        countDownTimer =
                new CountDownTimer(updateInterval, tickInterval) {
                    // The threshold is updateInterval minus one minute. The first tick comes right
                    // after start() with nearly the full interval left, so it is above the
                    // threshold and never restarts. From the next tick on, a screen-on reading
                    // cancels and restarts the countdown. Example with 1,800,000: the threshold is
                    // 1,740,000, and the second tick, near 1,680,000, restarts the countdown if
                    // the screen is on.
                    public void onTick(long millisUntilFinished) {

                        // Restart the countdown while the screen is on
                        if (utils.isScreenOn4(context)
                                && millisUntilFinished < updateInterval - tickInterval / 2) {
                            cancel();
                            start();
                        }
                    }

                    public void onFinish() {

                        database = new DatabaseHelper(context);
                        c = Calendar.getInstance();
                        df = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                        todayDate = df.format(c.getTime());

                        // When the flag is set, it is cleared and today's timestamp is written
                        // into label 4. The difference below then becomes zero, which forces the
                        // full-update branch.
                        if(PreferenceStore.getBackgroundUpdateFlag(context)){
                            PreferenceStore.setBackgroundUpdateFlag(context,false );
                            database.updateLabel(4 , todayDate)  ;
                        }

                        labels = database.getLabels(4);
                        // The first entry of label 4 holds the stored timestamp, written with the
                        // same pattern as todayDate so that both parse with df.
                        appDate = labels.get(0).getText();

                        try {
                            Date todayParse = df.parse(todayDate);
                            Date appParse = df.parse(appDate);

                            long diff = todayParse.getTime() - appParse.getTime();
                            // toDays truncates, so 7 days and 23 hours counts as 7 and continues
                            // the update, while 8 days, or a difference of exactly zero, starts a
                            // new one.
                            long days = TimeUnit.MILLISECONDS.toDays(diff);

                            // Within a week of the stored date continue the update, otherwise start a new one
                            if(days <= 7 && diff!= 0){
                                // ApiConfig.isDebugMode is checked to be false and then set true
                                // before either updater is created, so a later finish that sees it
                                // already true launches nothing.
                                if (!ApiConfig.isDebugMode) {
                                    ApiConfig.isDebugMode = true;
                                    Log.d(logTag, "BackGroundUpdateContinue");
                                    new BackgroundDataUpdater(context);
                                }
                            }else {
                                if (!ApiConfig.isDebugMode) {
                                    // A new cycle clears the movie, song and dialog completion
                                    // flags and sets the song and dialog offsets back to 0 before
                                    // FullUpdateTask is created.
                                    PreferenceStore.setMovieCompleteFlag(context, false);
                                    PreferenceStore.setSongCompleteFlag(context, false);
                                    PreferenceStore.setDialogCompleteFlag(context, false);
                                    PreferenceStore.setSongOffset(context, 0);
                                    PreferenceStore.setDialogOffset(context, 0);
                                    ApiConfig.isDebugMode = true;
                                    Log.d(logTag, "BackGroundUpdateNew");
                                    new FullUpdateTask(context);
                                }
                            }
                        } catch (ParseException e) {
                            // A parse failure only prints the trace; the service is still stopped
                            // below.
                            e.printStackTrace();
                        }
                        // Stopping triggers onDestroy, which starts the service again, so each
                        // finish is followed by a new instance with a new countdown.
                        stopService(new Intent(BackgroundUpdateService.this, BackgroundUpdateService.class));
                    }
                }.start();
        super.onCreate();
    }



    @Override
    public void onDestroy() {
        Log.d(logTag , " on destroy");
        // Restart the service when it is destroyed
        this.startService(new Intent(this, BackgroundUpdateService.class));
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(logTag , " on task removed");

        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        // FLAG_ONE_SHOT with request code 1 makes the pending intent usable once. The
        // ELAPSED_REALTIME alarm fires it five seconds from now and does not wake the device.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}
