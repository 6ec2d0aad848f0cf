package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of popular songs (GetPopularSongs, rows keyed by PopId). method is handed back
 * with the reply so one listener serves the first page, the next pages and the refreshes.
 */
public class SongFetchTask2 extends ServiceTask {

    public interface OnFetchResultListener {
        void onResult(String response, int method, RequestInfo requestInfo);

        void onFailure(String error, int method, RequestInfo requestInfo);
    }

    public OnFetchResultListener listener;
    private String limit, offset;
    private int method;

    public SongFetchTask2(String limit, String offset, int method) {
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.popularSongsUrl + ServiceRequest.query("MovieType", AppConstants.defaultMovieType, "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String response) {
        listener.onResult(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onFailure(error, method, requestInfo);
    }
}
