package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the movies whose name contains the query (GetMoviebyMovieName). The method code
 * (1 new search, 2 next page) comes back with the reply.
 */
public class ServiceCallTask extends ServiceTask {

    public interface ServiceCallListener {
        void onProcessFinish(String result, int method, RequestInfo requestInfo);

        void onError(String error, int method, RequestInfo requestInfo);
    }

    public ServiceCallListener listener;
    private String movieName, limit, offset;
    private int method;

    public ServiceCallTask(String movieName, String limit, String offset, int method) {
        this.movieName = movieName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.movieByNameUrl + ServiceRequest.query("MovieName", movieName,
                "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String result) {
        listener.onProcessFinish(result, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onError(error, method, requestInfo);
    }
}
