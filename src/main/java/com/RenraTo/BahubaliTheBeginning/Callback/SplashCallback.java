package com.RenraTo.BahubaliTheBeginning.Callback;

/**
 * Called by SplashLoadTask on the main thread once the first-run preparation is done.
 */
public interface SplashCallback {
    void onSplashComplete();
}
