package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches a random set of songs (GetShuffleSongs); each run gives another set.
 */
public class ShuffleSongsTask extends AsyncTask<Void, Void, String> {

    public interface ShuffleSongsListener {
        void onResponse(String response, RequestInfo requestInfo);

        void onError(String error, RequestInfo requestInfo);
    }

    public ShuffleSongsListener listener;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.shuffleSongsUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onResponse(response, requestInfo);
        else
            listener.onError(error, requestInfo);
    }
}
