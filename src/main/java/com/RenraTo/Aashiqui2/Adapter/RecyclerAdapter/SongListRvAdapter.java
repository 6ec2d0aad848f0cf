/*
 * Lists songs as numbered rows showing title and artist, and opens LyricsScrollingActivity for a
 * tapped song. Adapter positions map one to one onto songs, which the adapter keeps as the
 * caller's own list object. onCreateViewHolder and onBindViewHolder forward to
 * createItemViewHolder and bindHolder.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.Aashiqui2.Activity.LyricsScrollingActivity;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class SongListRvAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<Song> songs;
    public MiscUtils cache;
    /**
     * Both fields are overwritten on every bind, so they only hold values from the last bound row.
     */
    public String positionText;
    public String cachedTitle;

    public SongListRvAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
        cache = new MiscUtils(context);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public SongListRvAdapter.MyViewHolder
    createItemViewHolder(ViewGroup parent, int viewType) {

        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_raw_list_cell, parent, false);

        // The row is inflated with attachToRoot false, so RecyclerView can attach it itself.
        return new SongListRvAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SongListRvAdapter.MyViewHolder) holder, position);
    }

    public void bindHolder(SongListRvAdapter.MyViewHolder holder, final int position) {

        holder.iv_info.setImageResource(R.drawable.ic_go_arrow);
        cachedTitle = cache.getYearFromDate(songs.get(position).getDate());
        // Numbers are one-based: position 0 shows "1" and position 9 shows "10".
        positionText = String.valueOf(position + 1);
        holder.tv_number.setText(positionText);
        holder.tv_single_raw.setText(songs.get(position).getTitle());
        holder.tv_artist.setText(songs.get(position).getArtist());
        holder.ll_main_single_raw.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ViewPhoto = new Intent(context, LyricsScrollingActivity.class);
                        ViewPhoto.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // position is captured when the row is bound, but songs is read at click
                        // time. "SongList" carries a single Song, not a list.
                        // FLAG_ACTIVITY_SINGLE_TOP reuses the activity when it is already on top.
                        ViewPhoto.putExtra("Position", position);
                        Bundle b = new Bundle();
                        b.putParcelable("SongList", songs.get(position));
                        ViewPhoto.putExtras(b);
                        context.startActivity(ViewPhoto);
                    }
                }
        );

        // On API 23+ the row gets the theme's selectable background when touched
        holder.cellView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            TypedValue outValue = new TypedValue();
                            context.getTheme().resolveAttribute(
                                    android.R.attr.selectableItemBackground, outValue, true);
                            v.setBackgroundResource(outValue.resourceId);
                        }

                        // Returning false does not consume the touch, so the row's normal touch
                        // and click handling continues.
                        return false;
                    }
                }
        );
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
            // Fills the @Bind fields through SongListRvAdapter$MyViewHolder$$ViewBinder. cellView
            // is the row root that receives the touch listener.
            ButterKnife.bind(this, root);
            this.cellView = root;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }
}
