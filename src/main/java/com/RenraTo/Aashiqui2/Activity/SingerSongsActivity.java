/*
 * Lists songs by the singer named in the launching intent and pages through them with SearchTask.
 * Request id 1 loads the first page and replaces the list; request id 2 appends a later page while
 * keeping the scroll position. offset counts the songs received so far and is sent as the start of
 * the next page. Scrolling to the end triggers the next page, and without a network the songs
 * stored in the database for this singer are shown. Load failures swap the list for a no-data
 * panel with a retry button.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Adapter.SongListAdapter;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Task.SearchTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerSongsActivity extends com.RenraTo.Aashiqui2.Base.BaseActivity implements SearchTask.SearchCallback {

    JSONArray songsJson;
    JSONObject songJson;
   
    ArrayList<Song> songs;
    @Bind(R.id.lv_movie_list)
    ListView listview;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    MiscUtils connectivity;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    ProgressDialog progressDialog;
    SongListAdapter songAdapter;
    com.RenraTo.Aashiqui2.Database.MovieDatabase songDatabase;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    LayoutInflater inflater;
    View footerView;
    String singerName = "";
    /**
     * Reset to 0 by refresh and retry, increased by one for each parsed song, and sent as the
     * start index of the next request.
     */
    int offset = 0;
    /**
     * While true, onScroll starts no new page. It is also left true after a "No Record Found"
     * reply, which stops paging until a later successful reply clears it.
     */
    boolean loadingMore = false;
   

    /**
     * opt getters turn missing keys into 0 or an empty string, so a partial record still yields a
     * Song. Name, artist, actors and movie name are HTML-decoded; language and music are kept raw.
     */
    private Song parseSong(JSONObject song) {
        Song s = new Song();
        s.songId = song.optInt("SongId");
        s.movieId = song.optInt("MovieId");
        s.songName = Html.fromHtml(song.optString("SongName")).toString();
        s.lyrics = song.optString("Lyrics");
        s.artist = Html.fromHtml(song.optString("Artist")).toString();
        s.releaseDate = song.optString("ReleaseDate");
        s.modifiedDate = song.optString("ModifiedDate");
        s.updateSongDate = song.optString("UpdateSongDate");
        s.lastModifiedDate = song.optString("ModifiedDate");
        s.actors = Html.fromHtml(song.optString("Actors_Actresses")).toString();
        s.movieName = Html.fromHtml(song.optString("MovieName")).toString();
        s.language = song.optString("Language");
        s.music = song.optString("Music");
        return s;
    }

    private void initViews() {
        connectivity = new MiscUtils(this);
        songDatabase = new com.RenraTo.Aashiqui2.Database.MovieDatabase(this);
        singerName = getIntent().getStringExtra("Singer_name");
        tv_header_name.setText(singerName);
        iv_search.setVisibility(View.GONE);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once without a parent; showSongList adds it to the list at most once, and the
        // callbacks only toggle its visibility.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog = new ProgressDialog(SingerSongsActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    @OnClick(R.id.iv_back_home)
    public void setBack() {
        onBackPressed();
    }

    /**
     * A pull to refresh resets offset before loading, so the first page is fetched again and
     * replaces the list.
     */
    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadSongs();
            }
        });
        loadSongs();
    }

    /**
     * Always sends request id 1, so a successful reply replaces the list. Offline, the stored
     * songs for this singer are shown; if there are none, the list is left unchanged.
     */
    private void loadSongs() {
        if (connectivity.isNetworkAvailable()) {
            progressDialog.show();
            // The page size and the current offset are sent as strings; the trailing 1 comes back
            // as requestId in the callbacks.
            SearchTask searchTask = new SearchTask(singerName, AppConstants.apiKey, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
            searchTask.listener = this;
            searchTask.execute();
        } else {
            connectivity.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            songs = songDatabase.getSongsBySinger(singerName);
            swipeRefreshLayout.setRefreshing(false);
            showSongList();
        }
    }

    /**
     * Does nothing when songs is empty. Otherwise it attaches a new adapter, adds the loading
     * footer only if none is present and replaces the scroll listener.
     */
    private void showSongList() {
        if (songs.size() > 0) {
            songAdapter = new SongListAdapter(songs, this);
            listview.setAdapter(songAdapter);
            if (!(listview.getFooterViewsCount() > 0)) {
                listview.addFooterView(footerView);
            }
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires when the last row is on screen. For example, with the first visible
                    // item at 10, 5 rows visible and a total of 15, the check is 10 + 5 == 15, so
                    // the next page loads. A list shorter than the screen meets this at once.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount && !loadingMore) {
                        loadNextPage();
                    }
                }
            });
        }
    }

    @Override
    public void onSongsLoaded(String response, int requestId, RequestInfo requestInfo) {
        try {
            // Both success cases start from the same reset: hide the footer, clear the paging
            // lock, stop the progress indicators and show the list again.
            footerView.setVisibility(View.GONE);
            loadingMore = false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            switch (requestId) {
                case 1:
                    // "No Record Found" is matched as plain text, not parsed as JSON. On the first
                    // page it shows a snackbar and locks paging.
                    if (response.contains("No Record Found")) {
                        connectivity.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                        footerView.setVisibility(View.GONE);
                        loadingMore = true;
                    } else {
                        songsJson = new JSONArray(response);
                        // The first page starts a fresh list. With a page size of 20, offset is 20
                        // afterwards because refresh and retry had reset it to 0.
                        songs = new ArrayList<>();
                        for (int j = 0; j < songsJson.length(); j++) {
                            songJson = songsJson.getJSONObject(j);
                            if (songJson != null) {
                                Song s = parseSong(songJson);
                                songs.add(s);
                                offset++;
                            }
                        }
                        showSongList();
                    }
                    break;
                // Later pages are appended to the existing songs and increase offset, so the next
                // request continues after the last song received.
                case 2:
                    if (response.contains("No Record Found")) {
                        footerView.setVisibility(View.GONE);
                        loadingMore = true;

                    } else {
                        songsJson = new JSONArray(response);
                        for (int j = 0; j < songsJson.length(); j++) {
                            songJson = songsJson.getJSONObject(j);
                            if (songJson != null) {
                                Song s = parseSong(songJson);
                                songs.add(s);
                                offset++;
                            }
                        }
                        // Keep the scroll position while the adapter is re-attached
                        int index = listview.getFirstVisiblePosition();
                        View v = listview.getChildAt(0);
                        // The pixel offset of the first visible row is saved together with its
                        // index, so setSelectionFromTop can restore the exact position after the
                        // adapter is attached again.
                        int top = (v == null) ? 0 : v.getTop();
                        listview.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index, top);
                        loadingMore = false;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            connectivity.sendErrorReport(e.toString(), "OnProcessFinish", requestInfo);
        }

    }


    @Override
    public void onSongsError(String errorMessage, int requestId, RequestInfo requestInfo) {
        footerView.setVisibility(View.GONE);
        loadingMore = false;
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        connectivity.sendErrorReport(errorMessage, "OnError", requestInfo);
        swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        offset = 0;
        loadSongs();
    }

    /**
     * When offset is still 0, as after an offline load from the database, the stored song count
     * for this singer is used as the start. For example, 12 stored songs make the next request
     * start at 12. Offline, it only releases the paging lock and hides the footer.
     */
    public void loadNextPage() {
        try {
            int recordCount = offset;
            if (recordCount == 0) {
                recordCount = songDatabase.getSongsBySinger(singerName).size();
            }
            offset = recordCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectivity.isNetworkAvailable()) {
            // The lock is set before execute so that further onScroll calls do not start a
            // duplicate request for the same page.
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            SearchTask solrSongTask = new SearchTask(singerName, AppConstants.apiKey, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
            solrSongTask.listener = this;
            solrSongTask.execute();
        } else {
            loadingMore = false;
            footerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, and initViews runs before setupRefresh
        // because loadSongs needs the connectivity helper, the dialog and the singer name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        ButterKnife.bind(this);
        initViews();
        setupRefresh();
    }

}
