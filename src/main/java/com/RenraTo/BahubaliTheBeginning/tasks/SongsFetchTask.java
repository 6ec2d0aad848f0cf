package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the songs of movies released between endDate and startDate (GetSongbyDate;
 * the earlier date comes first).
 */
public class SongsFetchTask extends ServiceTask {

    public interface FetchCallback {
        void onReceiveResult(String response, int method, RequestInfo requestInfo);

        void onGenerateError(String error, int method, RequestInfo requestInfo);
    }

    public FetchCallback callback;
    private String endDate, startDate, limit, offset;
    private int method;

    public SongsFetchTask(String endDate, String startDate, String limit, String offset, int method) {
        this.endDate = endDate;
        this.startDate = startDate;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.songByDateUrl + ServiceRequest.query("FromDate", endDate, "ToDate", startDate, "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String response) {
        callback.onReceiveResult(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        callback.onGenerateError(error, method, requestInfo);
    }
}
