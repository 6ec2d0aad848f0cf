package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the movies whose name contains the query (GetMoviebyMovieName). The method code
 * (1 new search, 2 next page) comes back with the reply.
 */
public class ServiceCallTask extends AsyncTask<Void, Void, String> {

    public interface ServiceCallListener {
        void onProcessFinish(String result, int method, RequestInfo requestInfo);

        void onError(String error, int method, RequestInfo requestInfo);
    }

    public ServiceCallListener listener;
    private String movieName, limit, offset, error;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();

    public ServiceCallTask(String movieName, String limit, String offset, int method) {
        this.movieName = movieName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.movieByNameUrl + ServiceRequest.query("MovieName", movieName,
                    "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error == null)
            listener.onProcessFinish(result, method, requestInfo);
        else
            listener.onError(error, method, requestInfo);
    }
}
