package com.theme.daynight;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's day/night switch, on appcompat's own night mode: mode 0 is day (AppTheme), mode 1 is
 * night (AppTheme.Night). The mode is kept in AppPreferences' current mode and applied to a screen
 * before super.onCreate, so its views inflate with the right theme.
 */
public class ThemeHelper {

    private static int themeMode = 0;
    /**
     * The mode each open screen was drawn in, so a change made on another screen can be seen when
     * this one resumes.
     */
    private static Map<Activity, Integer> drawnModes = new WeakHashMap<>();

    public static int getThemeMode() {
        return themeMode;
    }

    /**
     * Switches day to night or back, keeps the new mode and redraws the screen in it.
     */
    public static void toggleTheme(Activity activity) {
        themeMode = themeMode == 1 ? 0 : 1;
        AppPreferences.setCurrentMode(activity, themeMode);
        AppCompatDelegate.setDefaultNightMode(themeMode == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        drawnModes.remove(activity);
        activity.recreate();
    }

    /**
     * Before super.onCreate.
     */
    public static void applyTheme(Activity activity) {
        themeMode = AppPreferences.getCurrentMode(activity);
        AppCompatDelegate.setDefaultNightMode(themeMode == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        activity.setTheme(themeMode == 1 ? R.style.AppTheme_Night : R.style.AppTheme);
    }

    /**
     * After setContentView: the screen is now drawn in the current mode.
     */
    public static void applyThemeAfterContent(Activity activity) {
        drawnModes.put(activity, themeMode);
    }

    /**
     * In onResume: a screen drawn in the other mode (switched while it was away) is redrawn.
     */
    public static void applyThemeOnResume(Activity activity) {
        Integer drawnMode = drawnModes.get(activity);
        if (drawnMode != null && drawnMode != themeMode) {
            drawnModes.remove(activity);
            activity.recreate();
        }
    }
}
