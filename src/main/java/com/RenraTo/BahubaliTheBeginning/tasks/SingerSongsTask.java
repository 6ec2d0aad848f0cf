package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the songs of one singer from the songs-by-singer URL the caller passes; given
 * the songs-by-actor URL, the name is sent as the actor's.
 */
public class SingerSongsTask extends ServiceTask {

    public interface SingerSongsListener {
        void onProcessFinish(String response, int method, RequestInfo requestInfo);

        void onError(String error, int method, RequestInfo requestInfo);
    }

    public SingerSongsListener listener;
    private String singerName, url, limit, offset;
    private int method;

    public SingerSongsTask(String singerName, String url, String limit, String offset, int method) {
        this.singerName = singerName;
        this.url = url;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return url + ServiceRequest.query(url.equals(AppConstants.songsByActorUrl) ? "ActorName" : "SingerName", singerName, "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String response) {
        listener.onProcessFinish(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onError(error, method, requestInfo);
    }
}
