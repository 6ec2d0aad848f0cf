package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the songs whose name contains the search text (GetSongName).
 */
public class SongSearchTask extends ServiceTask {

    public interface SongSearchCallback {
        void onProcessFinish(String response, int method, RequestInfo requestInfo);

        void onProcessError(String error, int method, RequestInfo requestInfo);
    }

    public SongSearchCallback callback;
    private String songName, limit, offset;
    private int method;

    public SongSearchTask(String songName, String limit, String offset, int method) {
        this.songName = songName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.songNameUrl + ServiceRequest.query("SongName", songName, "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String response) {
        callback.onProcessFinish(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        callback.onProcessError(error, method, requestInfo);
    }
}
