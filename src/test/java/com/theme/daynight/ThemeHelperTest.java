package com.theme.daynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;

import com.RenraTo.BahubaliTheBeginning.Activity.NavigationDrawerActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SettingActivity;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen, left in day mode while the settings switched to night, is redrawn in night when
 * it comes back (the switch itself: SettingActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHelperTest {

    @Test
    public void screenLeftInOldModeIsRedrawnOnResume() throws Exception {
        StandIns.server();
        ActivityController<NavigationDrawerActivity> first = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        Activity firstDay = first.get();
        first.pause().stop();
        ActivityController<SettingActivity> second = Robolectric.buildActivity(SettingActivity.class).setup();

        second.get().findViewById(R.id.switch_change_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        second.pause().stop();
        first.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(firstDay, first.get());
        TypedValue isLight = new TypedValue();
        first.get().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, isLight, true);
        assertEquals(0, isLight.data);
    }
}
