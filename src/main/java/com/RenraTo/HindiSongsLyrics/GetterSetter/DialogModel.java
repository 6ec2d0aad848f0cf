/*
 * Carries one dialogue entry between Android components as a Parcelable: two ints, index and year,
 * then ten strings. writeToParcel writes them in that fixed order and CREATOR reads them back in
 * the same order into a new instance, so both lists must change together. Getters cover only some
 * fields; the rest are read as public fields.
 */
package com.RenraTo.HindiSongsLyrics.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogModel implements Parcelable {
    public int index;
    public int year;
    public String title;
    public String subtitle;
    public String lyricist;
    public String actor;
    public String singer;
    public String movie;
    public String lyrics;
    public String category;
    public String language;
    public String audioUrl;


    /**
     * Android looks up this public static CREATOR field by name when unparceling.
     */
    public static final Parcelable.Creator<DialogModel> CREATOR = new Parcelable.Creator<DialogModel>() {

        //Method to get the parcel and read its properties
        @Override
        public DialogModel createFromParcel(Parcel in) {
            DialogModel dialogData = new DialogModel();
            // The two ints come first; reading a string here instead would shift every later
            // field.
            dialogData.index = in.readInt();
            dialogData.year = in.readInt();
            dialogData.title = in.readString();
            dialogData.subtitle = in.readString();
            dialogData.lyricist = in.readString();
            dialogData.actor = in.readString();
            dialogData.singer = in.readString();
            dialogData.movie = in.readString();
            dialogData.lyrics = in.readString();
            dialogData.category = in.readString();
            dialogData.language = in.readString();
            dialogData.audioUrl = in.readString();

            return dialogData;
        }

        @Override
        public DialogModel[] newArray(int size) {
            // Returns size null slots for typed-array reads.
            return new DialogModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero flags, since only ints and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors createFromParcel; flags is not used.
        dest.writeInt(index);
        dest.writeInt(year);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(lyricist);
        dest.writeString(actor);
        dest.writeString(singer);
        dest.writeString(movie);
        dest.writeString(lyrics);
        dest.writeString(category);
        dest.writeString(language);
        dest.writeString(audioUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getActor() {
        return actor;
    }

    public String getSinger() {
        return singer;
    }

    public String getMovie() {
        return movie;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getCategory() {
        return category;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
