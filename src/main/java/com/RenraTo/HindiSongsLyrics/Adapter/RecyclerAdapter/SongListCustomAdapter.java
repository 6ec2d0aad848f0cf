/*
 * Shows a list of songs with an optional header row and footer row, filters it by a text query
 * against title and artist, and opens a lyrics screen when a row is tapped. The full list and the
 * shown list start as the same object. SongFilter builds a new matching list from the full one and
 * swaps it in as visibleSongs. Row counts and song indexes come from visibleSongs plus the local
 * showHeader and showFooter flags, which must stay in step with the base class's own header and
 * footer state.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.LyricsScrollingActivity;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.SectionedAdapter;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;

import java.util.ArrayList;

public class SongListCustomAdapter extends SectionedAdapter<Song> implements Filterable {

    private Context context;

    /**
     * The full, unfiltered list, which the filter searches.
     */
    private ArrayList<Song> songs;
    /**
     * The list that rows are actually bound from; publishResults replaces it.
     */
    private ArrayList<Song> visibleSongs;
    private SongFilter filter;
    public GeneralUtils helper;
    /**
     * sortKey and lineNumber are overwritten on every bind, so they hold the values of whichever
     * row was bound last.
     */
    public String sortKey;
    public String lineNumber;
    private boolean showHeader;
    private boolean showFooter;

    public SongListCustomAdapter(Context c, ArrayList<Song> songsArraysList, boolean isHeaderOn, boolean isFooterOn) {
        super(songsArraysList, isHeaderOn, isFooterOn);
        this.songs = songsArraysList;
        this.visibleSongs = songs;
        this.context = c;
        helper = new GeneralUtils(context);
        this.showFooter=isFooterOn;
        this.showHeader=isHeaderOn;
    }

    /**
     * Example: 10 visible songs with the header and footer both on give 12 rows.
     */
    @Override
    public int getItemCount() {
        int count = visibleSongs.size();
        if(showHeader){
            count=count+1;
        }
        if (showFooter) {
            count=count+1;
        }
        return count;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.single_raw_list_cell,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Header rows reuse the item_footer layout and the FooterViewHolder type. onBindViewHolder
     * therefore leaves them untouched, because they are not MyViewHolder instances.
     */
    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View footerView = layoutInflater.inflate(R.layout.item_footer, parent, false);
        FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
        return footerViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View footerView = layoutInflater.inflate(R.layout.item_footer, parent, false);
        FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
        return footerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof MyViewHolder) {
        ((MyViewHolder) holder).iv_info.setImageResource(R.drawable.ic_go_arrow);
        // Skips past the header row when one is shown. Example: with a header, adapter position 3
        // maps to song index 2, so the row displays "3".
        final int songIndex = showHeader ? position - 1 : position;
        sortKey = helper.getYearOfDate(visibleSongs.get(songIndex).getDate());
        // The shown number starts at 1: the first song displays "1".
        lineNumber = String.valueOf(songIndex + 1);
        ((MyViewHolder) holder).tv_number.setText(lineNumber);
        ((MyViewHolder) holder).tv_single_raw.setText(visibleSongs.get(songIndex).getTitle());
        ((MyViewHolder) holder).tv_artist.setText(visibleSongs.get(songIndex).getArtist());
        ((MyViewHolder) holder).ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries the visible-list index captured at bind time and the song
                // itself as a Parcelable. FLAG_ACTIVITY_SINGLE_TOP reuses the lyrics activity when
                // it is already on top instead of starting another instance.
                Intent i = new Intent(context, LyricsScrollingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("Position", songIndex);
                Bundle bundle = new Bundle();
                bundle.putParcelable("SongList", visibleSongs.get(songIndex));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

        ((MyViewHolder) holder).rowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // From API 23 onward, each touch applies the theme's selectableItemBackground as
                // the row background. Returning false lets the event carry on to click handling.
                if (Build.VERSION.SDK_INT >= 23) {
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    view.setBackgroundResource(outValue.resourceId);
                }
                return false;
            }
        });
    }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        View rowView;
        @Bind(R.id.ll_main_single_raw) LinearLayout ll_main_single_raw;
        @Bind(R.id.tv_single_raw) TextView tv_single_raw;
        @Bind(R.id.tv_artist_year) TextView tv_artist;
        @Bind(R.id.tv_line_number) TextView tv_number;
        @Bind(R.id.iv_information) ImageView iv_info;

        MyViewHolder(View rowView) {
            super(rowView);
            // ButterKnife fills the @Bind fields from rowView through the generated ViewBinder.
            ButterKnife.bind(this,rowView);
            this.rowView = rowView;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Calls the base class's hideFooter and then updates the local flag, so getItemCount drops the
     * footer row as well. showFooter4 mirrors this.
     */
    public void hideFooter4() {
        hideFooter();
        notifyDataSetChanged();
        showFooter=false;
    }

    public void showFooter4() {
        showFooter();
        notifyDataSetChanged();
        showFooter=true;
    }

    @Override
    public Filter getFilter() {
        // Built once and then reused. It keeps the full list that was current when it was created.
        if (filter == null)
            filter = new SongFilter(songs, this);
        return filter;
    }

    private class SongFilter extends Filter {

        ArrayList<Song> songs;
        SongListCustomAdapter adapter;

        public SongFilter(ArrayList<Song> songs, SongListCustomAdapter adapter) {
            this.adapter = adapter;
            this.songs = songs;
        }

        /**
         * Filter runs this on a worker thread and hands the result to publishResults on the UI
         * thread, so this method only reads the list and leaves adapter state alone.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();

            // Lowercases the query and keeps each song whose lowercased title or artist contains
            // it. Example: "ar" matches a title containing "Ar". A null or empty query returns the
            // full list unchanged.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                ArrayList<Song> filteredSongs = new ArrayList<Song>();
                for (int i = 0, l = songs.size(); i < l; i++) {
                    if (songs.get(i).getTitle().toString().toLowerCase().contains(constraint) || songs.get(i).getArtist().toString().toLowerCase().contains(constraint))
                        filteredSongs.add(songs.get(i));
                }
                result.count = filteredSongs.size();
                result.values = filteredSongs;
            } else {
                result.count = songs.size();
                result.values = songs;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // If nothing matches, visibleSongs and the display stay as they were. Otherwise the
            // new list replaces visibleSongs and every row is rebound.
            if (((ArrayList<Song>) results.values).size() > 0) {
                adapter.visibleSongs = (ArrayList<Song>) results.values;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
