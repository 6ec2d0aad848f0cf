package com.RenraTo.Aashiqui2.GetterSetter;

/**
 * id and title are public; getTitle is the only accessor.
 */
public class DateRecord {

    public int id;
    public String title;

    public String getTitle() {
        return title;
    }
}
