package com.RenraTo.BahubaliTheBeginning.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private Application context;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(context);
    }

    private int addMovie(DatabaseHelper helper, int id, String name, String releaseDate) {
        return helper.insertMovie(id, releaseDate, name, "cast", "song date", "modified", "plot", "director", "Hindi",
                "India", "awards", "writer", "U", "150 min", "Drama", "70", "7.5", "1000", "wiki", "dialogue date");
    }

    private List<Integer> ids(ArrayList<Movie> movies) {
        List<Integer> ids = new ArrayList<>();
        for (Movie movie : movies) ids.add(movie.getId());
        return ids;
    }

    private List<Integer> range(int from, int to) {
        List<Integer> ids = new ArrayList<>();
        for (int id = from; id <= to; id++) ids.add(id);
        return ids;
    }

    /** NavigationDrawerActivity / background sync: anchor refresh, next page, page refill. */
    @Test
    public void refreshKeepsServerOrder() {
        for (int id = 100; id < 135; id++) addMovie(db, id, "Movie " + id, "2010-01-01");
        int anchor = db.getAllMovies().get(30).getId();
        assertEquals(130, anchor);

        // Server now starts with two new movies, then the stored ones; insert until the anchor.
        DatabaseHelper screen = new DatabaseHelper(context);
        screen.deleteFirstMovies(30);
        assertEquals(range(130, 134), ids(screen.getAllMovies()));
        List<Integer> server = new ArrayList<>(Arrays.asList(201, 202));
        server.addAll(range(100, 140));
        for (int id : server) {
            if (id == anchor) break;
            addMovie(screen, id, "Movie " + id, "2010-01-01");
        }
        List<Integer> expected = new ArrayList<>(Arrays.asList(201, 202));
        expected.addAll(range(100, 134));
        assertEquals(expected, ids(db.getAllMovies()));

        // The next page overlaps the stored rows: those stay, the new ones follow them.
        assertEquals(0, addMovie(screen, 134, "Movie 134", "2010-01-01"));
        assertEquals(1, addMovie(screen, 135, "Movie 135", "2010-01-01"));
        expected.add(135);
        assertEquals(expected, ids(db.getAllMovies()));
        assertEquals(202, db.getMovieIdAtOffset(1));
        assertEquals(0, db.getMovieIdAtOffset(expected.size()));

        // A page fetch drops positions 2..4 and refills them with the server's rows there.
        DatabaseHelper sync = new DatabaseHelper(context);
        sync.deleteMovieRange(2, 3);
        for (int id : Arrays.asList(300, 301, 302)) addMovie(sync, id, "Movie " + id, "2010-01-01");
        List<Integer> refilled = new ArrayList<>(Arrays.asList(201, 202, 300, 301, 302));
        refilled.addAll(range(103, 135));
        assertEquals(refilled, ids(db.getAllMovies()));

        // Popular songs are trimmed and refreshed the same way.
        for (int popId = 1; popId <= 3; popId++) {
            db.insertPopularSong(popId, 1, "Song " + popId, "", "", "", "", "", "", "", "", "", "");
        }
        db.trimPopularSongs(2);
        db.insertPopularSong(9, 1, "Song 9", "", "", "", "", "", "", "", "", "", "");
        assertEquals(9, db.getPopularSongs().get(0).getPopId());
        assertEquals(3, db.getPopularSongs().get(1).getPopId());
    }

    /** Background sync and search screens: update first, insert only when nothing was updated. */
    @Test
    public void updateElseInsert() {
        assertEquals(0, db.updateMovie(7, "2012-05-04", "Seven", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", ""));
        assertEquals(1, addMovie(db, 7, "Seven", "2012-05-04"));
        assertEquals(0, addMovie(db, 7, "Seven again", "2012-05-04"));
        assertEquals(1, db.updateMovie(7, "2012-05-04", "Seven new", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", ""));
        assertEquals(1, db.getAllMovies().size());
        assertEquals("Seven new", db.getAllMovies().get(0).getName());
        assertEquals("", db.getMovieModifiedDate(99));

        assertEquals(0, db.updateSong(5, 7, "Tum", "", "", "", "m1", "u1", "", "", "", "", ""));
        assertEquals(1, db.insertSong(5, 7, "Tum", "", "", "", "m1", "u1", "", "", "", "", ""));
        assertEquals(0, db.insertSong(5, 7, "Tum", "", "", "", "m2", "u2", "", "", "", "", ""));
        assertEquals(1, db.updateSong(5, 7, "Tum Hi", "", "", "", "m3", "u3", "", "", "", "", ""));
        Song song = db.getSongsByMovieId(7).get(0);
        assertEquals("Tum Hi", song.getTitle());
        assertEquals("m3", song.getModifiedDate());
        assertEquals("u3", song.getUpdateSongDate());

        assertEquals(0, db.updateDialogue(3, 7, "Seven", "hindi", "english", "Star", "Love", "d1", ""));
        db.insertDialogue(3, 7, "Seven", "hindi", "english", "Star", "Love", "d1", "");
        assertEquals(1, db.updateDialogue(3, 7, "Seven", "hindi", "english", "Star", "Love", "d2", ""));
        assertEquals("d2", db.getDialoguesByMovieId(7).get(0).getUpdateDate());
    }

    @Test
    public void searchesReturnOnlyMatchingMovies() {
        addMovie(db, 1, "Bahubali The Beginning", "2015-07-10T00:00:00");
        addMovie(db, 2, "Bahubali 2", "2017-04-28T00:00:00");
        addMovie(db, 3, "Dangal", "2016-12-23T00:00:00");
        addMovie(db, 4, "Sholay", "2007-10-07T00:00:00");
        addMovie(db, 5, "July 10", "2016-07-10T00:00:00");

        assertEquals(Arrays.asList(1, 2), ids(db.getMoviesByName("bahuBALI")));
        assertEquals(Arrays.asList(3, 5), ids(db.getMoviesByYear(2016)));
        assertEquals(Arrays.asList(1, 5), ids(db.getMoviesByDate("07-10")));
        assertEquals(Arrays.asList(2, 4), ids(db.getMoviesByIds(new ArrayList<>(Arrays.asList(4, 2, 99)))));
        assertEquals(0, db.getMoviesByName("Lagaan").size());
    }

    @Test
    public void favouritesRoundTrip() {
        db.addFavourite(11, 7, "Tum Hi Ho", "Arijit", "Mithoon", "lyrics", "Mithoon", null, null, null);
        db.addFavourite(11, 7, "Tum Hi Ho", "Arijit", "Mithoon", "lyrics", "Mithoon", null, null, null);
        db.addFavourite(12, 7, "Sunn Raha Hai", "Ankit", "Ankit", "lyrics", "Sandeep", null, null, null);
        ArrayList<Song> favourites = db.getFavouriteSongs();
        assertEquals(2, favourites.size());
        assertEquals(11, favourites.get(0).getSongId());
        assertEquals("Tum Hi Ho", favourites.get(0).getTitle());
        assertEquals("Arijit", favourites.get(0).getArtist());
        assertEquals("Mithoon", favourites.get(0).getMusic());

        db.removeFavourite(11);
        assertEquals(1, db.getFavouriteSongs().size());
        assertEquals(12, db.getFavouriteSongs().get(0).getSongId());
    }

    @Test
    public void syncDatesExistOnceSeeded() {
        assertEquals(0, db.getSyncRecords(1).size());
        for (int id = 1; id <= 4; id++) db.insertSyncDate(id, "01-01-2020 10:00:0" + id);
        db.updateSyncDate(2, "05-01-2020 10:00:00");
        assertEquals("01-01-2020 10:00:01", db.getSyncRecords(1).get(0).getSyncDate());
        assertEquals("05-01-2020 10:00:00", db.getSyncRecords(2).get(0).getSyncDate());
        assertEquals(1, db.getSyncRecords(2).size());
        assertEquals("01-01-2020 10:00:04", db.getSyncRecords(4).get(0).getSyncDate());
    }

    /** Profile screens and the lyrics player: a person's birthday and a song's file replace the earlier one. */
    @Test
    public void birthdayAndSongFileReplaceTheEarlierOne() {
        db.insertBirthday("Mohini Desraj", "01", "02", "old", "Singer");
        db.insertBirthday("Mohini Desraj", "03", "04", "new", "Singer");
        db.insertBirthday("Mohini Desraj", "01", "02", "an actress", "Actor");
        assertEquals(0, db.getSingerBirthdays("01", "02").size());
        assertEquals("new", db.getSingerBirthdays("03", "04").get(0).getProfileDetail());
        assertEquals(1, db.getActorBirthdays("01", "02").size());

        db.insertSongFile(7, "/music/a.mp3", "a.mp3");
        db.insertSongFile(7, "/music/b.mp3", "b.mp3");
        assertEquals("/music/b.mp3", db.getSongPath(7));
    }

    /** SettingActivity deletes the file by name; helpers must then work on a new, empty store. */
    @Test
    public void deletedDatabaseIsCreatedAgain() {
        addMovie(db, 1, "One", "2015-07-10");
        db.insertSyncDate(1, "01-01-2020 10:00:00");
        assertTrue(context.deleteDatabase("SERVICE_DB"));

        assertEquals(0, db.getAllMovies().size());
        Cursor tables = new DatabaseHelper(context).getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        assertEquals(14, tables.getCount());
        tables.close();
        assertEquals(1, addMovie(new DatabaseHelper(context), 1, "One", "2015-07-10"));
        assertEquals(0, db.getSyncRecords(1).size());
    }
}
