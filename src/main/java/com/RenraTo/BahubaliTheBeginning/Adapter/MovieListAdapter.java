package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

/**
 * The movie calendar rows: number, then release date and title, as MovieCalendarCustomAdapter
 * shows them. A tap opens the movie's details. Searchable by title.
 */
public class MovieListAdapter extends MovieListAdapter2 {

    public MovieListAdapter(ArrayList<Movie> movies, Context context) {
        super(movies, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.single_raw_movie_calender, parent, false);
        final Movie movie = movies.get(position);
        ((TextView) convertView.findViewById(R.id.tv_line_number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_name_movie_cal)).setText(Html.fromHtml(
                helper.formatSubtitleHtml(movie.getName(), helper.formatDayMonthYear(movie.getReleaseDate()))));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMovieScreen(InfoActivity.class, movie, position);
            }
        });
        return convertView;
    }
}
