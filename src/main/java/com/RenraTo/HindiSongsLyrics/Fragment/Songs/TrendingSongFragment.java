/*
 * Shows a list of trending songs that is cached in a local database table and refreshed from the
 * server in pages. Loading starts lazily: setMenuVisibility and onCreateView both call
 * loadInitial, which runs initData to set up helpers and read the stored refresh date, then
 * checkCacheAndLoad to choose between the local table, a full first-page fetch or an incremental
 * fetch of new songs. Each fetch runs as a SongRequestTask given a request code from 1 to 4, and
 * onResult and onFailure switch on that code to pick their handling. Server replies are written
 * into the table and bindAdapter rebuilds the list from it, while songCount tracks the paging
 * offset and isLoading plus isSearching gate loads started by scrolling.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Songs;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.SongsTabActivity;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.listeners.fragment.SongsFragment;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.SongRequestTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingSongFragment extends Fragment implements SongsFragment, SongRequestTask.ResultListener {

    GeneralUtils utility;
    ProgressDialog progressDialog;
    DatabaseHelper localDb;
    JSONArray responseArray = null;
    JSONObject songObject = null;
    SongsTabActivity songsActivity;
    ArrayList<Song> songs;
    @Bind(R.id.et_search)
    EditText et_search;
    ArrayList<Label> cachedEntries;
    View currentFocus;
    InputMethodManager inputMethodManager;
    View rootView;

    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.rv_trending_song)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Slack for the scroll check in bindAdapter: with 1, a page is requested once the value from
     * layoutManager.F() is no more than the value from layoutManager.n() plus 1.
     */
    int loadMoreThreshold = 1;
    /**
     * Set while a page request is outstanding, and left true after a "No Record Found" reply,
     * which stops scroll-triggered loads until a later reply clears it.
     */
    boolean isLoading = false;
    /**
     * True while the search box holds text, so scrolling through filtered results never requests
     * pages.
     */
    boolean isSearching = false;
    /**
     * PopId of the cached song where newly fetched songs are expected to meet the old ones during
     * the incremental refresh; 0 means there is no marker.
     */
    int matchSongId = 0;
    /**
     * Number of songs loaded so far, sent as the offset of the next page request; the swipe
     * refresh resets it to 0.
     */
    int songCount = 0;

    /**
     * Records that the fragment has been shown, so onCreateView knows to start loading when the
     * view is created after that.
     */
    boolean loadOnVisible = false;


    /**
     * Builds a Song from one server record. optInt and optString give 0 or an empty string for
     * missing keys instead of throwing, and the name, artist, cast and movie fields pass through
     * Html.fromHtml so HTML entities arrive as plain text.
     */
    private Song parseSong(JSONObject jsonObject) {
        Song song = new Song();
        song.popId = jsonObject.optInt("PopId");
        song.movieId = jsonObject.optInt("MovieId");
        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
        song.lyrics = jsonObject.optString("Lyrics");
        song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
        song.releaseDate = jsonObject.optString("ReleaseDate");
        song.audioFile = jsonObject.optString("ModifiedDate");
        song.imageBig = jsonObject.optString("UpdateSongDate");
        song.imageSmall = jsonObject.optString("ModifiedDate");
        song.starCast = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        song.language = jsonObject.optString("Language");
        song.music = jsonObject.optString("Music");
        return song;
    }

    Date currentDate, cachedDate;
    DateFormat dateFormat;
    Calendar calendar;
    String currentDateString, cachedDateString;

    SongListCustomAdapter adapter;

    public static TrendingSongFragment newInstance() {
        TrendingSongFragment f = new TrendingSongFragment();
        return f;
    }

    /**
     * Besides creating the helpers, dialog and date strings, this sets songs to a new list, which
     * setMenuVisibility treats as the sign that loading has already begun.
     */
    private void initData() {
        localDb = new DatabaseHelper(getActivity());
        utility = new GeneralUtils(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Typing before the first bindAdapter has created an adapter is ignored.
                if (adapter == null) {
                    return;
                }
                // Filters on the lowercased text. A non-empty query also hides the footer and sets
                // isSearching so that scrolling stops requesting pages, and clearing the text
                // reverses both.
                adapter.getFilter().filter(arg0.toString().toLowerCase());
                if (arg0.length() > 0) {
                    isSearching = true;
                    adapter.hideFooter4();
                } else {
                    isSearching = false;
                    adapter.showFooter4();
                }
            }
        });
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        songs = new ArrayList<>();
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);
        // When the popular flag is set, a date row under key 3 is created with the current time
        // and the flag is cleared. This gives the first run a stored date to read below, and the
        // day difference in checkCacheAndLoad then starts at 0.
        if (PreferenceStore.getPopularFlag(getActivity())) {
            localDb.insertUpdateDate(3, currentDateString);
            PreferenceStore.setPopularFlag(getActivity(), false);
        }
        // The first entry of the returned list is taken as the last refresh time.
        cachedEntries = localDb.getUpdateDates(3);
        cachedDateString = cachedEntries.get(0).getText();
    }

    /**
     * Decides where the first data comes from by comparing whole days since the stored refresh
     * date with the update interval from preferences. Example: a stored date ten days ago and an
     * interval of 7 give toDays 10 >= 7, so with network it fetches new songs through
     * loadMatchData and without network it shows the table. A stored date two days ago gives 2 <
     * 7, so the table is shown if it has rows, and the first page is fetched otherwise.
     */
    private void checkCacheAndLoad() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes the refresh request the first page again, not the
                // page after the songs already shown.
                songCount = 0;
                loadFromServer();
            }
        });
        try {
            currentDate = dateFormat.parse(currentDateString);
            cachedDate = dateFormat.parse(cachedDateString);
            long diff = currentDate.getTime() - cachedDate.getTime();
            if (TimeUnit.MILLISECONDS.toDays(diff) >= PreferenceStore.getUpdateInterval(getActivity())) {
                try {
                    if (utility.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        loadFromLocal();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }
            } else {
                try {
                    if (localDb.getTrendingSongs().size() > 0) {
                        loadFromLocal();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the database table, not from the songs gathered in memory, so
     * whatever onResult stored is what appears. An empty or unreadable table makes it return
     * before an adapter is made, leaving the dialog and refresh indicator as they were.
     */
    private void bindAdapter() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        try {
            // The clear is wrapped so that a null songs list is replaced by a new one instead of
            // throwing.
            songs.clear();
        } catch (Exception ex) {
            songs = new ArrayList<>();
        }
        songs = localDb.getTrendingSongs();
        try {
            if (songs.size() == 0)
                return;
        } catch (Exception e) {
            return;
        }
        adapter = new SongListCustomAdapter(getActivity(), songs, false, true);
        recyclerView.setAdapter(adapter);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // setOnScrollListener replaces any earlier listener, so repeated calls to bindAdapter
        // leave exactly one paging listener on the list.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemIndex = layoutManager.F();
                int firstVisibleItemIndex = layoutManager.n();
                // A page is requested only when no request is in flight and no search is active,
                // and the position check against loadMoreThreshold passes. isLoading is set before
                // the call so scroll events arriving in between do nothing.
                if (!isLoading && (isSearching == false) && lastVisibleItemIndex <= (firstVisibleItemIndex + loadMoreThreshold)) {
                    isLoading = true;
                    loadMore();
                }
            }
        });
    }

    /**
     * Bound to the retry button on the no-data layout. Unlike the swipe refresh, it keeps the
     * current songCount as the offset.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadFromServer();
    }

    /**
     * The first tap empties the search text, which restores the full list through the text
     * watcher. A tap on an already empty box hides the search bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            GeneralUtils.animateDisappear(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Opens the search bar only when it is hidden, so repeated calls do not replay the animation
     * or reopen the keyboard.
     */
    @Override
    public void showSearch() {
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.animateAppear(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onResult(String result, int requestMethod, PagingState state) {
        isLoading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        switch (requestMethod) {
            case 1: // first page from server
                try {
                    songs.clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    songs = new ArrayList<>();
                }
                // The server signals an empty result with this quoted JSON string. isLoading stays
                // true so scrolling requests nothing more.
                if (result.equals("\"No Record Found\"")) {
                    isLoading = true;
                } else {
                    try {
                        responseArray = new JSONArray(result);
                        // A successful parse stamps the refresh date and empties the table before
                        // the new page is stored, so the table holds only this fetch.
                        localDb.setUpdateDate(3, currentDateString);
                        localDb.clearTrendingSongs();
                        for (int i = 0; i < responseArray.length(); i++) {
                            songObject = responseArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                songCount++;
                                localDb.insertTrendingSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.audioFile, song.imageBig, song.imageSmall, song.starCast, song.movieName,
                                        song.language, song.music);
                            }
                        }
                        // bindAdapter re-reads the table that was just written.
                        bindAdapter();
                        isLoading = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A malformed reply falls back to whatever the table holds.
                        loadFromLocal();
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        utility.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", state);
                    }
                }
                break;

            case 2: // next page while scrolling
                // At the end of the data, the footer is hidden and isLoading is kept true, so no
                // further page is requested.
                if (result.equals("\"No Record Found\"")) {
                    adapter.hideFooter4();
                    isLoading = true;
                } else {
                    try {
                        responseArray = new JSONArray(result);
                        // Songs are appended to both the list and the table, and songCount grows
                        // so the next page starts after them.
                        for (int i = 0; i < responseArray.length(); i++) {
                            songObject = responseArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                songCount++;
                                localDb.insertTrendingSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.audioFile, song.imageBig, song.imageSmall, song.starCast, song.movieName,
                                        song.language, song.music);
                            }
                        }
                        adapter.notifyDataChanged();
                        isLoading = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        utility.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", state);
                        isLoading = false;
                    }
                }
                break;

            case 3: // new songs until the first one already cached
                try {
                    responseArray = new JSONArray(result);
                    matchSongId = 0;
                    // With more than 30 cached songs, the PopId at index 30 becomes the marker,
                    // and new songs are taken from the reply until one with this id appears.
                    // Example: 45 cached songs make the marker the PopId of the 31st; with 20
                    // cached songs the marker stays 0.
                    if (localDb.getTrendingSongs().size() > 30) {
                        try {
                            matchSongId = localDb.getTrendingSongs().get(30).getPopId();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // songCount is re-read after trimTrendingSongs(30) so that later paging
                    // offsets follow the table's new size.
                    localDb.trimTrendingSongs(30);
                    songCount = localDb.getTrendingSongs().size();
                    localDb.setUpdateDate(3, currentDateString);
                    int matchFlag = 0;
                    for (int i = 0; i < responseArray.length(); i++) {
                        songObject = responseArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = parseSong(songObject);
                            // When matchSongId stays 0, a record whose PopId is missing also
                            // matches, because optInt returns 0 for it.
                            if (song.popId == matchSongId) {
                                matchFlag = 1;
                                break;
                            } else {
                                songCount++;
                                songs.add(song);
                                localDb.insertTrendingSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.audioFile, song.imageBig, song.imageSmall, song.starCast, song.movieName,
                                        song.language, song.music);
                            }
                        }
                    }
                    // If the fetched songs never reached the marker and a marker exists, a second
                    // request with the fixed arguments "10" and "40" and code 4 fetches more,
                    // still stopping at the marker. Otherwise, or when offline, the list is built
                    // from the table right away.
                    if (matchFlag == 0) {
                        if (matchSongId != 0) {
                            if (utility.isNetworkAvailable()) {
                                SongRequestTask request = new SongRequestTask("10", "40", 4);
                                request.listener = this;
                                request.execute();
                            } else {
                                bindAdapter();
                            }
                        } else {
                            bindAdapter();
                        }
                    } else {
                        bindAdapter();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    bindAdapter();
                    utility.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:", state);
                }
                break;

            // Uses the same stop-at-marker loop as code 3 but makes no further request: whatever
            // is found is stored, and the list is rebuilt either way.
            case 4: // remaining songs when no match was found
                try {
                    responseArray = new JSONArray(result);
                    for (int i = 0; i < responseArray.length(); i++) {
                        songObject = responseArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = parseSong(songObject);
                            if (song.popId == matchSongId) {
                                break;
                            } else {
                                songs.add(song);
                                songCount++;
                                localDb.insertTrendingSong(song.popId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.audioFile, song.imageBig, song.imageSmall, song.starCast, song.movieName,
                                        song.language, song.music);
                            }
                        }
                    }
                    bindAdapter();
                } catch (Exception ex) {
                    bindAdapter();
                    utility.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", state);
                }
                break;
        }
    }

    @Override
    public void onFailure(String failureResponse, int requestMethod, PagingState state) {
        utility.sendErrorReport(failureResponse, "OnFailure", state);
        switch (requestMethod) {
            case 1:
                loadFromLocal();
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                break;
            case 2:
                isLoading = false;
                // hideFooter4 is skipped when no adapter has been created yet.
                if (adapter != null) {
                    adapter.hideFooter4();
                }
                break;
            case 3:
                loadFromLocal();
                break;
            case 4:
                bindAdapter();
                break;
        }
    }

    /**
     * initData must come first, because checkCacheAndLoad parses the date strings and uses the
     * helpers that initData creates.
     */
    public void loadInitial() {
        initData();
        checkCacheAndLoad();
    }

    /**
     * When offline this shows the table instead of failing. Online, the page size comes from
     * ApiConfig and the offset is songCount.
     */
    public void loadFromServer() {
        if (utility.isNetworkAvailable()) {
            SongRequestTask request = new SongRequestTask(Integer.toString(ApiConfig.defaultPageSize),
                    Integer.toString(songCount), 1);
            request.listener = this;
            request.execute();
        } else {
            loadFromLocal();
        }
    }

    /**
     * The footer is shown while the next page loads. Offline, isLoading is cleared so a later
     * scroll can try again, and a snackbar reports the missing connection.
     */
    public void loadMore() {
        if (utility.isNetworkAvailable()) {
            adapter.showFooter4();
            isLoading = true;
            SongRequestTask request = new SongRequestTask(Integer.toString(ApiConfig.defaultPageSize),
                    Integer.toString(songCount), 2);
            request.listener = this;
            request.execute();
        } else {
            isLoading = false;
            utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Asks for 40 songs at the current offset under code 3. Offline, it shows the table and a
     * snackbar instead.
     */
    public void loadMatchData() {
        if (utility.isNetworkAvailable()) {
            SongRequestTask request = new SongRequestTask("40",
                    Integer.toString(songCount), 3);
            request.listener = this;
            request.execute();
        } else {
            loadFromLocal();
            utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the table's songs with the footer hidden, and sets songCount to the table size so
     * later paging continues after the stored rows. An empty table swaps the list for the no-data
     * view, which holds the retry button. Any exception hides the list and shows an error
     * snackbar.
     */
    public void loadFromLocal() {
        ArrayList<Song> temp = new ArrayList<>();
        temp = localDb.getTrendingSongs();
        try {
            if (temp.size() > 0) {
                songs = temp;
                songCount = temp.size();
                bindAdapter();
                adapter.hideFooter4();
            } else {
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when some view in the activity has focus, since the keyboard is hidden through
     * that view's window token.
     */
    public void hideKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * This also needs a focused view. SHOW_FORCED keeps the keyboard open until it is hidden
     * explicitly.
     */
    public void showKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(inputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        songsActivity = (SongsTabActivity) activity;
        songsActivity.songsFragment = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trending_song, container, false);
            ButterKnife.bind(this, rootView);
            if (loadOnVisible) {
                loadInitial();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            loadOnVisible = true;
            if (rootView != null && songs == null) {
                loadInitial();
            }
        }
    }
}
