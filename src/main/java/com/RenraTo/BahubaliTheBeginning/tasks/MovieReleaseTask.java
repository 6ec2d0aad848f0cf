package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * The movies released on a day of the year in any year (GetTodayReleaseMovie): day 1-31 and
 * month 1-12, not zero-padded, then limit and offset.
 */
public class MovieReleaseTask extends ServiceTask {

    public interface ReleaseListener {
        void onMoviesReceived(String response, RequestInfo requestInfo);

        void onMoviesError(String error, RequestInfo requestInfo);
    }

    public ReleaseListener listener;
    private String day, month, limit, offset;

    public MovieReleaseTask(String day, String month, String limit, String offset) {
        this.day = day;
        this.month = month;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.todayReleaseMovieUrl + ServiceRequest.query("Day", day, "Month", month,
                "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String result) {
        listener.onMoviesReceived(result, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onMoviesError(error, requestInfo);
    }
}
