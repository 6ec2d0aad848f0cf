package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Activity.LyricsActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.List;

/**
 * Song rows for a ListView: number, title, and film with singer. A tap opens the lyrics screen
 * with the row index under "Position" and the song under "SongList", as SongListCustomAdapter
 * does.
 */
public class SongAdapter extends BaseAdapter {

    /**
     * The rows shown. It is the list the screen passed in, so songs it appends show after
     * notifyDataSetChanged.
     */
    List<Song> songs;
    Context context;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.single_raw_list_cell, parent, false);
        final Song song = songs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_line_number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_single_raw)).setText(song.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_artist_year)).setText(song.getMovieName() + " | " + song.getArtist());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SINGLE_TOP reuses the lyrics screen if it is already on top.
                Intent intent = new Intent(context, LyricsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("Position", position);
                intent.putExtra("SongList", song);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
