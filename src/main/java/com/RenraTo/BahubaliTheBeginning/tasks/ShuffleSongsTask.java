package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches a random set of songs (GetShuffleSongs); each run gives another set.
 */
public class ShuffleSongsTask extends ServiceTask {

    public interface ShuffleSongsListener {
        void onResponse(String response, RequestInfo requestInfo);

        void onError(String error, RequestInfo requestInfo);
    }

    public ShuffleSongsListener listener;

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.shuffleSongsUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType);
    }

    @Override
    protected void onResult(String response) {
        listener.onResponse(response, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onError(error, requestInfo);
    }
}
