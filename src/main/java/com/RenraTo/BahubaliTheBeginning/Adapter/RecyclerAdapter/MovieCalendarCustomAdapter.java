/*
 * Lists Movie entries as numbered rows showing the name and the formatted release date, with
 * optional header and footer slots added to the movie count. It overrides BaseMovieAdapter's hooks
 * for item, footer and loader holders, and onBindViewHolder fills only MyViewHolder rows, shifting
 * the position by one when there is a header. CalendarFilter searches the list given to the
 * constructor and swaps in the matches as the displayed list. Tapping a row starts InfoActivity
 * with the row's index and the movie.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.BaseMovieAdapter;

import java.util.ArrayList;

public class MovieCalendarCustomAdapter extends BaseMovieAdapter<Movie> implements Filterable {

    /**
     * Scratch text that each bind overwrites.
     */
    private String lineNumberText;
    private Context context;
    private AppUtils storageHelper;

    private CalendarFilter filter;

    /**
     * movies is the displayed and indexed list, and a search can replace it. originalMovies keeps
     * the constructor's list so every search runs over the full set. Both start as the same
     * instance.
     */
    private ArrayList<Movie> movies;
    private ArrayList<Movie> originalMovies;

    /**
     * Local copies of the base flags. getItemCount uses them, and showFooter and hideFooter keep
     * hasFooter current.
     */
    private boolean hasFooter, hasHeader;


    public MovieCalendarCustomAdapter(Context c, ArrayList<Movie> moviesData, boolean header, boolean footer) {
        super(moviesData, header, footer);

        this.movies = moviesData;
        originalMovies = moviesData;

        this.context = c;
        storageHelper = new AppUtils(c);

        this.hasFooter = footer;
        this.hasHeader = header;
    }

    /**
     * Example: 10 movies with a header and a footer give 10 + 1 + 1 = 12 slots.
     */
    @Override
    public int getItemCount() {
        int count;
        count = movies.size();
        if (hasHeader)
            count++;
        if (hasFooter)
            count++;
        return count;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.single_raw_movie_calender, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof MyViewHolder) {
            // With a header, adapter position 1 maps to movie 0 and shows line number "1". Without
            // a header, positions map directly.
            final int itemPosition = hasHeader ? position - 1 : position;
            lineNumberText = String.valueOf(itemPosition + 1);

            ((MyViewHolder) viewHolder).tv_line_number.setText(lineNumberText);

            ((MyViewHolder) viewHolder).tv_single_raw.setText(Html.fromHtml(storageHelper.formatSubtitleHtml(movies.get(itemPosition).getName(), storageHelper.formatDayMonthYear(movies.get(itemPosition).getReleaseDate()))));


            ((MyViewHolder) viewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemPosition is fixed at bind time and indexes the displayed list, so after
                    // a search it is the index within the filtered results.
                    Intent intent = new Intent(context, InfoActivity.class);
                    intent.putExtra("Position", itemPosition);
                    Bundle b = new Bundle();
                    // The cast requires Movie to be Parcelable; otherwise the click throws
                    // ClassCastException.
                    b.putParcelable("MovieList", (Parcelable) movies.get(itemPosition));
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    /**
     * Updating hasFooter removes the footer slot from getItemCount.
     */
    public void hideFooter() {
        removeFooter();
        notifyDataSetChanged();
        hasFooter = false;
    }

    @Override
    protected RecyclerView.ViewHolder createLoaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The loader slot reuses the footer layout and holder.
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    public void showFooter() {
        addFooter();
        notifyDataSetChanged();
        hasFooter = true;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused. It holds the original list, so later searches never narrow an
        // already filtered set.
        if (filter == null)
            filter = new CalendarFilter(originalMovies, MovieCalendarCustomAdapter.this);
        return filter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @Bind(R.id.tv_name_movie_cal)
        TextView tv_single_raw;

        @Bind(R.id.tv_line_number)
        TextView tv_line_number;

        @Bind(R.id.ll_main_single_raw)
        LinearLayout linearLayout;


        MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            rootView = v;
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class CalendarFilter extends Filter {

        ArrayList<Movie> movies;
        MovieCalendarCustomAdapter adapter;

        public CalendarFilter(ArrayList<Movie> movieData, MovieCalendarCustomAdapter calendarAdapter) {

            adapter = calendarAdapter;
            movies = movieData;
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchTerm) {
            FilterResults searchResult = new FilterResults();

            // A null or empty term returns the full list.
            if (searchTerm != null && searchTerm.length() > 0) {
                // Lowercasing the term once, with each field lowercased below, makes matching a
                // case-insensitive substring test: "jun" matches "Jungle".
                searchTerm = searchTerm.toString().toLowerCase();
                ArrayList<Movie> temp = new ArrayList<>();
                for (int i = 0; i < movies.size(); i++) {

                    //checks title, release date
                    if (movies.get(i).getName().toString().toLowerCase().contains(searchTerm) ||
                            storageHelper.formatDayMonthYear(movies.get(i).getReleaseDate()).toString().toLowerCase().contains(searchTerm)) {


                        temp.add(movies.get(i)); // keep the movie if any field matches
                    }
                }
                searchResult.count = temp.size();
                searchResult.values = temp;
            } else {
                searchResult.count = movies.size();
                searchResult.values = movies;
            }
            return searchResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only a non-empty result replaces the displayed list, so a search with no matches
            // leaves the previous rows in place.
            if (((ArrayList<Movie>) results.values).size() > 0) {
                adapter.movies = (ArrayList<Movie>) results.values;
                adapter.notifyDataSetChanged();
            }

        }
    }
}
