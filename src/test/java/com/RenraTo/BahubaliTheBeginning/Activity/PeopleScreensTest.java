package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lb.library.PinnedHeaderListView;

/**
 * Singers and actors: the profile tabs page the stand-in's names to the end marker, a tap opens the
 * singer's songs or the actor's dialogues; the song screens show the songs of that one name.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleScreensTest {

    /** The stand-in's names of one kind (ACTOR / SINGER), alphabetical as it serves them. */
    private static List<String> standInNames(String tag) throws Exception {
        return Files.readAllLines(Paths.get("stubs/standin/catalogue.tsv")).stream().filter(l -> l.startsWith(tag + "\t"))
                .map(l -> l.split("\t")[1]).sorted().collect(Collectors.toList());
    }

    /** Scrolls the tab's list to its end until the server's end marker has come; binds every row. */
    private static List<View> pagedRows(Fragment tab, BooleanSupplier ended) throws Exception {
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        StandIns.await(() -> {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0)
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ended.getAsBoolean();
        });
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profileTabsListEveryNameAndOpenTheNamesScreen() throws Exception {
        StandIns.server();
        ProfileTabActivity screen = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        assertEquals("Actors", String.valueOf(((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(0).getText()));

        for (int t = 0; t < 2; t++) {
            List<String> names = standInNames(t == 0 ? "ACTOR" : "SINGER");
            List<View> rows = pagedRows(tabs.get(t), t == 0 ? () -> AppPreferences.hasActorProfileName(screen)
                    : () -> AppPreferences.hasSingerProfileName(screen));
            assertEquals(names, rows.stream().map(r -> text(r, R.id.tv_single_raw)).collect(Collectors.toList()));
            assertEquals(names.size(), new DatabaseHelper(screen).getProfileNames(t == 0 ? "Profile_Actor" : "Profile_Singer").size());

            rows.get(1).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(t == 0 ? "com.RenraTo.BahubaliTheBeginning.Activity.ActorDialoguesActivity" : SingerSongsActivity.class.getName(),
                    opened.getComponent().getClassName());
            assertEquals(names.get(1), opened.getStringExtra(t == 0 ? "Actor_name" : "Singer_name"));
        }
    }

    @Test
    public void actorNameListPagesToTheEndAndOpensTheActorsScreen() throws Exception {
        StandIns.server();
        ActorNameListActivity screen = Robolectric.buildActivity(ActorNameListActivity.class).setup().get();
        PinnedHeaderListView list = screen.findViewById(R.id.pin_listview);
        StandIns.await(() -> {
            if (list.getAdapter() != null)
                list.setSelection(list.getAdapter().getCount() - 1);
            return AppPreferences.hasActorProfileName(screen);
        });
        List<String> names = standInNames("ACTOR");
        assertEquals(names.size(), list.getAdapter().getCount());
        for (int i = 0; i < names.size(); i++)
            assertEquals(names.get(i), ((ActorItem) list.getAdapter().getItem(i)).getName());

        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.ActorDialoguesActivity", opened.getComponent().getClassName());
        assertEquals(names.get(2), opened.getStringExtra("Actor_name"));
    }

    /** The songs a song list shows (its footer left out). */
    private static List<Song> shownSongs(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<Song> songs = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            songs.add((Song) adapter.getItem(i));
        return songs;
    }

    /** Taps the named row of a pinned name list, once its rows have come. */
    private static ActorModel tapName(PinnedHeaderListView names, String name) throws Exception {
        StandIns.await(() -> names.getAdapter() != null && names.getAdapter().getCount() > 1);
        for (int i = 0; ; i++) {
            ActorModel row = (ActorModel) names.getAdapter().getItem(i);
            if (row.getName().equals(name)) {
                names.performItemClick(null, i, i);
                return row;
            }
        }
    }

    @Test
    public void singerSongsComeFromTheServerAndFromTheDatabaseOffline() throws Exception {
        StandIns.server();
        SingerSongsSearchActivity screen = Robolectric.buildActivity(SingerSongsSearchActivity.class,
                new Intent().putExtra("Type", "singer")).setup().get();
        PinnedHeaderListView names = screen.findViewById(R.id.pin_listview);
        ListView songs = screen.findViewById(R.id.lv_dialogues);

        ActorModel singer = tapName(names, "Kunal Saigalwar");
        StandIns.await(() -> shownSongs(songs).size() == singer.songCount);
        assertEquals("Kunal Saigalwar", ((TextView) screen.findViewById(R.id.tv_header_name)).getText().toString());
        List<Integer> ids = shownSongs(songs).stream().map(s -> s.songId).sorted().collect(Collectors.toList());
        assertEquals(List.of(1029, 1043, 1057, 1071, 1085, 1099), ids);

        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.iv_back_home).performClick();
        tapName(names, "Kunal Saigalwar");
        assertEquals(ids, shownSongs(songs).stream().map(s -> s.songId).sorted().collect(Collectors.toList()));
    }

    @Test
    public void actorSongsAreThoseOfTheTappedActorOnly() throws Exception {
        StandIns.server();
        ActorSongSearchActivity screen = Robolectric.buildActivity(ActorSongSearchActivity.class,
                new Intent().putExtra("Type", "actor")).setup().get();
        ListView songs = screen.findViewById(R.id.lv_dialogues);

        ActorModel actor = tapName(screen.findViewById(R.id.pin_listview), "Veer Kaplish");
        StandIns.await(() -> shownSongs(songs).size() == actor.songCount);
        assertTrue(shownSongs(songs).stream().allMatch(s -> s.actors.contains("Veer Kaplish")));
        assertEquals(actor.songCount, new DatabaseHelper(screen).getSongsByActor("Veer Kaplish").size());
    }

    @Test
    public void singerScreenShowsTheSingersSongsOrNoMatch() throws Exception {
        StandIns.server();
        SingerSongsActivity screen = Robolectric.buildActivity(SingerSongsActivity.class,
                new Intent().putExtra("Singer_name", "Kunal Saigalwar")).setup().get();
        ListView list = screen.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> shownSongs(list).size() == 6);
        assertTrue(shownSongs(list).stream().allMatch(s -> s.artist.contains("Kunal Saigalwar")));

        SingerSongsActivity none = Robolectric.buildActivity(SingerSongsActivity.class,
                new Intent().putExtra("Singer_name", "Nobody Bysuchname")).setup().get();
        StandIns.await(() -> none.findViewById(R.id.snackbar_text) != null);
        assertEquals(none.getString(R.string.no_match_record_found), ((TextView) none.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(shownSongs(none.findViewById(R.id.lv_movie_list)).isEmpty());
    }
}
