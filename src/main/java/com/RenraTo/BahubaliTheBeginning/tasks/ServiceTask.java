package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;

import java.io.IOException;

/**
 * One GET of a server operation off the main thread, shared by the tasks: the subclass builds the
 * URL; the reply body goes to onResult, or the error text to onError. requestInfo holds the URL and
 * the HTTP code for the listeners.
 */
public abstract class ServiceTask extends AsyncTask<Void, Void, String> {

    protected RequestInfo requestInfo = new RequestInfo();
    private String error;

    protected abstract String buildUrl() throws IOException;

    protected abstract void onResult(String response);

    protected abstract void onError(String error);

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(buildUrl(), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            onResult(response);
        else
            onError(error);
    }
}
