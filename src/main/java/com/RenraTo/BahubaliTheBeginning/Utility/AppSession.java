package com.RenraTo.BahubaliTheBeginning.Utility;

/**
 * Process-wide session state. One flag: the movie list must be reloaded, set by a screen that
 * cleared the data and read (then cleared) by the movie list screen when it resumes.
 */
public class AppSession {

    private static AppSession instance;
    private boolean refreshNeeded = false;

    public static AppSession getInstance() {
        if (instance == null)
            instance = new AppSession();
        return instance;
    }

    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}
