package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;

import com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;

import java.util.ArrayList;

/**
 * The movies found by name on the dialogues search. A row tap opens the movie's details, which
 * fetch its dialogues and lead on to them.
 */
public class MovieSearchAdapter extends MovieListAdapter2 {

    public MovieSearchAdapter(ArrayList<Movie> movies, Context context) {
        super(movies, context);
    }

    @Override
    void openRow(Movie movie, int position) {
        openMovieScreen(InfoActivity.class, movie, position);
    }
}
