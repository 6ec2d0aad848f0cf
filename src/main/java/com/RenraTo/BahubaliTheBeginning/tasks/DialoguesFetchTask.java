package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches the dialogues of one movie (GetDialiguesByMovieID).
 */
public class DialoguesFetchTask extends ServiceTask {

    public interface Callback {
        void onResultOk(String response, RequestInfo requestInfo);

        void onErrorResult(String error, RequestInfo requestInfo);
    }

    public Callback listener;
    private String movieId;

    public DialoguesFetchTask(String movieId) {
        this.movieId = movieId;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.dialoguesByMovieIdUrl + ServiceRequest.query("MovieId", movieId);
    }

    @Override
    protected void onResult(String response) {
        listener.onResultOk(response, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onErrorResult(error, requestInfo);
    }
}
