/*
 * Shows every song of a fixed list as a numbered row with its title and artist, and opens the
 * lyrics screen when a row is tapped. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder, which do the actual work. There is no header, footer or filtering,
 * so adapter positions equal list indexes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.LyricsScrollingActivity;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;

import java.util.ArrayList;

public class SongListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Song> songs;
    public GeneralUtils helper;
    /**
     * Overwritten on each bind, so these hold the year and number of the last row bound.
     */
    public String sortKey;
    public String lineNumber;

    public SongListRvAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
        helper = new GeneralUtils(context);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Every row uses the same single_raw_list_cell layout, and viewType is never consulted.
     */
    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_list_cell, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((MyViewHolder) viewHolder, position);
    }

    /**
     * position comes straight from the adapter, so row 0 shows the number "1" and carries index 0
     * in its intent.
     */
    public void bindHolder(final MyViewHolder holder, final int position) {
        holder.iv_info.setImageResource(R.drawable.ic_go_arrow);
        sortKey = helper.getYearOfDate(songs.get(position).getDate());
        lineNumber = String.valueOf(position + 1);
        holder.tv_number.setText(lineNumber);
        holder.tv_single_raw.setText(songs.get(position).getTitle());
        holder.tv_artist.setText(songs.get(position).getArtist());
        // Captures the position at bind time. The intent carries it under "Position" and the song
        // itself as a Parcelable under "SongList".
        holder.ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LyricsScrollingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("Position", position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("SongList", songs.get(position));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

        holder.rowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On API 23 and up, each touch applies the theme's selectableItemBackground to the
                // row. Returning false keeps the touch unconsumed, so later touch handling still
                // runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    view.setBackgroundResource(outValue.resourceId);
                }
                return false;
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        @Bind(R.id.ll_main_single_raw)
        LinearLayout ll_main_single_raw;
        @Bind(R.id.tv_single_raw) TextView tv_single_raw;
        @Bind(R.id.tv_artist_year) TextView tv_artist;
        @Bind(R.id.tv_line_number) TextView tv_number;
        @Bind(R.id.iv_information) ImageView iv_info;

        MyViewHolder(View rowView) {
            super(rowView);
            // Fills the @Bind fields through the matching generated ViewBinder.
            ButterKnife.bind(this,rowView);
            this.rowView = rowView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
