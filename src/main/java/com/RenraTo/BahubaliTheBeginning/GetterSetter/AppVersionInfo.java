package com.RenraTo.Aashiqui2.GetterSetter;

/**
 * Bare data holder with public fields and no accessors.
 */
public class AppVersion {
    public String title,artist,imageUrl;
}
