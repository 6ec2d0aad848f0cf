package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the old movies, those released from minReleaseDate to maxReleaseDate
 * (GetMoviebyDate). Method codes as in MovieListFetchTask.
 */
public class MovieFetchTask3 extends AsyncTask<Void, Void, String> {

    public interface FetchResultListener {
        void onFetchFinish(String result, int method, RequestInfo requestInfo);

        void onFetchError(String error, int method, RequestInfo requestInfo);
    }

    public FetchResultListener listener;
    private String limit, offset, error;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();

    public MovieFetchTask3(String limit, String offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.movieByDateUrl + ServiceRequest.query("FromDate", AppConstants.minReleaseDate,
                    "ToDate", AppConstants.maxReleaseDate, "MovieType", AppConstants.defaultMovieType,
                    "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error == null)
            listener.onFetchFinish(result, method, requestInfo);
        else
            listener.onFetchError(error, method, requestInfo);
    }
}
