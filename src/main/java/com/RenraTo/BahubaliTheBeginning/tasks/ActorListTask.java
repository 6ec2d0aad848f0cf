package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of actor names (AllActorNameByType, 10 a page) from the URL the caller passes,
 * starting at offset; the list ends with "[]\n".
 */
public class ActorListTask extends ServiceTask {

    public interface ActorListListener {
        void onActorProfileResult(String response, int method, RequestInfo requestInfo);

        void onThrowError(String error, int method, RequestInfo requestInfo);
    }

    private ActorListListener listener;
    private String url, offset;
    protected int method;

    public ActorListTask(String url, String offset, int method, ActorListListener listener) {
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
        listener.onActorProfileResult(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onThrowError(error, method, requestInfo);
    }
}
