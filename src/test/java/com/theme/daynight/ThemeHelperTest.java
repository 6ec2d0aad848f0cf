package com.theme.daynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The day/night switch: a toggle redraws the screen in the other theme and keeps the mode, and a
 * screen left in the old mode is redrawn when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHelperTest {

    /** Joins ThemeHelper the way the app's screens do (SettingActivity, NavigationDrawerActivity). */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            ThemeHelper.applyThemeAfterContent(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            ThemeHelper.applyThemeOnResume(this);
        }
    }

    private static boolean drawnInNight(Activity activity) {
        TypedValue isLight = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, isLight, true);
        return isLight.data == 0;
    }

    @Test
    public void toggleRedrawsInNightAndKeepsTheMode() {
        ActivityController<ThemedActivity> screen = Robolectric.buildActivity(ThemedActivity.class).setup();
        Activity dayScreen = screen.get();
        assertEquals(0, ThemeHelper.getThemeMode());
        assertEquals(false, drawnInNight(dayScreen));

        ThemeHelper.toggleTheme(dayScreen);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ThemeHelper.getThemeMode());
        assertEquals(1, AppPreferences.getCurrentMode(dayScreen));
        assertNotSame(dayScreen, screen.get());
        assertEquals(true, drawnInNight(screen.get()));

        ThemeHelper.toggleTheme(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppPreferences.getCurrentMode(dayScreen));
        assertEquals(false, drawnInNight(screen.get()));
    }

    @Test
    public void screenLeftInOldModeIsRedrawnOnResume() {
        ActivityController<ThemedActivity> first = Robolectric.buildActivity(ThemedActivity.class).setup();
        Activity firstDay = first.get();
        first.pause().stop();
        ActivityController<ThemedActivity> second = Robolectric.buildActivity(ThemedActivity.class).setup();

        ThemeHelper.toggleTheme(second.get());
        shadowOf(Looper.getMainLooper()).idle();
        second.pause().stop();
        first.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(firstDay, first.get());
        assertEquals(true, drawnInNight(first.get()));
    }
}
