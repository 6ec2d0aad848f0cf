/*
 * Shows the trending song list for one tab and keeps a database copy that the list is always
 * redrawn from. startLoading runs initData, which opens the database, wires the search box and
 * reads the last sync time of sync record 3, and then checkCacheAndLoad, which chooses between a
 * server check, a full refresh and the stored rows. Each server call is a SongFetchTask2 given a
 * page size, an offset and a task number from 1 to 4, and onResult and onFailure branch on that
 * number. They write rows to the database and call showSongs, which reloads the list and sets up
 * paging on scroll, gated by loading and filtering, with loadedCount as the next offset.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Activity.SongsTabActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.Callback.Tab.SearchListener;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.SongFetchTask2;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists trending songs from a local cache. The cache is refreshed from the server by sync
 * interval, pull-to-refresh and paging on scroll. SongFetchTask2 task ids 1 to 4 come back to
 * onResult.
 */
public class TrendingSongFragment extends Fragment implements SearchListener, SongFetchTask2.OnFetchResultListener {


    /**
     * Backing list for the adapter, replaced by showSongs and loadFromLocal with the database
     * rows; setMenuVisibility treats null here as loading not yet started.
     */
    ArrayList<Song> songs;
    ArrayList<SyncRecord> syncRecords;

    Date currentDate;
    Date savedDate;
    DateFormat dateFormat;
    Calendar calendar;
    /**
     * currentDateText is fixed once in initData and is the stamp written to sync record 3 after
     * each successful server load, so a session that stays open keeps writing its start time.
     */
    String currentDateText;
    String savedDateText;
    AppUtils utils;

    ProgressDialog progressDialog;
    SongsTabActivity tabActivity;
    View rootView;

    @Bind(R.id.rv_trending_song)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;

    SongListCustomAdapter songAdapter;
    /**
     * Number of items of slack before the end of the list at which the next page is requested.
     */
    int scrollThreshold = 1;
    /**
     * True while a page request is out, and also after the server answers "No Record Found", so
     * the scroll listener sends no further request.
     */
    boolean loading = false;
    /**
     * True while the search box holds text; paging is skipped then because the adapter is showing
     * a filtered subset.
     */
    boolean filtering = false;

    /**
     * popId of the stored song just past the first 30, used by tasks 3 and 4 as the point where
     * newer server songs meet the stored ones; 0 means there is no such song.
     */
    int matchPopId = 0;
    /**
     * Count of songs held so far, sent as the offset of the next server request.
     */
    int loadedCount = 0;
    DatabaseHelper songDatabase;
    /**
     * Scratch JSON fields shared by every onResult branch and overwritten by each one.
     */
    JSONArray songsJson;
    JSONObject songJson;


    /**
     * Missing keys give defaults from optInt and optString instead of throwing, so a partial
     * record still becomes a Song.
     */
    private Song parseSong(JSONObject songJson) {
        Song s = new Song();
        s.popId = songJson.optInt("PopId");
        s.movieId = songJson.optInt("MovieId");
        // Name, artist, actors and movie name pass through Html.fromHtml so HTML markup and
        // entities from the server become plain text.
        s.songName = Html.fromHtml(songJson.optString("SongName")).toString();
        s.lyrics = songJson.optString("Lyrics");
        s.artist = Html.fromHtml(songJson.optString("Artist")).toString();
        s.releaseDate = songJson.optString("ReleaseDate");
        s.modifiedDate = songJson.optString("ModifiedDate");
        s.updateSongDate = songJson.optString("UpdateSongDate");
        // lastModifiedDate is filled from the same ModifiedDate key as modifiedDate.
        s.lastModifiedDate = songJson.optString("ModifiedDate");
        s.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
        s.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
        s.language = songJson.optString("Language");
        s.music = songJson.optString("Music");
        return s;
    }

    /**
     * Set once the tab has been shown, so onCreateView can start loading if visibility arrived
     * before the view existed.
     */
    boolean pendingLoad = false;

