package com.RenraTo.BahubaliTheBeginning.Listener;

/**
 * Told by YearListAdapter which year was tapped.
 */
public interface YearSelectListener {
    void onYearSelected(int year);
}
