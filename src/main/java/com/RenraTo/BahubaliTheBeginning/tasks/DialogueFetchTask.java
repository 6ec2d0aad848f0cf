package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;

import java.io.IOException;

/**
 * Fetches a paged name list with counts (actors with their dialogues, singers with their songs):
 * the service URL and its query string come from the caller, e.g. AppConstants.buildParam.
 */
public class DialogueFetchTask extends ServiceTask {

    public interface DialogueFetchListener {
        void onResultCome(String response, int method, RequestInfo requestInfo);

        void onErrorThrow(String error, int method, RequestInfo requestInfo);
    }

    public DialogueFetchListener listener;
    private String serviceUrl, query;
    private int method;

    public DialogueFetchTask(String serviceUrl, String query, int method) {
        this.serviceUrl = serviceUrl;
        this.query = query;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return serviceUrl + query;
    }

    @Override
    protected void onResult(String response) {
        listener.onResultCome(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onErrorThrow(error, method, requestInfo);
    }
}
