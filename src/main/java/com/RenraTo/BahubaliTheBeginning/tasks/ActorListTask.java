package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of actor names (AllActorNameByType, 10 a page) from the URL the caller passes,
 * starting at offset; the list ends with "[]\n".
 */
public class ActorListTask extends AsyncTask<Void, Void, String> {

    public interface ActorListListener {
        void onActorProfileResult(String response, int method, RequestInfo requestInfo);

        void onThrowError(String error, int method, RequestInfo requestInfo);
    }

    private ActorListListener listener;
    private String url, offset;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public ActorListTask(String url, String offset, int method, ActorListListener listener) {
        this.url = url;
        this.offset = offset;
        this.method = method;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(url + ServiceRequest.query("Type", AppConstants.defaultMovieType, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onActorProfileResult(response, method, requestInfo);
        else
            listener.onThrowError(error, method, requestInfo);
    }
}
