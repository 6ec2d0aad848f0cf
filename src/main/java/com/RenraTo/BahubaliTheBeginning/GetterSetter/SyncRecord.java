package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * id and syncDate are public; getSyncDate, returning syncDate, is the only accessor.
 */
public class SyncRecord {

    public int id;
    public String syncDate;

    public String getSyncDate() {
        return syncDate;
    }
}
