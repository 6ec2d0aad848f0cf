package com.RenraTo.BahubaliTheBeginning.Fragment.Tabs;

/**
 * A MoviesTabActivity tab; the activity opens its search bar when the search icon is pressed.
 */
public interface FourthTabFragment {
    void showSearch();
}
