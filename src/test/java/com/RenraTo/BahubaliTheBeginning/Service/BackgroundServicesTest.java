package com.RenraTo.BahubaliTheBeginning.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Display;

import com.RenraTo.BahubaliTheBeginning.Activity.NavigationDrawerActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SingerSongsActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

/**
 * The background jobs the start screen sets going: the sync service, the daily content
 * notification and the daily alarm with its anniversary and birthday notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void screenOffBatteryFull() {
        // the services count down only while the screen is off; the sync also wants battery
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Runs what is due now on the main looper, and says whether it then rests; bounded, as a
     * spinning timer never rests (the services are created by hand for that: a controller would
     * idle the looper).
     */
    private static boolean mainLooperRests() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int task = 0; task < 20 && !main.isIdle(); task++)
            main.runOneTask();
        return main.isIdle();
    }

    @Test
    public void updateServiceStoresFilmsSongsDialoguesAndSyncDate() throws Exception {
        StandIns.server();
        // the last full sync is more than a week old: a new run starts after a full stretch off
        AppPreferences.setBackgroundUpdateEnabled(context, false);
        db.insertSyncDate(4, "01-01-2020 00:00:00");
        // with the screen on the countdown waits between ticks and starts over
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_ON);
        Robolectric.buildService(BackGroundUpdateService.class).get().onCreate();
        assertTrue(mainLooperRests());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(119));
        assertFalse(AppConstants.isBackgroundUpdateRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(122));
        assertTrue(AppConstants.isBackgroundUpdateRunning);

        // an empty store: the first 30 films are the home list's, the sync pages from 30 on;
        // each step waits a second (data usage check), so the stages are awaited one by one
        StandIns.await(() -> db.getAllMovies().size() == 6);
        assertEquals(106, db.getAllMovies().get(0).getId());
        StandIns.await(() -> AppPreferences.isSongComplete(context));
        assertEquals(4, db.getSongsByMovieId(106).size());
        assertEquals(2, db.getSongsByMovieId(101).size());
        StandIns.await(() -> !AppConstants.isBackgroundUpdateRunning);
        assertEquals(3, db.getDialoguesByMovieId(104).size());
        assertTrue(AppPreferences.isDialogComplete(context));
        assertTrue(db.getSyncRecords(4).get(0).getSyncDate().startsWith(new SimpleDateFormat("dd-MM-yyy").format(new Date())));
    }

    @Test
    public void newSyncKeepsTheHomeFilms() throws Exception {
        syncKeepsTheHomeFilms("01-01-2020 00:00:00");
    }

    @Test
    public void continuedSyncKeepsTheHomeFilms() throws Exception {
        // a sync ran yesterday: this one goes on with it
        syncKeepsTheHomeFilms(new SimpleDateFormat("dd-MM-yyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
    }

    private void syncKeepsTheHomeFilms(String lastSyncDate) throws Exception {
        StandIns.server();
        Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        StandIns.await(() -> db.getAllMovies().size() == 30);
        int newest = db.getAllMovies().get(0).getId();
        AppPreferences.setBackgroundUpdateEnabled(context, false);
        db.insertSyncDate(4, lastSyncDate);
        Robolectric.buildService(BackGroundUpdateService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));

        // the sync pages on from 30; the screen going on stops it before the songs
        StandIns.await(() -> db.getAllMovies().size() == 36);
        assertEquals(newest, db.getAllMovies().get(0).getId());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_ON);
        StandIns.await(() -> !AppConstants.isBackgroundUpdateRunning);
    }

    @Test
    public void contentNotificationShowsStoredTrendingSong() {
        // inside the notification hours (10-23) whatever the time of the run
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(16 - utcHour)));
        db.insertPopularSong(2001, 111, "Tara Re", "2001-08-15", "Kunal Saigalwar", "Tara re tara", "", "", "",
                "", "Film", "Hindi", "");
        AppPreferences.setDialogComplete(context, true);

        // with the screen on the countdown waits between ticks; it posts after a full stretch off
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_ON);
        Robolectric.buildService(NotificationService.class).get().onCreate();
        assertTrue(mainLooperRests());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        assertTrue(notifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120));

        Notification shown = notifications().get(0);
        assertEquals("Tara Re is trending", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.PopularSongActivity", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isFromNotification", false));
    }

    @Test
    public void dailyAlarmSchedulesAnniversaryAndBirthdayNotifications() throws Exception {
        Calendar today = Calendar.getInstance();
        String monthDay = new SimpleDateFormat("-MM-dd").format(today.getTime());
        int year = today.get(Calendar.YEAR);
        db.insertMovie(130, year + monthDay, "Aaj Ki Kahani", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        db.insertMovie(131, (year - 10) + monthDay, "Kal Ki Kahani", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        // her songs screen stores her birthday from the artists directory (born today)
        StandIns.server();
        Robolectric.buildActivity(SingerSongsActivity.class,
                new Intent(context, SingerSongsActivity.class).putExtra("Singer_name", "Mohini Desraj")).setup();
        StandIns.await(() -> db.getSingerBirthdays(new SimpleDateFormat("dd").format(today.getTime()),
                new SimpleDateFormat("MM").format(today.getTime())).size() == 1);

        new DailyAlarmReceiver().onReceive(context, new Intent(context, DailyAlarmReceiver.class));

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent().getClassName().endsWith("MovieAnniversaryReceiver"))
                new MovieAnniversaryReceiver().onReceive(context, fired);
            else
                new ProfileNotificationReceiver().onReceive(context, fired);
        }

        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification anniversary = shadowOf(manager).getNotification(today.get(Calendar.DAY_OF_MONTH));
        Intent tap = shadowOf(anniversary.contentIntent).getSavedIntent();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.DirectMovieListActivity", tap.getComponent().getClassName());
        assertEquals(Arrays.asList(130, 131), tap.getIntegerArrayListExtra("ID_LIST"));
        assertEquals("Aaj Ki Kahani (" + year + ") releases today\nKal Ki Kahani (" + (year - 10) + ") completes 10 years today",
                anniversary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification birthday = shadowOf(manager).getNotification(10);
        tap = shadowOf(birthday.contentIntent).getSavedIntent();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.SingerSongsActivity", tap.getComponent().getClassName());
        assertEquals("Mohini Desraj", tap.getStringExtra("Singer_name"));
        assertEquals("Happy Birthday Mohini Desraj", birthday.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Playback singer of Postman of Pahalgaon and Chai Pe Chakravyuh.",
                birthday.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }
}
