/*
 * Shows a list of popular song lyrics from a local database copy that is refreshed from a paged
 * server API. onCreate binds the views and calls initData, which opens the database and reads the
 * last-update timestamp. checkCacheAndLoad then chooses the first load: a partial "match" refresh
 * when the cache is old, the cache when it is fresh, or a full server load. SongRequestTask
 * requests report back to onResult and onFailure, which switch on the type codes 1 to 4 that the
 * load methods pass, store the rows and call showSongs, which rebuilds the list from the database.
 * The offset and loading fields are shared by paging, scroll handling and search mode.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.SongAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.SongRequestTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularSongActivity extends BaseActivity implements SongRequestTask.ResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        // Binding must come first, because initData and checkCacheAndLoad use lv_main,
        // swipe_refresh and the other bound fields straight away.
        ButterKnife.bind(this);
        initData();
        checkCacheAndLoad();
    }

    @butterknife.Bind({R.id.lv_main})
    ListView lv_main;
    @butterknife.Bind({R.id.ll_main})
    LinearLayout ll_main;
    @butterknife.Bind({R.id.ll_search})
    LinearLayout ll_search;
    @butterknife.Bind({R.id.iv_search_canclce})
    ImageView iv_search_cancle;
    @butterknife.Bind({R.id.et_search})
    EditText et_search;
    @butterknife.Bind({R.id.iv_back_home})
    ImageView iv_back_home;
    @butterknife.Bind({R.id.tv_header_name})
    TextView tv_header_name;

    /**
     * This is the view with id scroll_view. It is only used as the anchor for snackbars.
     */
    @butterknife.Bind({R.id.scroll_view})
    LinearLayout linearLayout;
    @butterknife.Bind({R.id.swipe_refresh_song})
    SwipeRefreshLayout swipe_refresh;

    ArrayList<Song> songs;

    DatabaseHelper songDatabase;

    LayoutInflater inflater;

    View footerView;

    /**
     * While true, onScroll does not start another page request. It is set during a page request,
     * while search mode is open, and after the server answers "No Record Found". SetSearchBack,
     * onResult and onFailure clear it again.
     */
    boolean loading = false;

    ArrayList<Label> dateItems;
    String currentDateText;
    String lastDateText;
    /**
     * Holds the PopId of the cached row at index 30, found in the type-3 match refresh. Cases 3
     * and 4 stop inserting server rows when they reach this id. It is 0 when no such row exists.
     */
    int lastSongId = 0;
    SongAdapter adapter;

    ProgressDialog progressDialog;
    Calendar calendar;
    Date currentDate;
    Date lastDate;
    DateFormat dateFormat;

    GeneralUtils networkHelper;

    Filter songFilter;

    /**
     * Start index sent with the next page request. loadMoreData and loadFromDatabase set it to the
     * number of cached rows, and each successful type 1 or 2 result adds ApiConfig.defaultPageSize
     * to it.
     */
    int offset = 0;

    String logTag = "_PopularSongActivity_";

    JSONArray songsJson;
    JSONObject songJson;

    InputMethodManager inputMethodManager;
    View focusedView;


    private void initData() {

        songDatabase = new DatabaseHelper(this);
        networkHelper = new GeneralUtils(this);

        //show progress dialog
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
        // Timestamps are stored in the database as text in this pattern and parsed back with the
        // same formatter in checkCacheAndLoad. Stored texts only parse while the pattern stays
        // unchanged.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // When the preference flag is set, a timestamp row for key 3 is seeded with the current
        // time and the flag is cleared. On that first run the cache age is therefore 0 days, so
        // the fresh-cache branch applies.
        if (PreferenceStore.getPopularFlag(getApplicationContext())) {
            songDatabase.insertLastUpdate(3, currentDateText);
            PreferenceStore.setPopularFlag(getApplicationContext(), false);
        }
        dateItems = songDatabase.getLastUpdates(3);
        // The text of the first returned row becomes the last-update time. updateLastUpdate(3,
        // ...) in onResult moves it forward after each server refresh.
        lastDateText = dateItems.get(0).getText();

    }

    private void checkCacheAndLoad() {
        tv_header_name.setText(getResources().getString(R.string.popular_song_header));
        // A pull-to-refresh resets offset to 0, so the type-1 reload fetches the first page again.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                offset=0;
                loadFromServer();
            }
        });

        try {
            // currentDate is parsed back from its formatted text, so both dates carry the same
            // precision as the stored text before they are subtracted.
            currentDate = this.dateFormat.parse(this.currentDateText);
            lastDate = this.dateFormat.parse(this.lastDateText);
            long cacheDate = this.currentDate.getTime() - this.lastDate.getTime();
            // Age in whole days is compared with the stored update interval. For example, if the
            // last update was 3 days and 5 hours ago and the interval is 2, toDays gives 3 and 3
            // >= 2, so the cache is stale. A stale cache gets a match refresh when online and is
            // shown as is when offline. Any parse or lookup exception falls through to a full
            // server load.
            if (TimeUnit.MILLISECONDS.toDays(cacheDate) >= PreferenceStore.getUpdateInterval(getApplicationContext())) {
                try {
                    if (this.networkHelper.isNetworkAvailable()) {
                        loadMatchData();
                        return;
                    } else {
                        loadFromDatabase();
                        return;
                    }
                } catch (Exception e) {
                    loadFromServer();
                    return;
                }
            }
            try {
                // For a fresh cache, stored rows are shown if there are any. An empty table means
                // nothing has been fetched yet, so the first page is requested.
                if (this.songDatabase.getPopularSongs().size() > 0) {
                    loadFromDatabase();
                    return;
                } else {
                    loadFromServer();
                    return;
                }
            } catch (Exception e2) {
                loadFromServer();
                return;
            }
        } catch (Exception e3) {
            loadFromServer();
        }
    }

    @butterknife.OnClick({R.id.iv_search})
    public void setSearchLayout(){
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();

        showKeyboard();                                     //show the keyboard into view

        // Setting loading while searching stops onScroll from fetching more pages as the filtered
        // list is scrolled to its end.
        loading = true;
        footerView.setVisibility(View.GONE);

    }

    @butterknife.OnClick({R.id.iv_search_canclce})
    public void setSerchCancle(){

        // matches("") is true only for empty text. A first tap on the cancel icon clears the typed
        // query, which re-filters to all songs through the text watcher. A tap on an empty field
        // closes search mode.
        if(et_search.getText().toString().matches(""))
            SetSearchBack();
        else
            et_search.setText("");
    }

    @butterknife.OnClick({R.id.iv_back_home})
    public void setBackHome(){

        onBackPressed();
    }

    @butterknife.OnClick({R.id.iv_search_back})
    public void SetSearchBack(){

        hideKeyboard();

        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");

        // Leaving search mode lets scroll paging run again and shows the loading footer.
        loading = false;
        footerView.setVisibility(View.VISIBLE);

    }


    /**
     * Rebuilds the list from the popular-song rows in the database, not from rows the callers
     * added to songs. An empty table returns before a new adapter is set, so the dialog, footer
     * and listeners stay as they were.
     */
    private void showSongs(){
        swipe_refresh.setVisibility(View.VISIBLE);
        try {
            songs.clear();
        } catch (Exception e) {
            this.songs = new ArrayList<>();
        }

        this.songs = songDatabase.getPopularSongs();
        try {
            if(songs.size()==0){
                return;
            }
        } catch (Exception e) {
            return;
        }
        adapter = new SongAdapter(songs, this);
        songFilter = adapter.getSongFilter();
        lv_main.setAdapter(adapter);

        progressDialog.dismiss();

        // The footer is added only if none is present, because showSongs runs again after every
        // refresh.
        if (lv_main.getFooterViewsCount() <= 0) {
            lv_main.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();

        swipe_refresh.setRefreshing(false);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // The query is passed to the adapter's filter in lower case. The ListView's own
                // text filter was turned off in initData, so setFilterText does not filter the
                // rows a second time.
                songFilter.filter(cs.toString().toLowerCase());
                lv_main.setFilterText(cs.toString());
            }
        });


        lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, footer included, is on screen. For example, with 10
                // visible rows starting at position 30 and 40 items in total, 30 + 10 == 40 and
                // the next page is requested unless loading is true.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !PopularSongActivity.this.loading) {
                    PopularSongActivity.this.loadMoreData();
                }

            }
        });


    }


    /**
     * Handles a successful server response for the request types 1 (full reload), 2 (next page), 3
     * (match refresh) and 4 (follow-up to a match refresh). Each case parses result as a JSON
     * array of song objects and writes every row it keeps to the database.
     */
    @Override
    public void onResult(String result, int type, PagingState pageNumber) {

        // These resets run before the switch, so the progress dialog and refresh spinner end for
        // every result type.
        loading = false;
        swipe_refresh.setRefreshing(false);
        progressDialog.dismiss();

        switch (type) {

            case 1:

                try {
                    songs.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    songs = new ArrayList<>();
                }

                // The server reports an empty page as a JSON-encoded string. The footer is removed
                // and loading stays true, so scrolling to the end does not request again.
                if (result.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    loading = true;
                } else {
                    try {

                        songsJson = new JSONArray(result);
                        // The timestamp is updated and the old popular rows are deleted before the
                        // new page is inserted, so after a full reload the table holds only this
                        // response's rows.
                        songDatabase.updateLastUpdate(3, currentDateText);
                        songDatabase.deletePopularSongs();

                        for (int i = 0; i < songsJson.length(); i++) {

                            songJson = songsJson.getJSONObject(i);
                            if (songJson != null) {

                                Song song = new Song();
                                song.popId = songJson.optInt("PopId");
                                song.movieId = songJson.optInt("MovieId");
                                song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
                                song.lyrics = songJson.optString("Lyrics");
                                song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
                                song.releaseDate = songJson.optString("ReleaseDate");
                                song.modifiedDate = songJson.optString("ModifiedDate");
                                song.updateSongDate = songJson.optString("UpdateSongDate");
                                song.lastModifiedDate = songJson.optString("ModifiedDate");
                                song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
                                song.language = songJson.optString("Language");
                                song.music = songJson.optString("Music");

                                songs.add(song);
                                songDatabase.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                            }
                        }
                        showSongs();
                        // The next page starts after the rows just received. For example, with a
                        // page size of 20 and offset 0, the next request asks for offset 20.
                        offset += ApiConfig.defaultPageSize;
                        loading = false;

                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Log.d(logTag, "error: 356" + e2.toString());
                        // If the response cannot be parsed, the cached rows are shown instead and
                        // the error is reported with the request's paging state.
                        loadFromDatabase();

                        loading = false;
                        swipe_refresh.setRefreshing(false);
                        networkHelper.sendErrorReport(e2.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", pageNumber);
                    }
                }
                break;
            case 2:

                if (result.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    loading = true;
                } else {
                    try {
                        songsJson = new JSONArray(result);

                        for (int j = 0; j < songsJson.length(); j++) {
                            songJson = songsJson.getJSONObject(j);
                            if (songJson != null) {
                                Song song = new Song();
                                song.popId = songJson.optInt("PopId");
                                song.movieId = songJson.optInt("MovieId");
                                song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
                                song.lyrics = songJson.optString("Lyrics");
                                song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
                                song.releaseDate = songJson.optString("ReleaseDate");
                                song.modifiedDate = songJson.optString("ModifiedDate");
                                song.updateSongDate = songJson.optString("UpdateSongDate");
                                song.lastModifiedDate = songJson.optString("ModifiedDate");
                                song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
                                song.language = songJson.optString("Language");
                                song.music = songJson.optString("Music");

                                songs.add(song);
                                songDatabase.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);

                            }
                        }

                        adapter.notifyDataSetChanged();

                        // The position of the first visible row and its pixel top are saved before
                        // the adapter is set again, and setSelectionFromTop restores them. For
                        // example, index 12 with top -30 keeps the list on the same row instead of
                        // jumping to the top.
                        Log.d(logTag, "getFirstVisiblePosition():" + lv_main.getFirstVisiblePosition());
                        int index = lv_main.getFirstVisiblePosition();
                        View v = lv_main.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        lv_main.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        lv_main.setSelectionFromTop(index, top);

                        offset += ApiConfig.defaultPageSize;
                        loading = false;
                        try {
                            // Clearing the search text makes the watcher filter with an empty
                            // query, so the new rows are not hidden by an old query.
                            et_search.setText("");
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                    } catch (Exception e22) {
                        e22.printStackTrace();
                        Log.d(logTag, "error: 459" + e22.toString());
                        swipe_refresh.setRefreshing(false);
                        networkHelper.sendErrorReport(e22.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", pageNumber);

                        loading = false;
                    }
                }
                break;
            case 3:
                try {
                    songsJson = new JSONArray(result);
                    // A match refresh keeps cache rows from index 30 on and re-fetches what comes
                    // before them. It requests 40 rows at the current offset, as set in
                    // loadMatchData.
                    int count = 30;

                    lastSongId=0;
                    // The PopId at index 30 marks where the fresh rows should meet the kept cache.
                    // With 30 or fewer cached rows it stays 0.
                    if (songDatabase.getPopularSongs().size() > count) {
                        try {
                            lastSongId = songDatabase.getPopularSongs().get(count).getPopId();

                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }

                    songDatabase.deleteFirstPopularSongs(count);
                    Log.d(logTag, "DeleteFirstNRecord");

                    songDatabase.updateLastUpdate(3, currentDateText);

                    boolean isIdMatched = false;

                    for (int j = 0; j < songsJson.length(); j++) {
                        songJson = songsJson.getJSONObject(j);
                        if (songJson != null) {

                            Song song = new Song();
                            song.popId = songJson.optInt("PopId");
                            song.movieId = songJson.optInt("MovieId");
                            song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
                            song.lyrics = songJson.optString("Lyrics");
                            song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
                            song.releaseDate = songJson.optString("ReleaseDate");
                            song.modifiedDate = songJson.optString("ModifiedDate");
                            song.updateSongDate = songJson.optString("UpdateSongDate");
                            song.lastModifiedDate = songJson.optString("ModifiedDate");
                            song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
                            song.language = songJson.optString("Language");
                            song.music = songJson.optString("Music");


                            // Server rows are inserted until one with the boundary PopId appears.
                            // For example, with boundary 120 and 120 in row 14, rows 0 to 13 are
                            // stored and the cache is joined up again.
                            if (song.popId == lastSongId) {
                                isIdMatched = true;
                                break;
                            }
                            songs.add(song);
                            songDatabase.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }

                    // With no boundary id (0), the response is shown as it is. With a boundary id
                    // that was not found in the 40 rows and a network, a type-4 request asks for
                    // 10 more rows starting at 40 to keep looking. Offline, the list is shown with
                    // the gap.
                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");
                        if (lastSongId==0) {
                            showSongs();
                        } else if (networkHelper.isNetworkAvailable()) {

                            SongRequestTask songRequestTask = new SongRequestTask("10", "40", 4);
                            songRequestTask.listener = this;
                            songRequestTask.execute();
                        } else {
                            showSongs();
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        showSongs();
                    }

                } catch (Exception e5) {
                    e5.printStackTrace();

                    showSongs();
                    Log.d(logTag, "error: 641" + e5.toString());
                    networkHelper.sendErrorReport(e5.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:", pageNumber);
                }
                break;
            case 4:

                try {
                    songsJson = new JSONArray(result);

                    for (int j = 0; j < songsJson.length(); j++) {
                        songJson = songsJson.getJSONObject(j);
                        if (songJson != null) {

                            Song song = new Song();
                            song.popId = songJson.optInt("PopId");
                            song.movieId = songJson.optInt("MovieId");

                            song.songName = Html.fromHtml(songJson.optString("SongName")).toString();

                            song.lyrics = songJson.optString("Lyrics");
                            song.artist = Html.fromHtml(songJson.optString("Artist")).toString();


                            song.releaseDate = songJson.optString("ReleaseDate");
                            song.modifiedDate = songJson.optString("ModifiedDate");
                            song.updateSongDate = songJson.optString("UpdateSongDate");
                            song.lastModifiedDate = songJson.optString("ModifiedDate");

                            song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();

                            song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();


                            song.language = songJson.optString("Language");
                            song.music = songJson.optString("Music");


                            // Unlike case 3, a missing boundary here does not trigger a further
                            // request. The rows received are stored and the list is shown either
                            // way.
                            if (song.popId == lastSongId) {
                                break;
                            }

                            songs.add(song);
                            songDatabase.insertPopularSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }

                    showSongs();

                } catch (Exception e2) {
                    showSongs();
                    Log.d(logTag, "error: 621" + e2.toString());
                    networkHelper.sendErrorReport(e2.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", pageNumber);

                }
                break;
        }
    }

    /**
     * Every failure shows a snackbar and sends an error report before the type-specific handling.
     */
    @Override
    public void onFailure(String message, int type, PagingState pageNumber) {

        networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
        networkHelper.sendErrorReport(message, "OnFailure", pageNumber);

        switch (type) {
            case 1:
                Log.d(logTag, "error case Constant.LOAD_FROM_SERVER_METHOD:" + message);

                // A failed full reload falls back to the cached rows and stops the refresh
                // spinner.
                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                loading = false;
                break;
            case 2:
                Log.d(logTag, "error case Constant.LOAD_MORE_DATA_METHOD:" + message);

                loading = false;
                // A failed page request only hides the footer and clears loading, so the next
                // scroll to the end retries it.
                footerView.setVisibility(View.GONE);

                break;
            case 3:
                Log.d(logTag, "error case Constant.LOAD_MATCH_DATA_METHOD:" + message);
                loadFromDatabase();
                break;
            case 4:
                Log.d(logTag, "error case Constant.LOAD_UN_MATCH_DATA_METHOD:" + message);
                showSongs();
                break;
            default:
                break;
        }

    }

    /**
     * Requests one page of defaultPageSize rows at the current offset with type 1, which in
     * onResult replaces the cached table. Without a network the cached rows are shown.
     */
    public void loadFromServer() {

        Log.d(logTag, "LoadFromServer");
        Log.d(logTag, "Offset: " + offset);

        if (networkHelper.isNetworkAvailable()) {
            SongRequestTask songRequestTask = new SongRequestTask(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 1);
            songRequestTask.listener = this;
            songRequestTask.execute();
        } else {
            loadFromDatabase();
        }

    }

    public void loadMoreData() {
        try {
            // Paging restarts from the number of cached rows. For example, 40 stored rows gives
            // offset 40. If the lookup throws, the previous offset is kept.
            offset = songDatabase.getPopularSongs().size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(logTag, "LoadMoreData");

        Log.d(logTag, "Offset: " + offset);

        if (networkHelper.isNetworkAvailable()) {
            // loading is set before the request starts, so onScroll calls made while it is running
            // do not start a second page request.
            loading = true;
            footerView.setVisibility(View.VISIBLE);

            SongRequestTask songRequestTask = new SongRequestTask(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 2);
            songRequestTask.listener = this;
            songRequestTask.execute();

        } else {
            loading = false;
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            footerView.setVisibility(View.GONE);
        }
    }

    public void loadMatchData() {
        Log.d(logTag, "LoadMatchData");

        if (networkHelper.isNetworkAvailable()) {

            // Type-3 match refresh. The fixed size of 40 matches the count of 30 used in onResult,
            // so the fresh rows can overlap the kept part of the cache.
            SongRequestTask songRequestTask = new SongRequestTask("40", Integer.toString(offset), 3);
            songRequestTask.listener = this;
            songRequestTask.execute();

        } else {
            loadFromDatabase();
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    public void loadFromDatabase() {
        Log.d(logTag, "LoadFromDataBase");

        ArrayList<Song> etc_movie_list = new ArrayList<>();
        // The cached rows become songs, and offset is set to their count so later pages continue
        // after them. An empty table hides the list, dismisses the dialog and shows the error
        // snackbar.
        etc_movie_list = songDatabase.getPopularSongs();
        try {
            if (etc_movie_list.size() > 0) {
                songs = etc_movie_list;
                showSongs();
                offset = etc_movie_list.size();
                Log.d(logTag, "etc_movie_list.size: " + etc_movie_list.size());
            } else {
                Log.d(logTag, "else ");
                progressDialog.cancel();
                swipe_refresh.setRefreshing(false);
                networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                swipe_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipe_refresh.setRefreshing(false);
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            swipe_refresh.setVisibility(View.GONE);

        }


    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * that view.
     */
    public void hideKeyboard() {

        focusedView = this.getCurrentFocus();

        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * setSearchLayout requests focus on et_search first, so the focused view here is normally the
     * search field. SHOW_FORCED toggles the keyboard open.
     */
    public void showKeyboard() {
        focusedView = this.getCurrentFocus();

        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }


}
