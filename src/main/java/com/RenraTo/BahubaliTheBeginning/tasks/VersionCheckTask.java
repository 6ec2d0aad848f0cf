package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * The latest version of this app on the server (GetVersionCodeByPackagename): a list with
 * VersionCode, VersionDetails and App_Link, or "[]". The listener has one callback, so a failed
 * request hands it the error text, which it cannot parse and reports.
 */
public class VersionCheckTask extends ServiceTask {

    public interface VersionCheckListener {
        void onVersionCheckResult(String output);
    }

    public VersionCheckListener listener;
    private String packageName;

    public VersionCheckTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.versionCodeUrl + ServiceRequest.query("Packagename", packageName);
    }

    @Override
    protected void onResult(String result) {
        listener.onVersionCheckResult(result);
    }

    @Override
    protected void onError(String error) {
        listener.onVersionCheckResult(error);
    }
}
