/*
 * Lists Movie entries as numbered rows showing the name with its release year and the artist, with
 * optional header and footer slots and a case-insensitive search filter. Tapping a row starts
 * SongListActivity, and tapping its info icon starts InfoActivity; both pass the row index and the
 * movie. When the first movie row is bound, the navigation tutorial has been seen and this one has
 * not, a tutorial overlay highlights that row's info icon. The shown flag is saved before the
 * overlay appears, so it runs once.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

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

import com.RenraTo.BahubaliTheBeginning.Activity.InfoActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SongListActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.CustomClass.tutorial.TutorialOverlay;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.BaseMovieAdapter;

import java.util.ArrayList;

public class MovieListCustomAdapter extends BaseMovieAdapter<Movie> implements Filterable {

    /**
     * Scratch texts that each bind overwrites.
     */
    private String yearText;
    private String lineNumberText;

    private Context context;
    private AppUtils storageHelper;
    private ListFilter filter;

    private ArrayList<Movie> movies;
    /**
     * The constructor's full list. The filter searches it, while movies holds whatever is
     * currently displayed.
     */
    private ArrayList<Movie> originalMovies;

    /**
     * Built once in the constructor from the Activity and reused whenever the tutorial is shown.
     */
    private TutorialOverlay tutorialOverlay;

    private boolean hasFooter, hasHeader;

    public MovieListCustomAdapter(Activity act, ArrayList<Movie> moviesData, boolean header, boolean footer) {
        super(moviesData, header, footer);
        this.context = act;
        storageHelper = new AppUtils(act);

        this.movies = moviesData;
        originalMovies = moviesData;
        tutorialOverlay = TutorialOverlay.create(act);

        this.hasFooter = footer;
        this.hasHeader = header;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.single_raw_list_cell, parent, false));
    }

    /**
     * Example: 10 movies with a header only give 11 slots.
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
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createLoaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            // With a header, position 1 maps to movie 0 and the row shows "1".
            final int index = hasHeader ? position - 1 : position;
            lineNumberText = String.valueOf(index + 1);
            // The year comes from AppUtils.getYearOf and appears after the name in parentheses.
            yearText = storageHelper.getYearOf(movies.get(index).getReleaseDate());

            ((MyViewHolder) viewHolder).tv_line_number.setText(lineNumberText);
            ((MyViewHolder) viewHolder).tv_name.setText(movies.get(index).getName() + " (" + yearText + ")");
            ((MyViewHolder) viewHolder).tv_artist_year.setText(movies.get(index).getArtist());

            ((MyViewHolder) viewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index was captured at bind time and indexes the current movies list. Both
                    // intents carry the same "Position" and "MovieList" extras.
                    Intent intent = new Intent(context, SongListActivity.class);
                    intent.putExtra("Position", index);
                    Bundle b = new Bundle();
                    b.putParcelable("MovieList", (Parcelable) movies.get(index));
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            });

            ((MyViewHolder) viewHolder).iv_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InfoActivity.class);
                    intent.putExtra("Position", index);
                    Bundle b = new Bundle();
                    b.putParcelable("MovieList", (Parcelable) movies.get(index));
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            });

            // The overlay needs three things: row 0, the navigation tutorial already seen, and
            // this one not yet seen. The flag is stored first, so a later rebind of row 0 after a
            // scroll or a search does not show it again.
            if (index == 0 && AppPreferences.isNavigationActivityShown(context) && !AppPreferences.isMovieAdapterShown(context)) {
                AppPreferences.setMovieAdapterShown(context, true);
                // Sizes are given in dp and converted to pixels for this screen: at density 3.0
                // the 5dp border is 15px, the 8dp corner is 24px and the 24dp margin is 72px.
                tutorialOverlay.setTarget(((MyViewHolder) viewHolder).iv_information)
                        .setOverlayColor(0xEE4D4D4D)
                        .setHighlightColor(0xCC8E8E8E)
                        .setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                5, context.getResources().getDisplayMetrics()))
                        .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                8, context.getResources().getDisplayMetrics()))
                        .setDescription(R.layout.description_info, Gravity.CENTER)
                        .setHideOnOutsideTouch(true)
                        .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                24, context.getResources().getDisplayMetrics()))
                        .setOutSideTouchHideListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returning false reports the touch as not consumed by this
                                // listener.
                                return false;
                            }
                        });
                // The tv_ok view in the description layout closes the overlay.
                tutorialOverlay.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tutorialOverlay.hide();
                    }
                });
                tutorialOverlay.show();
            }

        }
    }

    /**
     * Clearing hasFooter drops the footer slot from getItemCount.
     */
    public void hideFooter() {
        removeFooter();
        notifyDataSetChanged();
        hasFooter = false;
    }

    /**
     * Setting hasFooter adds the footer slot back to getItemCount.
     */
    public void showFooter() {
        addFooter();
        notifyDataSetChanged();
        hasFooter = true;
    }

    @Override
    public Filter getFilter() {
        // Created once over the full list, so every search starts from all movies.
        if (filter == null)
            filter = new ListFilter(originalMovies, MovieListCustomAdapter.this);
        return filter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @Bind(R.id.tv_line_number)
        TextView tv_line_number;

        @Bind(R.id.tv_single_raw)
        TextView tv_name;

        @Bind(R.id.tv_artist_year)
        TextView tv_artist_year;

        @Bind(R.id.iv_information)
        ImageView iv_information;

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

    private class ListFilter extends Filter {

        ArrayList<Movie> movies;
        MovieListCustomAdapter adapter;

        public ListFilter(ArrayList<Movie> movieData, MovieListCustomAdapter listAdapter) {

            adapter = listAdapter;
            movies = movieData;
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchTerm) {
            FilterResults searchResult = new FilterResults();

            // A null or empty term brings back the full list.
            if (searchTerm != null && searchTerm.length() > 0) {

                searchTerm = searchTerm.toString().toLowerCase();
                ArrayList<Movie> temp = new ArrayList<>();
                for (int i = 0; i < movies.size(); i++) {

                    //checks title, artist, date
                    if (movies.get(i).getName().toString().toLowerCase().contains(searchTerm) ||
                            movies.get(i).getArtist().toString().toLowerCase().contains(searchTerm) ||
                            movies.get(i).getReleaseDate().toString().toLowerCase().contains(searchTerm)) {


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
            // A search with no matches leaves the current rows displayed instead of showing an
            // empty list.
            if (((ArrayList<Movie>) results.values).size() > 0) {
                adapter.movies = (ArrayList<Movie>) results.values;
                adapter.notifyDataSetChanged();
            }

        }
    }
}
