package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.io.IOException;

/**
 * One page of the apps promoted in this app (GetAssignAppRecords). The list ends with "[]\n".
 * The method code (1 first page, 2 next page) comes back with the reply.
 */
public class AssignedAppsTask extends ServiceTask {

    public interface AssignedAppsListener {
        void onRequestResult(String result, int method, RequestInfo requestInfo);

        void onRequestError(String error, int method, RequestInfo requestInfo);
    }

    public AssignedAppsListener listener;
    private String packageName, limit, offset;
    private int method;

    public AssignedAppsTask(String packageName, String limit, String offset, int method) {
        this.packageName = packageName;
        this.limit = limit;
        this.offset = offset;
        this.method = method;
    }

    @Override
    protected String buildUrl() throws IOException {
        return AppConstants.assignAppRecordsUrl + ServiceRequest.query("Apppackage", packageName,
                "limit", limit, "Offset", offset);
    }

    @Override
    protected void onResult(String result) {
        listener.onRequestResult(result, method, requestInfo);
    }

    @Override
    protected void onError(String error) {
        listener.onRequestError(error, method, requestInfo);
    }
}
