/*
 * Shows a list of popular songs that is cached in a local database and paged in from the server
 * through SongFetchTask2, whose replies come back to onResult or onFailure keyed by a request
 * code. onCreate binds the views, initialize prepares the database, progress dialog, list footer
 * and the stored refresh date, and checkCacheAndLoad then picks a source: the server, the cache,
 * or a merge of new server rows into the cache. Each server result is written to the database
 * first, and displayList then rebuilds the adapter from the database. While the list is shown,
 * scrolling to the end pages in more rows and a search box filters the adapter. offset tracks how
 * many rows have been fetched, and isLoading stops the scroll listener from sending overlapping
 * requests.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.Adapter.SongListAdapter;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.DateRecord;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.SongFetchTask2;
import com.RenraTo.BahubaliTheBeginning.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularSongActivity extends BaseActivity implements SongFetchTask2.FetchCallback {
    MiscUtils utility;
    JSONObject songObject;
    JSONArray songArray;
    ProgressDialog progressDialog;
    SongListAdapter adapter;
    Filter filter;
    MovieDatabase dbHelper;
    LayoutInflater layoutInflater;
    /**
     * The list the adapter is built on in displayList; once that has run, appending to it changes
     * what the list shows.
     */
    ArrayList<Song> songs;
    ArrayList<DateRecord> dateList;

    @Bind(R.id.lv_main)
    ListView lv_main;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.iv_search_canclce)
    ImageView iv_search_cancle;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.scroll_view)
    LinearLayout linearLayout;

    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;

    /**
     * Set to true while a load-more request is in flight, while the search layout is open, and
     * after the server reports no more records; the scroll listener only pages when this is false.
     */
    boolean isLoading = false;

    View footerView;

    /**
     * Holds the popularId of the 31st cached row, captured in case 3 so case 3 and case 4 stop
     * inserting when they reach it; 0 means no such row existed.
     */
    int lastSongId = 0;
    /**
     * Start position sent to the server; it is reset to 0 on pull-to-refresh, advanced by
     * PAGE_SIZE after a successful page, and reset to the database row count in loadMoreData and
     * loadFromDatabase.
     */
    int offset = 0;

    Date currentDate, savedDate;

    Calendar calendar;

    String savedDateText, currentDateText;

    DateFormat dateFormat;

    String logTag = "_PopularSongActivity_";
    InputMethodManager inputMethodManager;
    View focusedView;

    /**
     * Must run after ButterKnife.bind because it touches lv_main. The progress dialog shown here
     * is later dismissed by displayList or onResult, or cancelled by loadFromDatabase when the
     * cache is empty.
     */
    private void initialize() {
        dbHelper = new MovieDatabase(this);
        utility = new MiscUtils(this);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        songs = new ArrayList<>();
        lv_main.setDivider(null);

        lv_main.setTextFilterEnabled(false);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; displayList attaches it to the list once, and other code
        // toggles its visibility to show or hide the loading row.
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // The current time is kept as text so checkCacheAndLoad can parse it back with the same
        // format as the stored date, and so the same text can be written as the new refresh date.
        currentDateText = dateFormat.format(currentDate);

        // date record 3 belongs to the popular songs list
        if (AppPreferences.isPopular(getApplicationContext())) {
            dbHelper.insertDateRecord(3, currentDateText);
            AppPreferences.setPopularKey(getApplicationContext(), false);
        }

        // get(0) needs at least one record with id 3; the insert above provides one the first time
        // the preference flag is set.
        dateList = dbHelper.getDateRecords(3);
        savedDateText = dateList.get(0).getDate();
    }

    /**
     * Chooses the first data source by comparing whole days since the saved date with the update
     * interval. For example, with an interval of 1 and a saved date 2 days old, 2 >= 1, so it
     * merges fresh server rows through loadMatchData when online, or shows the cache when offline.
     * Within the interval it shows the cache if it has rows and otherwise fetches from the server.
     * Any parse or lookup exception falls back to loadFromServer.
     */
    private void checkCacheAndLoad() {
        tv_header_name.setText(getResources().getString(R.string.popular_song_header));
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset makes the server return the first page, and case 1 then
                // replaces the whole cached table with it.
                offset = 0;
                loadFromServer();
            }
        });

        try {
            currentDate = dateFormat.parse(currentDateText);
            savedDate = dateFormat.parse(savedDateText);
            // toDays truncates, so a gap of 23 hours counts as 0 days.
            long diff = currentDate.getTime() - savedDate.getTime();
            if (TimeUnit.MILLISECONDS.toDays(diff) >= AppPreferences.getUpdateInterval(getApplicationContext())) {
                try {
                    if (utility.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        loadFromDatabase();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }
            } else {
                try {
                    if (dbHelper.getPopularSongs().size() > 0) {
                        loadFromDatabase();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }
            }

        } catch (Exception e) {
            loadFromServer();
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    /**
     * Switches to the search layout. Setting isLoading to true keeps the scroll listener from
     * paging while a filtered list is shown.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        isLoading = true;
        footerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoading = false;
        footerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Reads the list from the database again, not from the in-memory rows, so callers must insert
     * rows before calling it. When the table is empty it returns before creating an adapter, so
     * the dialog, the refresh indicator and the listeners are left as they were.
     */
    private void displayList() {
        swipe_refresh.setVisibility(View.VISIBLE);
        try {
            songs.clear();
        } catch (Exception e) {
            songs = new ArrayList<>();
        }

        songs = dbHelper.getPopularSongs();

        try {
            if (songs.size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        adapter = new SongListAdapter(songs, this);
        filter = adapter.getSongFilter();
        lv_main.setAdapter(adapter);
        progressDialog.dismiss();
        // Checking the footer count keeps repeated calls from adding the loading row more than
        // once.
        if (lv_main.getFooterViewsCount() <= 0) {
            lv_main.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
        swipe_refresh.setRefreshing(false);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // The adapter's filter gets the lowercased query, while the list's own filter text
                // keeps the typed case.
                filter.filter(arg0.toString().toLowerCase());
                lv_main.setFilterText(arg0.toString());
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible position reaches the item count, which includes the
                // footer. For example, first 15 + visible 5 == total 20 triggers a page load
                // unless isLoading is set.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    @Override
    public void onResult(String result, int requestCode, RequestInfo info) {
        isLoading = false;
        swipe_refresh.setRefreshing(false);
        progressDialog.dismiss();

        switch (requestCode) {
            case 1: // load from server
                try {
                try {
                    songs.clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    songs = new ArrayList<>();
                }
                // The server signals an empty page with this quoted JSON string. Removing the
                // footer and leaving isLoading true stops any further load-more requests.
                if (result.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                    songArray = new JSONArray(result);
                    // The refresh date is updated and the cached table is emptied before the
                    // inserts, so the database then holds only this page. If parsing throws, the
                    // catch shows whatever the database holds.
                    dbHelper.updateDateRecord(3, currentDateText);
                    dbHelper.deleteAllPopularSongs();
                    for (int i = 0; i < songArray.length(); i++) {
                        songObject = songArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = new Song();
                            // optInt and optString return 0 and an empty string for missing keys,
                            // so a row lacking PopId is stored with id 0.
                            song.popularId = songObject.optInt("PopId");
                            song.movieId = songObject.optInt("MovieId");
                            song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                            song.lyrics = songObject.optString("Lyrics");
                            song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                            song.releaseDate = songObject.optString("ReleaseDate");
                            song.modifiedDate = songObject.optString("ModifiedDate");
                            song.updateSongDate = songObject.optString("UpdateSongDate");
                            song.modifiedLyricsDate = songObject.optString("ModifiedDate");
                            song.actorsActresses = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
                            song.language = songObject.optString("Language");
                            song.music = songObject.optString("Music");

                            songs.add(song);
                            dbHelper.insertPopularSong(song.popularId, song.movieId, song.songName,
                                    song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate,
                                    song.modifiedLyricsDate, song.actorsActresses, song.movieName, song.language, song.music);
                        }
                    }
                    // displayList rebuilds the adapter from the rows just inserted; offset then
                    // moves one page forward.
                    displayList();
                    offset = offset + AppConstants.PAGE_SIZE;
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "error: 356" + e.toString());
                    loadFromDatabase();
                    isLoading = false;
                    swipe_refresh.setRefreshing(false);
                    utility.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", info);
                }

                break;

            case 2: // load more data
                // An empty page ends paging in the same way as in case 1.
                if (result.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                try {

                    songArray = new JSONArray(result);
                    for (int i = 0; i < songArray.length(); i++) {
                        songObject = songArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = new Song();
                            song.popularId = songObject.optInt("PopId");
                            song.movieId = songObject.optInt("MovieId");
                            song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                            song.lyrics = songObject.optString("Lyrics");
                            song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                            song.releaseDate = songObject.optString("ReleaseDate");
                            song.modifiedDate = songObject.optString("ModifiedDate");
                            song.updateSongDate = songObject.optString("UpdateSongDate");
                            song.modifiedLyricsDate = songObject.optString("ModifiedDate");
                            song.actorsActresses = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
                            song.language = songObject.optString("Language");
                            song.music = songObject.optString("Music");

                            songs.add(song);
                            dbHelper.insertPopularSong(song.popularId, song.movieId, song.songName,
                                    song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate,
                                    song.modifiedLyricsDate, song.actorsActresses, song.movieName, song.language, song.music);
                        }
                    }
                    // The new rows were appended both to songs and to the database, so they show
                    // up without rebuilding from the database.
                    adapter.notifyDataSetChanged();


                    Log.d(logTag, "getFirstVisiblePosition():" + lv_main.getFirstVisiblePosition());
                    // Saves the first visible position and its pixel offset from the top, resets
                    // the adapter, then restores both so the list does not jump to the top. For
                    // example, index 12 with top -30 becomes setSelectionFromTop(12, -30).
                    int index = lv_main.getFirstVisiblePosition();
                    View v = lv_main.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    lv_main.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    lv_main.setSelectionFromTop(index, top);

                    offset = offset + AppConstants.PAGE_SIZE;
                    isLoading = false;
                    try {
                        // Clearing the search text runs the filter with an empty query, so the new
                        // rows are not hidden by an earlier filter.
                        et_search.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "error: 459" + e.toString());
                    swipe_refresh.setRefreshing(false);
                    utility.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", info);
                    isLoading = false;
                }

                break;

            // Merges new server rows into the cache. With 50 cached rows, lastSongId becomes the
            // id of row index 30; with 30 or fewer rows it stays 0. deleteFirstNRecords(30) is
            // called before the inserts, and incoming songs are inserted until one has lastSongId.
            case 3: // load data until a cached song id matches
                try {
                    songArray = new JSONArray(result);
                    lastSongId = 0;
                    if (dbHelper.getPopularSongs().size() > 30) {
                        try {
                            lastSongId = dbHelper.getPopularSongs().get(30).getPopularId();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    dbHelper.deleteFirstNRecords(30);
                    Log.d(logTag, "DeleteFirstNRecord");
                    boolean isIdMatched = false;
                    dbHelper.updateDateRecord(3, currentDateText);
                    for (int i = 0; i < songArray.length(); i++) {
                        songObject = songArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = new Song();
                            song.popularId = songObject.optInt("PopId");
                            song.movieId = songObject.optInt("MovieId");
                            song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                            song.lyrics = songObject.optString("Lyrics");
                            song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                            song.releaseDate = songObject.optString("ReleaseDate");
                            song.modifiedDate = songObject.optString("ModifiedDate");
                            song.updateSongDate = songObject.optString("UpdateSongDate");
                            song.modifiedLyricsDate = songObject.optString("ModifiedDate");
                            song.actorsActresses = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
                            song.language = songObject.optString("Language");
                            song.music = songObject.optString("Music");

                            // The matching song is already cached, so neither it nor the songs
                            // after it are inserted.
                            if (song.popularId == lastSongId) {
                                isIdMatched = true;
                                break;
                            }
                            songs.add(song);
                            dbHelper.insertPopularSong(song.popularId, song.movieId, song.songName,
                                    song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate,
                                    song.modifiedLyricsDate, song.actorsActresses, song.movieName, song.language, song.music);
                        }
                    }

                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");
                        // With no known id there is nothing further to look for, so the merged
                        // rows are shown as they are.
                        if (lastSongId == 0) {
                            displayList();
                            break;
                        }
                        if (utility.isNetworkAvailable()) {
                            // Request code 4 routes the reply to case 4, which continues inserting
                            // until it meets lastSongId.
                            SongFetchTask2 task = new SongFetchTask2("10", "40", 4);
                            task.callback = this;
                            task.execute();
                        } else {
                            displayList();
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        displayList();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    displayList();
                    Log.d(logTag, "error: 641" + e.toString());
                    utility.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:", info);
                }

                break;

            case 4: // load the rest when no cached song id matched
                try {
                    songArray = new JSONArray(result);
                    for (int i = 0; i < songArray.length(); i++) {
                        songObject = songArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = new Song();
                            song.popularId = songObject.optInt("PopId");
                            song.movieId = songObject.optInt("MovieId");
                            song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                            song.lyrics = songObject.optString("Lyrics");
                            song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                            song.releaseDate = songObject.optString("ReleaseDate");
                            song.modifiedDate = songObject.optString("ModifiedDate");
                            song.updateSongDate = songObject.optString("UpdateSongDate");
                            song.modifiedLyricsDate = songObject.optString("ModifiedDate");
                            song.actorsActresses = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
                            song.language = songObject.optString("Language");
                            song.music = songObject.optString("Music");

                            // Same stop rule as case 3, but no further request follows; the list
                            // shows what has been stored so far.
                            if (song.popularId == lastSongId) {
                                break;
                            }
                            songs.add(song);
                            dbHelper.insertPopularSong(song.popularId, song.movieId, song.songName,
                                    song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate,
                                    song.modifiedLyricsDate, song.actorsActresses, song.movieName, song.language, song.music);
                        }
                    }

                    displayList();

                } catch (Exception e) {
                    displayList();
                    Log.d(logTag, "error: 621" + e.toString());
                    utility.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", info);
                }

                break;
        }
    }

    @Override
    public void onFailure(String error, int requestCode, RequestInfo info) {
        utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
        utility.sendErrorReport(error, "OnFailure", info);
        switch (requestCode) {
            case 1:
                Log.d(logTag, "error case Constant.LOAD_FROM_SERVER_METHOD:" + error);
                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                isLoading = false;
                break;

            case 2:
                Log.d(logTag, "error case Constant.LOAD_MORE_DATA_METHOD:" + error);
                isLoading = false;
                footerView.setVisibility(View.GONE);
                break;

            case 3:
                Log.d(logTag, "error case Constant.LOAD_MATCH_DATA_METHOD:" + error);
                loadFromDatabase();
                break;

            case 4:
                Log.d(logTag, "error case Constant.LOAD_UN_MATCH_DATA_METHOD:" + error);
                displayList();
                break;

        }
    }

    /**
     * Requests one page of PAGE_SIZE rows starting at offset with request code 1; offline, it
     * shows the cache instead.
     */
    public void loadFromServer() {
        Log.d(logTag, "LoadFromServer");
        Log.d(logTag, "Offset: " + offset);
        if (utility.isNetworkAvailable()) {

            SongFetchTask2 fetchTask = new SongFetchTask2(Integer.toString(AppConstants.PAGE_SIZE),
                    Integer.toString(offset), 1);
            fetchTask.callback = this;
            fetchTask.execute();
        } else {
            loadFromDatabase();
        }
    }

    public void loadMoreData() {
        try {
            // Taking offset from the stored row count makes the next page start after the rows
            // already cached; if counting fails, the previous offset is kept.
            offset = dbHelper.getPopularSongs().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (utility.isNetworkAvailable()) {
            // Set before the request goes out so later scroll events do not send a second one;
            // onResult or onFailure clears it.
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            SongFetchTask2 fetchTask = new SongFetchTask2(Integer.toString(AppConstants.PAGE_SIZE),
                    Integer.toString(offset), 2);
            fetchTask.callback = this;
            fetchTask.execute();
        } else {
            isLoading = false;
            utility.showSnackbar(linearLayout, this.getResources().getString(R.string.no_internet));
            footerView.setVisibility(View.GONE);
        }
    }

    public void loadMatchData() {
        Log.d(logTag, "LoadMatchData");
        if (utility.isNetworkAvailable()) {
            // Arguments follow the same order as in loadFromServer, with the page size fixed at 40
            // and request code 3 for the merge.
            SongFetchTask2 fetchTask = new SongFetchTask2("40", Integer.toString(offset), 3);
            fetchTask.callback = this;
            fetchTask.execute();
        } else {
            loadFromDatabase();
            utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the cached list if it has rows and sets offset to their count so paging continues
     * after them. With an empty cache or an exception, it cancels the dialog, stops the refresh
     * spinner, hides the list and shows an error snackbar.
     */
    public void loadFromDatabase() {
        Log.d(logTag, "LoadFromDataBase");
        ArrayList<Song> etc_movie_list = new ArrayList<>();
        etc_movie_list = dbHelper.getPopularSongs();
        try {
            if (etc_movie_list.size() > 0) {
                songs = etc_movie_list;
                displayList();
                offset = etc_movie_list.size();
                Log.d(logTag, "etc_movie_list.size: " + etc_movie_list.size());
            } else {
                Log.d(logTag, "else ");
                progressDialog.cancel();
                swipe_refresh.setRefreshing(false);
                utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                swipe_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipe_refresh.setRefreshing(false);
            utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            swipe_refresh.setVisibility(View.GONE);
        }
    }

    /*
     *  for hide keyboard
     */
    public void hideKeyboard() {
        // Hiding needs the window token of the focused view, so nothing happens when no view has
        // focus.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /*
     *   for show keyboard
     */
    public void showKeyboard() {
        // setSearchLayout requests focus on et_search just before calling this, so a focused view
        // normally exists when the keyboard is forced open.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The order matters: the layout must be set before bind can find the views, bind must run
     * before initialize uses lv_main, and initialize must run before checkCacheAndLoad reads the
     * formatter, the dates and the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        initialize();

        checkCacheAndLoad();
    }
}
