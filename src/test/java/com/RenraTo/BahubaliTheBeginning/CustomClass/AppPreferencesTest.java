package com.RenraTo.BahubaliTheBeginning.CustomClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screens read on a fresh install, and what "clear data" and the help screen reset.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallDefaults() {
        // First run: the database is prepared and the user registered once; the first lists and
        // the sync row seeds are still to come; notifications and background update are on.
        assertFalse(AppPreferences.isCheckDb(context));
        assertFalse(AppPreferences.isUserInfo(context));
        assertTrue(AppPreferences.isEnabled(context));
        assertTrue(AppPreferences.isFirstOld(context));
        assertTrue(AppPreferences.isPopular(context));
        assertTrue(AppPreferences.isPushNotification(context));
        assertTrue(AppPreferences.isBackgroundUpdateEnabled(context));
        assertEquals(7, AppPreferences.getUpdateInterval(context));
        // Day theme, and a past check date so the first start checks the version and lists.
        assertEquals(0, AppPreferences.getCurrentMode(context));
        assertEquals("03-01-2017 16:31:25", AppPreferences.getAppServerVersionCheckDate(context));
        assertEquals("03-01-2017 16:31:25", AppPreferences.getSingerServiceCallDate(context));
        assertFalse(AppPreferences.isNavigationActivityShown(context));
    }

    @Test
    public void clearDataKeepsThemeAndHelpScreenReopensTutorials() {
        AppPreferences.setCheckDb(context, true);
        AppPreferences.setCurrentMode(context, 1);
        AppPreferences.setNavigationActivityShown(context, true);

        AppPreferences.clearPrefs(context);
        assertFalse(AppPreferences.isCheckDb(context));
        assertEquals(1, AppPreferences.getCurrentMode(context));
        assertTrue(AppPreferences.isNavigationActivityShown(context));

        AppPreferences.clearShowHelpPrefs(context);
        assertFalse(AppPreferences.isNavigationActivityShown(context));
    }
}
