/*
 * Shows a plain song list with no header, footer or filtering. Each row shows a one-based number,
 * the title and the artist, and tapping a row opens LyricsActivity with that song.
 * onCreateViewHolder delegates to createHolder, and onBindViewHolder delegates to bindSongHolder,
 * which uses the RecyclerView position directly as an index into songs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.Activity.LyricsActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;

public class SongListRvAdapter extends RecyclerView.Adapter  {

        Context context;
        ArrayList<Song> songs;

        public String formattedValue;
        public String rowNumber;
        public AppUtils helper;

    public SongListRvAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
        helper = new AppUtils(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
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



        MyViewHolder(View view) {
            super(view);


            ButterKnife.bind(this, view);
            rootView = view;
        }
    }




    @Override
    public int getItemCount() {
        return songs.size();
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_raw_list_cell, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        bindSongHolder((MyViewHolder) holder, position);
    }

    public void bindSongHolder(final MyViewHolder holder, final int position) {

        holder.iv_info.setImageResource(R.drawable.ic_go_arrow);

        // Reduces the release date to its year and stores it in a public field that each bind
        // overwrites.
        formattedValue = helper.getYearOf(songs.get(position).getReleaseDate());
        // Numbering is one-based, so position 0 shows 1.
        rowNumber = String.valueOf(position + 1);

        holder.tv_number.setText(rowNumber);

        holder.tv_single_raw.setText(songs.get(position).getTitle());
        holder.tv_artist.setText(songs.get(position).getArtist());

        // The click opens LyricsActivity with FLAG_ACTIVITY_SINGLE_TOP, passing the position
        // captured at bind time under "Position" and the Song as a Parcelable under "SongList".
        holder.ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LyricsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("Position", position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("SongList", songs.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        // On API 23 and above, each touch resets the background to the theme's
        // selectableItemBackground. Returning false lets the click listener still fire.
        holder.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (Build.VERSION.SDK_INT >= 23)
                {
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,outValue, true);
                    view.setBackgroundResource(outValue.resourceId);
                }
                return false;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
