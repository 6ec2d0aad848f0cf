package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.theme.daynight.ThemeHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Start and home: the launcher registers, loads and opens the film list (searchable, paged to the
 * server's end, refreshed once the update interval has passed, left by back twice); the drawer
 * opens every screen; a newer version at the server brings the update dialog; a crash passed to
 * the splash is mailed; the header icon switches day and night.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The home screen as the splash opens it, once its first films are listed. */
    static NavigationDrawerActivity launchHome() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        StandIns.await(() -> home.movieAdapter != null);
        return home;
    }

    @Test
    public void launcherRegistersAndOpensHomeWithFirstFilms() throws Exception {
        StandInServer server = StandIns.server();
        int registered = server.registrations().size();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        StandIns.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppPreferences.isUserInfo(splash) && shadowOf(splash).peekNextStartedActivity() != null;
        });

        assertEquals(registered + 1, server.registrations().size());
        assertEquals(app.getPackageName(), server.registrations().get(registered).get("Apppackage"));
        assertTrue(AppPreferences.isCheckDb(splash) && splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());

        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        StandIns.await(() -> home.movieAdapter != null);
        assertEquals("Movies", home.tv_header_name.getText().toString());
        assertEquals("Jhoola Jhoom Jhoom", home.movieAdapter.getItem(0).getName());
        assertEquals("Chandigarh Calling", home.movieAdapter.getItem(1).getName());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("GetALLMovieByTypeAndLanguage") && r.contains("Offset=0")));

        home.iv_search.performClick();
        // ButterKnife's click listener re-enables clicks (for every later test too) by a posted task.
        shadowOf(Looper.getMainLooper()).idle();
        home.et_search.setText("CALLING");
        StandIns.await(() -> home.movieAdapter.getCount() == 1);
        assertEquals("Chandigarh Calling", home.movieAdapter.getItem(0).getName());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheServerHasNoMore() throws Exception {
        StandIns.server();
        NavigationDrawerActivity home = launchHome();
        assertEquals(30, home.movieAdapter.getCount());
        home.listView.setSelection(29);
        StandIns.await(() -> home.movieAdapter.getCount() == 36);
        home.listView.setSelection(35);
        StandIns.await(() -> home.listView.getFooterViewsCount() == 0);
        assertEquals(36, new DatabaseHelper(app).getAllMovies().size());
    }

    @Test
    public void afterTheUpdateIntervalTheListIsRefreshedFromTheServer() throws Exception {
        StandInServer server = StandIns.server();
        launchHome();
        new DatabaseHelper(app).updateSyncDate(1, "01-01-2000 00:00:00");
        NavigationDrawerActivity home = launchHome();
        StandIns.await(() -> home.movieAdapter.getCount() == 36);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("limit=40")));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        StandIns.server();
        NavigationDrawerActivity home = launchHome();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachDrawerItemStartsItsScreen() throws Exception {
        StandIns.server();
        NavigationDrawerActivity home = launchHome();
        Menu menu = home.navigationView.getMenu();
        List<String> started = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            started.add(intent.getComponent() != null ? intent.getComponent().getShortClassName()
                    : intent.getAction().equals(Intent.ACTION_CHOOSER)
                    ? intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                    : intent.getDataString());
        }

        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        assertEquals(Arrays.asList(".Activity.MoviesTabActivity", ".Activity.SongsTabActivity", ".Activity.ProfileTabActivity",
                ".Activity.TodayReleaseActivity", ".Activity.MovieSearchActivity", ".Activity.SongSearchActivity",
                ".Activity.MovieByYearActivity", ".Activity.SingerSongsSearchActivity", ".Activity.ActorSongSearchActivity",
                ".Activity.DialoguesByActorActivity", ".Activity.DialoguesByCategoryActivity",
                ".Activity.DialoguesByMovieNameActivity", ".Activity.FavouriteListActivity", ".Activity.MyAlbumActivity",
                ".Activity.RequestLyricsActivity", ".Activity.SettingActivity", ".Activity.HelpActivity",
                "Try this app: " + store, store, ".Activity.MoreAppActivity", ".Activity.AboutUsActivity"), started);
    }

    @Test
    public void newerVersionAtServerShowsUpdateDialog() throws Exception {
        StandIns.server();
        launchHome();
        AppPreferences.setAppServerVersionCheckDate(app, "01-01-2000 00:00:00");
        launchHome();
        StandIns.await(() -> AppPreferences.getAppServerVersion(app).equals("9"));

        NavigationDrawerActivity home = launchHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version of Film Songs and Dialogues is available",
                ((TextView) dialog.findViewById(R.id.tv_dialogue_header)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_description)).getText().toString().startsWith("Version 9:"));
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.RenraTo.BahubaliTheBeginning",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void errorPassedToSplashIsMailed() throws Exception {
        StandIns.server();
        GreenMail mail = StandIns.mail();
        Intent crash = new Intent(app, SplashScreenActivity.class).putExtra("is_error", true)
                .putExtra("error", "java.lang.IllegalStateException: list was null");
        Robolectric.buildActivity(SplashScreenActivity.class, crash).setup();

        assertTrue(mail.waitForIncomingEmail(10000, 1));
        assertEquals("ERROR:APP - 8 " + app.getPackageName(), mail.getReceivedMessages()[0].getSubject());
        assertTrue(GreenMailUtil.getBody(mail.getReceivedMessages()[0]).contains("list was null"));
    }

    @Test
    public void headerIconSwitchesDayAndNight() throws Exception {
        StandIns.server();
        ActivityController<NavigationDrawerActivity> controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        controller.get().dayNightIcon.performClick();

        assertEquals(1, ThemeHelper.getThemeMode());
        assertEquals(1, AppPreferences.getCurrentMode(app));
        assertEquals(R.drawable.vac_day, shadowOf(controller.get().dayNightIcon.getDrawable()).getCreatedFromResId());
    }
}
