package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The movie screens as the app opens them, against the stand-in server: the rows each shows, then
 * one user action (scroll to the end, search, pick a year, change the day, tap a row).
 */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.server();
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
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("GetMoviebyDate") && r.contains("Offset=4")));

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
        assertEquals("90's Movies", ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).getText());
        RecyclerView list = screen.findViewById(R.id.rv_new_release_movies);
        StandIns.await(() -> rowCount(list) > 0);
        assertEquals(Arrays.asList("Aaj Ki Kahani", "Mastani Metro", "Golgappa Gang", "Patang Aur Pench"), shown(list));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        View bar = ((View) list.getParent().getParent()).findViewById(R.id.ll_search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) bar.findViewById(R.id.et_search)).setText("golgappa");
        StandIns.await(() -> rowCount(list) == 1);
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
        StandIns.await(() -> rowCount(list) == 1);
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
        assertEquals(36, new DatabaseHelper(screen).getAllMovies().size());
        // The next page is the end marker: the footer goes.
        list.scrollToPosition(36);
        StandIns.await(() -> rowCount(list) == 36);
        List<String> end = shown(list);
        assertEquals("Neela Tanga Express", end.get(end.size() - 1));
    }

    static void search(MovieSearchActivity screen, String text) {
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void storeMovie(DatabaseHelper db, int id, String date, String name) {
        db.insertMovie(id, date, name, "Cast", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    @Test
    public void movieSearchShowsMatchesAndRemembersThem() throws Exception {
        MovieSearchActivity screen = Robolectric.buildActivity(MovieSearchActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_movie_list);
        search(screen, "kahani");
        StandIns.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Aaj Ki Kahani", "Kal Ki Kahani", "Parson Ki Kahani"), shown(list));
        assertEquals(3, new DatabaseHelper(screen).getMoviesByName("Kahani").size());

        // The next visit suggests the films found, the latest first.
        MovieSearchActivity again = Robolectric.buildActivity(MovieSearchActivity.class, new Intent()).setup().get();
        assertEquals("Parson Ki Kahani", ((AutoCompleteTextView) again.findViewById(R.id.ac_textview)).getAdapter().getItem(0));
    }

    @Test
    public void emptyOrUnmatchedSearchKeepsEmptyState() throws Exception {
        MovieSearchActivity screen = Robolectric.buildActivity(MovieSearchActivity.class, new Intent()).setup().get();
        long searches = server.requests().stream().filter(r -> r.contains("GetMoviebyMovieName")).count();
        search(screen, " ");
        search(screen, "zzqx");
        StandIns.await(() -> server.requests().stream().anyMatch(r -> r.contains("MovieName=zzqx")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_diaplay).getVisibility());
        assertEquals(null, ((ListView) screen.findViewById(R.id.lv_movie_list)).getAdapter());
        // Only the search with text reached the server.
        assertEquals(searches + 1, server.requests().stream().filter(r -> r.contains("GetMoviebyMovieName")).count());
    }

    @Test
    public void movieByYearFiltersYearsThenShowsThatYear() throws Exception {
        MovieByYearActivity screen = Robolectric.buildActivity(MovieByYearActivity.class, new Intent()).setup().get();
        RecyclerView years = screen.findViewById(R.id.rv_year);
        ((EditText) screen.findViewById(R.id.et_search)).setText("1994");
        StandIns.await(() -> years.getAdapter().getItemCount() == 1);
        shown(years);
        years.getChildAt(0).performClick();

        ListView list = screen.findViewById(R.id.lv_year_movie_list);
        StandIns.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Kite Over Kathgodam"), shown(list));
        assertEquals(1, new DatabaseHelper(screen).getMoviesByYear(1994).size());
    }

    @Test
    public void todayReleaseShowsTheDayAndFollowsThePicker() throws Exception {
        TodayReleaseActivity screen = Robolectric.buildActivity(TodayReleaseActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> list.getAdapter() != null);
        assertTrue(shown(list).containsAll(Arrays.asList("Aaj Ki Kahani", "Kal Ki Kahani", "Parson Ki Kahani")));

        ListAdapter today = list.getAdapter();
        screen.findViewById(R.id.iv_search).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2001, Calendar.AUGUST, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> list.getAdapter() != today);
        assertTrue(shown(list).containsAll(Arrays.asList("Azaadi Ka Auto", "Postman of Pahalgaon", "Chaubees Ghante Ka Sapna")));
    }

    @Test
    public void movieCalenderPagesAtListEnd() throws Exception {
        MovieCalenderActivity screen = Robolectric.buildActivity(MovieCalenderActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_main);
        StandIns.await(() -> list.getAdapter() != null);
        assertEquals("Jhoola Jhoom Jhoom", shown(list).get(0));
        assertEquals(30, new DatabaseHelper(screen).getAllMovies().size());

        list.setSelection(30);
        StandIns.await(() -> new DatabaseHelper(screen).getAllMovies().size() == 36);
        list.setSelection(36);
        List<String> end = shown(list);
        assertEquals("Neela Tanga Express", end.get(end.size() - 1));
    }

    @Test
    public void oldMoviesAreStoredAndSearchable() throws Exception {
        OldMovieActivity screen = Robolectric.buildActivity(OldMovieActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Railway Colony Romance", "Bijli Wali Baraat", "Saat Samundar Ki Sui"), shown(list).subList(0, 3));
        assertEquals(7, new DatabaseHelper(screen).getOldMovies().size());

        screen.findViewById(R.id.iv_search).performClick();
        ((EditText) screen.findViewById(R.id.et_search)).setText("pyaasi");
        StandIns.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Pyaasi Pagdandi"), shown(list));
    }

    @Test
    public void directMovieListShowsGivenIdsFromDatabase() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        storeMovie(db, 104, "1975-08-15", "Chaubees Ghante Ka Sapna");
        storeMovie(db, 111, "2004-08-15", "Postman of Pahalgaon");
        storeMovie(db, 112, "2007-09-28", "Seedhi Baat Saturday");
        // As the anniversary notification opens it.
        Intent intent = new Intent().putIntegerArrayListExtra("ID_LIST", new ArrayList<>(Arrays.asList(104, 111)));
        DirectMovieListActivity screen = Robolectric.buildActivity(DirectMovieListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_main);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shown(list).containsAll(Arrays.asList("Chaubees Ghante Ka Sapna", "Postman of Pahalgaon")));

        list.getChildAt(0).performClick();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.SongListActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoShowsFilmAndFetchesItsDialogues() throws Exception {
        MoviesTabActivity tabs = tab(0);
        RecyclerView list = tabs.findViewById(R.id.rv_upcoming_movies);
        StandIns.await(() -> rowCount(list) > 0);
        shown(list);
        list.getChildAt(3).findViewById(R.id.iv_information).performClick();

        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("Aaj Ki Kahani", ((TextView) screen.findViewById(R.id.tv_movie_name)).getText().toString());
        StandIns.await(() -> screen.findViewById(R.id.ll_fab_dialogues).getVisibility() == View.VISIBLE);
        assertEquals(2, new DatabaseHelper(screen).getDialoguesByMovieId(130).size());

        screen.findViewById(R.id.fab_dialogues).performClick();
        Intent dialogues = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.DialoguesActivity", dialogues.getComponent().getClassName());
        assertEquals(130, dialogues.getIntExtra("DialoguesList", 0));
        screen.findViewById(R.id.fab_song_list).performClick();
        // Lets ButterKnife take clicks again (it re-enables them on the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(130, ((Movie) shadowOf(screen).getNextStartedActivity().getParcelableExtra("MovieList")).getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineTodayReleaseReadsTheDatabase() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TodayReleaseActivity empty = Robolectric.buildActivity(TodayReleaseActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_release).getVisibility());

        storeMovie(new DatabaseHelper(empty), 130, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "Aaj Ki Kahani");
        TodayReleaseActivity screen = Robolectric.buildActivity(TodayReleaseActivity.class, new Intent()).setup().get();
        assertEquals(Arrays.asList("Aaj Ki Kahani"), shown(screen.findViewById(R.id.lv_movie_list)));
    }
}
