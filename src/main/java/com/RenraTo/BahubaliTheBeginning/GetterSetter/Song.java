/*
 * Carries one song's metadata between Android components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and CREATOR builds a fresh Song by reading them back in that same
 * order, so the two methods together define the parcel layout. The getters only read fields; every
 * field is public and is assigned directly, and getTitle returns songName.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable song record with public fields. The creator fills it through the default constructor.
 * Read from the songs table, modifiedDate and updateSongDate hold the two dates of the movie row
 * the song was stored with; from the popular songs table, the song's own dates.
 */
public class Song implements Parcelable {
    public String songName;
    public String actors;
    public String movieName;
    public String artist;
    public int duration;
    public int releaseYear;
    public String lyricsUrl;
    public String imageUrl;
    public String category;
    public String audioUrl;
    public String language;
    public String lyrics;
    public String genre;
    /**
     * The three ids default to 0 on a new Song and travel through the parcel as consecutive ints.
     */
    public int songId, movieId, popId;
    public String releaseDate, modifiedDate, updateSongDate, lastModifiedDate, music, lyricist, videoUrl;

    /**
     * Android finds this creator through the public static field named CREATOR, so its name and
     * modifiers must stay as they are or unparceling fails.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {

        //Method to get the parcel and read its properties
        @Override
        public Song createFromParcel(Parcel in) {
            // Reads must match writeToParcel exactly: four strings, then duration and releaseYear
            // as ints, then seven strings, then three ints and seven strings. Reading an int where a
            // string was written corrupts every later field.
            Song songData = new Song();
            songData.songName = in.readString();
            songData.actors = in.readString();
            songData.movieName = in.readString();
            songData.artist = in.readString();
            songData.duration = in.readInt();
            songData.releaseYear = in.readInt();
            songData.lyricsUrl = in.readString();
            songData.imageUrl = in.readString();
            songData.category = in.readString();
            songData.audioUrl = in.readString();
            songData.language = in.readString();
            songData.lyrics = in.readString();
            songData.genre = in.readString();
            songData.songId = in.readInt();
            songData.movieId = in.readInt();
            songData.popId = in.readInt();
            songData.releaseDate = in.readString();
            songData.modifiedDate = in.readString();
            songData.updateSongDate = in.readString();
            songData.lastModifiedDate = in.readString();
            songData.music = in.readString();
            songData.lyricist = in.readString();
            songData.videoUrl = in.readString();
            return songData;
        }

        @Override
        public Song[] newArray(int size) {
            // Returns an array of size null slots, as the Parcelable contract expects for
            // typed-array reads.
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that the flattened form holds no file descriptors; every field written is a
        // string or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must line up with the read at the same step in createFromParcel, so a new
        // field goes at the same position in both. Null strings round-trip as null through
        // writeString and readString. The flags argument is not consulted.
        dest.writeString(songName);
        dest.writeString(actors);
        dest.writeString(movieName);
        dest.writeString(artist);
        // Ints have no null, so an unset duration or release year arrives on the other side as 0.
        dest.writeInt(duration);
        dest.writeInt(releaseYear);
        dest.writeString(lyricsUrl);
        dest.writeString(imageUrl);
        dest.writeString(category);
        dest.writeString(audioUrl);
        dest.writeString(language);
        dest.writeString(lyrics);
        dest.writeString(genre);
        // songId, movieId and popId keep this order on both sides; swapping two writes would
        // silently swap the ids, since all three are ints and no type mismatch would show.
        dest.writeInt(songId);
        dest.writeInt(movieId);
        dest.writeInt(popId);
        dest.writeString(releaseDate);
        dest.writeString(modifiedDate);
        dest.writeString(updateSongDate);
        dest.writeString(lastModifiedDate);
        dest.writeString(music);
        dest.writeString(lyricist);
        dest.writeString(videoUrl);
    }

    public String getActors() {
        return actors;
    }

    /**
     * Exposes songName; the class has no getSongName.
     */
    public String getTitle() {
        return songName;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getArtist() {
        return artist;
    }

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

    public int getSongId() {
        return songId;
    }

    public int getMovieId() {
        return movieId;
    }

    public int getPopId() {
        return popId;
    }

    public String getReleaseDate() {
        return releaseDate;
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

    public String getMusic() {
        return music;
    }

    public String getLyricist() {
        return lyricist;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


}
