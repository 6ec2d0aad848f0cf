/*
 * Lists the songs of one singer, named by the Singer_name intent extra, loading them page by page
 * from the server and falling back to the database copy when offline. loadSongs requests the first
 * page with request code 1, and loadMoreSongs, run when the list is scrolled to its end, requests
 * later pages with code 2. Both use the shared offset, which grows by one per parsed song and is
 * reset to 0 by refresh and retry. onSongsResponse rebuilds or extends songList, and isLoadingMore
 * stops scroll events from firing overlapping page requests, or any more after a No Record Found
 * reply. Failures replace the list with the no-data view and its retry button.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.SongAdapter;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.task.SearchRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for the list of Songs of a singer.
 */
public class SingerSongsActivity extends BaseActivity implements SearchRequestTask.SearchCallback {
    /**
     * An JSONArray variable.
     */
    JSONArray songsArray;
    /**
     * An JSONObject variable.
     */
    JSONObject songObject;
    /**
     * Network and error reporting helper.
     */
    GeneralUtils connectionHelper;
    /**
     * An ProgressDialog variable.
     */
    ProgressDialog progressDialog;
    /**
     * Adapter for the song list.
     */
    SongAdapter songAdapter;
    /**
     * An ArrayList<Song> object.
     */
    ArrayList<Song> songList;

    /**
     * Local song database.
     */
    DatabaseHelper songDatabase;

    /**
     * An ListView variable.
     */
    @Bind(R.id.lv_movie_list)
    ListView listview;
    /**
     * An SwipeRefreshLayout variable.
     */
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * An ImageView variable.
     */
    @Bind(R.id.iv_search)
    ImageView iv_search;
    /**
     * An LinearLayout variable.
     */
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * An TextView variable.
     */
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    /**
     * An LinearLayout variable.
     */
    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;
    /**
     * An LayoutInflater variable.
     */
    LayoutInflater layoutInflater;
    /**
     * An String variable.
     */
    String singerName = "";
    /**
     * An int variable.
     */
    int offset = 0;
    /**
     * An boolean variable.
     */
    boolean isLoadingMore = false;
    /**
     * An View variable.
     */
    View footerView;

    /**
     * Parsing songs into Song class.
     *
     * @param songObject : JSONObject.
     **/
    private Song parseSong(JSONObject songObject) {
        // Each Song field comes from one JSON key, and absent keys give 0 or an empty string.
        // Unlike in ShuffleSongActivity, Language and Music are stored as received, without
        // Html.fromHtml decoding.
        Song song = new Song();
        song.duration = songObject.optInt("SongId");
        song.releaseYear = songObject.optInt("MovieId");
        song.title = Html.fromHtml(songObject.optString("SongName")).toString();
        song.actor = songObject.optString("Lyrics");
        song.singer = Html.fromHtml(songObject.optString("Artist")).toString();
        song.movie = songObject.optString("ReleaseDate");
        song.lyricsUrl = songObject.optString("ModifiedDate");
        song.imageUrl = songObject.optString("UpdateSongDate");
        song.category = songObject.optString("ModifiedDate");
        song.audioUrl = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
        song.language = Html.fromHtml(songObject.optString("MovieName")).toString();
        song.lyrics = songObject.optString("Language");
        song.genre = songObject.optString("Music");
        return song;
    }

