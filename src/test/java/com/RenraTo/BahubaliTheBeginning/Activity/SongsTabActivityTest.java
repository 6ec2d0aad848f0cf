package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The songs tabs as the drawer opens them: trending songs (cached, searchable) and latest releases, each paged
 * as the list is scrolled to its end, and a random set that a shake replaces.
 */
@RunWith(RobolectricTestRunner.class)
public class SongsTabActivityTest {

    private StandInServer server;
    private SongsTabActivity tabs;

    @Before
    public void openTabs() throws Exception {
        server = StandIns.server();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tabs = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
    }

    private RecyclerView showTab(int tab, int listId) throws Exception {
        ((ViewPager) tabs.findViewById(R.id.song_view_pager)).setCurrentItem(tab);
        StandIns.await(() -> tabs.findViewById(listId) != null);
        RecyclerView list = tabs.findViewById(listId);
        StandIns.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_single_raw)).getText().toString();
    }

    @Test
    public void trendingAndLatestListsPageOnScroll() throws Exception {
        RecyclerView trending = showTab(0, R.id.rv_trending_song);
        assertEquals(30 + 1, trending.getAdapter().getItemCount());   // first page and the footer
        assertEquals("Tara Ki Baat", title(trending, 0));             // highest PopId (2036) first
        assertEquals(30, new DatabaseHelper(tabs).getPopularSongs().size());

        trending.scrollToPosition(30);
        StandIns.await(() -> trending.getAdapter().getItemCount() == 36 + 1);   // the last 6
        trending.scrollToPosition(36);
        StandIns.await(() -> trending.getAdapter().getItemCount() == 36);       // end marker: footer gone
        assertEquals(36, new DatabaseHelper(tabs).getPopularSongs().size());

        RecyclerView latest = showTab(1, R.id.rv_new_release_song);   // songs of films released today-30..today+30
        int songs = latest.getAdapter().getItemCount() - 1;
        latest.scrollToPosition(songs);
        StandIns.await(() -> latest.getAdapter().getItemCount() == songs);
        assertTrue(server.requests().contains("/Service/CelebrityFashionStreetService.svc/GetSongbyDate?FromDate="
                + LocalDate.now().minusDays(30) + "&ToDate=" + LocalDate.now().plusDays(30) + "&limit=30&Offset=" + songs));
    }

    @Test
    public void latestListPagesAgainOnceBackOnline() throws Exception {
        RecyclerView latest = showTab(1, R.id.rv_new_release_song);
        int songs = latest.getAdapter().getItemCount() - 1;
        ConnectivityManager network = tabs.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        latest.scrollToPosition(songs);
        StandIns.await(() -> latest.getAdapter().getItemCount() == songs);   // offline: footer hidden, nothing asked
        long asked = server.requests().size();
        shadowOf(network).setActiveNetworkInfo(online);
        latest.scrollToPosition(0);
        StandIns.await(() -> true);
        latest.scrollToPosition(songs - 1);
        StandIns.await(() -> server.requests().size() > asked
                && server.requests().get(server.requests().size() - 1).endsWith("&Offset=" + songs));
    }

    @Test
    public void searchOnTheFirstVisitNarrowsTrending() throws Exception {
        RecyclerView trending = showTab(0, R.id.rv_trending_song);
        shadowOf(tabs).clickMenuItem(R.id.action_search);
        EditText box = ((View) trending.getParent().getParent()).findViewById(R.id.et_search);   // the tab's own box
        box.setText("Tara Ki Baat");
        StandIns.await(() -> trending.getAdapter().getItemCount() == 3);   // PopIds 2036, 2024 and 2012; footer hidden
    }

    @Test
    public void searchOfflineWithNothingStoredKeepsTheTabOpen() throws Exception {
        showTab(0, R.id.rv_trending_song);
        new DatabaseHelper(tabs).deletePopularSongs();
        shadowOf(tabs.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SongsTabActivity offline = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
        StandIns.await(() -> offline.findViewById(R.id.rv_trending_song) != null);
        View tab = (View) offline.findViewById(R.id.rv_trending_song).getParent().getParent();
        shadowOf(offline).clickMenuItem(R.id.action_search);
        ((EditText) tab.findViewById(R.id.et_search)).setText("Tara");
        assertTrue(tab.findViewById(R.id.ll_no_data).isShown());
    }

    @Test
    public void shakeLoadsANewRandomSet() throws Exception {
        RecyclerView shuffle = showTab(2, R.id.rv_shuffle_song);
        DatabaseHelper db = new DatabaseHelper(tabs);
        List<Integer> first = ids(db.getSongs());
        assertEquals(shuffle.getAdapter().getItemCount(), first.size());
        RecyclerView.Adapter shown = shuffle.getAdapter();

        shake();

        StandIns.await(() -> shuffle.getAdapter() != shown);
        List<Integer> next = ids(db.getSongs());
        assertEquals(shuffle.getAdapter().getItemCount(), next.size());
        assertNotEquals(first, next);
    }

    @Test
    public void shakeAfterSwipingToShuffleAsksForANewSet() throws Exception {
        showTab(1, R.id.rv_new_release_song);
        showTab(2, R.id.rv_shuffle_song);
        long asked = shuffleRequests();
        shake();
        StandIns.await(() -> shuffleRequests() == asked + 1);
    }

    private void shake() {
        SensorManager sensors = (SensorManager) tabs.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 5f, 9.81f}).build());
    }

    private long shuffleRequests() {
        return server.requests().stream().filter(request -> request.contains("/GetShuffleSongs?")).count();
    }

    private static List<Integer> ids(List<Song> songs) {
        List<Integer> ids = new ArrayList<>();
        for (Song song : songs)
            ids.add(song.getSongId());
        return ids;
    }
}
