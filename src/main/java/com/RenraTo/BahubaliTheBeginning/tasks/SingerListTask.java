package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;

/**
 * Fetches one page of singer names (AllSingerNameByType, 10 a page) from the URL the caller
 * passes, starting at offset: ActorListTask's request, handed to the singer listener; the list
 * ends with "[]\n".
 */
public class SingerListTask extends ActorListTask {

    public interface SingerListListener {
        void onSingerProfileResult(String response, int method, RequestInfo requestInfo);

        void onThrowError(String error, int method, RequestInfo requestInfo);
    }

    private SingerListListener listener;

    public SingerListTask(String url, String offset, int method, SingerListListener listener) {
        super(url, offset, method, null);
        this.listener = listener;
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
