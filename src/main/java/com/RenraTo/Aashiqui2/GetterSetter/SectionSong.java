/*
 * Holds one song entry's title, subtitle, thumbnail string, favorite flag and Uri through plain
 * getters and setters. Nothing is checked, and each field stays null or false until its setter
 * runs.
 */
package com.RenraTo.Aashiqui2.GetterSetter;

import android.net.Uri;

public class SectionSong {

    String title, subtitle, thumb;
    boolean favorite;

    public String getTitle() {
        return title;
    }

    Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isFavorite() {
        return favorite;
    }


    public String getThumb() {
        return thumb;
    }


    public Uri getUri() {
        return uri;
    }
}
