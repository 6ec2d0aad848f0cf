package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the songs whose name contains the search text (GetSongName).
 */
public class SongSearchTask extends AsyncTask<Void, Void, String> {

    public interface SongSearchCallback {
        void onProcessFinish(String response, int method, RequestInfo requestInfo);

        void onProcessError(String error, int method, RequestInfo requestInfo);
    }

    public SongSearchCallback callback;
    private String songName, limit, offset;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public SongSearchTask(String songName, String limit, String offset, int method) {
        this.songName = songName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.songNameUrl + ServiceRequest.query("SongName", songName, "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            callback.onProcessFinish(response, method, requestInfo);
        else
            callback.onProcessError(error, method, requestInfo);
    }
}
