package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the movies released between two dates, "yyyy-MM-dd" (GetMoviebyDate): a year, the
 * new releases or the upcoming ones. The method code comes back with the reply.
 */
public class MovieFetchTask extends ServiceTask {

    public interface OnMovieFetchListener {
        void onResultReceive(String result, int method, RequestInfo requestInfo);

        void onErrorCome(String error, int method, RequestInfo requestInfo);
    }

    public OnMovieFetchListener onMoviesFetchListener;
    private String limit, offset, fromDate, toDate;
    protected int method;

    public MovieFetchTask(String limit, String offset, String fromDate, String toDate, int method) {
        this.limit = limit;
        this.offset = offset;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.movieByDateUrl + ServiceRequest.query("FromDate", fromDate, "ToDate", toDate,
                "MovieType", AppConstants.defaultMovieType, "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String result) {
        onMoviesFetchListener.onResultReceive(result, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        onMoviesFetchListener.onErrorCome(error, method, requestInfo);
    }
}
