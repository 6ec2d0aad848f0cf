package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the songs of movies released between endDate and startDate (GetSongbyDate;
 * the earlier date comes first).
 */
public class SongsFetchTask extends AsyncTask<Void, Void, String> {

    public interface FetchCallback {
        void onReceiveResult(String response, int method, RequestInfo requestInfo);

        void onGenerateError(String error, int method, RequestInfo requestInfo);
    }

    public FetchCallback callback;
    private String endDate, startDate, limit, offset;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public SongsFetchTask(String endDate, String startDate, String limit, String offset, int method) {
        this.endDate = endDate;
        this.startDate = startDate;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.songByDateUrl + ServiceRequest.query("FromDate", endDate, "ToDate", startDate, "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            callback.onReceiveResult(response, method, requestInfo);
        else
            callback.onGenerateError(error, method, requestInfo);
    }
}
