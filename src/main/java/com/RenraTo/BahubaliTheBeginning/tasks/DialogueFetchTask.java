package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;

import java.io.IOException;

/**
 * Fetches a paged name list with counts (actors with their dialogues, singers with their songs):
 * the service URL and its query string come from the caller, e.g. AppConstants.buildParam.
 */
public class DialogueFetchTask extends AsyncTask<Void, Void, String> {

    public interface DialogueFetchListener {
        void onResultCome(String response, int method, RequestInfo requestInfo);

        void onErrorThrow(String error, int method, RequestInfo requestInfo);
    }

    public DialogueFetchListener listener;
    private String serviceUrl, query;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public DialogueFetchTask(String serviceUrl, String query, int method) {
        this.serviceUrl = serviceUrl;
        this.query = query;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(serviceUrl + query, requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onResultCome(response, method, requestInfo);
        else
            listener.onErrorThrow(error, method, requestInfo);
    }
}
