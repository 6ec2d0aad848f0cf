package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches the songs of one movie (GetSongbyMovieId). The reply body goes to onProcessFinish as
 * sent, or the error text to onError.
 */
public class SongFetchTask extends AsyncTask<Void, Void, String> {

    public interface SongFetchListener {
        void onProcessFinish(String response, RequestInfo requestInfo);

        void onError(String error, RequestInfo requestInfo);
    }

    public SongFetchListener listener;
    private String movieId;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public SongFetchTask(String movieId) {
        this.movieId = movieId;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.songsByMovieIdUrl + ServiceRequest.query("MovieId", movieId), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onProcessFinish(response, requestInfo);
        else
            listener.onError(error, requestInfo);
    }
}