    /**
     * Initialized the local variables.
     */
    private void initViews() {
        connectionHelper = new GeneralUtils(SingerSongsActivity.this);
        songDatabase = new DatabaseHelper(SingerSongsActivity.this);
        // singerName is both the header text and the search term for the server and database
        // queries. getStringExtra gives null when the extra is missing.
        singerName = getIntent().getStringExtra("Singer_name");
        tv_header_name.setText(singerName);
        iv_search.setVisibility(View.GONE);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loading footer is inflated once and reused; showSongList adds it to the list only
        // when no footer is present yet.
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        // Only first-page fetches in loadSongs show this dialog; later pages show progress with
        // the footer instead.
        progressDialog = new ProgressDialog(SingerSongsActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Setting up the listeners.
     */
    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts paging from the first page, so the reply arrives as request
                // code 1 and replaces songList.
                offset = 0;
                loadSongs();
            }
        });
        loadSongs();
    }

    /**
     * Go back on the previous screen.
     */
    @OnClick(R.id.iv_back_home)
    public void setBack() {
        onBackPressed();
    }

    /**
     * Retry to get songs.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // Retry, shown in the no-data view, restarts from the first page just as a refresh does.
        offset = 0;
        loadSongs();
    }

    /**
     * Loading songs from the server or database.
     */
    private void loadSongs() {
        if (connectionHelper.isNetworkAvailable()) {
            progressDialog.show();
            // Request code 1 marks a first-page load. The page size and the current offset, which
            // is 0 after a refresh or retry, are sent as strings.
            SearchRequestTask getSongsTask = new SearchRequestTask(singerName, ApiConfig.songsBySingerNameUrl, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 1);
            getSongsTask.listener = SingerSongsActivity.this;
            getSongsTask.execute();
        } else {
            connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            // Offline, the database songs for this singer replace the list and offset is left
            // unchanged.
            songList = songDatabase.getSongsBySinger(singerName);
            swipeRefreshLayout.setRefreshing(false);
            showSongList();
        }
    }

    /**
     * Display Songs on the listview.
     */
    private void showSongList() {
        // An empty list leaves the previous adapter and scroll listener in place.
        if (songList.size() > 0) {
            songAdapter = new SongAdapter(songList, SingerSongsActivity.this);
            listview.setAdapter(songAdapter);
            // This guard stops repeated first-page loads from stacking several loading footers.
            if (listview.getFooterViewsCount() <= 0) {
                listview.addFooterView(footerView);
            }

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // First visible plus visible count equal to the total means the last row,
                    // footer included, is on screen. For example, rows 15 to 19 of 20 give 15 + 5
                    // == 20, which asks for the next page unless a page request is running or
                    // paging has ended.
                    if ((i + i1 == i2) && !isLoadingMore) {
                        loadMoreSongs();
                    }
                }
            });
        }
    }

    /**
     * Called when the songs request finishes.
     *
     * @param response    : String data from the server.
     * @param requestCode : int request type.
     * @param from        : Source of the request.
     */
    @Override
    public void onSongsResponse(String response, int requestCode, PagingState from) {
        try {
            // All loading indicators are reset before the reply is parsed, so they stop even when
            // parsing throws.
            footerView.setVisibility(View.GONE);
            isLoadingMore = false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            switch (requestCode) {
                //-----Getting all songs from the server.
                case 1:
                    // A reply containing this text is treated as the end of the data and is not
                    // parsed as JSON.
                    if (!response.contains("No Record Found")) {
                        songsArray = new JSONArray(response);
                        songList = new ArrayList<>();
                        for (int p = 0; p < songsArray.length(); p++) {
                            songObject = songsArray.getJSONObject(p);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songList.add(song);
                                // offset counts received songs so that the next page starts after
                                // them; a first page of 20 songs leaves offset at 20.
                                offset++;
                            }
                        }
                        showSongList();
                    } else {
                        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                        footerView.setVisibility(View.GONE);
                        // isLoadingMore stays true, so onScroll asks for no more pages until a
                        // refresh or retry brings a new reply that clears it at the top of this
                        // method.
                        isLoadingMore = true;
                    }
                    break;
                //-----Loading more songs when the list is scrolled to the end.
                case 2:
                    if (!response.contains("No Record Found")) {
                        songsArray = new JSONArray(response);
                        // Songs of the next page are appended to the existing songList.
                        for (int p = 0; p < songsArray.length(); p++) {
                            songObject = songsArray.getJSONObject(p);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songList.add(song);
                                offset++;
                            }
                        }

                        // Keep the current scroll position after resetting the adapter.
                        int index = listview.getFirstVisiblePosition();
                        int top = 0;
                        // With no child rows laid out there is no top to read, so the first
                        // visible row is restored flush with the top.
                        if (listview.getChildAt(0) == null) {
                            top = 0;
                        } else {
                            top = listview.getChildAt(0).getTop();
                        }
                        // Setting the adapter again makes the list jump to its start, which
                        // setSelectionFromTop undoes with the saved index and pixel offset.
                        listview.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index, top);
                        isLoadingMore = false;
                    } else {
                        footerView.setVisibility(View.GONE);
                        isLoadingMore = true;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error hides the list and shows the no-data view, whose retry button calls
            // setRetry.
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish", from);
        }
    }

    /**
     * Called when the songs request fails.
     *
     * @param response    : String data from the server.
     * @param requestCode : int request type.
     * @param from        : Source of the request.
     */
    @Override
    public void onSongsError(String response, int requestCode, PagingState from) {
        // Clears isLoadingMore, hides the list behind the no-data view, and reports the reply with
        // the request source.
        footerView.setVisibility(View.GONE);
        isLoadingMore = false;
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        connectionHelper.sendErrorReport(response, "OnError", from);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Load more songs when the list is scrolled to the end.
     */
    public void loadMoreSongs() {
        try {
            // offset is still 0 when no server page has been counted, as after an offline load, so
            // paging resumes after the database songs; 12 cached songs make the request start at
            // 12. A database error leaves offset at 0.
            if (offset == 0)
                offset = songDatabase.getSongsBySinger(singerName).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionHelper.isNetworkAvailable()) {
            // Set before the task runs, so scroll events arriving meanwhile do not start a second
            // page request.
            isLoadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            SearchRequestTask getSongsTask = new SearchRequestTask(singerName, ApiConfig.songsBySingerNameUrl, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 2);
            getSongsTask.listener = SingerSongsActivity.this;
            getSongsTask.execute();
        } else {
            // Offline, nothing is requested and the footer is hidden; the next scroll to the end
            // tries again.
            isLoadingMore = false;
            footerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        ButterKnife.bind(this);
        // initViews must run before setupListeners, because the first load uses the helper,
        // singerName, the dialog and the footer created there.
        initViews();
        setupListeners();

    }
}
