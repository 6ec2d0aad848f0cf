package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The movie screens as the app opens them, against the stand-in server: the rows each shows, then
 * one user action (scroll to the end, search, pick a year, change the day, tap a row).
 */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {

    @Before
    public void startServer() throws Exception {
        StandIns.server();
    }

    /** Lets the screen lay out and returns the film names of the rows on screen. */
    static List<String> shown(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_single_raw);
            if (name == null)
                name = list.getChildAt(i).findViewById(R.id.tv_name_movie_cal);
            if (name != null)
                names.add(name.getText().toString().replaceAll(" \\(\\d+\\)$|^\\d\\d-\\d\\d-\\d{4} \\| ", ""));
        }
        return names;
    }

    /** The movies tab screen, opened as the drawer opens it, on the given tab. */
    static MoviesTabActivity tab(int index) {
        MoviesTabActivity screen = Robolectric.buildActivity(MoviesTabActivity.class, new Intent()).setup().get();
        ((ViewPager) screen.findViewById(R.id.movie_view_pager)).setCurrentItem(index);
        return screen;
    }

    static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void upcomingTabPagesToEndMarkerAndOpensSongsAndInfo() throws Exception {
        MoviesTabActivity screen = tab(0);
        RecyclerView list = screen.findViewById(R.id.rv_upcoming_movies);
        StandIns.await(() -> rowCount(list) > 0);
        assertEquals(Arrays.asList("Chandigarh Calling", "Chhota Sa Chamatkar", "Baadal Ka Bulava", "Aaj Ki Kahani"), shown(list));

        list.scrollToPosition(rowCount(list) - 1);
        StandIns.await(() -> rowCount(list) == 4);
        assertTrue(StandIns.server().requests().stream().anyMatch(r -> r.contains("GetMoviebyDate") && r.contains("Offset=4")));

        list.getChildAt(3).performClick();
        Intent songs = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.SongListActivity", songs.getComponent().getClassName());
        assertEquals(130, ((Movie) songs.getParcelableExtra("MovieList")).getId());
        list.getChildAt(3).findViewById(R.id.iv_information).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newReleaseTabFiltersThroughToolbarSearch() throws Exception {
        MoviesTabActivity screen = tab(1);
        RecyclerView list = screen.findViewById(R.id.rv_new_release_movies);
        StandIns.await(() -> rowCount(list) > 0);
        assertEquals(Arrays.asList("Aaj Ki Kahani", "Mastani Metro", "Golgappa Gang", "Patang Aur Pench"), shown(list));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        View bar = ((View) list.getParent().getParent()).findViewById(R.id.ll_search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) bar.findViewById(R.id.et_search)).setText("golgappa");
        assertEquals(Arrays.asList("Golgappa Gang"), shown(list));
    }

    @Test
    public void oldMoviesTabIsStoredAndSearchable() throws Exception {
        MoviesTabActivity screen = tab(2);
        RecyclerView list = screen.findViewById(R.id.rv_old_movies);
        StandIns.await(() -> rowCount(list) > 0);
        assertEquals("Railway Colony Romance", shown(list).get(0));
        list.scrollToPosition(7);
        StandIns.await(() -> rowCount(list) == 7);
        assertEquals(7, new DatabaseHelper(screen).getOldMovies().size());

        ((EditText) ((View) list.getParent().getParent()).findViewById(R.id.et_search)).setText("lalpur");
        assertEquals(Arrays.asList("Lanterns of Lalpur"), shown(list));
    }

    @Test
    public void calendarTabPagesAtListEnd() throws Exception {
        MoviesTabActivity screen = tab(3);
        RecyclerView list = screen.findViewById(R.id.rv_calendar_movie);
        StandIns.await(() -> rowCount(list) > 0);
        assertEquals("Jhoola Jhoom Jhoom", shown(list).get(0));
        assertEquals(31, rowCount(list));

        list.scrollToPosition(30);
        StandIns.await(() -> rowCount(list) == 37);
        list.scrollToPosition(36);
        assertEquals("Neela Tanga Express", shown(list).get(shown(list).size() - 1));
        assertEquals(36, new DatabaseHelper(screen).getAllMovies().size());
    }
}
