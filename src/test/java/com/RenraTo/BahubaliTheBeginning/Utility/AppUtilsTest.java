package com.RenraTo.BahubaliTheBeginning.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The date and time rules the list, profile and day/night prompt screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppUtils appUtils = new AppUtils(context);
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Moves the default time zone so that the local hour is now the given one. */
    private void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
    }

    @Test
    public void ageAndCareerCountWholeCalendarYears() {
        int year = appUtils.getCurrentYear();
        assertEquals((year - 1970) + " year", appUtils.getAgeFromDate("12/31/1970"));
        assertEquals("1 year", appUtils.getYearsBetween("12/31/2010", "01/01/2011"));
        assertEquals("", appUtils.getAgeFromDate("1970-12-31"));
        assertEquals("10-07-2015", appUtils.convertDateToDmy("07/10/2015"));
        assertEquals("2016", appUtils.getYearOf("2016-03-09"));
    }

    @Test
    public void timeWindowRunsFromToHourUntilFromHour() {
        // Defaults: "to" position 2 = 8:00, "from" position 2 = 22:00.
        setLocalHour(8);
        assertTrue(appUtils.isWithinTimeWindow(context));
        setLocalHour(21);
        assertTrue(appUtils.isWithinTimeWindow(context));
        setLocalHour(22);
        assertFalse(appUtils.isWithinTimeWindow(context));
        setLocalHour(7);
        assertFalse(appUtils.isWithinTimeWindow(context));

        AppPreferences.setToTime(context, 0);
        assertTrue(appUtils.isWithinTimeWindow(context));
    }

    @Test
    public void wifiOnlyDeviceGetsTheWifiLimits() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(200, appUtils.getRequestLimit());
        assertEquals(50, appUtils.getMoviePageSize());
    }
}
