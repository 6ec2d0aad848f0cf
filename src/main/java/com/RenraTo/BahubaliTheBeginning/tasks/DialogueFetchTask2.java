package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * Fetches one page of the dialogues of one actor (GetDialoguesbyActorName).
 */
public class DialogueFetchTask2 extends ServiceTask {

    public interface DialogueResultListener {
        void onResult(String response, int method, RequestInfo requestInfo);

        void onError(String error, int method, RequestInfo requestInfo);
    }

    public DialogueResultListener listener;
    private String actorName, limit, offset;
    private int method;

    public DialogueFetchTask2(String actorName, String limit, String offset, int method) {
        this.actorName = actorName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.dialoguesByActorUrl + ServiceRequest.query("ActorName", actorName, "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String response) {
        listener.onResult(response, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onError(error, method, requestInfo);
    }
}
