/*
 * Lists movies with a row number and an HTML title that includes the day-first release date, and
 * opens InfoScrollingActivity for the tapped movie. It overrides BaseSongAdapter's item, header
 * and footer holder hooks. The item count adds one slot each for an enabled header and footer, and
 * binding shifts positions back by one when a header is on. A Filter matches the typed text
 * against the title and formatted date and swaps the adapter's movies list for the matches.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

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

import com.RenraTo.Aashiqui2.Activity.InfoScrollingActivity;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.Utility.BaseSongAdapter;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class MovieCalendarCustomAdapter extends BaseSongAdapter<Movie> implements Filterable {
    private Context context;
    /**
     * Rows are drawn from this list; publishResults replaces the reference with the filter's
     * result list.
     */
    private ArrayList<Movie> movies;
    /**
     * Starts as the same list as movies and becomes the filter's search source. Because
     * publishResults never changes it, clearing the search returns the full list.
     */
    private ArrayList<Movie> filteredMovies;
    private MovieCalendarFilter filter;
    private MiscUtils storageHelper;
    private String lineNumber;
    /**
     * These mirror the flags given to the base class; getItemCount and the index shift in
     * onBindViewHolder depend on them.
     */
    private boolean hasHeader;
    private boolean hasFooter;

    public MovieCalendarCustomAdapter(final Context context, ArrayList<Movie> movies,boolean headerEnabled, boolean footerEnabled) {
        super(movies, headerEnabled, footerEnabled);

        this.movies = movies;
        this.filteredMovies = movies;
        this.context = context;
        storageHelper = new MiscUtils(context);
        this.hasFooter=footerEnabled;
        this.hasHeader=headerEnabled;
    }

    @Override
    public int getItemCount() {

        // For example, 10 movies with header and footer enabled gives 12 slots.
        int itemCount = movies.size();

        if (hasHeader) itemCount++;
        if (hasFooter) itemCount++;
        return itemCount;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.single_raw_movie_calender, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Header and footer holders are not MyViewHolder, so they get no binding here.
        if(holder instanceof MyViewHolder) {

            // With a header, adapter position 1 maps to movies index 0.
            final int index = hasHeader ? position - 1 : position;
            // Row numbers start at one, so the first movie shows "1".
            lineNumber = String. valueOf(index + 1);
            ((MyViewHolder) holder).tv_line_number.setText(lineNumber);

            ((MyViewHolder) holder).tv_single_raw.setText(Html.fromHtml(storageHelper.formatHtmlTitle(movies.get(index).getTitle(),storageHelper.formatDateDayFirst(movies.get(index).getReleaseDate()))));

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, InfoScrollingActivity.class);
                    // The index points into the list currently shown, so after filtering it refers
                    // to the filtered list, not the full one.
                    intent.putExtra("Position", index);
                    Bundle extras = new Bundle();
                    // The cast throws ClassCastException unless Movie implements Parcelable.
                    extras.putParcelable("MovieList", (Parcelable) movies.get(index)); // Parcelable
                    intent.putExtras(extras);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Header slots reuse the footer layout and the FooterViewHolder type.
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    /**
     * Removes the base class's footer, refreshes the list, then clears hasFooter so getItemCount
     * stops counting the slot.
     */
    public void hideFooter() {
        removeFooter();
        notifyDataSetChanged();

        hasFooter = false;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    /**
     * Counterpart of hideFooter: adds the footer back and sets hasFooter so the count includes it
     * again.
     */
    public void showFooter() {
        addFooter();
        notifyDataSetChanged();
        hasFooter = true;
    }

    /**
     * Holds no bound views; it only wraps the inflated footer layout.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }



    /**
     * The generated MovieCalendarCustomAdapter$MyViewHolder$$ViewBinder fills these fields when
     * ButterKnife.bind runs; itemView holds the same row view passed to super.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name_movie_cal) TextView tv_single_raw;
        @Bind(R.id.ll_main_single_raw) LinearLayout linearLayout;
        @Bind(R.id.tv_line_number) TextView tv_line_number;
        View itemView;
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView=view;
        }
    }

    @Override
    public Filter getFilter() {

        // Created on first use and then reused, keeping the list it was given here.
        if(filter == null) {
            filter = new MovieCalendarFilter(filteredMovies,this);
        }
        return filter;


    }
    private class MovieCalendarFilter  extends Filter {



        MovieCalendarCustomAdapter adapter;
        ArrayList<Movie> movies;
        public MovieCalendarFilter(ArrayList<Movie> movies,MovieCalendarCustomAdapter adapter) {
            this.adapter = adapter;
            this.movies=movies;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test on the title or the day-first
            // formatted release date. For example, "love" matches a title "Love Story".
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                ArrayList<Movie> filterList = new ArrayList<Movie>();
                for (int i = 0; i < movies.size(); i++) {
                    if (movies.get(i).getTitle().toString().toLowerCase()
                            .contains(constraint) || storageHelper.formatDateDayFirst(movies.get(i).getReleaseDate()).toString().toLowerCase()
                            .contains(constraint)){
                        Movie Movie = movies.get(i);
                        filterList.add(Movie);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                // Null or empty text yields the whole list the filter was created with.
                results.count = movies.size();
                results.values = movies;
            }
            return results;
        }

        /**
         * Notify about filtered list to ui
         * @param constraint text
         * @param results filtered result
         */
        @Override
        protected void publishResults(CharSequence constraint,FilterResults results) {
            // If nothing matches, the list currently on screen stays as it is.
            if(((ArrayList<Movie>)results.values).size()>0){
                // Replaces the outer adapter's list reference, which getItemCount and
                // onBindViewHolder read.
                adapter.movies = (ArrayList<Movie>) results.values;
                adapter.notifyDataSetChanged();
            }


        }
    }
}
