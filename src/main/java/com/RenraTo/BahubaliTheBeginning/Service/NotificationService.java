/*
 * Shows at most one daytime content notification per day from a self-restarting service. The same
 * screen-gated countdown as the sync service runs. After a full stretch with the screen off and in
 * daytime, if nothing was shown on today's day of month and dialogs are marked complete,
 * nextInt(3) picks a rate-us notification on 2 and a trending song otherwise. Outside daytime the
 * countdown just starts over; in daytime the service stops, onDestroy starts it again and
 * onTaskRemoved schedules a restart. showRateUsNotification falls back to the song when no
 * assigned app exists.
 */
package com.RenraTo.BahubaliTheBeginning.Service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.Activity.PopularSongActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SplashScreenActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.AssignedApp;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Same countdown cycle as BackGroundUpdateService. It shows one content notification per day,
 * chosen at random between a rate-us card and a trending song.
 */
public class NotificationService extends Service {

    Context context;
    AppUtils prefs;
    /**
     * Countdown length in milliseconds, SERVICE_TIMER_MINUTES times 60000.
     */
    private long totalMillis = ((AppConstants.SERVICE_TIMER_MINUTES) * (60L * 1000L));
    /**
     * The screen is checked every 120000 ms, that is every two minutes.
     */
    private final long tickMillis = 120000;
    CountDownTimer timer;
    boolean screenWasOn;
    Random random = new Random();

    DatabaseHelper database;
    /**
     * Holds first the random category pick and then the random list position of the chosen item.
     */
    int currentIndex=0;
    ArrayList<AssignedApp> items;
    /**
     * Large icon of the current rate-us notification, taken from the app's icon file or the
     * launcher icon.
     */
    Bitmap largeIcon;
    String tag = "&&&&&&";

    public NotificationService() {
        context = this;
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {

        prefs = new AppUtils(context);
        Log.d(tag, "onCreate Notification service");

        timer = new CountDownTimer(totalMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {

                // the countdown starts over while the screen is on
                if (prefs.isScreenOn(context)) {
                    // onFinish then starts it over in full instead of going on, so it only goes
                    // on after a full stretch with the screen off.
                    screenWasOn = true;
                } else {
                    Log.d(tag, "screen off");
                }
            }

            @Override
            public void onFinish() {

                // Any tick with the screen on restarts the full countdown with the flag cleared,
                // before any database work.
                if (screenWasOn) {
                    screenWasOn = false;
                    start();
                    return;
                }
                database = new DatabaseHelper(context);
                // Outside daytime the timer restarts in this same instance, without stopping the
                // service.
                if (prefs.isDaytime()) {
                    // at most one content notification per day
                    if (AppPreferences.getDisplayValue(context) != prefs.getDayOfMonth()) {
                        // The display day is stored only when dialogs are complete, so earlier
                        // days do not use up that day's notification.
                        if (AppPreferences.isDialogComplete(context)) {
                            AppPreferences.setDisplayValue(context, prefs.getDayOfMonth());
                            // Values 0, 1 and 2 are equally likely; only 2 gives rate-us, so a
                            // trending song is shown about two times in three.
                            currentIndex = random.nextInt(3);

                            if (currentIndex == 2) {
                                Log.d(tag, "onTick: " + 2);
                                showRateUsNotification(context);
                            } else {
                                Log.d(tag, "onTick: " + currentIndex);
                                showTrendingSongNotification();
                            }
                        }
                    }

                    // Stops even when nothing was shown; onDestroy then starts the service again
                    // for the next cycle.
                    stopService(new Intent(NotificationService.this, NotificationService.class));
                    Log.d(tag, "start service itself");
                } else {
                    Log.d(tag, "restart");
                    start();
                }
            }
        }.start();

        super.onCreate();
    }

    @Override
    public void onDestroy() {

        Log.d(tag, " on destroy");
        startService(new Intent(this, NotificationService.class));
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        Log.d(tag, " on task removed");
        final Intent restartIntent = new Intent(getApplicationContext(), this.getClass());
        restartIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Picks a random app from getAssignedApps and points the tap at the rate_us_link string
     * followed by that app's package.
     */
    private void showRateUsNotification(Context context) {

        database = new DatabaseHelper(context);
        items = database.getAssignedApps();

        if (items.size() > 0) {

            currentIndex = random.nextInt(items.size());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.rate_us_link) + items.get(currentIndex).getAppPackage()));

            // The icon file is looked up in the app directory by its stored name; a missing or
            // undecodable file falls back to the launcher icon.
            File imgFile = new File(prefs.getAppDirectory(), items.get(currentIndex).getAppIcon());
            if (imgFile.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                largeIcon = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

                if (largeIcon == null) {
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } else {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(AppConstants.notificationIcon)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(items.get(currentIndex).getAppName())
                    .setContentText(items.get(currentIndex).getDescription());

            // BigTextStyle, which shows the full description when expanded, is added only on Jelly
            // Bean and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(items.get(currentIndex).getDescription());
                builder.setStyle(style);
            }

            // The parent activities declared for SplashScreenActivity go under the view intent,
            // and this stack's PendingIntent is what the tap opens.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashScreenActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 121, so a new rate-us notification replaces one still shown.
            notificationManager.notify(121, builder.build());
        } else {
            showTrendingSongNotification();
        }
    }

    /**
     * Relies on database already being set; onFinish assigns it before calling this, and so does
     * showRateUsNotification.
     */
    private void showTrendingSongNotification() {

        ArrayList<Song> trendingSong = database.getPopularSongs();

        try {
            if (trendingSong.size() > 0) {

                currentIndex = random.nextInt(trendingSong.size());
                Intent intent = new Intent(context, PopularSongActivity.class);
                intent.putExtra("isFromNotification", true);
                PendingIntent pi = PendingIntent.getActivity(context, android.R.attr.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Lyrics over 180 characters are cut to the first 180 plus read_more; e.g. 250
                // characters show 180, while 180 or fewer show whole.
                String description = trendingSong.get(currentIndex).getLyrics();

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(AppConstants.popularIcon)
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(trendingSong.get(currentIndex).getTitle() + " " + context.getResources().getString(R.string.trending_song_header))
                        .setContentIntent(pi)
                        .setContentText(description.length() > 180 ? description.substring(0, 180) + getResources().getString(R.string.read_more) : description);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(description.length() > 180 ? description.substring(0, 180) + getResources().getString(R.string.read_more) : description);
                    builder.setStyle(style);
                }

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(intent);
                // The stack PendingIntent replaces pi as the content intent; the fixed
                // android.R.attr.id serves as request code and notification id, so each
                // trending-song notification replaces the last.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(android.R.attr.id, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(resultPendingIntent);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(android.R.attr.id, builder.build());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
