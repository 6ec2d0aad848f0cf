/*
 * Holds a lyric entry's name, url, type, language, image and count; callers fill and read it
 * through plain accessors, and nothing is checked or derived.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * Plain holder filled through setters. image has a setter but no getter, and count is 0 until
 * setCount runs.
 */
public class LyricFile {
    /**
     * Package-private, so classes in this package can also read and write these fields directly;
     * each String stays null until set.
     */
    String name,url,type,language,image;
    int count;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getCount() {
        return count;
    }


    public void setImage(String image) {
        this.image = image;
    }
}
