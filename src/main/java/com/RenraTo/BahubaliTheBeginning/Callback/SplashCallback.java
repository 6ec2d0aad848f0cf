package com.RenraTo.BahubaliTheBeginning.Callback;

/**
 * Told by SplashLoadTask when the first-run data is ready.
 */
public interface SplashCallback {
    void onSplashComplete();
}
