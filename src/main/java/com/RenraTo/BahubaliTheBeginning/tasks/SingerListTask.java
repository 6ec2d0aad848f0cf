package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of singer names (AllSingerNameByType, 10 a page) from the URL the caller
 * passes, starting at offset; the list ends with "[]\n".
 */
public class SingerListTask extends ServiceTask {

    public interface SingerListListener {
        void onSingerProfileResult(String response, int method, RequestInfo requestInfo);

        void onThrowError(String error, int method, RequestInfo requestInfo);
    }

    private SingerListListener listener;
    private String url, offset;
    private int method;

    public SingerListTask(String url, String offset, int method, SingerListListener listener) {
        this.url = url;
        this.offset = offset;
        this.method = method;
        this.listener = listener;
    }

    @Override
    protected String buildUrl() throws IOException {
        return url + ServiceRequest.query("Type", AppConstants.defaultMovieType, "Offset", offset);
    }

    @Override
    protected void onResult(String response) {
        listener.onSingerProfileResult(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onThrowError(error, method, requestInfo);
    }
}
