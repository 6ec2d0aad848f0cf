package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of popular songs (GetPopularSongs, rows keyed by PopId). method is handed back
 * with the reply so one listener serves the first page, the next pages and the refreshes.
 */
public class SongFetchTask2 extends AsyncTask<Void, Void, String> {

    public interface OnFetchResultListener {
        void onResult(String response, int method, RequestInfo requestInfo);

        void onFailure(String error, int method, RequestInfo requestInfo);
    }

    public OnFetchResultListener listener;
    private String limit, offset;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public SongFetchTask2(String limit, String offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.popularSongsUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType, "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onResult(response, method, requestInfo);
        else
            listener.onFailure(error, method, requestInfo);
    }
}
