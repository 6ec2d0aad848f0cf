package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

/**
 * One page of the old movies: MovieFetchTask's request for the movies released from
 * minReleaseDate to maxReleaseDate. Method codes as in MovieListFetchTask.
 */
public class MovieFetchTask3 extends MovieFetchTask {

    public interface FetchResultListener {
        void onFetchFinish(String result, int method, RequestInfo requestInfo);

        void onFetchError(String error, int method, RequestInfo requestInfo);
    }

    public FetchResultListener listener;

    public MovieFetchTask3(String limit, String offset, int method) {
        super(limit, offset, AppConstants.minReleaseDate, AppConstants.maxReleaseDate, method);
    }

    @Override
    protected void onResult(String result) {
        listener.onFetchFinish(result, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onFetchError(error, method, requestInfo);
    }
}
