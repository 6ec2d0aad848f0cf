package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class RequestInfo {
    /**
     * url starts non-null and responseCode starts at -1 until the setters run.
     */
    String url = "";
    int responseCode = -1;

    public String getUrl() {
        return url;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResponseCode() {

        return responseCode;
    }
}
