package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the old movies, those released from minReleaseDate to maxReleaseDate
 * (GetMoviebyDate). Method codes as in MovieListFetchTask.
 */
public class MovieFetchTask3 extends ServiceTask {

    public interface FetchResultListener {
        void onFetchFinish(String result, int method, RequestInfo requestInfo);

        void onFetchError(String error, int method, RequestInfo requestInfo);
    }

    public FetchResultListener listener;
    private String limit, offset;
    private int method;

    public MovieFetchTask3(String limit, String offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.movieByDateUrl + ServiceRequest.query("FromDate", AppConstants.minReleaseDate,
                "ToDate", AppConstants.maxReleaseDate, "MovieType", AppConstants.defaultMovieType,
                "limit", limit, "Offset", offset);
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
