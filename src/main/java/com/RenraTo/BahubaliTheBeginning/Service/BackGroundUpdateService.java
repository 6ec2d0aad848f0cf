/*
 * Keeps a background sync cycle going as a self-restarting service. A CountDownTimer of
 * SERVICE_TIMER_MINUTES checks the screen every two minutes, and any tick with the screen on makes
 * it start over in full. After a full stretch with the screen off, onFinish compares now with a
 * stored sync date of type 4. It then either continues the running sync with BackgroundDataSync or
 * resets the progress preferences and starts BackgroundUpdateService, and stops the service.
 * onDestroy starts it again and onTaskRemoved schedules a restart, so each stop begins a new
 * countdown; the static AppConstants.isBackgroundUpdateRunning flag keeps a second sync from
 * starting.
 */
package com.RenraTo.BahubaliTheBeginning.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.CustomClass.BackgroundDataSync;
import com.RenraTo.BahubaliTheBeginning.CustomClass.BackgroundUpdateService;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class BackGroundUpdateService extends Service {

    Context context;
    AppUtils prefs;
    /**
     * Full countdown length in milliseconds; the 60L keeps the product a long, e.g. a value of 30
     * minutes gives 30 * 60000 = 1,800,000 ms.
     */
    private long totalMillis = ((AppConstants.SERVICE_TIMER_MINUTES) * (60L * 1000L));
    /**
     * Screen check interval: 120000 ms is two minutes, so onTick runs roughly totalMillis / 120000
     * times per stretch.
     */
    private final long tickMillis = 120000;
    CountDownTimer timer;
    /**
     * Set by onTick, then read and cleared by onFinish, so it only covers one countdown stretch.
     */
    boolean screenWasOn;
    String tag = "BackGroundUpdateService";

    DatabaseHelper database;
    DateFormat dateFormat;
    ArrayList<SyncRecord> history;
    Calendar calendar;
    String currentDate, lastDate;

    /**
     * The service itself is the Context handed to AppUtils, DatabaseHelper, the sync classes and
     * the preference calls.
     */
    public BackGroundUpdateService() {
        context = this;
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {

        prefs = new AppUtils(context);
        Log.d(tag, "onCreate BackGround service");

        timer = new CountDownTimer(totalMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {

                // the countdown starts over while the screen is on
                if (prefs.isScreenOn(context)) {
                    // onFinish then starts it over to the full totalMillis instead of updating.
                    screenWasOn = true;
                }

            }

            @Override
            public void onFinish() {

                // Clearing the flag before start() means the next stretch is judged only by its
                // own ticks, and no database work happens until a stretch passes with the screen
                // off.
                if (screenWasOn) {
                    screenWasOn = false;
                    start();
                    return;
                }
                database = new DatabaseHelper(context);
                calendar = Calendar.getInstance();
                // currentDate and the stored lastDate are parsed below with this same pattern, so
                // the difference is taken between like-formatted strings.
                dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                currentDate = dateFormat.format(calendar.getTime());

                // The preference is cleared as the date is written, so one new sync date of type 4
                // is recorded per time the preference is set, before the records are read back.
                if (AppPreferences.isBackgroundUpdateEnabled(context)) {
                    AppPreferences.setBackgroundUpdateEnabled(context, false);
                    database.insertSyncDate(4, currentDate);
                }

                history = database.getSyncRecords(4);
                lastDate = history.get(0).getSyncDate();

                try {
                    // Milliseconds between now and lastDate; e.g. 3 days apart gives 3 and
                    // continues the running sync, 9 days apart starts a new one, and an exactly
                    // equal timestamp (0) also starts a new one.
                    long difference = dateFormat.parse(currentDate).getTime() - dateFormat.parse(lastDate).getTime();

                    // within a week of the stored date the running update is continued, otherwise a new one starts
                    if (TimeUnit.MILLISECONDS.toDays(difference) <= 7 && difference != 0) {
                        // The shared static flag is set before the sync object is created, so
                        // another pass finding it true leaves the running sync alone.
                        if (!AppConstants.isBackgroundUpdateRunning) {
                            AppConstants.isBackgroundUpdateRunning = true;
                            Log.d(tag, "BackGroundUpdateContinue");
                            new BackgroundDataSync(context);
                        }
                    } else {
                        if (!AppConstants.isBackgroundUpdateRunning) {
                            // Clearing the completion flags and zeroing both offsets makes the new
                            // update begin with no part marked complete.
                            AppPreferences.setMovieComplete(context, false);
                            AppPreferences.setSongComplete(context, false);
                            AppPreferences.setDialogComplete(context, false);
                            AppPreferences.setSongOffset(context, 0);
                            AppPreferences.setDialogOffset(context, 0);
                            AppConstants.isBackgroundUpdateRunning = true;
                            Log.d(tag, "BackGroundUpdateNew");
                            new BackgroundUpdateService(context);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Stopping triggers onDestroy, which starts this service again, so a fresh
                // onCreate runs the next countdown.
                stopService(new Intent(BackGroundUpdateService.this, BackGroundUpdateService.class));
            }
        }.start();

        super.onCreate();
    }

    @Override
    public void onDestroy() {

        Log.d(tag, " on destroy");
        // Pairs with the stopService call in onFinish: every destroy leads straight to a new start
        // of the same service.
        startService(new Intent(this, BackGroundUpdateService.class));
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        Log.d(tag, " on task removed");
        final Intent restartIntent = new Intent(getApplicationContext(), this.getClass());
        restartIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // One-shot restart five seconds after the task is removed; ELAPSED_REALTIME does not wake
        // the device, so the alarm is delivered once the device is awake.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

}