    public static TrendingSongFragment newInstance() {
        return new TrendingSongFragment();
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * function for initialize all data.
     * ---------------------------------------------------------------------------------------------
     */
    private void initData() {
        songDatabase = new DatabaseHelper(getActivity());
        utils = new AppUtils(getActivity());
        // The scroll listener in showSongs casts this layout manager back to LinearLayoutManager,
        // so it must stay a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text typed before the first showSongs has no adapter to filter and is ignored.
                if (songAdapter == null) {
                    return;
                }
                // The query is lower-cased before filtering.
                songAdapter.getFilter().filter(s.toString().toLowerCase());
                // Any text hides the paging footer and sets filtering; clearing the text shows the
                // footer again and lets paging resume.
                if (s.length() > 0) {
                    filtering = true;
                    songAdapter.hideFooter();

                } else {
                    filtering = false;
                    songAdapter.showFooter();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Cancelable, so a back press can close the dialog while a request is still running.
        progressDialog.setCancelable(true);

        songs = new ArrayList<>();


        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();

        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // When the isPopular flag is set, a sync row for id 3 is created with the current time and
        // the flag is cleared, so this happens once per set.
        if (AppPreferences.isPopular(getActivity())) {

            songDatabase.insertSyncDate(3, currentDateText);
            AppPreferences.setPopular(getActivity(), false);
        }

        syncRecords = songDatabase.getSyncRecords(3);
        // get(0) needs at least one sync record for id 3; its date is what checkCacheAndLoad
        // compares against now.
        savedDateText = syncRecords.get(0).getSyncDate();

    }

    /**
     * ---------------------------------------------------------------------------------------------------------------------
     * Decides where the trending songs come from.
     * 1) If the update interval has passed since the last sync, check the server for new popular songs
     *    (or load local data when there is no network).
     * 2) Otherwise show the records in the local database if there are any, else load them from the server.
     * ----------------------------------------------------------------------------------------------------------------------------
     */
    private void checkCacheAndLoad() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the offset to 0 so task 1 fetches the first page again.
                loadedCount = 0;
                refreshFromServer();
            }
        });

        try {
            // Both texts use the same format, so parsing them back gives comparable times to the
            // second.
            currentDate = dateFormat.parse(currentDateText);
            savedDate = dateFormat.parse(savedDateText);

            long mills = currentDate.getTime() - savedDate.getTime();
            // toDays truncates: a gap of 47 hours gives 1 day, and 23 hours gives 0.
            long Days = TimeUnit.MILLISECONDS.toDays(mills);

            // Example: with an interval of 1, a sync 30 hours ago gives 1, so the server is
            // checked for new songs; 10 hours ago gives 0 and the stored rows are used if there
            // are any.
            if (Days >= AppPreferences.getUpdateInterval(getActivity())) {
                try {
                    if (utils.isNetworkAvailable())
                        loadMatchedFromServer();
                    else
                        loadFromLocal();
                } catch (Exception e) {
                    // Any failure while choosing falls back to a full refresh from the server.
                    refreshFromServer();
                }

            } else {
                try {
                    // Inside the interval the stored rows are shown, and a server refresh happens
                    // only when the table is empty.
                    if (songDatabase.getPopularSongs().size() > 0) {
                        loadFromLocal();
                    } else {
                        refreshFromServer();
                    }
                } catch (Exception e) {
                    refreshFromServer();

                }

            }

        } catch (Exception e) {
            // A date that fails to parse ends here, and nothing is loaded.
            e.printStackTrace();
        }


    }


    /**
     * -----------------------------------------------------------------------------------------------------
     * Display all trending songs.
     * -----------------------------------------------------------------------------------------------------
     */
    private void showSongs() {

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        try {
            // The clear is guarded because songs may still be null here.
            songs.clear();
        } catch (Exception e) {
            songs = new ArrayList<>();
        }


        // The list is always rebuilt from the database, so rows added in onResult reach the screen
        // only through the table.
        songs = songDatabase.getPopularSongs();
        try {
            // With no rows the method returns early and leaves the progress dialog and refresh
            // indicator as they were.
            if (songs.size() == 0) {
                return;
            }

        } catch (Exception e) {
            return;
        }
        // Each call builds a new adapter, which drops any search filter that was in place.
        songAdapter = new SongListCustomAdapter(getActivity(), songs, false, true);

        recyclerView.setAdapter(songAdapter);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);


        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // setOnScrollListener replaces the previous listener, so repeated calls do not stack page
        // requests.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: 20 items with threshold 1 and item 19 the last visible gives 20 <= 20,
                // so the next page is requested; at item 18 it gives 20 <= 19 and nothing happens.
                if (!loading && !filtering && totalItemCount <= lastVisibleItem + scrollThreshold) {
                    loading = true;
                    loadMoreFromServer();
                }
            }
        });
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        // Retry keeps the current loadedCount as its offset.
        refreshFromServer();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {

        // The first tap clears the text, and a tap on an empty box hides the search bar and the
        // keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            AppUtils.hideViewUp(getActivity(), ll_search);
            hideKeyboard();
        }


    }

    @Override
    public void onSearchOpened() {
        // Opening works only when the bar is hidden, so a second call does not animate it again.
        if (ll_search.getVisibility() == View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }

    }

    @Override
    public void onResult(String result, int task, final RequestInfo requestInfo) {

        // Shared by every task: paging is unlocked, the no-data panel is hidden and all progress
        // indicators stop before the result is handled.
        loading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();

        switch (task) {
            case 1: // load from server

                try {
                    songs.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    songs = new ArrayList<>();
                }
                // The server sends this quoted JSON string when there are no rows; loading is left
                // true so no page request follows.
                if (result.equals("\"No Record Found\"")) {
                    loading = true;
                    return;
                }
                try {

                    songsJson = new JSONArray(result);
                    // The sync stamp is updated and the table emptied before inserting, so the
                    // table ends up holding exactly this page.
                    songDatabase.updateSyncDate(3, currentDateText);
                    songDatabase.deletePopularSongs();
                    for (int i = 0; i < songsJson.length(); i++) {

                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            Song s = parseSong(songJson);
                            songs.add(s);
                            loadedCount++;
                            songDatabase.insertPopularSong(s.popId, s.movieId, s.songName, s.releaseDate, s.artist, s.lyrics, s.modifiedDate, s.updateSongDate, s.lastModifiedDate, s.actors, s.movieName, s.language, s.music);
                        }

                    }
                    showSongs();
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails after the delete, loadFromLocal finds whatever rows were
                    // already inserted, or shows the no-data panel.
                    loadFromLocal();
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    utils.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);

                }

                break;

            case 2: // load more (pagination)

                if (result.equals("\"No Record Found\"")) {
                    // No more pages: the footer goes away and loading stays true to stop further
                    // page requests.
                    songAdapter.hideFooter();
                    loading = true;
                    return;
                }
                try {

                    songsJson = new JSONArray(result);
                    for (int i = 0; i < songsJson.length(); i++) {

                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            Song s = parseSong(songJson);
                            // Page rows are appended to both the list and the table, then the
                            // adapter is told the data changed.
                            songs.add(s);
                            loadedCount++;
                            songDatabase.insertPopularSong(s.popId, s.movieId, s.songName, s.releaseDate, s.artist, s.lyrics, s.modifiedDate, s.updateSongDate, s.lastModifiedDate, s.actors, s.movieName, s.language, s.music);
                        }
                    }
                    songAdapter.notifyDataSetChanged();
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    utils.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                    loading = false;
                }

                break;

            case 3: // check for new songs against the stored ones
                try {
                    songsJson = new JSONArray(result);

                    matchPopId = 0;
                    // With more than 30 stored songs, the popId of the 31st becomes the anchor;
                    // with 30 or fewer it stays 0.
                    if (songDatabase.getPopularSongs().size() > 30) {
                        try {
                            matchPopId = songDatabase.getPopularSongs().get(30).getPopId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // After trimming, the offset becomes the number of rows kept, and the sync
                    // stamp is renewed.
                    songDatabase.trimPopularSongs(30);
                    loadedCount = songDatabase.getPopularSongs().size();
                    songDatabase.updateSyncDate(3, currentDateText);

                    boolean loop = false;
                    for (int i = 0; i < songsJson.length(); i++) {
                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            Song s = parseSong(songJson);

                            // Reaching the anchor means every song from here on is already known,
                            // so the loop stops.
                            if (s.popId == matchPopId) {

                                loop = true;
                                break;
                            }
                            loadedCount++;
                            songs.add(s);
                            songDatabase.insertPopularSong(s.popId, s.movieId, s.songName, s.releaseDate, s.artist, s.lyrics, s.modifiedDate, s.updateSongDate, s.lastModifiedDate, s.actors, s.movieName, s.language, s.music);
                        }

                    }
                    // Example: 35 stored, anchor is the 31st; if the anchor shows up at index 5 of
                    // the 40 returned, 5 songs are inserted, loadedCount goes from 30 to 35 and
                    // the list is shown. Without an anchor the new rows are shown at once.
                    if (loop == false) {
                        if (matchPopId == 0){
                            showSongs();
                        }else{

                            if (utils.isNetworkAvailable()) {
                                // The anchor was not among the first 40, so task 4 asks for 10
                                // more from offset 40, right after the songs already scanned.
                                SongFetchTask2 getAllPopularSong = new SongFetchTask2(Integer.toString(10), Integer.toString(40), 4);
                                getAllPopularSong.listener = this;
                                getAllPopularSong.execute();
                            }
                            else{
                                showSongs();
                            }

                        }



                    } else {
                        showSongs();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the stored rows are still shown and the error is
                    // reported.
                    showSongs();
                    utils.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:", requestInfo);

                }
                break;

            case 4: // load the rest until the stored song is reached

                try {
                    songsJson = new JSONArray(result);
                    for (int i = 0; i < songsJson.length(); i++) {
                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            Song s = parseSong(songJson);

                            // Songs are added only up to the anchor; if it is not among these 10,
                            // all of them are added and no further page is fetched.
                            if (s.popId == matchPopId) {
                                break;
                            }
                            songs.add(s);
                            loadedCount++;
                            songDatabase.insertPopularSong(s.popId, s.movieId, s.songName, s.releaseDate, s.artist, s.lyrics, s.modifiedDate, s.updateSongDate, s.lastModifiedDate, s.actors, s.movieName, s.language, s.music);
                        }

                    }
                    showSongs();

                } catch (Exception e) {

                    showSongs();
                    utils.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInfo);
                }
                break;


        }

    }

    @Override
    public void onFailure(final String result, int task, final RequestInfo requestInfo) {

        // Every failure is reported before the per-task fallback.
        utils.sendErrorReport(result, "OnFailure", requestInfo);
        switch (task) {
            case 1:
                // A failed full refresh falls back to the stored rows and unlocks paging.
                loadFromLocal();
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                break;
            case 2:
                loading = false;
                // The adapter is null if no list has been shown yet.
                if (songAdapter != null)
                    songAdapter.hideFooter();
                break;
            case 3:
                loadFromLocal();
                break;
            case 4:
                // A failed task 4 still shows what tasks 3 already inserted.
                showSongs();
                break;
        }

    }

    public void startLoading() {
        // initData must run first, since checkCacheAndLoad relies on the dates, format, database
        // and utilities it sets up.
        initData();
        checkCacheAndLoad();
    }


    /**
     * ---------------------------------------------------------------------------------------------------------------------
     * Refresh all popular song from server
     * ---------------------------------------------------------------------------------------------------------------------
     */
    public void refreshFromServer() {
        if (utils.isNetworkAvailable()) {
            // The offset is loadedCount, so task 1 starts after the songs already held unless
            // pull-to-refresh reset it to 0.
            SongFetchTask2 getAllPopularSong = new SongFetchTask2(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 1);
            getAllPopularSong.listener = this;
            getAllPopularSong.execute();
        } else loadFromLocal();
    }

    /**
     * ---------------------------------------------------------------------------------------------------------------------
     * Load more popular song from server. This is for pagination
     * ---------------------------------------------------------------------------------------------------------------------
     */
    public void loadMoreFromServer() {
        if (utils.isNetworkAvailable()) {
            // The footer is shown and loading set before the request so the scroll listener does
            // not fire it twice.
            songAdapter.showFooter();
            loading = true;
            SongFetchTask2 getAllPopularSong = new SongFetchTask2(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 2);
            getAllPopularSong.listener = this;
            getAllPopularSong.execute();
        } else {
            loading = false;
            // Without a network, loading is released so a later scroll can try again.
            utils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));

        }
    }

    /**
     * ---------------------------------------------------------------------------------------------------------------------
     * Load match song from server for checking any new popular song is there or not if yes then load more then that data from server
     * ---------------------------------------------------------------------------------------------------------------------
     */
    public void loadMatchedFromServer() {
        if (utils.isNetworkAvailable()) {
            // Task 3 asks for 40 songs, enough to reach past the 30 rows kept by the trim and find
            // the anchor.
            SongFetchTask2 getAllPopularSong = new SongFetchTask2(Integer.toString(40), Integer.toString(loadedCount), 3);
            getAllPopularSong.listener = this;
            getAllPopularSong.execute();
        } else {
            loadFromLocal();
            utils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------------------------------
     * load data from local database
     * ---------------------------------------------------------------------------------------------------------------------
     */


    public void loadFromLocal() {

        ArrayList<Song> storedSongs = songDatabase.getPopularSongs();

        try {

            if (storedSongs.size() > 0) {
                songs = storedSongs;
                // The offset continues after the stored rows, so the next page request does not
                // fetch them again.
                loadedCount = storedSongs.size();
                showSongs();
                // Paging footer is hidden because the stored list has no request in flight.
                songAdapter.hideFooter();
            } else {
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                // An empty table swaps the list for the no-data panel, whose retry button calls
                // SetRetry.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while showing stored rows hides the list and shows a generic error
            // message.
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            utils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    View focusedView;
    InputMethodManager inputMethodManager;

    public void hideKeyboard() {
        // Both keyboard methods do nothing when no view in the activity has focus.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as SetSearchClear
            // does.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This throws ClassCastException under any other activity. The activity keeps a reference
        // to this fragment as trendingTab.
        tabActivity = (SongsTabActivity) activity;
        tabActivity.trendingTab = this;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and reused on later calls, so field bindings
        // and loaded state survive the view being recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trending_song, container, false);
            ButterKnife.bind(this, rootView);
            // Starts loading here if the tab was already shown before its view existed.
            if (pendingLoad) {
                startLoading();
            }
        }

        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Visibility of the menu is used as the signal that this tab is on screen; loading starts
        // once the view exists, and the null songs check keeps it from starting twice.
        if (visible) {
            pendingLoad = true;
            if (rootView != null && songs == null) {
                startLoading();
            }
        }
    }


}
