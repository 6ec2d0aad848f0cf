package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.util.ArrayList;

/**
 * Songs of the movie passed under "MovieList" (a movie row also passes its "Position"). They are
 * shown, cached and refreshed as DirectSongListActivity does for the movie it finds by "M_ID" in
 * AppConstants.movieList, so the movie is put in that list and its id passed as "M_ID".
 */
public class SongListActivity extends DirectSongListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Movie movie = getIntent().getParcelableExtra("MovieList");
        // Put first rather than replacing the list, which may hold the day's movies that the
        // anniversary notification opens by id. The lookup takes entry 0 when its id matches.
        if (AppConstants.movieList == null)
            AppConstants.movieList = new ArrayList<>();
        AppConstants.movieList.add(0, movie);
        getIntent().putExtra("M_ID", movie.getId());
        super.onCreate(savedInstanceState);
    }

    /**
     * Opened from a movie list or a movie's details, so back returns there rather than home.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
