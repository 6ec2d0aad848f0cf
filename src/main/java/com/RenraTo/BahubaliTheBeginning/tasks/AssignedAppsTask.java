package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the apps promoted in this app (GetAssignAppRecords). The list ends with "[]\n".
 * The method code (1 first page, 2 next page) comes back with the reply.
 */
public class AssignedAppsTask extends AsyncTask<Void, Void, String> {

    public interface AssignedAppsListener {
        void onRequestResult(String result, int method, RequestInfo requestInfo);

        void onRequestError(String error, int method, RequestInfo requestInfo);
    }

    public AssignedAppsListener listener;
    private String packageName, limit, offset, error;
    private int method;
    private RequestInfo requestInfo = new RequestInfo();

    public AssignedAppsTask(String packageName, String limit, String offset, int method) {
        this.packageName = packageName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return ServiceRequest.get(AppConstants.assignAppRecordsUrl + ServiceRequest.query("Apppackage", packageName,
                    "limit", limit, "Offset", offset), requestInfo);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error == null)
            listener.onRequestResult(result, method, requestInfo);
        else
            listener.onRequestError(error, method, requestInfo);
    }
}
