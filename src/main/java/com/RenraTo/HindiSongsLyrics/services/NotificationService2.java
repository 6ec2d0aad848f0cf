/*
 * Shows a notification once per day-of-month after a countdown that keeps restarting while the
 * screen is on, picking at random between a promoted app and a trending song. onCreate starts the
 * CountDownTimer, and onTick restarts it on screen-on readings. onFinish checks daytime, the
 * stored display day and the push preference before calling showReleaseNotification or
 * showTrendingSongNotification. Outside daytime the countdown simply starts again; in daytime the
 * service stops, and onDestroy starts it anew. onTaskRemoved schedules a restart five seconds
 * later.
 */
package com.RenraTo.HindiSongsLyrics.services;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.PopularSongActivity;
import com.RenraTo.HindiSongsLyrics.Activity.SplashScreenActivity;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.AppItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class NotificationService2 extends Service {
    DatabaseHelper database;
    Bitmap bitmap;
    GeneralUtils utils;
    /**
     * Same derivation as in the update service: cacheDurationSeconds times 60,000 ms.
     */
    private long updateInterval =  ApiConfig.cacheDurationSeconds * 60L * 1000L ;
    private final long tickInterval = 1000 * 60 * 2; // 2 minutes tick interval
    CountDownTimer countDownTimer;
    Random random = new Random();
    ArrayList<AppItem> appItems;
    /**
     * Shared between onFinish and both show methods. It first holds the 0 to 2 choice and is then
     * overwritten with the index of the picked app or song.
     */
    int currentIndex = 0;
    Context context    ;
    String logTag = "&&&&&&";


    public NotificationService2() {
         context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        utils = new GeneralUtils(context);
        Log.d(logTag , "onCreate Notification service");

        countDownTimer =
                new CountDownTimer(updateInterval, tickInterval) {
                    // As in the update service, the first tick after start() is above the
                    // threshold, and any later tick with the screen on cancels and restarts the
                    // countdown; the else branch only logs.
                    public void onTick(long millisUntilFinished) {

                        // Restart the countdown while the screen is on
                        if (utils.isScreenOn4(context)
                                && millisUntilFinished < updateInterval - tickInterval / 2) {
                            cancel();
                            start();
                        } else {
                            Log.d(logTag , "screen off");
                        }
                    }

                    public void onFinish() {

                        // Assigned here because showTrendingSongNotification reads this field
                        // without creating its own helper.
                        database = new DatabaseHelper(context);

                        if (utils.isDayTime()) {
                            // At most one notification per day
                            if (PreferenceStore.getDisplayCount(context) != utils.getDayOfMonth()) {
                                if(PreferenceStore.getPushNotificationFlag(context)) {
                                    // The day is stored before the notification is built, so a
                                    // failure while building still counts as today's notification.
                                    PreferenceStore.setDisplayCount(context, utils.getDayOfMonth());
                                    // nextInt(3) returns 0, 1 or 2. Only 2 picks the app
                                    // notification, giving it one chance in three and the trending
                                    // song two.
                                    currentIndex = random.nextInt(3);
                                    if (currentIndex == 2) {

                                        Log.d(logTag , "onTick: 2");

                                        showReleaseNotification(context);
                                    }else {
                                        Log.d(logTag, "onTick: "+ currentIndex);

                                        showTrendingSongNotification();
                                    }
                                }
                            }
                            // Only the daytime path stops the service; the restart in onDestroy
                            // then brings a fresh countdown.
                            stopService(new Intent(NotificationService2.this, NotificationService2.class));
                            Log.d(logTag, "start service itself");
                        }else {
                            Log.d(logTag, "restart");
                            // Outside daytime the same timer runs another full interval while the
                            // service keeps running.
                            start();
                        }
                    }
                }.start();
        super.onCreate();
    }

    /**
     * Picks a random stored app item and posts a notification that opens a view intent whose URI
     * is the rate_us_link string followed by the item's package name. With no app items, it falls
     * back to a trending song notification.
     */
    private void showReleaseNotification(Context context) {
        database = new DatabaseHelper(context);

        appItems = database.getAppItems();

        if(appItems.size() >0){
            currentIndex = random.nextInt(appItems.size());

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.rate_us_link) + appItems.get(currentIndex).getPackageName()));

            // The large icon comes from an image file in the app directory. A missing file, or one
            // BitmapFactory cannot decode, falls back to the launcher icon.
            File f = new File(utils.getAppDirectory(), appItems.get(currentIndex).getImageName());

            if (f.exists()) {
                BitmapFactory.Options optionsx = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), optionsx);
                if(bitmap == null){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            }else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }


            NotificationCompat.Builder nb = new NotificationCompat.Builder(this)
                    .setSmallIcon(ApiConfig.notificationIcon)
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setContentTitle(appItems.get(currentIndex).getTitle())
                    .setContentText(appItems.get(currentIndex).getDescription());


            // BigTextStyle shows the full description when the notification is expanded, and it is
            // applied only from API level 16.
            if (Build.VERSION.SDK_INT >= 16){
                nb.setStyle(new NotificationCompat.BigTextStyle().bigText(appItems.get(currentIndex).getDescription()));
            }

            // The parent activities declared for SplashScreenActivity go onto the back stack ahead
            // of the view intent. The resulting pending intent replaces the content intent left
            // unset on the builder.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

            stackBuilder.addParentStack(SplashScreenActivity.class);
            stackBuilder.addNextIntent(intent);

            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            nb.setContentIntent(resultPendingIntent);

            NotificationManager m = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 121 means a newer app notification replaces one still shown.
            m.notify(121,nb.build());


        }

      else   {
            showTrendingSongNotification();
        }
    }

    /**
     * Reads the database field, so it must be assigned first; onFinish and showReleaseNotification
     * both do this. Picks a random popular song and posts its lyrics, and the notification opens
     * PopularSongActivity with isFromNotification set.
     */
    private void showTrendingSongNotification() {

        ArrayList<Song> songArrayListt = database.getPopularSongs();

        try {
            if (songArrayListt.size() > 0) {

                currentIndex = random.nextInt(songArrayListt.size());


                Intent intent = new Intent(context, PopularSongActivity.class);
                intent.putExtra("isFromNotification" , true);
                PendingIntent pendingIntent1 = PendingIntent.getActivity(context, android.R.attr.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                // Lyrics longer than 180 characters are cut to the first 180 and followed by the
                // read_more string. For example, 250 characters become 180 plus that suffix, while
                // exactly 180 stay as they are.
                String msg1 = songArrayListt.get(currentIndex).getLyrics();

                NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
                        .setSmallIcon(ApiConfig.popularIcon)
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource
                                (context.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(songArrayListt.get(currentIndex).getTitle() + " "+ context.getResources().getString(R.string.trending_song_header))
                        .setContentIntent(pendingIntent1)
                        .setContentText(msg1.length() > 180 ? msg1.substring(0, 180) + getResources().getString(R.string.read_more) : msg1);

                if (Build.VERSION.SDK_INT >= 16) {
                    nb.setStyle(new NotificationCompat.BigTextStyle().bigText(msg1.length() > 180 ? msg1.substring(0, 180) + getResources().getString(R.string.read_more) : msg1));
                }


                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(intent);

                // This pending intent replaces the content intent set on the builder above, since
                // the builder keeps only the last one. The framework constant android.R.attr.id
                // serves as both request code and notification id, so each trending notification
                // replaces the previous one.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(android.R.attr.id, PendingIntent.FLAG_UPDATE_CURRENT);

                nb.setContentIntent(resultPendingIntent);

                NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                m.notify(android.R.attr.id, nb.build());

            }
        } catch (Exception e) {
            // Any failure while building is printed, and no notification is posted.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag , " on destroy");
        // Restart the service when it is destroyed
        this.startService(new Intent(this, NotificationService2.class));
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(logTag , " on task removed");
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        // Same restart scheme as the update service: a one-shot pending intent with request code
        // 1, fired five seconds ahead by a non-waking alarm.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}
