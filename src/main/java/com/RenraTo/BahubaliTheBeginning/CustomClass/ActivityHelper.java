package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.app.Activity;

/**
 * Stand-in for the home screen's ad spot: the ad service is not part of this build, so the
 * lifecycle calls the home screen makes here show no ad and do nothing.
 */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }
}
