/*
 * Mutable record of one image entry: a content Uri plus title, subtitle, date text and a selection
 * flag. Each is read and written through plain accessors with no checks.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

import android.net.Uri;

public class ImageItem {
    String title;

    public String getTitle() {
        return title;
    }

    String subtitle;
    /**
     * Starts false, so a new item counts as unselected until setSelected(true) runs.
     */
    boolean selected;
    Uri imageUri;
    String date;

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDate(String date) {
        this.date = date;
    }
 public boolean isSelected() {
        return selected;
    }

    public String getDate() {
        return date;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
