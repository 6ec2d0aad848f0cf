package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the dialogues of one actor (GetDialoguesbyActorName).
 */
public class DialogueFetchTask2 extends AsyncTask<Void, Void, String> {

    public interface DialogueResultListener {
        void onResult(String response, int method, RequestInfo requestInfo);

        void onError(String error, int method, RequestInfo requestInfo);
    }

    public DialogueResultListener listener;
    private String actorName, limit, offset;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();
    private String error;

    public DialogueFetchTask2(String actorName, String limit, String offset, int method) {
        this.actorName = actorName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.dialoguesByActorUrl + ServiceRequest.query("ActorName", actorName, "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null)
            listener.onResult(response, method, requestInfo);
        else
            listener.onError(error, method, requestInfo);
    }
}
