/*
 * Lists movies for a calendar view. Each row shows its one-based number and an HTML title built
 * from the movie name and its day-month-year release date, and tapping a row opens
 * InfoScrollingActivity with that movie. SectionedAdapter receives the list and the header and
 * footer flags, while this class keeps its own copies of those flags for counting rows and
 * shifting positions. CalendarFilter, returned by getFilter, searches the list given at
 * construction and swaps the adapter's movies list on the UI side, so row indexes refer to the
 * list currently shown.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.InfoScrollingActivity;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.SectionedAdapter;

import java.util.ArrayList;

public class MovieCalendarCustomAdapter extends SectionedAdapter<Movie> implements Filterable {

  /**
   * movies is the list on screen and may be replaced by filter results; originalMovies stays the
   * full list that the filter searches.
   */
  private ArrayList<Movie> movies, originalMovies;
  private Context context;
  private GeneralUtils fileStorage;
  private CalendarFilter filter;
  private boolean footerVisible;
  private boolean headerVisible;
  private String lineNumber;

  /**
   * Both list fields start as the same list object, so the filter's source is exactly the list
   * passed in.
   */
  public MovieCalendarCustomAdapter(Context context, ArrayList<Movie> movies,boolean showHeader, boolean showFooter) {
    super(movies,showHeader,showFooter);

    this.movies = movies;
    originalMovies = movies;
    this.context = context;
    fileStorage = new GeneralUtils(context);
    footerVisible=showFooter;
    headerVisible=showHeader;
  }

  @Override
  public int getItemCount() {
    // Counts one row per movie plus one each for a visible header and footer. For example, 5
    // movies with both shown give 7 rows.
    int count = movies.size();
    if (headerVisible)
      count++;
    if (footerVisible)
      count++;
    return count;
  }


  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(final LayoutInflater inflater, final ViewGroup parent) {

      return new MyViewHolder(inflater.inflate(R.layout.single_raw_movie_calender,parent, false));

  }

  @Override
  protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new CalendarFooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
  }


  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // The header reuses the footer layout and holder class.
    return new CalendarFooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    if (viewHolder instanceof MyViewHolder) {
      // With a header shown, the first movie sits at position 1, so position 1 maps to index 0 and
      // shows line number 1. Header and footer holders are left as inflated.
      final int index = headerVisible ? position - 1 : position;
      lineNumber = String.valueOf(index+1);
      ((MyViewHolder) viewHolder).tv_line_number.setText(lineNumber);
      ((MyViewHolder) viewHolder).tv_single_raw.setText(Html.fromHtml(fileStorage.formatSubtitleHtml(movies.get(index).getName(),fileStorage.formatDateDMY(movies.get(index).getReleaseDate()))));
      ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(context, InfoScrollingActivity.class);
          // The Parcelable cast requires Movie to implement Parcelable, otherwise the click throws
          // ClassCastException. The index sent points into the shown list, which may be filtered.
          intent.putExtra("Position", index);
          Bundle bundle = new Bundle();
          bundle.putParcelable("MovieList", (Parcelable) movies.get(index));

          intent.putExtras(bundle);
          context.startActivity(intent);
        }
      });

    }



  }

  /**
   * Updates the superclass, requests a full rebind and then clears the local flag that
   * getItemCount and the index shift read; showFooter2 sets the opposite state.
   */
  public void hideFooter2() {
    super.hideFooter();
    notifyDataSetChanged();
    footerVisible=false;

  }

  public void showFooter2() {
    super.showFooter();
    notifyDataSetChanged();
    footerVisible=true;
  }

  @Override
  public Filter getFilter() {
    // Created once and reused, always over the constructor's list, so each search starts from the
    // full list rather than from the previous results.
    if (filter == null)
      filter = new CalendarFilter(originalMovies,this);

    return filter;
  }



  public class MyViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.ll_main_single_raw)
    LinearLayout linearLayout;
    @Bind(R.id.tv_name_movie_cal)
    TextView tv_single_raw;
      @Bind(R.id.tv_line_number)
      TextView tv_line_number;

    View itemView;
    MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.itemView = itemView;
    }
  }


  public class CalendarFooterViewHolder extends RecyclerView.ViewHolder {

    public CalendarFooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Runs a case-insensitive substring search over movie names and formatted release dates.
   */
  private class CalendarFilter extends Filter {

    MovieCalendarCustomAdapter adapter;
    ArrayList<Movie> items;

    public CalendarFilter(ArrayList<Movie> items, MovieCalendarCustomAdapter adapter) {

      this.adapter = adapter;

      this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

      FilterResults filterResults = new FilterResults();

      // A null or empty query returns the whole original list, which restores all rows after a
      // search.
      if (constraint != null && constraint.length() > 0) {
        constraint = constraint.toString().toLowerCase();

        ArrayList<Movie> filterList = new ArrayList<Movie>();
        for (int i = 0; i < items.size(); i++) {
          // The date is matched in the same day-month-year form the rows show, so typing part of a
          // shown date finds the movie.
          if (items.get(i).getName().toString().toLowerCase().contains(constraint) ||
              fileStorage.formatDateDMY(items.get(i).getReleaseDate()).toString().toLowerCase().contains(constraint)) {
            Movie movie = items.get(i);

            filterList.add(movie);

          }

        }

        filterResults.count = filterList.size();
        filterResults.values = filterList;

      } else {
        filterResults.count = items.size();
        filterResults.values = items;
      }
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

      // An empty result is ignored, so a query with no matches keeps the previous rows on screen
      // instead of clearing the list.
      if(((ArrayList<Movie>)results.values).size()>0) {
        adapter.movies = (ArrayList<Movie>) results.values;
        adapter.notifyDataSetChanged();
      }
    }
  }
}
