package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.Listener.ProcessFinishListener;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the main movie list for the background sync: limit rows (AppUtils.getRetryCount())
 * after offset. The listener has one callback, so a failed request hands it the error text: that
 * is no JSON array, and the sync ends the run.
 */
public class MoviePageFetchTask extends ServiceTask {

    public ProcessFinishListener listener;
    private int limit, offset, method;

    public MoviePageFetchTask(int limit, int offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.movieByTypeAndLanguageUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType,
                "Language", AppConstants.defaultLanguage, "limit", Integer.toString(limit), "Offset", Integer.toString(offset));
    }

    @Override
    protected void onResult(String result) {
        listener.onMoviePageResponse(result, method, offset, limit);
    }

    @Override
    protected void onError(String error) {
        listener.onMoviePageResponse(error, method, offset, limit);
    }
}
