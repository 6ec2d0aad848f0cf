package com.RenraTo.BahubaliTheBeginning.tasks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalogue tasks as the screens and the background sync run them: each sends its values to
 * the stand-in server and hands back what the server found for them, with the method it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest {

    private final Replies replies = new Replies();

    @Before
    public void startServer() throws Exception {
        StandIns.server();
    }

    @Test
    public void songsOfOneFilmSearchSingerDateWindowAndShuffle() throws Exception {
        SongFetchTask film = new SongFetchTask("111");
        film.listener = replies;
        assertEquals(asList(1030, 1031, 1032), ids(reply(film), "SongId"));
        assertEquals(200, replies.info.getResponseCode());
        assertTrue(replies.info.getUrl(), replies.info.getUrl().endsWith("/GetSongbyMovieId?MovieId=111"));

        SongSearchTask search = new SongSearchTask("Chanda Re", "30", "0", 2);
        search.callback = replies;
        assertEquals(asList(1001, 1037, 1073), ids(reply(search), "SongId"));
        assertEquals(2, replies.method);

        SingerSongsTask singer = new SingerSongsTask("Kunal Saigalwar", AppConstants.SINGER_SONGS_URL, "30", "0", 1);
        singer.listener = replies;
        assertEquals(asList(1029, 1043, 1057, 1071, 1085, 1099), ids(reply(singer), "SongId"));

        // New-release window as NewReleaseSongFragment passes it: the earlier date first.
        SongsFetchTask window = new SongsFetchTask("2014-01-01", "2015-12-31", "30", "0", 5);
        window.callback = replies;
        assertEquals(asList(1042, 1043, 1044, 1045, 1046, 1047), ids(reply(window), "SongId"));
        assertEquals(5, replies.method);

        ShuffleSongsTask shuffle = new ShuffleSongsTask();
        shuffle.listener = replies;
        assertEquals(10, ids(reply(shuffle), "SongId").size());
    }

    @Test
    public void popularSongsPageByPageUntilNoRecordFound() throws Exception {
        List<Integer> popIds = new ArrayList<>();
        String page;
        for (int offset = 0; !(page = popular(offset)).equals("\"No Record Found\""); offset = popIds.size())
            popIds.addAll(ids(page, "PopId"));
        Collections.sort(popIds);
        assertEquals(IntStream.rangeClosed(2001, 2036).boxed().collect(Collectors.toList()), popIds);
    }

    @Test
    public void dialoguesOfOneFilmOfOneActorAndTheActorCountList() throws Exception {
        DialoguesFetchTask film = new DialoguesFetchTask("108");
        film.listener = replies;
        assertEquals(asList(502, 512, 522), ids(reply(film), "Dia_Id"));

        DialogueFetchTask2 actor = new DialogueFetchTask2("Veer Kaplish", "30", "0", 1);
        actor.listener = replies;
        assertEquals(asList(502, 504, 506, 507, 516, 524), ids(reply(actor), "Dia_Id"));

        DialogueFetchTask counts = new DialogueFetchTask(AppConstants.ACTOR_DIALOGUE_SERVICE,
                AppConstants.buildParam(AppConstants.START_PARAM, "0"), 1);
        counts.listener = replies;
        JSONArray actors = new JSONArray(reply(counts));
        assertEquals(15, actors.length());
        for (int i = 0; i < actors.length(); i++)
            if (actors.getJSONObject(i).getString("Name").equals("Veer Kaplish"))
                assertEquals(6, actors.getJSONObject(i).getInt("DialougesCount"));
    }

    @Test
    public void actorAndSingerNamesPageByPageUntilEmptyList() throws Exception {
        assertEquals(asList(10, 10, 4), namePages(true));
        assertEquals(asList(10, 6), namePages(false));
    }

    /** Pages as NavigationDrawerActivity chains them: next offset = names so far, until "[]\n". */
    private List<Integer> namePages(boolean actors) throws Exception {
        List<Integer> sizes = new ArrayList<>();
        int offset = 0;
        String page;
        while (!(page = reply(actors
                ? new ActorListTask(AppConstants.ACTOR_PROFILE_PARAM, Integer.toString(offset), 22, replies)
                : new SingerListTask(AppConstants.SINGER_PROFILE_PARAM, Integer.toString(offset), 44, replies))).equals("[]\n")) {
            assertEquals(actors ? 22 : 44, replies.method);
            sizes.add(new JSONArray(page).length());
            offset += sizes.get(sizes.size() - 1);
        }
        return sizes;
    }

    private String popular(int offset) throws Exception {
        SongFetchTask2 task = new SongFetchTask2("20", Integer.toString(offset), offset == 0 ? 1 : 2);
        task.listener = replies;
        String page = reply(task);
        assertEquals(offset == 0 ? 1 : 2, replies.method);
        return page;
    }

    private String reply(AsyncTask<Void, Void, String> task) throws InterruptedException {
        int before = replies.bodies.size();
        task.execute();
        StandIns.await(() -> replies.bodies.size() > before);
        assertNull(replies.error);
        return replies.bodies.get(before);
    }

    /** The key's values of every row, sorted. */
    private static List<Integer> ids(String json, String key) throws Exception {
        JSONArray rows = new JSONArray(json);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++)
            ids.add(rows.getJSONObject(i).getInt(key));
        Collections.sort(ids);
        return ids;
    }

    /** One listener for every task, under the names the screens implement. */
    static class Replies implements SongFetchTask.SongFetchListener, SongFetchTask2.OnFetchResultListener,
            SongsFetchTask.FetchCallback, SongSearchTask.SongSearchCallback, ShuffleSongsTask.ShuffleSongsListener,
            SingerSongsTask.SingerSongsListener, DialoguesFetchTask.Callback, DialogueFetchTask.DialogueFetchListener,
            DialogueFetchTask2.DialogueResultListener, ActorListTask.ActorListListener, SingerListTask.SingerListListener {
        final List<String> bodies = new ArrayList<>();
        String error;
        int method;
        RequestInfo info;

        private void reply(String body, int method, RequestInfo info, boolean failed) {
            if (failed) error = body;
            this.method = method;
            this.info = info;
            bodies.add(body);
        }

        public void onProcessFinish(String r, RequestInfo i) { reply(r, 0, i, false); }
        public void onError(String r, RequestInfo i) { reply(r, 0, i, true); }
        public void onResult(String r, int m, RequestInfo i) { reply(r, m, i, false); }
        public void onFailure(String r, int m, RequestInfo i) { reply(r, m, i, true); }
        public void onReceiveResult(String r, int m, RequestInfo i) { reply(r, m, i, false); }
        public void onGenerateError(String r, int m, RequestInfo i) { reply(r, m, i, true); }
        public void onProcessFinish(String r, int m, RequestInfo i) { reply(r, m, i, false); }
        public void onProcessError(String r, int m, RequestInfo i) { reply(r, m, i, true); }
        public void onResponse(String r, RequestInfo i) { reply(r, 0, i, false); }
        public void onError(String r, int m, RequestInfo i) { reply(r, m, i, true); }
        public void onResultOk(String r, RequestInfo i) { reply(r, 0, i, false); }
        public void onErrorResult(String r, RequestInfo i) { reply(r, 0, i, true); }
        public void onResultCome(String r, int m, RequestInfo i) { reply(r, m, i, false); }
        public void onErrorThrow(String r, int m, RequestInfo i) { reply(r, m, i, true); }
        public void onActorProfileResult(String r, int m, RequestInfo i) { reply(r, m, i, false); }
        public void onSingerProfileResult(String r, int m, RequestInfo i) { reply(r, m, i, false); }
        public void onThrowError(String r, int m, RequestInfo i) { reply(r, m, i, true); }
    }
}
