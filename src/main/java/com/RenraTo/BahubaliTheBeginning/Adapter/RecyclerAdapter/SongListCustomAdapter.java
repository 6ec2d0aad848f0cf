/*
 * Lists songs in a RecyclerView, optionally with one header row before them and one footer row
 * after them, and supports text search over titles and artists. Two lists are kept: originalSongs
 * is the full list given at construction, and displaySongs is the list currently shown, which
 * SongFilter replaces with a matching subset. When a header is present, the RecyclerView position
 * is shifted down by one before it is used as an index into displaySongs. Tapping a song row opens
 * LyricsActivity with that song and its index in displaySongs.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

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

import com.RenraTo.BahubaliTheBeginning.Activity.LyricsActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.BaseMovieAdapter;

import java.util.ArrayList;

public class SongListCustomAdapter extends BaseMovieAdapter<Song> implements Filterable
{
    /**
     * The full list. The filter always searches this list, not the currently filtered one.
     */
    private ArrayList<Song> originalSongs;
    /**
     * Starts as the same list object as originalSongs; publishResults later points it at a
     * filtered list.
     */
    private ArrayList<Song> displaySongs;
    private Context context;
    /**
     * Created on first use by getFilter and reused after that.
     */
    private SongFilter filter;

    /**
     * Year derived from the release date of the most recently bound song; each bind overwrites it.
     */
    public String formattedValue;
    public String rowNumber;
    public AppUtils helper;

    /**
     * Local copies of the header and footer flags, which getItemCount uses to add the extra rows.
     */
    private boolean hasHeader;
    private boolean hasFooter;

    public SongListCustomAdapter(Context context, ArrayList<Song> songs, boolean hasHeader, boolean hasFooter)
    {
        super(songs, hasHeader, hasFooter);
        this.originalSongs=songs;
        this.displaySongs=songs;
        this.context=context;
        helper=new AppUtils(context);
        this.hasFooter=hasFooter;
        this.hasHeader=hasHeader;
    }

    @Override
    public int getItemCount()
    {
        // One extra row each for header and footer, so 10 songs with both give 12.
        int i=displaySongs.size();
        if(hasHeader)
            i++;
        if(hasFooter)
            i++;
        return i;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View view)
        {
            super(view);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The header row is inflated from the same item_footer layout as the footer.
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    public void hideFooter() {
        // Changes the footer in the base class, redraws, then clears the local flag that
        // getItemCount reads.
        removeFooter();
        notifyDataSetChanged();
        hasFooter = false;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    public void showFooter() {
        // Mirror of hideFooter: adds the footer in the base class, redraws, then sets the local
        // flag so getItemCount counts the extra row.
        addFooter();
        notifyDataSetChanged();
        hasFooter = true;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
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

        View rootView;

         MyViewHolder(View view)
         {
            super(view);
            ButterKnife.bind(this,view);
            rootView=view;
        }
    }


    /**
     * Only song rows are filled here; header and footer holders are left as inflated. The row
     * number is one-based, so the first song shows "1".
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        if(holder instanceof SongListCustomAdapter.MyViewHolder)
        {
            ((MyViewHolder) holder).iv_info.setImageResource(R.drawable.ic_go_arrow);
            // With a header at adapter position 0, adapter position 1 maps to displaySongs index
            // 0, which is shown as row number 1.
            if(hasHeader)
                position--;

            // Reduces the release date to its year through AppUtils.
            formattedValue=helper.getYearOf(displaySongs.get(position).getReleaseDate());
            rowNumber=String.valueOf(position+1);

            ((MyViewHolder) holder).tv_number.setText(rowNumber);
            ((MyViewHolder) holder).tv_single_raw.setText(displaySongs.get(position).getTitle());
            ((MyViewHolder) holder).tv_artist.setText(displaySongs.get(position).getArtist());

            // Captures the shifted index for the click listener, so it refers to displaySongs, not
            // to the adapter position.
            final int finalPosition = position;
            ((MyViewHolder) holder).ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens LyricsActivity with FLAG_ACTIVITY_SINGLE_TOP. The extras are the
                    // displaySongs index under "Position" and the Song itself as a Parcelable
                    // under "SongList"; while a filter is active, that index points into the
                    // filtered list.
                    Intent intent=new Intent(context, LyricsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Position", finalPosition);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("SongList", displaySongs.get(finalPosition));
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            ((MyViewHolder) holder).rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // On API 23 and above, each touch sets the background to the theme's
                    // selectableItemBackground. Returning false lets the click listener still run.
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

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {

            // Song rows are inflated unattached from single_raw_list_cell.
            return new MyViewHolder(inflater.inflate(R.layout.single_raw_list_cell, parent, false));

    }

    @Override
    public Filter getFilter()
    {
        if(filter == null)
        {
            // The filter holds on to originalSongs, so every search starts again from the full
            // list.
            filter = new SongFilter(originalSongs, this);
        }

        return filter;
    }

    private class SongFilter extends Filter
    {
        SongListCustomAdapter adapter;
        ArrayList<Song> songs;

        public SongFilter(ArrayList<Song> songs, SongListCustomAdapter adap)
        {
            this.adapter = adap;
            this.songs=songs;

        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            FilterResults results = new FilterResults();

            // A null or empty query returns the whole original list. Otherwise the match is a
            // case-insensitive substring test on title or artist; for example, the query "ra"
            // matches a title "Rana".
            if (charSequence != null && charSequence.length() > 0)
            {
                String filterString = charSequence.toString().toLowerCase();
                ArrayList<Song> filteredlist=new ArrayList<>();
                for (int i = 0; i < songs.size(); i++)
                {
                    if (songs.get(i).getTitle().toString().toLowerCase().contains(filterString)
                            || songs.get(i).getArtist().toString().toLowerCase().contains(filterString))
                    {
                        filteredlist.add(songs.get(i));
                    }
                }
                results.count = filteredlist.size();
                results.values = filteredlist;
            }
            else
            {
                results.count = songs.size();
                results.values = songs;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // An empty result leaves the current list on screen.
            if (((ArrayList<Song>) filterResults.values).size() > 0)
            {
                // Points displaySongs at the filter's list and redraws every row.
                adapter.displaySongs=((ArrayList<Song>) filterResults.values);
                adapter.notifyDataSetChanged();

            }

        }
    }
}
