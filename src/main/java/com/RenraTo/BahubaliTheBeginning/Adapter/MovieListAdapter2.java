package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SongListActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Movie rows for a ListView: number, "Title (year)" and the cast. A row tap opens the movie's
 * songs, the info icon its details, both with the row index under "Position" and the movie under
 * "MovieList", as MovieListCustomAdapter does. Searchable by title.
 */
public class MovieListAdapter2 extends BaseAdapter {

    /**
     * The rows shown: the list the screen passed in, or a filter result.
     */
    List<Movie> movies;
    private final ArrayList<Movie> allMovies;
    Context context;
    AppUtils helper;
    private Filter filter;

    public MovieListAdapter2(ArrayList<Movie> movies, Context context) {
        this.movies = movies;
        allMovies = movies;
        this.context = context;
        helper = new AppUtils(context);
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Movie getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.single_raw_list_cell, parent, false);
        final Movie movie = movies.get(position);
        ((TextView) convertView.findViewById(R.id.tv_line_number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_single_raw)).setText(movie.getName() + " (" + helper.getYearOf(movie.getReleaseDate()) + ")");
        ((TextView) convertView.findViewById(R.id.tv_artist_year)).setText(movie.getArtist());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRow(movie, position);
            }
        });
        convertView.findViewById(R.id.iv_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMovieScreen(InfoActivity.class, movie, position);
            }
        });
        return convertView;
    }

    void openRow(Movie movie, int position) {
        openMovieScreen(SongListActivity.class, movie, position);
    }

    void openMovieScreen(Class<?> activity, Movie movie, int position) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("Position", position);
        intent.putExtra("MovieList", movie);
        context.startActivity(intent);
    }

    /**
     * Created once; it always searches the list given to the constructor.
     */
    public Filter getMovieFilter() {
        if (filter == null)
            filter = new NameFilter<Movie>(allMovies) {
                @Override
                String nameOf(Movie movie) {
                    return movie.getName();
                }

                @Override
                void publish(List<Movie> shown) {
                    movies = shown;
                    notifyDataSetChanged();
                }
            };
        return filter;
    }
}
