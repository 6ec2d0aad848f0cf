/*
 * Shows a list of popular songs that is cached in a local database and refreshed from a server.
 * onCreate builds state in initData and then checkCacheAndLoad chooses a source. That source is a
 * full server reload, a "match" refresh that merges new songs in front of the cache, or the cache
 * alone, depending on how many days have passed since the stored sync date. Every server call is
 * an asynchronous SongFetchTask2 that reports back through onResult or onFailure with a method
 * code (1 full load, 2 next page, 3 match, 4 unmatched). Each success path writes to the database
 * and then redraws through showSongs, which always re-reads the list from the database. The offset
 * and isLoading fields are shared by all these paths to drive paging on scroll.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter2;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.SongFetchTask2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularSongActivity extends BaseActivity implements SongFetchTask2.OnFetchResultListener {

    JSONArray songs_array;
    ProgressDialog progressDialog;
    SongAdapter2 adapter;
    ArrayList<Song> songs;
    ArrayList<SyncRecord> dates;
    /**
     * Guards paging. onScroll only requests a page while this is false. It is set true while a
     * page request is in flight, while search is open, and after the server answers "No Record
     * Found", so further pages stop.
     */
    boolean isLoading = false;
    View footerView;
    String currentTime;
    String lastUpdate;
    Date currentDate;
    Date lastUpdateDate;
    DatabaseHelper database;
    AppUtils helper;
    Filter filter;
    JSONObject current_json;
    LayoutInflater inflater;
    InputMethodManager inputMethodManager;
    View mView;
    DateFormat dateFormat;
    Calendar calendar;
    @Bind(R.id.scroll_view)
    LinearLayout linearLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_search_canclce)
    ImageView iv_search_cancle;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;
    @Bind(R.id.lv_main)
    ListView lv_main;

    /**
     * PopId of the cached song that marks where new server data meets the old cache in the match
     * refresh. 0 means no marker.
     */
    int matchId = 0;
    /**
     * Row index where the next server page starts. It is reset to 0 by pull-to-refresh, advanced
     * by RECORDS_PER_PAGE after a page arrives, and reset to the cached row count by loadMoreSongs
     * and loadFromDatabase.
     */
    int offset = 0;
    String logTag = "_PopularSongActivity_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        // initData must run first. It creates the database, helper and date fields that
        // checkCacheAndLoad reads.
        initData();
        checkCacheAndLoad();
    }

    private void initData() {
        database = new DatabaseHelper(this);
        helper = new AppUtils(this);
        // The dialog is shown at once and stays up until a load path dismisses or cancels it. If
        // showSongs finds an empty cache it returns before dismissing, so the dialog remains
        // visible.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        songs = new ArrayList<>();
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same formatter writes currentTime here and parses both timestamps in
        // checkCacheAndLoad, so stored sync dates must have been written in this format.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentTime = dateFormat.format(currentDate);

        // When the isPopular preference flag is set, a sync record of type 3 is seeded with the
        // current time and the flag is cleared. This is done only once, and later starts reuse
        // that record.
        if (AppPreferences.isPopular(getApplicationContext())) {
            database.insertSyncDate(3, currentTime);
            AppPreferences.setPopular(getApplicationContext(), false);
        }
        dates = database.getSyncRecords(3);
        // Requires at least one type-3 sync record. Only the first record returned is used as the
        // last update time.
        lastUpdate = dates.get(0).getSyncDate();
    }

    private void checkCacheAndLoad() {
        tv_header_name.setText(getResources().getString(R.string.popular_song_header));
        // Pull-to-refresh always restarts from the first page. offset goes to 0 before
        // loadFromServer, so the full reload in onResult case 1 replaces the cache.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });
        try {
            currentDate = dateFormat.parse(currentTime);
            lastUpdateDate = dateFormat.parse(lastUpdate);
            // The difference is truncated to whole days. For example, 71 hours gives toDays equal
            // to 2, so with an update interval of 3 the cache is still used, and the match refresh
            // only starts once 72 hours have passed.
            long diff = currentDate.getTime() - lastUpdateDate.getTime();
            if (TimeUnit.MILLISECONDS.toDays(diff) >= AppPreferences.getUpdateInterval(getApplicationContext())) {
                try {
                    if (helper.isNetworkAvailable()) {
                        // A stale cache with network triggers the match refresh. Without network,
                        // the old cache is shown anyway.
                        loadMatchSongs();
                    } else {
                        loadFromDatabase();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            } else {
                try {
                    // Fresh sync date: an empty cache, or a null list whose size call throws,
                    // falls through to a full server load.
                    if (database.getPopularSongs().size() > 0) {
                        loadFromDatabase();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            }
        } catch (Exception e) {
            // Any parse failure of either timestamp ends in a full server load.
            loadFromServer();
        }
    }

    /**
     * Redraws the list from the database, never from the in-memory list, so callers that add songs
     * to songs must also have inserted them into the database. It builds a new adapter each time,
     * drops the progress dialog, adds the loading footer only once, and attaches the search
     * watcher and scroll paging listener.
     */
    private void showSongs() {
        swipe_refresh.setVisibility(View.VISIBLE);

        try {
            songs.clear();
        } catch (Exception e) {
            songs = new ArrayList<>();
        }
        // Replaces the list reference with a fresh database read. The clear above only empties the
        // previous list object.
        songs = database.getPopularSongs();
        try {
            if (songs.size() == 0) {
                // Empty or null result: returns before the adapter, dialog, footer and listeners
                // are touched, so the screen keeps its prior state.
                return;
            }
        } catch (Exception e) {
            return;
        }
        adapter = new SongAdapter2(songs, this);
        filter = adapter.getSongFilter();
        lv_main.setAdapter(adapter);
        progressDialog.dismiss();
        // Checks the footer count before adding the footer, so repeated calls do not stack loading
        // footers.
        if (lv_main.getFooterViewsCount() <= 0) {
            lv_main.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
        swipe_refresh.setRefreshing(false);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering uses the lowercased query through the adapter's song filter.
                // setFilterText also passes the raw text to the ListView, whose own text filter
                // was disabled in initData.
                filter.filter(s.toString().toLowerCase());
                lv_main.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // reached the end of the list: fetch the next page
                if (firstVisibleItem + visibleItemCount == totalItemCount && isLoading == false) {
                    loadMoreSongs();
                }
            }
        });


    }

    /**
     * Closes search. Clearing the text makes the watcher refilter with an empty query, and
     * resetting isLoading re-enables paging that setSearchLayout suspended.
     */
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoading = false;
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(String output, int method, RequestInfo apiDetail) {

        isLoading = false;
        swipe_refresh.setRefreshing(false);
        progressDialog.dismiss();
        switch (method) {
            case 1: // load from server
                try {
                    songs.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    songs = new ArrayList<>();
                }
                // The server signals the end of data with this quoted JSON string. The footer is
                // removed and isLoading is left true, so onScroll never requests another page.
                if (output.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    try {
                        songs_array = new JSONArray(output);
                        // These steps run only after the JSONArray parsed. A malformed response
                        // therefore keeps the old cache, which the catch shows through
                        // loadFromDatabase. An exception inside the loop would leave the table
                        // partly refilled.
                        database.updateSyncDate(3, currentTime);
                        database.deletePopularSongs();
                        for (int i = 0; i < songs_array.length(); i++) {
                            current_json = songs_array.getJSONObject(i);
                            if (current_json != null) {
                                Song song = new Song();
                                song.popId = current_json.optInt("PopId");
                                song.movieId = current_json.optInt("MovieId");
                                song.songName = Html.fromHtml(current_json.optString("SongName")).toString();
                                song.lyrics = current_json.optString("Lyrics");
                                song.artist = Html.fromHtml(current_json.optString("Artist")).toString();
                                song.releaseDate = current_json.optString("ReleaseDate");
                                song.modifiedDate = current_json.optString("ModifiedDate");
                                song.updateSongDate = current_json.optString("UpdateSongDate");
                                song.lastModifiedDate = current_json.optString("ModifiedDate");
                                song.actors = Html.fromHtml(current_json.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(current_json.optString("MovieName")).toString();
                                song.language = current_json.optString("Language");
                                song.music = current_json.optString("Music");
                                songs.add(song);
                                database.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate
                                        , song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                            }
                        }
                        // showSongs re-reads the just-inserted rows from the database, so the
                        // songs entries added above are replaced by that read.
                        showSongs();
                        offset += AppConstants.RECORDS_PER_PAGE;
                        isLoading = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 356" + e.toString());
                        loadFromDatabase();
                        isLoading = false;
                        swipe_refresh.setRefreshing(false);
                        helper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", apiDetail);
                    }
                }
                break;
            case 2: // load more data
                if (output.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    try {
                        songs_array = new JSONArray(output);
                        for (int i = 0; i < songs_array.length(); i++) {
                            current_json = songs_array.getJSONObject(i);
                            if (current_json != null) {
                                Song song = new Song();
                                song.popId = current_json.optInt("PopId");
                                song.movieId = current_json.optInt("MovieId");
                                song.songName = Html.fromHtml(current_json.optString("SongName")).toString();
                                song.lyrics = current_json.optString("Lyrics");
                                song.artist = Html.fromHtml(current_json.optString("Artist")).toString();
                                song.releaseDate = current_json.optString("ReleaseDate");
                                song.modifiedDate = current_json.optString("ModifiedDate");
                                song.updateSongDate = current_json.optString("UpdateSongDate");
                                song.lastModifiedDate = current_json.optString("ModifiedDate");
                                song.actors = Html.fromHtml(current_json.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(current_json.optString("MovieName")).toString();
                                song.language = current_json.optString("Language");
                                song.music = current_json.optString("Music");
                                songs.add(song);
                                database.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate
                                        , song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                            }
                        }
                        // Appended rows go into songs, the list the current adapter was built
                        // from, as well as the database.
                        adapter.notifyDataSetChanged();
                        Log.d(logTag, "getFirstVisiblePosition():" + lv_main.getFirstVisiblePosition());
                        // Saves the first visible row and its pixel offset from the top before the
                        // adapter is reset, then restores them with setSelectionFromTop, so the
                        // list does not jump back to the top after a page is added.
                        int index = lv_main.getFirstVisiblePosition();
                        View v = lv_main.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        lv_main.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        lv_main.setSelectionFromTop(index, top);
                        // Advances offset by the page size, but loadMoreSongs recomputes it from
                        // the database count before the next request anyway.
                        offset += AppConstants.RECORDS_PER_PAGE;
                        isLoading = false;
                        try {
                            // Clears any search query so the newly appended rows are not hidden by
                            // an old filter.
                            et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 459" + e.toString());
                        swipe_refresh.setRefreshing(false);
                        helper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", apiDetail);

                        isLoading = false;
                    }
                }
                break;
            case 3: // load match data
                try {
                    songs_array = new JSONArray(output);
                    matchId = 0;
                    // With more than 30 cached songs, the PopId at index 30 is taken as the marker
                    // before trimPopularSongs(30) changes the table. For example, 50 cached rows
                    // with PopId 812 at index 30 give matchId 812. With 30 or fewer rows, matchId
                    // stays 0.
                    if (database.getPopularSongs().size() > 30) {
                        try {
                            matchId = database.getPopularSongs().get(30).getPopId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    database.trimPopularSongs(30);
                    Log.d(logTag, "DeleteFirstNRecord");
                    database.updateSyncDate(3, currentTime);
                    boolean isIdMatched = false;
                    // New songs are inserted in server order until one with PopId equal to matchId
                    // appears. From that point the server list overlaps what was already cached.
                    // With matchId 0, a song lacking PopId, which optInt reads as 0, also stops
                    // the loop.
                    for (int i = 0; i < songs_array.length(); i++) {
                        current_json = songs_array.getJSONObject(i);
                        if (current_json != null) {
                            Song song = new Song();
                            song.popId = current_json.optInt("PopId");
                            song.movieId = current_json.optInt("MovieId");
                            song.songName = Html.fromHtml(current_json.optString("SongName")).toString();
                            song.lyrics = current_json.optString("Lyrics");
                            song.artist = Html.fromHtml(current_json.optString("Artist")).toString();
                            song.releaseDate = current_json.optString("ReleaseDate");
                            song.modifiedDate = current_json.optString("ModifiedDate");
                            song.updateSongDate = current_json.optString("UpdateSongDate");
                            song.lastModifiedDate = current_json.optString("ModifiedDate");
                            song.actors = Html.fromHtml(current_json.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(current_json.optString("MovieName")).toString();
                            song.language = current_json.optString("Language");
                            song.music = current_json.optString("Music");
                            // stop at the first song that is already cached
                            if (song.popId != matchId) {
                                songs.add(song);
                                database.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate
                                        , song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                            } else {
                                isIdMatched = true;
                                break;
                            }
                        }
                    }
                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");
                        // No overlap found. When there was no marker, the fetched rows are the
                        // whole refresh. Otherwise the next 10 rows after the first 40 are fetched
                        // with code 4 to keep searching for the marker, or the cache is shown when
                        // offline.
                        if (matchId == 0) {
                            showSongs();
                        } else {
                            if (helper.isNetworkAvailable()) {
                                SongFetchTask2 task = new SongFetchTask2("10", "40", 4);
                                task.listener = this;
                                task.execute();
                            } else {
                                showSongs();
                            }
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        showSongs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSongs();
                    Log.d(logTag, "error: 641" + e.toString());
                    helper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:", apiDetail);
                }
                break;
            // Second leg of the match refresh. It inserts rows until the same matchId stops it,
            // and then shows the list whether or not the marker was found, with no further
            // request.
            case 4: // load unmatched data
                try {
                    songs_array = new JSONArray(output);
                    for (int i = 0; i < songs_array.length(); i++) {
                        current_json = songs_array.getJSONObject(i);
                        if (current_json != null) {
                            Song song = new Song();
                            song.popId = current_json.optInt("PopId");
                            song.movieId = current_json.optInt("MovieId");
                            song.songName = Html.fromHtml(current_json.optString("SongName")).toString();
                            song.lyrics = current_json.optString("Lyrics");
                            song.artist = Html.fromHtml(current_json.optString("Artist")).toString();
                            song.releaseDate = current_json.optString("ReleaseDate");
                            song.modifiedDate = current_json.optString("ModifiedDate");
                            song.updateSongDate = current_json.optString("UpdateSongDate");
                            song.lastModifiedDate = current_json.optString("ModifiedDate");
                            song.actors = Html.fromHtml(current_json.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(current_json.optString("MovieName")).toString();
                            song.language = current_json.optString("Language");
                            song.music = current_json.optString("Music");
                            if (song.popId != matchId) {
                                songs.add(song);
                                database.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate
                                        , song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                            } else {
                                break;
                            }
                        }
                    }
                    showSongs();
                } catch (Exception e) {
                    showSongs();
                    Log.d(logTag, "error: 621" + e.toString());

                    helper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", apiDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String output, int method, RequestInfo apiDetail) {
        helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
        helper.sendErrorReport(output, "OnFailure", apiDetail);
        switch (method) {
            case 1: // load from server
                Log.d(logTag, "error case Constant.LOAD_FROM_SERVER_METHOD:" + output);
                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                // Failed full load falls back to the cache and stops the refresh spinner.
                isLoading = false;
                break;
            case 2: // load more data
                Log.d(logTag, "error case Constant.LOAD_MORE_DATA_METHOD:" + output);
                // Failed page load re-enables paging and hides the footer, so scrolling to the end
                // again retries.
                isLoading = false;
                footerView.setVisibility(View.GONE);
                break;
            case 3: // load match data
                Log.d(logTag, "error case Constant.LOAD_MATCH_DATA_METHOD:" + output);
                loadFromDatabase();
                break;
            case 4: // load unmatched data
                Log.d(logTag, "error case Constant.LOAD_UN_MATCH_DATA_METHOD:" + output);
                // Failed unmatched fetch shows whatever the match step already wrote to the
                // database.
                showSongs();
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of RECORDS_PER_PAGE rows starting at offset with code 1. onResult case 1
     * treats the response as a full replacement of the cache, so callers set offset to 0 first.
     * Offline, it falls back to the cache.
     */
    public void loadFromServer() {
        Log.d(logTag, "LoadFromServer");
        Log.d(logTag, "Offset: " + offset);
        if (helper.isNetworkAvailable()) {
            SongFetchTask2 task = new SongFetchTask2(Integer.toString(AppConstants.RECORDS_PER_PAGE), Integer.toString(offset), 1);
            task.listener = this;
            task.execute();
        } else {
            loadFromDatabase();
        }
    }

    public void loadMoreSongs() {
        try {
            // The next page starts after everything already stored. For example, 40 cached rows
            // give offset 40. If the count cannot be read, the previous offset is kept.
            offset = database.getPopularSongs().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (helper.isNetworkAvailable()) {
            // isLoading is set before the task starts, so the repeated onScroll calls while the
            // footer stays visible do not launch duplicate requests. onResult or onFailure clears
            // it.
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            SongFetchTask2 task = new SongFetchTask2(Integer.toString(AppConstants.RECORDS_PER_PAGE), Integer.toString(offset), 2);
            task.listener = this;
            task.execute();
        } else {
            isLoading = false;
            helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            footerView.setVisibility(View.GONE);
        }
    }

    public void loadMatchSongs() {
        Log.d(logTag, "LoadMatchData");
        if (helper.isNetworkAvailable()) {
            // Fetches 40 rows with code 3 from the current offset, which is still 0 when this runs
            // from checkCacheAndLoad at startup.
            SongFetchTask2 task = new SongFetchTask2("40", Integer.toString(offset), 3);
            task.listener = this;
            task.execute();
        } else {
            loadFromDatabase();
            helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the cached songs if any exist and sets offset to their count so paging continues after
     * them. An empty or null result, which throws on size, instead cancels the dialog, stops the
     * spinner, shows an error snackbar and hides the list container.
     */
    public void loadFromDatabase() {
        Log.d(logTag, "LoadFromDataBase");
        ArrayList<Song> storedSongs = database.getPopularSongs();
        try {
            if (storedSongs.size() > 0) {
                songs = storedSongs;
                showSongs();
                offset = storedSongs.size();
                Log.d(logTag, "etc_movie_list.size: " + storedSongs.size());
            } else {
                Log.d(logTag, "else ");
                progressDialog.cancel();
                swipe_refresh.setRefreshing(false);
                helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                swipe_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipe_refresh.setRefreshing(false);
            helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            swipe_refresh.setVisibility(View.GONE);
        }
    }
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.iv_back_home)
    public void setBackHome() {

        onBackPressed();
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        mView = getCurrentFocus();
        if (mView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }

    }

    public void showKeyboard() {
        mView = getCurrentFocus();
        if (mView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than only opening it. The
            // SHOW_FORCED flag asks for it to be shown.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        isLoading = true;
        footerView.setVisibility(View.GONE);
    }
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for an empty string. The first tap on cancel clears the query,
        // and a tap on an empty field closes search.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }
}
