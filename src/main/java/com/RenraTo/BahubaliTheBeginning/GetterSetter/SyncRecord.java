package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * id and title are public; getSyncDate, returning title, is the only accessor.
 */
public class SyncRecord {

    public int id;
    public String title;

    public String getSyncDate() {
        return title;
    }
}
