/*
 * Shows a paged, searchable list of movies that is cached in a local database and refreshed from a
 * server through MovieFetchTask3. onCreate binds the views. setupViews builds the helpers and
 * reads the last sync date stored under record 2. checkCacheAndLoad then picks one of three paths:
 * show the cache, run a full reload (type 1), or run a partial sync (type 3, which may chain a
 * type 4 request). Each task reports to onProcessFinish or onError with its type code; those
 * handlers write rows into the store and into movies, and setArrayToAdapter rebuilds the list from
 * the store. Reaching the end of the list starts type 2 paging, while offset and isLoading track
 * the rows held and any page request in flight.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieFetchTask3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldMovieActivity extends BaseActivity implements MovieFetchTask3.TaskCallback {


    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.lv_movie_list)
    ListView listView;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;


    LayoutInflater layoutInflater;
    View footerView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    ArrayList<Movie> movies;

    MovieListAdapter2 movieAdapter;
    Filter movieFilter;
    @Bind(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    /**
     * Count of movies held, sent to the server as the paging offset. It is reset to 0 on swipe
     * refresh, set to the store's row count in setArrayToAdapter, and raised by one for each
     * inserted row.
     */
    int offset = 0;
    DatabaseHelper movieStore;

    JSONArray movieArray;
    JSONObject movieObject;

    /**
     * Stops the scroll listener from starting a second page request while one is running. It is
     * also set while the search layout is open, so that no paging happens during search.
     */
    boolean isLoading = false;
    ProgressDialog progressDialog;
    /**
     * Movie id used as a stop marker by the type 3 and type 4 responses. A value of 0 means no
     * marker was found in the cache.
     */
    int matchId = 0;

    GeneralUtils appHelper;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    InputMethodManager inputMethodManager;
    View currentFocus;

    DateFormat dateFormat;
    Calendar cal;
    Date savedDate;
    Date currentDate;
    /**
     * Both strings use the dateFormat pattern; savedDateString is the last sync time read from the
     * store.
     */
    String currentDateString, savedDateString;
    ArrayList<Label> updateRecords;

    String logTag = "#############";

    /**
     * Order matters here: views must be bound before setupViews touches them, and setupViews must
     * fill dateFormat and the date strings before checkCacheAndLoad parses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        ButterKnife.bind(this);
        setupViews();
        checkCacheAndLoad();
    }


    /**
     * optInt and optString return 0 and an empty string for missing keys, so a partial JSON object
     * still yields a Movie instead of throwing. Free-text fields pass through Html.fromHtml to
     * turn markup and entities into plain text. Ids, dates, ratings and links are kept exactly as
     * received.
     */
    private Movie parseMovie(JSONObject movieObject)

    {
        Movie memo = new Movie();
        memo.movieId = (movieObject.optInt("MovieId"));
        memo.movieName = (Html.fromHtml(movieObject.optString("MovieName")).toString());
        memo.releaseDate = (movieObject.optString("ReleaseDate"));
        memo.actors = (Html.fromHtml(movieObject.optString("Actors_Actresses")).toString());


        memo.updateSongDate = (movieObject.optString("UpdateSongDate"));
        memo.modifiedDate = (movieObject.optString("ModifiedDate"));
        memo.plot = (Html.fromHtml(movieObject.optString("Plot")).toString());
        memo.director = (Html.fromHtml(movieObject.optString("Director")).toString());

        memo.language = (Html.fromHtml(movieObject.optString("Language")).toString());
        memo.country = (Html.fromHtml(movieObject.optString("Country")).toString());
        memo.awards = (movieObject.optString("Awards"));
        memo.writer = (Html.fromHtml(movieObject.optString("Writer")).toString());
        memo.rated = (movieObject.optString("Rated"));
        memo.runtime = (movieObject.optString("Runtime"));
        memo.genre = (Html.fromHtml(movieObject.optString("Genre")).toString());
        memo.metascore = (movieObject.optString("Metascore"));
        memo.imdbRating = (movieObject.optString("ImdbRating"));
        memo.imdbVotes = (movieObject.optString("ImdbVotes"));
        memo.wikiLink = (movieObject.optString("Wiki_Link"));
        memo.updateDialoguesDate = (movieObject.optString("UpdateDialoguesDate"));


        return memo;
    }

    private void setupViews() {
        appHelper = new GeneralUtils(OldMovieActivity.this);
        // This dialog stays visible until setArrayToAdapter, onProcessFinish or onError cancels
        // it.
        progressDialog = new ProgressDialog(OldMovieActivity.this, R.style.MyTheme);
        movieStore = new DatabaseHelper(OldMovieActivity.this);

        layoutInflater
                = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loading footer is inflated without a parent. It is shown while a page request runs
        // and is hidden or removed once the server has no more rows.
        footerView
                = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);


        progressDialog.show();

        listView.setDivider(null);

        // The footer is only added when the list has none yet, so it never appears twice.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }

        tv_header_name.setText(getResources().getString(R.string.best_90_movie_header));

        cal = Calendar.getInstance();
        currentDate = cal.getTime();
        // The same pattern parses these strings back in checkCacheAndLoad, so the current time and
        // the saved time share one layout.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);

        // When a reset is pending, the current time is written as the update date for record 2,
        // and the flag is cleared so this happens only once.
        if (PreferenceStore.isDateResetPending(getApplicationContext())) {
            movieStore.addUpdateDate(2, currentDateString);
            PreferenceStore.setDateResetPending(getApplicationContext(), false);
        }

        updateRecords = movieStore.getUpdateDates(2);
        // The first record's date is the last sync time that checkCacheAndLoad compares against.
        savedDateString = updateRecords.get(0).getDate();

    }


    private void checkCacheAndLoad() {

        // A pull to refresh resets offset to 0 so that the full reload asks for the first page
        // again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();

            }
        });

        try {

            // The current date is parsed back from its formatted string, which drops milliseconds,
            // so both dates have the same precision before they are subtracted.
            currentDate = dateFormat.parse(currentDateString);
            savedDate = dateFormat.parse(savedDateString);

            long diff = currentDate.getTime() - savedDate.getTime();
            // toDays truncates. For example, a gap of 3 days and 20 hours counts as 3, so with a
            // refresh interval of 3 the sync runs, and with an interval of 4 the cache is used.
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            // Cached data is older than the refresh interval: sync with the server
            if (days >= PreferenceStore.getRefreshDays(getApplicationContext())) {
                try {
                    // A stale cache with a network connection triggers a partial sync. Without a
                    // connection, the stale cache is shown anyway.
                    if (appHelper.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        setArrayToAdapter();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            } else {

                try {
                    // A fresh cache is shown if it holds rows; an empty one falls back to a full
                    // reload.
                    if (movieStore.getMovies().size() > 0) {
                        setArrayToAdapter();
                    } else {
                        loadFromServer();
                    }

                } catch (Exception e) {
                    loadFromServer();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // If either date string fails to parse, the code falls back to a full reload from the
            // server.
            loadFromServer();
        }


    }

    /**
     * Sends a type 1 request for one default-size page at the current offset. Without a network
     * connection, it shows whatever the store holds.
     */
    private void loadFromServer() {

        Log.d(logTag, "LoadFromServer");

        Log.d(logTag,"Offset: " + offset);
        if (appHelper.isNetworkAvailable()) {
            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(ApiConfig.defaultPageSize),Integer.toString(offset), 1);
            fetchTask.delegate = this;
            fetchTask.execute();
        } else {
            setArrayToAdapter();
        }
    }

    private void loadMatchData() {

        Log.d(logTag, "LoadMatchData");
        if (appHelper.isNetworkAvailable()) {
            // Sends a type 3 request for 40 rows at the current offset. onProcessFinish merges
            // those rows with the cache instead of replacing it.
            MovieFetchTask3 fetchTask = new MovieFetchTask3("40", Integer.toString(offset), 3);
            fetchTask.delegate = this;
            fetchTask.execute();
        } else {
            setArrayToAdapter();
            appHelper.showMessage(linearLayout,getResources().getString(R.string.no_internet));
        }
    }

    private void loadMoreData() {

        Log.d(logTag, "LoadMoreData" );
        Log.d(logTag,"Offset: " + offset);
        if (appHelper.isNetworkAvailable()) {
            // isLoading is set before the request starts, so further scroll events cannot queue
            // another page. onProcessFinish and onError clear it again.
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);

            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(ApiConfig.defaultPageSize),Integer.toString(offset), 2);
            fetchTask.delegate = this;
            fetchTask.execute();
        }
        else
        {
            // When offline, the flag is cleared so that the next scroll to the end retries the
            // request.
            isLoading=false;
            appHelper.showMessage(linearLayout,getResources().getString(R.string.no_internet));
            footerView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {

        // matches("") is true only for empty text. So the first tap clears what was typed, and a
        // second tap on an empty field closes search.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {

            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        // isLoading is set on purpose while search is open, so the scroll listener stays idle even
        // when a filtered list reaches its end.
        isLoading=true;
        footerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        // Closing search clears the guard and shows the footer again, which re-enables paging.
        isLoading=false;
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Always reloads the rows from movieStore instead of using the in-memory list, so the screen
     * matches the database. offset becomes the row count: with 25 stored rows, the next page
     * request starts at 25.
     */
    public void setArrayToAdapter() {
        Log.d(logTag, "setArrayToAdapter");
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        try


        {
            // When movies is still null, clear() throws. The catch branch then builds the list
            // and sets offset the same way.
            movies.clear();
            movies = movieStore.getMovies();
            offset =   movies.size();

        } catch (Exception e) {

            movies = new ArrayList<>();
            movies = movieStore.getMovies();
            offset = movies.size();
        }

        try {
            // An empty store shows an error message and returns before any adapter or listener is
            // set.
            if (movies.size() == 0) {
                appHelper.showMessage(linearLayout, getResources().getString(R.string.something_went_wrong));
                return;
            }
        } catch (Exception e) {
            appHelper.showMessage(linearLayout, getResources().getString(R.string.something_went_wrong));
            return;
        }

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        // A new adapter is built on each call, and movieFilter is taken from it.
        movieAdapter = new MovieListAdapter2(movies, OldMovieActivity.this);

        movieFilter = movieAdapter.getMovieFilter();

        listView.setAdapter(movieAdapter);
        movieAdapter.notifyDataSetChanged();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the movieFilter field on every keystroke, so it always uses
                // the filter of the latest adapter. The text is lowercased before filtering.
                movieFilter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row. For example, with first visible 10, 8
                // rows visible and 18 in total, the footer is on screen and a page request starts
                // unless one is already running.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Does nothing when no view has focus, since a window token is needed to hide the keyboard.
     */
    public void hideKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        loadFromServer();
    }

    public void showKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. hideKeyboard is
            // what SetSearchBack uses to close it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onProcessFinish(String output, int type, PagingState pagingState) {

        // Every result clears the loading guard, the dialog and the refresh spinner before its
        // type is handled.
        isLoading = false;
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        switch (type) {
            case 1: // load from server
                // The server signals that no rows remain with the quoted JSON string literal.
                // Removing the footer ends the loading indicator for the list.
                if (output.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);

                } else {

                    try {
                        try {
                            // movies is still null if no adapter has been set yet, in which case a
                            // fresh list is created instead.
                            movies.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                            movies = new ArrayList<>();
                         }
                        // The output is parsed before the table is wiped, so a malformed response
                        // leaves the existing cache in place.
                        movieArray = new JSONArray(output);
                        movieStore.setUpdateDate(2, currentDateString);
                        movieStore.deleteMovies();

                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {

                                Movie memo = parseMovie(movieObject);
                                movies.add(memo);
                                movieStore.insertMovie(memo.movieId, memo.releaseDate, memo.movieName, memo.actors, memo.updateSongDate, memo.modifiedDate, memo.plot, memo.director,
                                        memo.language, memo.country, memo.awards, memo.writer, memo.rated, memo.runtime, memo.genre, memo.metascore, memo.imdbRating, memo.imdbVotes, memo.wikiLink, memo.updateDialoguesDate);
                                // offset counts the inserted rows here, but setArrayToAdapter then
                                // replaces it with the store's row count.
                                offset = offset + 1;


                            }
                        }
                        setArrayToAdapter();

                    } catch (Exception e) {
                        appHelper.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", pagingState);
                        e.printStackTrace();
                    }
                }


                break;
            case 3: // load match data
                if (output.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);

                } else {

                    try {
                        movieArray = new JSONArray(output);


                        // Id of the cached movie at position 30; new entries are stored until it is reached
                        matchId = 0;

                        // The marker is only taken when the cache holds more than 30 rows;
                        // otherwise matchId stays 0.
                        if (movieStore.getMovies().size() > 30) {
                            try {
                                matchId = movieStore.getMovies().get(30).getMovieId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // The first 30 cached rows are dropped. New rows from the response are
                        // then inserted until the response reaches the movie that sat at position
                        // 30, which is already stored.
                        movieStore.deleteFirstNRecords(30);
                        Log.d(logTag, "DeleteFirstNRecord");
                        movieStore.setUpdateDate(2, currentDateString);
                        try {
                            movies.clear();
                        } catch (Exception e) {
                            movies = new ArrayList<>();
                        }
                        boolean isIdMatched = false;
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {


                                Movie memo = parseMovie(movieObject);
                                // Stopping at the marker keeps rows that are still cached from
                                // being inserted a second time.
                                if (memo.movieId== matchId) {
                                    isIdMatched = true;
                                    break;
                                } else {

                                    movies.add(memo);
                                    movieStore.insertMovie(memo.movieId, memo.releaseDate, memo.movieName, memo.actors, memo.updateSongDate, memo.modifiedDate, memo.plot, memo.director,
                                            memo.language, memo.country, memo.awards, memo.writer, memo.rated, memo.runtime, memo.genre, memo.metascore, memo.imdbRating, memo.imdbVotes, memo.wikiLink, memo.updateDialoguesDate);
                                    offset = offset + 1;

                                }
                            }

                        }

                        if (!isIdMatched) {
                            Log.d(logTag, "!isIdMatched");
                            // matchId 0 means the cache had 30 rows or fewer, so there is no
                            // marker to search for further.
                            if (matchId == 0) {

                                setArrayToAdapter();

                            } else {
                                if (appHelper.isNetworkAvailable()) {
                                    // The marker was not among the 40 rows, so a type 4 request
                                    // fetches 10 more rows starting at position 40 and keeps
                                    // looking for it.
                                    MovieFetchTask3 fetchtask = new MovieFetchTask3("10", "40", 4);
                                    fetchtask.delegate = this;
                                    fetchtask.execute();

                                } else {
                                    setArrayToAdapter();
                                }

                            }

                        } else {
                            Log.d(logTag, "data matched");
                            setArrayToAdapter();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        appHelper.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", pagingState);
                        setArrayToAdapter();
                        Log.d(logTag, "error: 554" + e.toString());
                    }


                }
                break;
            case 2: // load more data
                if (output.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);

                } else {

                    try {
                        movieArray = new JSONArray(output);

                        // Paging appends to the current list and to the store, and does not clear
                        // either of them.
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {


                                Movie memo = parseMovie(movieObject);
                                movies.add(memo);
                                movieStore.insertMovie(memo.movieId, memo.releaseDate, memo.movieName, memo.actors, memo.updateSongDate, memo.modifiedDate, memo.plot, memo.director,
                                        memo.language, memo.country, memo.awards, memo.writer, memo.rated, memo.runtime, memo.genre, memo.metascore, memo.imdbRating, memo.imdbVotes, memo.wikiLink, memo.updateDialoguesDate);
                                offset = offset + 1;


                            }
                        }
                        movieAdapter.notifyDataSetChanged();

                        Log.d(logTag, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());
                        // The first visible row and its pixel offset are saved, the adapter is
                        // reset, and the scroll position is restored, so the list does not jump
                        // back to the top.
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        listView.setAdapter(movieAdapter);
                        movieAdapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);


                        isLoading = false;

                        try {
                            // Clearing the search text makes the text watcher reapply an empty
                            // filter, so all rows show again.
                            et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 491" + e.toString());

                        swipeRefreshLayout.setRefreshing(false);
                        appHelper.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", pagingState);
                        isLoading = false;
                    }
                }
                break;


            case 4: // load unmatched data
                if (output.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    // Even when no rows come back, the list is rebuilt so that the rows from the
                    // type 3 step appear.
                    setArrayToAdapter();

                } else {
                    try {
                        int j;

                        movieArray = new JSONArray(output);
                        for (j = 0; j < movieArray.length(); j++) {
                            movieObject = movieArray.getJSONObject(j);
                            if (movieObject != null) {
                                Movie memo = parseMovie(movieObject);
                                // Stops at the marker, as in type 3, so that cached rows are not
                                // duplicated.
                                if (memo.movieId == matchId) {
                                    break;
                                } else {
                                    offset = offset + 1;

                                    movies.add(memo);
                                    movieStore.insertMovie(memo.movieId, memo.releaseDate, memo.movieName, memo.actors, memo.updateSongDate, memo.modifiedDate, memo.plot, memo.director,
                                            memo.language, memo.country, memo.awards, memo.writer, memo.rated, memo.runtime, memo.genre, memo.metascore, memo.imdbRating, memo.imdbVotes, memo.wikiLink, memo.updateDialoguesDate);

                                }
                            }
                        }
                        setArrayToAdapter();

                    } catch (Exception e) {
                        setArrayToAdapter();
                        appHelper.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", pagingState);
                        Log.d(logTag, "error: 596" + e.toString());
                    }
                }
                break;

        }

    }

    /**
     * Every failure is reported first. Types 1, 3 and 4 then rebuild the list from the cache,
     * while a failed page load (type 2) leaves the rows already on screen untouched.
     */
    @Override
    public void onError(String output, int type, PagingState pagingState) {
        isLoading = false;
        progressDialog.cancel();
        appHelper.reportError(output, "OnError", pagingState);
        swipeRefreshLayout.setRefreshing(false);
        switch (type) {
            case 1:
                Log.d(logTag, "Error: LOAD_FROM_SERVER_METHOD" + output);
                setArrayToAdapter();
                break;
            case 3:
                Log.d(logTag, "Error: LOAD_MATCH_DATA_METHOD" + output);
                setArrayToAdapter();
                break;
            case 2:
                Log.d(logTag, "Error: LOAD_MORE_DATA_METHOD" + output);

                break;
            case 4:
                setArrayToAdapter();
                Log.d(logTag, "Error: LOAD_UN_MATCH_DATA_METHOD" + output);
                break;
        }

    }
}
