package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * The movies released on a day of the year in any year (GetTodayReleaseMovie): day 1-31 and
 * month 1-12, not zero-padded, then limit and offset.
 */
public class MovieReleaseTask extends AsyncTask<Void, Void, String> {

    public interface ReleaseListener {
        void onMoviesReceived(String response, RequestInfo requestInfo);

        void onMoviesError(String error, RequestInfo requestInfo);
    }

    public ReleaseListener listener;
    private String day, month, limit, offset, error;
    private RequestInfo requestInfo = new RequestInfo();

    public MovieReleaseTask(String day, String month, String limit, String offset) {
        this.day = day;
        this.month = month;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.todayReleaseMovieUrl + ServiceRequest.query("Day", day, "Month", month,
                    "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error == null)
            listener.onMoviesReceived(result, requestInfo);
        else
            listener.onMoviesError(error, requestInfo);
    }
}
