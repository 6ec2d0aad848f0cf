package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * The latest version of this app on the server (GetVersionCodeByPackagename): a list with
 * VersionCode, VersionDetails and App_Link, or "[]". The listener has one callback, so a failed
 * request hands it the error text, which it cannot parse and reports.
 */
public class VersionCheckTask extends AsyncTask<Void, Void, String> {

    public interface VersionCheckListener {
        void onVersionCheckResult(String output);
    }

    public VersionCheckListener listener;
    private String packageName;

    public VersionCheckTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.versionCodeUrl + ServiceRequest.query("Packagename", packageName), new RequestInfo());
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onVersionCheckResult(result);
    }
}
