package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * id and date are public; getSyncDate is the only accessor.
 */
public class SyncRecord {

    public int id;
    public String date;

    public String getSyncDate() {
        return date;
    }
}
