package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import standin.StandInServer;

/**
 * The remaining screens as the app opens them: trending songs from the notification, the random
 * set a shake replaces, the about screen and the help screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.server();
    }

    private static long count(StandInServer server, String op) {
        return server.requests().stream().filter(r -> r.contains("/" + op + "?")).count();
    }

    @Test
    public void popularSongsFromNotificationAreStoredAndPageAtEnd() throws Exception {
        Intent intent = new Intent().putExtra("isFromNotification", true);
        PopularSongActivity screen = Robolectric.buildActivity(PopularSongActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_main);
        StandIns.await(() -> list.getAdapter() != null);
        assertEquals(30, new DatabaseHelper(screen).getPopularSongs().size());
        assertEquals(2036, new DatabaseHelper(screen).getPopularSongs().get(0).getPopId());
        assertEquals("Tara Ki Baat", MovieScreensTest.shown(list).get(0));   // highest PopId first

        list.setSelection(30);
        StandIns.await(() -> new DatabaseHelper(screen).getPopularSongs().size() == 36);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("GetPopularSongs") && r.contains("Offset=30")));
    }

    @Test
    public void shuffleSongsAreStoredAndAShakeFetchesANewSet() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        long before = count(server, "GetShuffleSongs");
        ShuffleSongActivity screen = Robolectric.buildActivity(ShuffleSongActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_main);
        StandIns.await(() -> list.getAdapter() != null);
        DatabaseHelper db = new DatabaseHelper(screen);
        assertEquals(list.getAdapter().getCount(), db.getSongs().size());
        assertEquals(before + 1, count(server, "GetShuffleSongs"));

        Object shown = list.getAdapter();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 5f, 9.81f}).build());
        StandIns.await(() -> list.getAdapter() != shown);
        assertEquals(before + 2, count(server, "GetShuffleSongs"));
        assertEquals(list.getAdapter().getCount(), db.getSongs().size());
    }

    @Test
    public void aboutUsShowsVersionAndOpensFacebook() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup().get();
        assertEquals("Version 8", ((TextView) screen.findViewById(R.id.tv_about_version)).getText().toString());

        screen.findViewById(R.id.ll_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent facebook = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(screen.getString(R.string.facebook_link), facebook.getDataString());
    }

    @Test
    public void helpReopensTheCoachMarks() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setShuffleSongActivityShown(context, true);

        Robolectric.buildActivity(HelpActivity.class, new Intent()).setup();
        assertFalse(AppPreferences.isShuffleSongActivityShown(context));
    }
}
