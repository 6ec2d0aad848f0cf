package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Listener.ProcessFinishListener;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the main movie list for the background sync: limit rows (AppUtils.getRetryCount())
 * after offset. The listener has one callback, so a failed request hands it the error text: that
 * is no JSON array, and the sync ends the run.
 */
public class MoviePageFetchTask extends AsyncTask<Void, Void, String> {

    public ProcessFinishListener listener;
    private int limit, offset, method;

    public MoviePageFetchTask(int limit, int offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.movieByTypeAndLanguageUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType,
                    "Language", AppConstants.defaultLanguage, "limit", Integer.toString(limit), "Offset", Integer.toString(offset)),
                    new RequestInfo());
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onMoviePageResponse(result, method, offset, limit);
    }
}
