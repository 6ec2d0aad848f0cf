package com.RenraTo.BahubaliTheBeginning.Adapter;

import static lb.library.PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_GONE;
import static lb.library.PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP;
import static lb.library.PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.AlphabetIndexAdapter;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The list adapters' searches (the screens' own tests search the movie and year lists), the
 * letter sections of the name lists, and the screens a movie row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    private static Movie movie(String name) {
        Movie movie = new Movie();
        movie.movieName = name;
        movie.releaseDate = "2015-07-10";
        return movie;
    }

    private static Song song(String name) {
        Song song = new Song();
        song.songName = name;
        return song;
    }

    private static DialogModel dialogue(String text) {
        DialogModel dialogue = new DialogModel();
        dialogue.dialoguesHindi = text;
        return dialogue;
    }

    private static ActorModel actor(String name, int songs, int dialogues) {
        ActorModel actor = new ActorModel();
        actor.name = name;
        actor.songCount = songs;
        actor.dialogueCount = dialogues;
        return actor;
    }

    /** Filters with the query and runs the main looper until the rows are published. */
    private static void filter(Filter filter, String query) throws InterruptedException {
        final boolean[] done = {false};
        filter.filter(query, count -> done[0] = true);
        StandIns.await(() -> done[0]);
    }

    /** Two of the three names hold "ba" in some case; "zz" matches none; "" shows all again. */
    private static void checkSearch(Filter filter, IntSupplier shown) throws InterruptedException {
        filter(filter, "ba");
        assertEquals(2, shown.getAsInt());
        filter(filter, "zz");
        assertEquals(0, shown.getAsInt());
        filter(filter, "");
        assertEquals(3, shown.getAsInt());
    }

    @Test
    public void searchesKeepNamesContainingTheQueryIgnoringCase() throws InterruptedException {
        SongAdapter2 songs = new SongAdapter2(new ArrayList<>(Arrays.asList(song("Bahubali"), song("Jiyo Re"), song("Dhivara BAAHU"))), activity);
        checkSearch(songs.getSongFilter(), songs::getCount);

        DialogueAdapter dialogues = new DialogueAdapter(activity, new ArrayList<>(Arrays.asList(dialogue("Bas"), dialogue("Mere paas"), dialogue("Abba"))), "Actor");
        checkSearch(dialogues.getFilter(), dialogues::getCount);
    }

    @Test
    public void letterSectionsPinTheTopRowsInitialUntilTheNextSectionPushesItUp() throws InterruptedException {
        ActorSectionAdapter actors = new ActorSectionAdapter(activity, new ArrayList<>(Arrays.asList(
                actor("Aamir", -1, 12), actor(" ajay", -1, 3), actor("Bobby", -1, 5), actor("Chetan", -1, 1))),
                LayoutInflater.from(activity), true);
        assertArrayEquals(new Object[]{"A", "B", "C"}, actors.getSections());
        assertEquals(2, actors.getPositionForSection(1));
        assertEquals(0, actors.getSectionForPosition(1));

        assertEquals(PINNED_HEADER_VISIBLE, actors.getPinnedHeaderState(0));
        assertEquals(PINNED_HEADER_PUSHED_UP, actors.getPinnedHeaderState(1));
        assertEquals(PINNED_HEADER_VISIBLE, actors.getPinnedHeaderState(3));
        assertEquals(PINNED_HEADER_GONE, actors.getPinnedHeaderState(4)); // the loading footer
        TextView header = new TextView(activity);
        actors.configurePinnedHeader(header, 1, 255);
        assertEquals("A", header.getText().toString());

        // The letter shows over the first row of a section only; the count is the dialogues'.
        View first = actors.getView(2, null, parent);
        assertEquals(View.VISIBLE, first.findViewById(R.id.header_text).getVisibility());
        assertEquals("5", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, actors.getView(1, null, parent).findViewById(R.id.header_text).getVisibility());

        // While a query is typed the letters are hidden; a filter result gets its own sections.
        actors.setShowSectionHeaders(false);
        assertEquals(PINNED_HEADER_GONE, actors.getPinnedHeaderState(0));
        filter(actors.getFilter(), "b");
        assertArrayEquals(new Object[]{"B"}, actors.getSections());

        // The recycler name list: a one-letter name has no section, so its row shows no letter.
        ActorItem shortName = new ActorItem();
        shortName.name = "X";
        AlphabetIndexAdapter names = new AlphabetIndexAdapter(activity, new ArrayList<>(Arrays.asList(shortName)));
        AlphabetIndexAdapter.HeaderViewHolder row = names.createHolder(parent, 0);
        names.bindHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.header_text).getVisibility());
    }

    @Test
    public void movieRowsOpenTheSongsAndTheInfoIconTheDetailsWithTheirExtras() {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        MovieListAdapter2 movies = new MovieListAdapter2(new ArrayList<>(Arrays.asList(movie("Lagaan"), movie("Sholay"))), activity);
        View row = movies.getView(1, null, parent);
        assertEquals("Sholay (2015)", ((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString());

        row.performClick();
        Intent songs = shadow.getNextStartedActivity();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.SongListActivity", songs.getComponent().getClassName());
        assertEquals(1, songs.getIntExtra("Position", -1));
        assertEquals("Sholay", songs.<Movie>getParcelableExtra("MovieList").getName());

        row.findViewById(R.id.iv_information).performClick();
        Intent info = shadow.getNextStartedActivity();
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity", info.getComponent().getClassName());
        assertEquals("Sholay", info.<Movie>getParcelableExtra("MovieList").getName());
    }
}
