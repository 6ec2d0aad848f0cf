package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the movie list for the calendar screen: the same request and method codes as
 * MovieListFetchTask.
 */
public class MovieFetchTask2 extends AsyncTask<Void, Void, String> {

    public interface ResultListener {
        void onResponse(String response, int method, RequestInfo requestInfo);

        void onFailure(String error, int method, RequestInfo requestInfo);
    }

    public ResultListener listener;
    private String limit, offset, error;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();

    public MovieFetchTask2(String limit, String offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.movieByTypeAndLanguageUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType,
                    "Language", AppConstants.defaultLanguage, "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error == null)
            listener.onResponse(result, method, requestInfo);
        else
            listener.onFailure(error, method, requestInfo);
    }
}
