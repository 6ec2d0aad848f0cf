/*
 * Carries one song's catalog data in public fields and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel flattens the fields in a fixed order, and the anonymous CREATOR
 * rebuilds a Song by reading them back in that same order. The getters only return fields; there
 * are no setters, so callers assign the public fields directly.
 */
package com.RenraTo.Aashiqui2.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;


public class Song implements Parcelable {
    /**
     * All of these are public and unvalidated. Any of them may be null, and writeString and
     * readString carry a null through the parcel.
     */
    public String name, movie, singer, actor, lyricsUrl, audioUrl, image, genre, length, releaseDate, videoUrl;
    public int trackId, trackNumber;


    public String getMovie() {
        return movie;
    }



    public String getName() {
        return name;
    }


    public String getSinger() {
        return singer;
    }



    public String getActor() {
        return actor;
    }


    @Override
    public int describeContents() {
        return 0;
    }



    public int getTrackId() {
        return trackId;
    }


    public int getTrackNumber() {
        return trackNumber;
    }

    public String getLyricsUrl() {
        return lyricsUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getGenre(){return genre;}

    public String getImage(){return image;}

    public String getLength(){return length;}

    public String getReleaseDate(){return releaseDate;}

    public String getVideoUrl(){return videoUrl;}

    /**
     * The write order is name, movie, singer, actor, the two ints, then lyricsUrl, audioUrl,
     * genre, length, image, releaseDate and videoUrl. Note that image comes after length, not in
     * declaration order. readSong depends on exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(movie);
        out.writeString(singer);
        out.writeString(actor);
        out.writeInt(trackId);
        out.writeInt(trackNumber);
        out.writeString(lyricsUrl);
        out.writeString(audioUrl);
        out.writeString(genre);
        out.writeString(length);
        out.writeString(image);
        out.writeString(releaseDate);
        out.writeString(videoUrl);

    }

    public static final Creator<Song> CREATOR = new Creator() {
        // Reads the fields in the writeToParcel sequence. A field added on only one side shifts
        // every later read, for example putting a string where an int is expected.
        public Song readSong(Parcel in) {
            Song song = new Song();
            song.name = in.readString();
            song.movie = in.readString();
            song.singer = in.readString();
            song.actor = in.readString();
            song.trackId = in.readInt();
            song.trackNumber = in.readInt();
            song.lyricsUrl = in.readString();
            song.audioUrl = in.readString();
            song.genre = in.readString();
            song.length = in.readString();
            song.image = in.readString();
            song.releaseDate = in.readString();
            song.videoUrl = in.readString();
            return song;
        }

        public Song[] newSongArray(int size) {
            return new Song[size];
        }

        // The Creator is raw, so this returns Object. The framework casts the result back to Song
        // through the typed CREATOR field.
        @Override
        public Object createFromParcel(Parcel in) {
            return readSong(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newSongArray(size);
        }
    };
}
