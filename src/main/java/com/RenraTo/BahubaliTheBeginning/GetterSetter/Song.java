package com.RenraTo.HindiSongsLyrics.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable song record with public fields. The creator fills it through the default constructor.
 */
public class Song implements Parcelable {
    public String title;
    public String actor;
    public String movie;
    public String singer;
    public int duration;
    public int releaseYear;
    public String lyricsUrl;
    public String imageUrl;
    public String category;
    public String audioUrl;
    public String language;
    public String lyrics;
    public String genre;

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {

        //Method to get the parcel and read its properties
        @Override
        public Song createFromParcel(Parcel in) {
            // Reads must match writeToParcel exactly: four strings, then duration and releaseYear
            // as ints, then seven strings. Reading an int where a string was written corrupts
            // every later field.
            Song songData = new Song();
            songData.title = in.readString();
            songData.actor = in.readString();
            songData.movie = in.readString();
            songData.singer = in.readString();
            songData.duration = in.readInt();
            songData.releaseYear = in.readInt();
            songData.lyricsUrl = in.readString();
            songData.imageUrl = in.readString();
            songData.category = in.readString();
            songData.audioUrl = in.readString();
            songData.language = in.readString();
            songData.lyrics = in.readString();
            songData.genre = in.readString();
            return songData;
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with createFromParcel. Adding, removing or reordering a field
        // here needs the same change there.
        dest.writeString(title);
        dest.writeString(actor);
        dest.writeString(movie);
        dest.writeString(singer);
        dest.writeInt(duration);
        dest.writeInt(releaseYear);
        dest.writeString(lyricsUrl);
        dest.writeString(imageUrl);
        dest.writeString(category);
        dest.writeString(audioUrl);
        dest.writeString(language);
        dest.writeString(lyrics);
        dest.writeString(genre);
    }

    public String getActor() {
        return actor;
    }

    public String getTitle() {
        return title;
    }

    public String getMovie() {
        return movie;
    }

    public String getSinger() {
        return singer;
    }

    /**
     * Returns 0 if the value was never set or was parcelled as 0.
     */
    public int getDuration() {
        return duration;
    }

    public int getReleaseYear() {
        return releaseYear;
    }

    public String getLyricsUrl() {
        return lyricsUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getGenre() {
        return genre;
    }


}
