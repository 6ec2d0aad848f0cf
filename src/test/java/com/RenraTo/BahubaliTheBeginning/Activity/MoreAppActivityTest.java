package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * More apps: with an empty database the stand-in's apps are fetched, stored and shown in the grid;
 * five or fewer stored apps are shown as cards. A tap opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @Test
    public void serverAppsAreStoredAndShownInGrid() throws Exception {
        StandIns.server();
        MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_more_app);
        // Scrolling to the end pages on until the stand-in's end marker: all 12 apps stored and shown.
        StandIns.await(() -> {
            if (grid.getAdapter() != null)
                grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 12
                    && new DatabaseHelper(screen).getAssignedApps().size() == 12;
        });
        grid.scrollToPosition(0);
        StandIns.await(() -> grid.findViewHolderForAdapterPosition(0) != null);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals(grid.getAdapter().getItemCount(), new DatabaseHelper(screen).getAssignedApps().size());
        assertEquals("Ghazal Notebook", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.standin.ghazalnotebook", store.getDataString());
    }

    @Test
    public void fewStoredAppsAreShownAsCards() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (int id = 1; id <= 3; id++)
            db.insertAssignedApp(300 + id, "p", "App " + id, "com.example.app" + id, "l", "icon_0" + id + ".png", String.valueOf(id), "About app " + id, "2024-01-01");

        MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals("App 3", ((TextView) screen.findViewById(R.id.tv_app_name_3)).getText().toString());
        screen.findViewById(R.id.card_2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
