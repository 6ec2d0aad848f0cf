package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the movie list for the calendar screen: the same request and method codes as
 * MovieListFetchTask.
 */
public class MovieFetchTask2 extends ServiceTask {

    public interface ResultListener {
        void onResponse(String response, int method, RequestInfo requestInfo);

        void onFailure(String error, int method, RequestInfo requestInfo);
    }

    public ResultListener listener;
    private String limit, offset;
    private int method;

    public MovieFetchTask2(String limit, String offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.movieByTypeAndLanguageUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType,
                "Language", AppConstants.defaultLanguage, "limit", limit, "Offset", offset);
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
