package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;

/**
 * One page of the movie list for the calendar screen: MovieListFetchTask's request and method
 * codes, handed to the listener the calendar screen sets (this field hides MovieListFetchTask's).
 */
public class MovieFetchTask2 extends MovieListFetchTask {

    public interface ResultListener {
        void onResponse(String response, int method, RequestInfo requestInfo);

        void onFailure(String error, int method, RequestInfo requestInfo);
    }

    public ResultListener listener;

    public MovieFetchTask2(String limit, String offset, int method) {
        super(limit, offset, method);
    }

    @Override
    protected void onResult(String result) {
        listener.onResponse(result, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onFailure(error, method, requestInfo);
    }
}
