/*
 * Lists movies with a row number, the title with its release year, and the artist. Tapping a row
 * opens SongListActivity and tapping the info icon opens InfoScrollingActivity, both with the
 * movie and its index. It overrides BaseSongAdapter's holder hooks, counts one extra slot each for
 * header and footer, and shifts positions by one when a header is on. When row 0 binds after the
 * navigation tutorial was seen, it shows a one-time overlay on the info icon and records that in
 * AppPreferences. A Filter narrows the list by title, artist or raw release date.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.Aashiqui2.Activity.InfoScrollingActivity;
import com.RenraTo.Aashiqui2.Activity.SongListActivity;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.CustomClass.overlay.TutorialOverlay;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.Utility.BaseSongAdapter;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class MovieListCustomAdapter extends BaseSongAdapter<Movie> implements Filterable {
    /**
     * The constructor takes an Activity but stores it as a Context; it is used for intents,
     * preferences and display metrics.
     */
    private Context activity;
    private MovieListFilter filter;
    private String lineNumber;
    private MiscUtils storageHelper;
    private String year;
    private boolean hasHeader;
    private boolean hasFooter;
    private ArrayList<Movie> movies;
    private ArrayList<Movie> filteredMovies;
    /**
     * Obtained from TutorialOverlay.getInstance and used only for the first-row hint.
     */
    private TutorialOverlay tutorialOverlay;

    public MovieListCustomAdapter(final Activity activity, ArrayList<Movie> movies,boolean headerEnabled, boolean footerEnabled) {
        super(movies, headerEnabled, footerEnabled);
        this.activity = activity;
        storageHelper = new MiscUtils(activity);
        this.movies = movies;
        // Same reference as movies; the filter keeps it as its search source, so clearing a search
        // restores it.
        this.filteredMovies = movies;
        tutorialOverlay = TutorialOverlay.getInstance(activity);
        this.hasFooter=footerEnabled;
        this.hasHeader=headerEnabled;
    }

    @Override
    public int getItemCount() {
        // For example, 5 movies with only a header gives 6 slots, and positions 1 to 5 bind movies
        // 0 to 4.
        int itemCount = movies.size();

        if (hasHeader) itemCount++;
        if (hasFooter) itemCount++;
        return itemCount;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.single_raw_list_cell, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only item rows are bound; header and footer holders skip this block.
        if(holder instanceof MyViewHolder) {

            final int index = hasHeader ? position - 1 : position;
            lineNumber = String. valueOf(index + 1);
            // getYearFromDate extracts the year from the release date, and the title is shown as
            // "Title (year)".
            year = storageHelper.getYearFromDate(movies.get(index).getReleaseDate());
            ((MyViewHolder) holder).tv_line_number.setText(lineNumber);
            ((MyViewHolder) holder).tv_name.setText(movies.get(index).getTitle() + " (" + year + ")");
            ((MyViewHolder) holder).tv_artist_year.setText(movies.get(index).getArtist());



            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, SongListActivity.class);
                    // The index is the position in the list currently shown, which after filtering
                    // differs from the full list.
                    intent.putExtra("Position", index);
                    Bundle extras = new Bundle();
                    extras.putParcelable("MovieList", (Parcelable) movies.get(index)); // Parcelable
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                }
            });

            ((MyViewHolder) holder).iv_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The info icon sends the same Position and MovieList extras as the row tap,
                    // but to the details screen.
                    Intent intent = new Intent(activity, InfoScrollingActivity.class);
                    intent.putExtra("Position", index);
                    Bundle extras = new Bundle();
                    extras.putParcelable("MovieList", (Parcelable) movies.get(index)); // Parcelable
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                }
            });

            // One-time hint on the info icon of the first row
            if (index == 0 &&  AppPreferences.isNavigationActivityShown(activity)&&!AppPreferences.isMovieAdapterShown(activity)) {
                // The flag is stored before the overlay is shown, so the hint appears once even if
                // row 0 is bound again.
                AppPreferences.setMovieAdapterShown(activity,true);
                // Sizes are given in dp and converted for this display: 5 dp corners, 8 dp padding
                // and 24 dp margin. At density 2.0 the margin becomes 48 px.
                tutorialOverlay.attachTo(((MyViewHolder) holder).iv_information)
                        .setBackgroundColor(0xEE4D4D4D)
                        .setTextColor(0xCC8E8E8E)
                        .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()))
                        .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()))
                        .setLayout(R.layout.description_info, Gravity.CENTER)
                        .setCancelable(true)
                        .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics()))
                        .setOutSideTouchHideListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Returning false leaves touches outside the overlay unconsumed.
                                return false;
                            }
                        });

                // The tv_ok view inside the description_info layout dismisses the overlay.
                tutorialOverlay.addOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override  public void onClick(View v) {
                        tutorialOverlay.dismiss();

                    }
                });
                tutorialOverlay.show();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Header slots reuse the footer layout and the FooterViewHolder type.
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    /**
     * Removes the base class's footer, refreshes the list, then clears hasFooter so getItemCount
     * drops the extra slot.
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
     * Adds the footer back and sets hasFooter so the count includes it again.
     */
    public void showFooter() {
        addFooter();
        notifyDataSetChanged();
        hasFooter = true;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * ButterKnife.bind fills the four view fields through the generated ViewBinder; itemView holds
     * the same row view passed to super.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_single_raw) TextView tv_name;
        @Bind(R.id.tv_artist_year) TextView tv_artist_year;
        @Bind(R.id.iv_information) ImageView iv_information;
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
        // Built once from filteredMovies and reused for every search.
        if(filter == null) {
            filter = new MovieListFilter(filteredMovies,this);
        }
        return filter;
    }

    /**
     * Filter the movie list
     */
    private class MovieListFilter extends Filter {



        MovieListCustomAdapter adapter;
        ArrayList<Movie> movies;
        public MovieListFilter(ArrayList<Movie> movies,MovieListCustomAdapter adapter) {
            this.adapter = adapter;
            this.movies=movies;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A case-insensitive substring test on title, artist or the unformatted release date
            // string. For example, "love" matches a title "Love Story".
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                ArrayList<Movie> filterList = new ArrayList<Movie>();
                for (int i = 0; i < movies.size(); i++) {
                    if (movies.get(i).getTitle().toString().toLowerCase()
                            .contains(constraint) || movies.get(i).getArtist().toString().toLowerCase()
                            .contains(constraint)|| movies.get(i).getReleaseDate().toString().toLowerCase()
                            .contains(constraint)){
                        Movie Movie = movies.get(i);
                        filterList.add(Movie);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                // Null or empty text restores the whole list the filter was built with.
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
            // A search with no matches keeps the previous list on screen.
            if(((ArrayList<Movie>)results.values).size()>0){
                // Swaps the adapter's list reference, so row numbers count from 1 again within the
                // filtered list.
                adapter.movies = (ArrayList<Movie>) results.values;
                adapter.notifyDataSetChanged();
            }

        }
    }
}
