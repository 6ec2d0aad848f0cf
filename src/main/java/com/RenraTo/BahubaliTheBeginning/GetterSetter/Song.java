package com.RenraTo.BahubaliTheBeginning.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable song record with public fields. The creator fills it through the default constructor.
 * Read from the songs table, modifiedDate and updateSongDate hold the two dates of the movie row
 * the song was stored with; from the popular songs table, the song's own dates.
 */
public class Song implements Parcelable {
    public int songId;
    public int movieId;
    public int popId;
    public String songName;
    public String releaseDate;
    public String artist;
    public String lyrics;
    public String modifiedDate;
    public String updateSongDate;
    public String lastModifiedDate;
    public String actors;
    public String movieName;
    public String language;
    public String music;
    public String lyricist;
    public String imageUrl;
    public String audioUrl;
    public String videoUrl;

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {

        //Method to get the parcel and read its properties
        @Override
        public Song createFromParcel(Parcel in) {
            // Reads must match writeToParcel exactly: three ints, then fifteen strings. Reading an
            // int where a string was written corrupts every later field.
            Song songData = new Song();
            songData.songId = in.readInt();
            songData.movieId = in.readInt();
            songData.popId = in.readInt();
            songData.songName = in.readString();
            songData.releaseDate = in.readString();
            songData.artist = in.readString();
            songData.lyrics = in.readString();
            songData.modifiedDate = in.readString();
            songData.updateSongDate = in.readString();
            songData.lastModifiedDate = in.readString();
            songData.actors = in.readString();
            songData.movieName = in.readString();
            songData.language = in.readString();
            songData.music = in.readString();
            songData.lyricist = in.readString();
            songData.imageUrl = in.readString();
            songData.audioUrl = in.readString();
            songData.videoUrl = in.readString();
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
        dest.writeInt(songId);
        dest.writeInt(movieId);
        dest.writeInt(popId);
        dest.writeString(songName);
        dest.writeString(releaseDate);
        dest.writeString(artist);
        dest.writeString(lyrics);
        dest.writeString(modifiedDate);
        dest.writeString(updateSongDate);
        dest.writeString(lastModifiedDate);
        dest.writeString(actors);
        dest.writeString(movieName);
        dest.writeString(language);
        dest.writeString(music);
        dest.writeString(lyricist);
        dest.writeString(imageUrl);
        dest.writeString(audioUrl);
        dest.writeString(videoUrl);
    }

    public int getSongId() {
        return songId;
    }

    public int getMovieId() {
        return movieId;
    }

    public int getPopId() {
        return popId;
    }

    public String getTitle() {
        return songName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getArtist() {
        return artist;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getUpdateSongDate() {
        return updateSongDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getActors() {
        return actors;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getLanguage() {
        return language;
    }

    public String getMusic() {
        return music;
    }

    public String getLyricist() {
        return lyricist;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
