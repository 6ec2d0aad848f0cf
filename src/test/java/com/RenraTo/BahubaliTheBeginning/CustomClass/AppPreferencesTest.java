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
 * What "clear data" in the settings resets and what it keeps (the day/night mode and the tutorials
 * seen are kept in their own preference files).
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearDataKeepsThemeAndSeenTutorials() {
        AppPreferences.setCheckDb(context, true);
        AppPreferences.setCurrentMode(context, 1);
        AppPreferences.setNavigationActivityShown(context, true);

        AppPreferences.clearPrefs(context);
        assertFalse(AppPreferences.isCheckDb(context));
        assertEquals(1, AppPreferences.getCurrentMode(context));
        assertTrue(AppPreferences.isNavigationActivityShown(context));
    }
}
