package com.RenraTo.BahubaliTheBeginning.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The error path every task shares (ServiceTask): a reply other than 200 reaches the listener's
 * error callback with the method, the URL and the HTTP code for the error report. The replies
 * themselves are tested through the screens that start each task.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest implements ServiceCallTask.ServiceCallListener {

    private String body, error;
    private int method;
    private RequestInfo info;

    @Test
    public void httpErrorReachesErrorCallback() throws Exception {
        StandIns.server();
        String searchUrl = AppConstants.movieByNameUrl;
        AppConstants.movieByNameUrl = searchUrl.replace("GetMoviebyMovieName", "NoSuchOperation");
        try {
            ServiceCallTask search = new ServiceCallTask("Kahani", "10", "0", 2);
            search.listener = this;
            search.execute();
            StandIns.await(() -> info != null);
        } finally {
            AppConstants.movieByNameUrl = searchUrl;
        }
        assertNull(body);
        assertTrue(error, error.contains("404"));
        assertEquals(2, method);
        assertTrue(info.getUrl(), info.getUrl().contains("/NoSuchOperation?MovieName=Kahani&limit=10&Offset=0"));
        assertEquals(404, info.getResponseCode());
    }

    @Override
    public void onProcessFinish(String result, int method, RequestInfo requestInfo) {
        body = result;
        this.method = method;
        info = requestInfo;
    }

    @Override
    public void onError(String error, int method, RequestInfo requestInfo) {
        this.error = error;
        this.method = method;
        info = requestInfo;
    }
}
