package com.RenraTo.BahubaliTheBeginning.Callback.Tab;

/**
 * A SongsTabActivity tab; the activity opens its search bar when the search icon is pressed.
 */
public interface SearchListener {
    void onSearchOpened();
}
