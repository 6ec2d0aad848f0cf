package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.widget.Filter;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;

import java.util.List;

/**
 * SongAdapter with a search by song title.
 */
public class SongAdapter2 extends SongAdapter {

    private final List<Song> allSongs;
    private Filter filter;

    public SongAdapter2(List<Song> songs, Context context) {
        super(songs, context);
        allSongs = songs;
    }

    /**
     * Created once; it always searches the list given to the constructor.
     */
    public Filter getSongFilter() {
        if (filter == null)
            filter = new NameFilter<Song>(allSongs) {
                @Override
                String nameOf(Song song) {
                    return song.getTitle();
                }

                @Override
                void publish(List<Song> shown) {
                    songs = shown;
                    notifyDataSetChanged();
                }
            };
        return filter;
    }
}
