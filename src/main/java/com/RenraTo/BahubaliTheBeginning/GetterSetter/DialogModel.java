/*
 * Carries one dialogue with its movie metadata in public fields, and crosses Android component
 * boundaries as a Parcelable. writeToParcel and CREATOR's readDialogModel walk the fields in one
 * shared order. Some getters use names that differ from their fields, and several fields have no
 * getter at all, so callers read those fields directly.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogModel implements Parcelable {

    public String dialoguesHindi, category, language, author, year, duration, thumbnail,imageUrl,movieName,star;
    public String movieType, dialoguesEnglish, modifiedDate, releaseDate;
    public int dialogueId,index, movieId;
    
    /**
     * Returns the Hindi text field; the English text comes from getDialoguesEnglish.
     */
    public String getDialogue() {
        return dialoguesHindi;
    }

    public String getDialoguesEnglish() {
        return dialoguesEnglish;
    }

    /**
     * Returns modifiedDate under a different name.
     */
    public String getUpdateDate() {
        return modifiedDate;
    }

 
    public String getCategory() {
        return category;
    }

   
    public String getLanguage() {
        return language;
    }

   
    public String getAuthor() {
        return author;
    }

    /**
     * Zero tells the framework the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    
    public String getYear() {
        return year;
    }

    
    public String getDuration() {
        return duration;
    }

  
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The layout is two ints, ten strings, one int, four strings. A new field must be written
        // here and read in CREATOR at the same position, or every later field shifts.
        out.writeInt(dialogueId);
        out.writeInt(index);
        out.writeString(dialoguesHindi);
        out.writeString(movieName);
        out.writeString(star);
        out.writeString(category);
        out.writeString(language);
        out.writeString(author);
        out.writeString(year);
        out.writeString(duration);
        out.writeString(thumbnail);
        out.writeString(imageUrl);
        out.writeInt(movieId);
        out.writeString(movieType);
        out.writeString(dialoguesEnglish);
        out.writeString(modifiedDate);
        out.writeString(releaseDate);
    }

    public static final Creator<DialogModel> CREATOR = new Creator() {
        // Reads back in the writeToParcel order. Any field missing here or read out of turn shifts
        // every later value: for example, reading movieId one slot early would consume a string as
        // an int.
        public DialogModel readDialogModel(Parcel in) {
            DialogModel model = new DialogModel();
            model.dialogueId = in.readInt();
            model.index = in.readInt();
            model.dialoguesHindi = in.readString();
            model.movieName = in.readString();
            model.star = in.readString();
            model.category = in.readString();
            model.language = in.readString();
            model.author = in.readString();
            model.year = in.readString();
            model.duration = in.readString();
            model.thumbnail = in.readString();
            model.imageUrl = in.readString();
            model.movieId = in.readInt();
            model.movieType = in.readString();
            model.dialoguesEnglish = in.readString();
            model.modifiedDate = in.readString();
            model.releaseDate = in.readString();
            return model;
        }

        public DialogModel[] newDialogModelArray(int size) {
            return new DialogModel[size];
        }

        // The raw Creator returns Object. The framework casts the result back to DialogModel
        // through the typed CREATOR field.
        @Override
        public Object createFromParcel(Parcel in) {
            return readDialogModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            // Used by the framework when unparceling arrays. The returned slots start null.
            return newDialogModelArray(size);
        }
    };
}
