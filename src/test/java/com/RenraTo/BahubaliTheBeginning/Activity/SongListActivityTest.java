package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/**
 * The songs of one film, opened from a movie row (SongListActivity) or by the anniversary
 * notification (DirectSongListActivity): fetched once and stored with the film's dates, then read
 * from the database until those dates change.
 */
@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    static Movie film111(String modifiedDate) {
        Movie movie = new Movie();
        movie.movieId = 111;
        movie.movieName = "Postman of Pahalgaon";
        movie.modifiedDate = modifiedDate;
        movie.updateSongDate = "2024-02-20 11:00:00";
        return movie;
    }

    /** Opens the film's songs as a movie row does and waits for its rows. */
    static ListView openSongs(Movie movie) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)
                .putExtra("Position", 4).putExtra("MovieList", movie);
        SongListActivity screen = Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_main);
        StandIns.await(() -> list.getAdapter() != null);
        assertEquals("Postman of Pahalgaon", ((TextView) screen.findViewById(R.id.tv_header_name)).getText().toString());
        return list;
    }

    private static long songRequests(StandInServer server) {
        return server.requests().stream().filter(r -> r.endsWith("GetSongbyMovieId?MovieId=111")).count();
    }

    @Test
    public void filmSongsAreCachedUntilTheFilmsDatesChange() throws Exception {
        StandInServer server = StandIns.server();
        long before = songRequests(server);

        ListView list = openSongs(film111("2024-02-20 10:10:00"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Patang Jaaneman", ((Song) list.getAdapter().getItem(0)).getTitle());
        assertEquals(before + 1, songRequests(server));
        List<Song> stored = new DatabaseHelper(list.getContext()).getSongsByMovieId(111);
        assertEquals(3, stored.size());
        assertEquals("2024-02-20 10:10:00", stored.get(0).getModifiedDate());

        Intent notification = new Intent().putExtra("M_ID", 111);   // the film is in AppConstants.movieList now
        ListView direct = Robolectric.buildActivity(DirectSongListActivity.class, notification).setup().get().findViewById(R.id.lv_main);
        assertEquals(3, direct.getAdapter().getCount());            // from the database, at once
        assertEquals(before + 1, songRequests(server));

        assertEquals(3, openSongs(film111("2024-03-01 09:00:00")).getAdapter().getCount());   // film changed: fetched again
        assertEquals(before + 2, songRequests(server));
    }
}
