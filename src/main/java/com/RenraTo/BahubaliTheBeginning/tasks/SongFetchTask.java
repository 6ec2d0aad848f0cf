package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches the songs of one movie (GetSongbyMovieId). The reply body goes to onProcessFinish as
 * sent, or the error text to onError.
 */
public class SongFetchTask extends ServiceTask {

    public interface SongFetchListener {
        void onProcessFinish(String response, RequestInfo requestInfo);

        void onError(String error, RequestInfo requestInfo);
    }

    public SongFetchListener listener;
    private String movieId;

    public SongFetchTask(String movieId) {
        this.movieId = movieId;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.songsByMovieIdUrl + ServiceRequest.query("MovieId", movieId);
    }

    @Override
    protected void onResult(String response) {
        listener.onProcessFinish(response, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onError(error, requestInfo);
    }
}
