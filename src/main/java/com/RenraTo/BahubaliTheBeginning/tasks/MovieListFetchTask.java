package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the main movie list (GetALLMovieByTypeAndLanguage): limit rows after offset. The
 * method code (1 first page, 2 next page, 3 newest 40 for the match refresh, 4 ten more from 40)
 * comes back with the reply.
 */
public class MovieListFetchTask extends ServiceTask {

    public interface Callback {
        void onMovieListResult(String result, int method, RequestInfo requestInfo);

        void onMovieListError(String error, int method, RequestInfo requestInfo);
    }

    public Callback listener;
    private String limit, offset;
    protected int method;

    public MovieListFetchTask(String limit, String offset, int method) {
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
        listener.onMovieListResult(result, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onMovieListError(error, method, requestInfo);
    }
}
