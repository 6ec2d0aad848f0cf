package com.RenraTo.BahubaliTheBeginning.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.Callback.SplashCallback;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Listener.ProcessFinishListener;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The movie, apps, version and first-run tasks as their screens start them, against the stand-in
 * server: each reply is what the server computed for the values the task sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieTasksTest implements MovieListFetchTask.Callback, MovieFetchTask.OnMovieFetchListener,
        MovieFetchTask2.ResultListener, MovieFetchTask3.FetchResultListener, ProcessFinishListener,
        MovieReleaseTask.ReleaseListener, ServiceCallTask.ServiceCallListener, AssignedAppsTask.AssignedAppsListener,
        VersionCheckTask.VersionCheckListener, SplashCallback {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();
    private String body, error;
    private int method, offset, limit;
    private RequestInfo info;
    private boolean done;

    @Before
    public void startServer() throws Exception {
        StandIns.server();
    }

    @Test
    public void mainListPagesUpToEndMarker() throws Exception {
        MovieListFetchTask first = new MovieListFetchTask("30", "0", 1);
        first.listener = this;
        List<Integer> page = ids(run(first));
        assertEquals(1, method);
        assertEquals(30, page.size());
        assertEquals(Arrays.asList(136, 135, 134, 133, 130), page.subList(0, 5));

        // The background sync's page: offset and limit come back to continue at offset + limit.
        MoviePageFetchTask next = new MoviePageFetchTask(30, 30, 2);
        next.listener = this;
        assertEquals(Arrays.asList(106, 105, 104, 103, 102, 101), ids(run(next)));
        assertEquals(30, offset);
        assertEquals(30, limit);

        MovieFetchTask2 end = new MovieFetchTask2("30", "36", 2);
        end.listener = this;
        assertEquals("\"No Record Found\"", run(end));
        assertEquals(2, method);
    }

    @Test
    public void dateRanges() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, AppConstants.UPCOMING_DAYS);
        MovieFetchTask upcoming = new MovieFetchTask("30", "0", today, format.format(calendar.getTime()), 1);
        upcoming.onMoviesFetchListener = this;
        assertEquals(Arrays.asList(135, 134, 133, 130), ids(run(upcoming)));

        MovieFetchTask3 old = new MovieFetchTask3("30", "0", 1);
        old.listener = this;
        assertEquals(Arrays.asList(107, 106, 105, 104, 103, 102, 101), ids(run(old)));
    }

    @Test
    public void searchByNameAndReleasesOfToday() throws Exception {
        ServiceCallTask search = new ServiceCallTask("Kahani", "10", "0", 1);
        search.listener = this;
        assertEquals(Arrays.asList(130, 131, 132), ids(run(search)));

        Calendar now = Calendar.getInstance();
        MovieReleaseTask release = new MovieReleaseTask(Integer.toString(now.get(Calendar.DAY_OF_MONTH)),
                Integer.toString(now.get(Calendar.MONTH) + 1), "30", "0");
        release.listener = this;
        JSONArray movies = new JSONArray(run(release));
        assertTrue(ids(body).containsAll(Arrays.asList(130, 131, 132)));
        String monthDay = new SimpleDateFormat("MM-dd").format(now.getTime());
        for (int i = 0; i < movies.length(); i++)
            assertEquals(monthDay, movies.getJSONObject(i).getString("ReleaseDate").substring(5, 10));
    }

    @Test
    public void assignedAppsPageToEmptyList() throws Exception {
        AssignedAppsTask first = new AssignedAppsTask(pkg, AppConstants.ASSIGNED_APPS_PARAM, "0", 1);
        first.listener = this;
        assertEquals(10, new JSONArray(run(first)).length());
        AssignedAppsTask next = new AssignedAppsTask(pkg, AppConstants.ASSIGNED_APPS_PARAM, "10", 2);
        next.listener = this;
        assertEquals(2, new JSONArray(run(next)).length());
        AssignedAppsTask end = new AssignedAppsTask(pkg, AppConstants.ASSIGNED_APPS_PARAM, "12", 2);
        end.listener = this;
        assertEquals("[]\n", run(end));
    }

    @Test
    public void versionCheckAndRegistration() throws Exception {
        VersionCheckTask check = new VersionCheckTask(pkg);
        check.listener = this;
        assertEquals("9", new JSONArray(run(check)).getJSONObject(0).getString("VersionCode"));

        int before = StandIns.server().registrations().size();
        new CheckUpdateTask(pkg, context).execute();
        StandIns.await(() -> AppPreferences.isUserInfo(context));
        List<Map<String, String>> registrations = StandIns.server().registrations();
        assertEquals(before + 1, registrations.size());
        assertEquals(pkg, registrations.get(before).get("Apppackage"));
    }

    @Test
    public void splashLoadPreparesDatabaseOnce() throws Exception {
        AppPreferences.setCheckDb(context, false);
        SplashLoadTask splash = new SplashLoadTask(context);
        splash.callback = this;
        run(splash);
        assertTrue(AppPreferences.isCheckDb(context));
        assertTrue(context.getDatabasePath("SERVICE_DB").exists());
    }

    @Test
    public void httpErrorReachesErrorCallback() throws Exception {
        String searchUrl = AppConstants.movieByNameUrl;
        AppConstants.movieByNameUrl = searchUrl.replace("GetMoviebyMovieName", "NoSuchOperation");
        try {
            ServiceCallTask search = new ServiceCallTask("Kahani", "10", "0", 2);
            search.listener = this;
            run(search);
        } finally {
            AppConstants.movieByNameUrl = searchUrl;
        }
        assertNull(body);
        assertTrue(error, error.contains("404"));
        assertEquals(2, method);
        assertTrue(info.getUrl(), info.getUrl().contains("/NoSuchOperation?MovieName=Kahani&limit=10&Offset=0"));
        assertEquals(404, info.getResponseCode());
    }

    /** Runs the task as the screens do and returns the reply body its listener got. */
    private String run(AsyncTask<Void, Void, ?> task) throws InterruptedException {
        body = error = null;
        done = false;
        task.execute();
        StandIns.await(() -> done);
        return body;
    }

    private static List<Integer> ids(String json) throws Exception {
        JSONArray movies = new JSONArray(json);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < movies.length(); i++)
            ids.add(movies.getJSONObject(i).getInt("MovieId"));
        return ids;
    }

    private void result(String body, String error, int method, RequestInfo info) {
        this.body = body;
        this.error = error;
        this.method = method;
        this.info = info;
        done = true;
    }

    @Override public void onMovieListResult(String r, int m, RequestInfo i) { result(r, null, m, i); }
    @Override public void onMovieListError(String e, int m, RequestInfo i) { result(null, e, m, i); }
    @Override public void onResultReceive(String r, int m, RequestInfo i) { result(r, null, m, i); }
    @Override public void onErrorCome(String e, int m, RequestInfo i) { result(null, e, m, i); }
    @Override public void onResponse(String r, int m, RequestInfo i) { result(r, null, m, i); }
    @Override public void onFailure(String e, int m, RequestInfo i) { result(null, e, m, i); }
    @Override public void onFetchFinish(String r, int m, RequestInfo i) { result(r, null, m, i); }
    @Override public void onFetchError(String e, int m, RequestInfo i) { result(null, e, m, i); }
    @Override public void onProcessFinish(String r, int m, RequestInfo i) { result(r, null, m, i); }
    @Override public void onError(String e, int m, RequestInfo i) { result(null, e, m, i); }
    @Override public void onRequestResult(String r, int m, RequestInfo i) { result(r, null, m, i); }
    @Override public void onRequestError(String e, int m, RequestInfo i) { result(null, e, m, i); }
    @Override public void onMoviesReceived(String r, RequestInfo i) { result(r, null, 0, i); }
    @Override public void onMoviesError(String e, RequestInfo i) { result(null, e, 0, i); }
    @Override public void onVersionCheckResult(String r) { result(r, null, 0, null); }
    @Override public void onSplashComplete() { result(null, null, 0, null); }

    @Override
    public void onMoviePageResponse(String json, int method, int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
        result(json, null, method, null);
    }
}
