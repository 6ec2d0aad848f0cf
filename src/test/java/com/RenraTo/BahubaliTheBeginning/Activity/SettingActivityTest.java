package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppSession;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.theme.daynight.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings: a switch is stored where the app reads it, clear data empties the database and asks
 * the home list to reload, and the night switch redraws the app in the night theme.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void pushSwitchIsStoredAndReadBack() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(AppPreferences.isPushNotification(screen));
        screen.findViewById(R.id.switch_notification).performClick();
        assertFalse(AppPreferences.isPushNotification(screen));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_notification)).isChecked());
    }

    @Test
    public void clearDataEmptiesDatabaseAndAsksForReload() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        new DatabaseHelper(screen).insertAssignedApp(301, "p", "Ghazal Notebook", "com.example.a", "l", "icon_01.png", "1", "d", "2024-01-01");
        AppPreferences.setUpdateInterval(screen, 30);
        AppSession.getInstance().setRefreshNeeded(false);

        screen.findViewById(R.id.rl_clear_data).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, new DatabaseHelper(screen).getAssignedApps().size());
        assertEquals(7, AppPreferences.getUpdateInterval(screen));
        assertTrue(AppPreferences.isUserInfo(screen));
        assertTrue(AppSession.getInstance().isRefreshNeeded());
    }

    @Test
    public void nightSwitchRedrawsInNightTheme() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity dayScreen = controller.get();
        dayScreen.findViewById(R.id.switch_change_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ThemeHelper.getThemeMode());
        assertEquals(1, AppPreferences.getCurrentMode(dayScreen));
        SettingActivity nightScreen = controller.get();
        assertNotSame(dayScreen, nightScreen);
        assertTrue(((CompoundButton) nightScreen.findViewById(R.id.switch_change_mode)).isChecked());
        assertEquals(View.VISIBLE, nightScreen.findViewById(R.id.ll_seekbar).getVisibility());
        TypedValue isLight = new TypedValue();
        nightScreen.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, isLight, true);
        assertEquals(0, isLight.data);
    }
}
