/*
 * Lists songs with an optional header row and footer row around them, and narrows the list by a
 * search text. songs keeps the full list and visibleSongs the list on screen; both start as the
 * same object. SongFilter replaces visibleSongs with its matches and notifies the adapter.
 * Counting and binding shift adapter positions by one when the header is shown. Tapping a row
 * opens LyricsScrollingActivity with that song and its index in the visible list.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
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

import com.RenraTo.Aashiqui2.Activity.LyricsScrollingActivity;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.BaseSongAdapter;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class SongListCustomAdapter extends BaseSongAdapter<Song> implements Filterable {

    private ArrayList<Song> songs;
    /**
     * Only this list is read by getItemCount and onBindViewHolder. After filtering it is a
     * separate list of matches, so a song's index here may differ from its index in songs.
     */
    private ArrayList<Song> visibleSongs;
    private SongFilter filter;
    private Context context;
    private boolean headerVisible;
    private boolean footerVisible;
    public MiscUtils cache;
    /**
     * numberText and cachedTitle are overwritten on every bind, so they only hold values from the
     * most recently bound row.
     */
    public String numberText;
    public String cachedTitle;

    public SongListCustomAdapter(Context context, ArrayList<Song> songs, boolean headerVisible, boolean footerVisible) {
        super(songs, headerVisible, footerVisible);
        this.songs = songs;
        this.visibleSongs = songs;
        this.context = context;
        cache = new MiscUtils(context);
        this.footerVisible = footerVisible;
        this.headerVisible = headerVisible;
    }

    @Override
    public int getItemCount() {
        // Example: 10 visible songs with both the header and the footer shown give 12 rows.
        int count = visibleSongs.size();
        if (headerVisible) {
            count++;
        }
        if (footerVisible) {
            count++;
        }
        return count;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflator, ViewGroup parent) {
        View view = inflator.inflate(R.layout.single_raw_list_cell, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only song rows are bound here; footer and loader holders keep their layout as inflated.
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).iv_info.setImageResource(R.drawable.ic_go_arrow);
            // Example: with a header, adapter position 1 is the first song, at index 0. Without a
            // header, position 0 is index 0.
            final int index = headerVisible ? position - 1 : position;
            cachedTitle = cache.getYearFromDate(visibleSongs.get(index).getDate());
            // Numbers are one-based: the first song shows "1".
            numberText = String.valueOf(index + 1);
            ((MyViewHolder) viewHolder).tv_number.setText(numberText);
            ((MyViewHolder) viewHolder).tv_single_raw.setText(visibleSongs.get(index).getTitle());
            ((MyViewHolder) viewHolder).tv_artist.setText(visibleSongs.get(index).getArtist());
            ((MyViewHolder) viewHolder).ll_main_single_raw.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // index is captured at bind time, but visibleSongs is read at click
                            // time. The notifyDataSetChanged after filtering rebinds the rows,
                            // which keeps the two in step.
                            Intent ViewPhoto = new Intent(context, LyricsScrollingActivity.class);
                            ViewPhoto.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // "Position" is the index in visibleSongs. "SongList" carries a single
                            // Song as a Parcelable, not a list. FLAG_ACTIVITY_SINGLE_TOP reuses
                            // the activity if it is already on top instead of stacking another
                            // copy.
                            ViewPhoto.putExtra("Position", index);
                            Bundle b = new Bundle();
                            b.putParcelable("SongList", visibleSongs.get(index));
                            ViewPhoto.putExtras(b);
                            context.startActivity(ViewPhoto);
                        }
                    }
            );

            // On API 23+ the row gets the theme's selectable background when touched
            ((MyViewHolder) viewHolder).cellView.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                TypedValue outValue = new TypedValue();
                                context.getTheme().resolveAttribute(
                                        android.R.attr.selectableItemBackground, outValue, true);
                                v.setBackgroundResource(outValue.resourceId);
                            }

                            // Returning false leaves the event unconsumed, so the row's normal
                            // touch and click handling goes on.
                            return false;
                        }
                    }
            );
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View cellView;

        @Bind(R.id.ll_main_single_raw)
        LinearLayout ll_main_single_raw;

        @Bind(R.id.tv_single_raw)
        TextView tv_single_raw;

        @Bind(R.id.tv_artist_year)
        TextView tv_artist;

        @Bind(R.id.tv_line_number)
        TextView tv_number;

        @Bind(R.id.iv_information)
        ImageView iv_info;

        MyViewHolder(View root) {
            super(root);
            // Fills the @Bind fields below through SongListCustomAdapter$MyViewHolder$$ViewBinder,
            // so the layout must contain every one of these ids. cellView is the whole row, which
            // receives the touch listener.
            ButterKnife.bind(this, root);
            this.cellView = root;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflator, ViewGroup parent) {
        return new FooterViewHolder(inflator.inflate(R.layout.item_footer, parent, false));
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View root) {
            super(root);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createLoaderViewHolder(LayoutInflater inflator, ViewGroup parent) {
        // The loader row reuses FooterViewHolder and the item_footer layout, so the loader and the
        // footer look the same.
        return new FooterViewHolder(inflator.inflate(R.layout.item_footer, parent, false));
    }

    /**
     * footerVisible feeds getItemCount, so the footer row is counted only once this flag is set.
     */
    public void showFooter() {
        addFooter();
        notifyDataSetChanged();
        footerVisible = true;
    }

    public void hideFooter() {
        removeFooter();
        notifyDataSetChanged();
        footerVisible = false;
    }

    @Override
    public Filter getFilter() {
        // One SongFilter is created lazily and then reused. It is built over the full songs list,
        // so each search starts from all songs rather than from the previous matches.
        if(filter == null) {
            filter = new SongFilter(songs, this);
        }
        return filter;
    }



    private class SongFilter extends Filter {
        SongListCustomAdapter adapter;
        ArrayList<Song> songs;

        public SongFilter(ArrayList<Song> songs, SongListCustomAdapter adapter) {
            this.adapter = adapter;
            this.songs = songs;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test on the title or the artist, lowercased
            // in the default locale. Example: "hi" matches the title "Tum Hi Ho". A null or empty
            // constraint returns the full list.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                ArrayList<Song> filteredSongs = new ArrayList<>();
                // Android's Filter runs performFiltering on a worker thread and publishResults on
                // the UI thread, so only publishResults touches the adapter.
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getTitle().toString().toLowerCase().contains(constraint) || songs.get(i).getArtist().toString().toLowerCase().contains(constraint)) {
                        filteredSongs.add(songs.get(i));
                    }
                }
                results.count = filteredSongs.size();
                results.values = filteredSongs;
            } else {
                results.count = songs.size();
                results.values = songs;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // An empty result keeps the list that is currently shown
            if (((ArrayList<Song>) results.values).size() > 0) {
                // SongFilter is an inner class, so it can assign the outer adapter's private
                // visibleSongs field directly.
                adapter.visibleSongs = ((ArrayList<Song>) results.values);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
