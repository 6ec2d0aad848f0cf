/*
 * Shows a paged list of recently released songs, fetched for a date window that runs from today
 * plus START_DAY_OFFSET to today plus END_DAY_OFFSET. Loading starts lazily, once the tab is both
 * visible and its view exists, and runs start, then initData, then loadWithRefresh. Each
 * SongsFetchTask carries a type code (1 first page, 2 next page, 5 retry with a shifted end date),
 * and onReceiveResult branches on it. If the first page is empty, the end date is moved once and
 * fetched again. Scrolling near the end pulls further pages, and typing in the search bar filters
 * the adapter and pauses paging.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Callback.Tab.SearchToggleListener;
import com.RenraTo.BahubaliTheBeginning.tasks.SongsFetchTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewReleaseSongFragment extends Fragment implements SearchToggleListener, SongsFetchTask.FetchCallback {

    /**
     * Cached so that onCreateView inflates, binds and starts loading only once per fragment
     * instance.
     */
    View rootView;
    SongsTabActivity songsActivity;
    public static CharSequence title = "Latest Release";
    String endDate, startDate;
    Calendar calendar;
    @Bind(R.id.rv_new_release_song)
    RecyclerView recyclerView;
    SongListCustomAdapter songListAdapter;
    ArrayList<Song> songList;
    @Bind(R.id.swipe_refresh_new_release)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    AppUtils appUtility;
    ProgressDialog progressDialog;
    /**
     * Number of songs parsed so far; it is sent as the offset of the next page request.
     */
    int songOffset = 0;
    /**
     * isLoading blocks the scroll listener from starting another request. It also stays true after
     * an empty result, which stops further paging.
     */
    boolean isLoading = false, isSearching = false;
    /**
     * How close the last visible row must be to the end before the next page is requested.
     */
    int prefetchThreshold = 1;
    JSONArray songsArray;
    JSONObject songObject;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    InputMethodManager inputMethodManager;
    View focusedView;
    /**
     * Set once the tab has been shown, so a view created later still starts loading.
     */
    boolean pendingLoad = false;

    public NewReleaseSongFragment() {
        // Required empty public constructor
    }

    /**
     * optInt falls back to 0 and optString to an empty string, so missing keys never throw.
     * Display fields pass through Html.fromHtml to turn markup and entities into plain text.
     * lastModifiedDate is read from the same "ModifiedDate" key as modifiedDate.
     */
    private Song parseSong(JSONObject jsonSongObject) {
        Song song = new Song();
        song.songId = jsonSongObject.optInt("SongId", 0);
        song.movieId = jsonSongObject.optInt("MovieId", 0);
        song.songName = Html.fromHtml(jsonSongObject.optString("SongName")).toString();
        song.lyrics = jsonSongObject.optString("Lyrics");
        song.artist = Html.fromHtml(jsonSongObject.optString("Artist")).toString();
        song.releaseDate = jsonSongObject.optString("ReleaseDate");
        song.modifiedDate = jsonSongObject.optString("ModifiedDate");
        song.updateSongDate = jsonSongObject.optString("UpdateSongDate");
        song.lastModifiedDate = jsonSongObject.optString("ModifiedDate");
        song.actors = Html.fromHtml(jsonSongObject.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(jsonSongObject.optString("MovieName")).toString();
        song.language = jsonSongObject.optString("Language");
        song.music = jsonSongObject.optString("Music");
        return song;
    }


    public static NewReleaseSongFragment newInstance() {
        return new NewReleaseSongFragment();
    }

    /**
     * Needs the bound views, so it can only run after ButterKnife.bind.
     */
    private void initData() {
        songList = new ArrayList<>();
        appUtility = new AppUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, AppConstants.START_DAY_OFFSET);
        startDate = appUtility.formatDate(calendar.getTime());
        // calendar is replaced here and left on the end date, because shiftDateAndFetch moves this
        // same instance to get the new end date.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, AppConstants.END_DAY_OFFSET);
        endDate = appUtility.formatDate(calendar.getTime());
    }

    /**
     * Only the first load shows the progress dialog; pull-to-refresh reloads page one with just
     * the swipe spinner.
     */
    private void loadWithRefresh() {
        progressDialog.show();
        fetchFirstPage();
        //refresh layout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFirstPage();
            }
        });
    }

    /**
     * Resets songOffset so the request starts from the first record, and the type 1 result
     * rebuilds the list. When offline, no request is made and only the progress indicators are
     * cleared.
     */
    private void fetchFirstPage() {
        if (appUtility.isNetworkAvailable()) {
            isLoading = true;
            songOffset = 0;
            SongsFetchTask task = new SongsFetchTask(endDate, startDate,
                    Integer.toString(AppConstants.PAGE_SIZE),
                    Integer.toString(songOffset), 1);
            task.callback = this;
            task.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same request as fetchFirstPage but tagged type 5, so an empty answer shows the no-data view
     * instead of shifting the date again.
     */
    private void fetchPreviousDay() {
        if (appUtility.isNetworkAvailable()) {
            isLoading = true;
            songOffset = 0;
            SongsFetchTask task = new SongsFetchTask(endDate, startDate,
                    Integer.toString(AppConstants.PAGE_SIZE),
                    Integer.toString(songOffset), 5);
            task.callback = this;
            task.execute();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the current songOffset. When offline it clears isLoading, which the scroll listener set
     * before calling, so a later scroll can try again.
     */
    private void fetchNextPage() {
        if (appUtility.isNetworkAvailable()) {
            isLoading = true;
            SongsFetchTask task = new SongsFetchTask(endDate, startDate,
                    Integer.toString(AppConstants.PAGE_SIZE),
                    Integer.toString(songOffset), 2);
            task.callback = this;
            task.execute();
        } else {
            isLoading = false;
            songListAdapter.hideFooter();
        }
    }


    /**
     * Called after every successful load, so it replaces the adapter and registers the scroll and
     * text listeners again.
     */
    private void setUpList() {
        songListAdapter = new SongListCustomAdapter(getActivity(), songList, false, true);
        recyclerView.setAdapter(songListAdapter);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        //Scroll Listener
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!isLoading && !isSearching) {
                    // Example: with 20 items and row 19 as the last visible one, 20 <= 19 + 1
                    // holds and the next page is requested.
                    if (totalItemCount <= (lastVisibleItem + prefetchThreshold)) {
                        // Set before the call so further scroll events in the meantime do not
                        // start duplicate requests.
                        isLoading = true;
                        fetchNextPage();
                    }
                }
            }
        });

        //Search Bar watcher
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The query is lower-cased before filtering. A non-empty query hides the footer
                // and suspends paging through isSearching, and clearing the text resumes both.
                songListAdapter.getFilter().filter(text.toString().toLowerCase());
                if (text.length() > 0) {
                    isSearching = true;
                    songListAdapter.hideFooter();
                } else {
                    isSearching = false;
                    songListAdapter.showFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable text) {

            }
        });
    }

    /**
     * Moves the end date kept in calendar by AppConstants.DAY_SHIFT days. Repeated calls would add
     * up, because the same instance is reused.
     */
    private void shiftDateAndFetch() {
        //shift the end date
        calendar.add(Calendar.DAY_OF_MONTH, AppConstants.DAY_SHIFT);
        endDate = appUtility.formatDate(calendar.getTime());
        progressDialog.show();
        fetchPreviousDay();
    }


    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        fetchFirstPage();
    }

    /**
     * The first tap clears the text, which resets isSearching through the text watcher. A tap on
     * an empty box hides the search bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            //Close Search Layout
            AppUtils.hideViewUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Does nothing if the search bar is already open.
     */
    @Override
    public void openSearch() {
        if (ll_search.getVisibility() == View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onReceiveResult(String result, int type, RequestInfo param) {

        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);

        progressDialog.dismiss();

        try {
            switch (type) {
                case 1:
                     /* Check whether there is a list or not */
                    if (result.equals("[]") || result.equals("\"No Record Found\"")) {
                        // Keeps the scroll listener idle while the shifted-date request runs.
                        isLoading = true;
                        shiftDateAndFetch();
                    } else {
                        //Added List
                        songList = new ArrayList<>();
                        songsArray = new JSONArray(result);
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song =parseSong(songObject);
                                songList.add(song);
                                // Counts only the objects actually parsed, so the next offset
                                // matches what the list holds.
                                songOffset++;
                            }
                        }
                        setUpList();
                    }
                    break;
                case 2:
                    if (result.equals("[]") || result.equals("\"No Record Found\"")) {
                        // The end of the data has been reached; leaving isLoading true stops any
                        // further page requests.
                        isLoading = true;
                        songListAdapter.hideFooter();
                    } else {
                        //Update List
                        songsArray = new JSONArray(result);
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songList.add(song);
                                songOffset++;
                            }
                        }
                        // setUpList installs a new adapter, which would jump the list back to the
                        // top. Saving and restoring the layout manager state keeps the user's
                        // position.
                        Parcelable scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                        setUpList();
                        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
                    }
                    break;
                case 5:
                    if (result.equals("[]") || result.equals("\"No Record Found\"")) {
                        // No songs even after the date shift, so the empty state is shown and
                        // paging stays blocked.
                        isLoading = true;
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        //Added List
                        songList = new ArrayList<>();
                        songsArray = new JSONArray(result);
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songList.add(song);
                                songOffset++;
                            }
                        }
                        setUpList();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            appUtility.sendErrorReport(e.toString(), "OnReceiveResult", param);
        }
    }

    @Override
    public void onGenerateError(String result, int type, RequestInfo param) {
        //Show error and stop swipe refresh
        progressDialog.dismiss();

        swipeRefreshLayout.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);

        swipeRefreshLayout.setRefreshing(false);

        if (songListAdapter != null) {
            songListAdapter.hideFooter();
        }
        appUtility.sendErrorReport(result, "OnGenerateError", param);
    }

    /**
     * Must run only after the views are bound, because initData configures recyclerView.
     */
    public void start() {
        initData();
        loadWithRefresh();
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
     * hideKeyboard.
     */
    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        songsActivity = (SongsTabActivity) activity;
        songsActivity.newReleaseTab = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view is returned without rebinding or reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_release_song, container, false);
            ButterKnife.bind(this, rootView);

            // Covers the case where the tab became visible before its view existed.
            if (pendingLoad)
                start();
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            pendingLoad = true;
            if (rootView != null) {
                if (songList == null)
                    start();
            }
        }
    }
}
