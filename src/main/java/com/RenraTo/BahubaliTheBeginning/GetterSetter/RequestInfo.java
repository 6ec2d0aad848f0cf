package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class RequestInfo {
    /**
     * name starts non-null and position starts at -1 until the setters run.
     */
    String name = "";
    int position = -1;

    public String getUrl() {
        return name;
    }

    public void setResponseCode(int position) {
        this.position = position;
    }

    public void setUrl(String name) {
        this.name = name;
    }

    public int getResponseCode() {

        return position;
    }
}
