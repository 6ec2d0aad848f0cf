package com.RenraTo.BahubaliTheBeginning.Listener;

/**
 * Told by AlphabetIndexAdapter which name was tapped.
 */
public interface ItemClickListener {
    void openProfile(String name);
}
