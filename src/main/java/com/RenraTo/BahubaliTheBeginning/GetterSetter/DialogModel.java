package com.RenraTo.BahubaliTheBeginning.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object. Parcel stores values without names, so writeToParcel and CREATOR must
 * handle the same fields in the same order.
 */
public class DialogModel implements Parcelable {

    public String movieName, movieType, dialoguesHindi, dialoguesEnglish, star, category, modifiedDate, releaseDate;
    public int dialogueId, movieId;

    public String getDialogue() {
        return dialoguesHindi;
    }


    public String getDialoguesEnglish() {
        return dialoguesEnglish;
    }


    public String getUpdateDate() {
        return modifiedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The layout is two ints, then eight strings. A new field must be written here and read in
        // CREATOR at the same position, or every later field shifts.
        out.writeInt(dialogueId);
        out.writeInt(movieId);
        out.writeString(movieName);
        out.writeString(movieType);
        out.writeString(dialoguesHindi);
        out.writeString(dialoguesEnglish);
        out.writeString(star);
        out.writeString(category);
        out.writeString(modifiedDate);
        out.writeString(releaseDate);
    }

    /**
     * The raw Creator returns Object. createFromParcel and newArray hand off to the typed helpers,
     * which fill a fresh instance in write order.
     */
    public static final Creator<DialogModel> CREATOR = new Creator() {
        public DialogModel readDialogModel(Parcel in) {
            DialogModel model = new DialogModel();
            model.dialogueId = in.readInt();
            model.movieId = in.readInt();
            model.movieName = in.readString();
            model.movieType = in.readString();
            model.dialoguesHindi = in.readString();
            model.dialoguesEnglish = in.readString();
            model.star = in.readString();
            model.category = in.readString();
            model.modifiedDate = in.readString();
            model.releaseDate = in.readString();
            return model;
        }

        public DialogModel[] newDialogModelArray(int size) {
            return new DialogModel[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return readDialogModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newDialogModelArray(size);
        }
    };
}
