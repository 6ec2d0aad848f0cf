/*
 * Lists movies, each row showing a one-based number, a "name (year)" title and the artist. Tapping
 * a row opens SongListActivity, and tapping its info icon opens InfoScrollingActivity; both get
 * the row's index and the Movie as a parcelable extra. On the first row, GuideBuilder shows a
 * one-time guide that highlights the info icon, gated by two PreferenceStore flags. The header and
 * footer flags are kept here as well as in SectionedAdapter, to count rows and shift positions.
 * ListFilter searches the constructor's list and replaces the shown one.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.InfoScrollingActivity;
import com.RenraTo.HindiSongsLyrics.Activity.SongListActivity;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.SectionedAdapter;

import java.util.ArrayList;

public class MovieListCustomAdapter extends SectionedAdapter<Movie> implements Filterable {

  private ArrayList<Movie> movies, originalMovies;
  private Context context;
  private GeneralUtils fileStorage;
  private ListFilter filter;
  /**
   * A shared GuideBuilder instance obtained for the activity and used only for the first-row info
   * guide.
   */
  private com.RenraTo.HindiSongsLyrics.CustomClass.guide.GuideBuilder guideBuilder;
  private boolean footerVisible;
  private boolean headerVisible;
  private String lineNumber;
  private String movieYear;


  /**
   * The activity is the context for starting activities, for GuideBuilder and for the preference
   * flags. The same list object starts as both the shown list and the original list.
   */
  public MovieListCustomAdapter(Activity activity, ArrayList<Movie> movies, boolean showHeader, boolean showFooter) {
    super(movies,showHeader,showFooter);
    context = activity;
    fileStorage = new GeneralUtils(activity);
    this.movies = movies;
    originalMovies = movies;
    guideBuilder = com.RenraTo.HindiSongsLyrics.CustomClass.guide.GuideBuilder.getInstance(activity);
    footerVisible=showFooter;
    headerVisible=showHeader;
  }

  @Override
  public int getItemCount() {
    // Counts the movies plus one row each for a visible header and footer. For example, 10 movies
    // with only a footer give 11 rows.
    int count = movies.size();
      if (headerVisible)
      count++;
    if (footerVisible)
      count++;
    return count;
  }


  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new MyViewHolder(inflater.inflate(R.layout.single_raw_list_cell, parent, false));

  }

  @Override
  protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
      return new ListFooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
  }


  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // The header uses the footer layout and holder class too.
    return new ListFooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    if (viewHolder instanceof MyViewHolder) {
      // Item rows subtract one when a header is visible, so position 1 shows movie 0 numbered 1.
      // Header and footer rows are left as inflated.
      final int index = headerVisible ? position - 1 : position;
      lineNumber = String.valueOf(index+1);

      // Only the year part of the release date goes into the title, as in "Name (year)".
      movieYear = fileStorage.getYearOfDate(movies.get(index).getReleaseDate());
      ((MyViewHolder) viewHolder).tv_line_number.setText(lineNumber);
      ((MyViewHolder) viewHolder).tv_name.setText(movies.get(index).getName() + " (" + movieYear + ")");
      ((MyViewHolder) viewHolder).tv_artist_year.setText(movies.get(index).getArtist());

      ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Both listeners send the same extras and differ only in the activity they start. The
          // cast requires Movie to implement Parcelable.
          Intent intent = new Intent(context, SongListActivity.class);
          intent.putExtra("Position", index);
          Bundle bundle = new Bundle();
          bundle.putParcelable("MovieList", (Parcelable) movies.get(index));

          intent.putExtras(bundle);
          context.startActivity(intent);
        }
      });

      ((MyViewHolder) viewHolder).iv_information.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          Intent intent = new Intent(context, InfoScrollingActivity.class);
          intent.putExtra("Position", index);
          Bundle bundle = new Bundle();
          bundle.putParcelable("MovieList", (Parcelable) movies.get(index));

          intent.putExtras(bundle);
          context.startActivity(intent);
        }
      });


      // show the info guide once, on the first row
      if (index == 0 && PreferenceStore.getNavigationActivityFlag(context) && !PreferenceStore.getMovieAdapterFlag(context)) {
        // The flag is saved before the guide is shown, so the guide appears at most once even if
        // row 0 is bound again. It only appears once the navigation flag has been set to true.
        PreferenceStore.setMovieAdapterFlag(context,true);
        // Sizes given in dp are converted to pixels for this screen. For example, at density 2 the
        // 24 dp margin becomes 48 px.
        guideBuilder
            .setTargetView(((MyViewHolder) viewHolder).iv_information)
            .setBackgroundColor(0xEE4D4D4D)
            .setHighlightColor(0xCC8E8E8E)
            .setHighlightRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))
            .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()))
            .setDescriptionLayout(R.layout.description_info, Gravity.CENTER)
            .setTargetTouchable(true)
            .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()))
            .setOutSideTouchHideListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches outside the guide unconsumed.
                return false;
              }
            });

        // The OK button inside the description layout closes the guide.
        guideBuilder.setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            guideBuilder.dismiss();

          }
        });
        guideBuilder.show();

      }
    }

  }




  /**
   * Updates the superclass, asks for a full rebind and then clears the local flag read by
   * getItemCount and the index shift; showFooter3 sets the opposite state.
   */
  public void hideFooter3() {
    super.hideFooter();
    notifyDataSetChanged();
    footerVisible=false;

  }

  public void showFooter3() {
    super.showFooter();
    notifyDataSetChanged();
    footerVisible=true;
 }

  @Override
  public Filter getFilter() {
    // Built once over originalMovies, so each search starts from the full list rather than from
    // the last results.
    if (filter == null)
      filter = new ListFilter(originalMovies, this);
    return filter;
  }


  public class MyViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.tv_single_raw)
    TextView tv_name;
    @Bind(R.id.tv_artist_year)
    TextView tv_artist_year;
    @Bind(R.id.iv_information)
    ImageView iv_information;
    @Bind(R.id.tv_line_number)
    TextView tv_line_number;

    View itemView;
    MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.itemView = itemView;
    }
  }


  public class ListFooterViewHolder extends RecyclerView.ViewHolder {

    public ListFooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  private class ListFilter extends Filter {

    MovieListCustomAdapter adapter;
    ArrayList<Movie> items;

    public ListFilter(ArrayList<Movie> items, MovieListCustomAdapter adapter) {

      this.adapter = adapter;

      this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

      FilterResults filterResults = new FilterResults();

      // A null or empty query hands back the full list, which restores all rows after a search.
      if (constraint != null && constraint.length() > 0) {
        constraint = constraint.toString().toLowerCase();

        ArrayList<Movie> filterList = new ArrayList<Movie>();
        for (int i = 0; i < items.size(); i++) {
          // Matches a case-insensitive substring in the name, the artist or the raw release date
          // string, unlike the calendar filter, which matches the formatted date.
          if (items.get(i).getName().toString().toLowerCase().contains(constraint) ||
              items.get(i).getArtist().toString().toLowerCase().contains(constraint) ||
                  items.get(i).getReleaseDate().toString().toLowerCase().contains(constraint) ) {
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

      // When there are no matches nothing changes and the previous rows stay visible; otherwise
      // the adapter's list is swapped and every row is rebound.
      if(((ArrayList<Movie>)results.values).size()>0) {
        adapter.movies = (ArrayList<Movie>) results.values;
        adapter.notifyDataSetChanged();
      }
    }
  }
}
