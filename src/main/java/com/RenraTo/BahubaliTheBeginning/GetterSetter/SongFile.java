/*
 * Mutable description of one audio file: path, image, title, artist, album, year, duration and
 * position, set through setters. year and duration have setters but no getters, so only code in
 * this package can read them back.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * Mutable holder with package-private fields. position stays 0 until setPosition runs.
 */
public class SongFile {
    String path;
    String image;
    int position;
    String title;
    String artist;
    String album;
    /**
     * year is kept as text, not as a number.
     */
    String year;
    int duration;

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores into title despite its name; getTitle returns what was passed here.
     */
    public void setName(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
