package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches the dialogues of one movie (GetDialiguesByMovieID).
 */
public class DialoguesFetchTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void onResultOk(String response, RequestInfo requestInfo);

        void onErrorResult(String error, RequestInfo requestInfo);
    }

    public Callback listener;
    private String movieId;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public DialoguesFetchTask(String movieId) {
        this.movieId = movieId;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.dialoguesByMovieIdUrl + ServiceRequest.query("MovieId", movieId), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onResultOk(response, requestInfo);
        else
            listener.onErrorResult(error, requestInfo);
    }
}
