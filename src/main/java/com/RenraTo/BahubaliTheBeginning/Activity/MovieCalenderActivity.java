/*
 * Shows a list of movies that is cached in a local database and refreshed from a server in pages.
 * On start it compares the current time with a stored sync date and picks one of three starts: a
 * partial refresh when the update interval has passed and the network is up, the cached rows, or a
 * full server load. Every request goes through MovieFetchTask2 with a request code from 1 to 4,
 * and onResponse or onFailure branch on that code. They write parsed rows to the database before
 * showMovies rebuilds the list. offset, loadingMore and matchedMovieId are shared across these
 * callbacks and control paging and where a partial refresh stops.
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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieFetchTask2;
import com.RenraTo.BahubaliTheBeginning.R;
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
 * Registers itself as the listener of each fetch task it starts, so every server reply comes back
 * through onResponse or onFailure with the code that was given to the task.
 */
public class MovieCalenderActivity extends BaseActivity implements MovieFetchTask2.ResultListener {
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.lv_main)
    ListView listView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.scroll_view)
    LinearLayout linearlayout;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;

    /**
     * A new adapter is built on each showMovies call, and filter is taken from it to drive the
     * search box.
     */
    MovieListAdapter adapter;
    /**
     * Response handlers add parsed rows here while also inserting them into the database.
     * showMovies and loadFromDatabase then replace this reference with a list read from the
     * database.
     */
    ArrayList<Movie> movies = new ArrayList<>();
    Filter filter;
    ProgressDialog progressDialog;
    /**
     * The number of rows already fetched, sent to the server as the page offset. Pull-to-refresh
     * resets it to 0, and database loads set it to the cached row count.
     */
    int offset = 0;
    /**
     * Set while a load-more request is running and while search is open, so the scroll listener
     * does not start another page.
     */
    boolean loadingMore = false;
    DatabaseHelper db;
    View footerView;
    LayoutInflater layoutInflater;
    /**
     * currentDate is taken once in initialize. savedDate is the last sync date read back from the
     * database.
     */
    Date currentDate, savedDate;
    Calendar calendar;
    DateFormat dateFormat;
    String currentDateText, savedDateText;
    /**
     * Sync records for id 1. Only the first entry's date is used.
     */
    ArrayList<SyncRecord> dateRecords;
    AppUtils errorHandler;
    String logTag = "_MovieCalenderActivity_";
    JSONArray jsonArray;
    JSONObject jsonObject;

    /**
     * Builds a Movie from one JSON object with the opt getters, so a missing key gives 0 or an
     * empty string instead of throwing. Text fields that may carry HTML markup or entities go
     * through Html.fromHtml to become plain text. Dates, ratings, votes and links are kept exactly
     * as sent.
     */
    private Movie parseMovie(JSONObject json) {
        Movie s = new Movie();

        s.movieId = json.optInt("MovieId");
        s.movieName = Html.fromHtml(json.optString("MovieName")).toString();
        s.releaseDate = json.optString("ReleaseDate");
        s.actors = Html.fromHtml(json.optString("Actors_Actresses")).toString();
        s.updateSongDate = json.optString("UpdateSongDate");
        s.modifiedDate = json.optString("ModifiedDate");
        s.plot = Html.fromHtml(json.optString("Plot")).toString();
        s.director = Html.fromHtml(json.optString("Director")).toString();
        s.language = Html.fromHtml(json.optString("Language")).toString();
        s.country = Html.fromHtml(json.optString("Country")).toString();
        s.awards = json.optString("Awards");
        s.writer = Html.fromHtml(json.optString("Writer")).toString();
        s.rated = json.optString("Rated");
        s.runtime = json.optString("Runtime");
        s.genre = Html.fromHtml(json.optString("Genre")).toString();
        s.metascore = json.optString("Metascore");
        s.imdbRating = json.optString("ImdbRating");
        s.imdbVotes = json.optString("ImdbVotes");
        s.wikiLink = json.optString("Wiki_Link");
        s.updateDialoguesDate = json.optString("UpdateDialoguesDate");

        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        // Binding must come after setContentView so the required views exist, and before
        // initialize, which uses them.
        ButterKnife.bind(this);

        // initialize sets dateFormat, currentDateText and savedDateText, which checkUpdateAndLoad
        // parses, so this order is required.
        initialize();
        checkUpdateAndLoad();
    }

    private void initialize() {
        tv_header_name.setText(getResources().getString(R.string.movie_calender_header));
        db = new DatabaseHelper(MovieCalenderActivity.this);
        errorHandler = new AppUtils(this);
        // The dialog is shown now and cancelled when showMovies or loadFromDatabase finishes.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. It becomes the list footer in showMovies, and its visibility
        // tracks paging and search.
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same pattern is used both to write sync dates and to parse them back, so stored
        // dates must keep this format.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // The format has no milliseconds, so after this text is parsed back both dates compared in
        // checkUpdateAndLoad have whole-second precision.
        currentDateText = dateFormat.format(currentDate);

        listView.setDivider(null);

        // store the current date once while the preference flag is set, then clear the flag
        if (AppPreferences.isEnabled(getApplicationContext())) {
            // Sync record 1 is inserted only while the preference flag is set. Clearing the flag
            // right after keeps later launches from adding more records.
            db.insertSyncDate(1, currentDateText);

            AppPreferences.setEnabled(getApplicationContext(), false);
        }

        dateRecords = db.getSyncRecords(1);
        // Expects at least one record for id 1. The first record's date becomes the reference for
        // the update check.
        savedDateText = dateRecords.get(0).getSyncDate();
    }

    // decide whether to load from server, refresh recent data or use the database
    private void checkUpdateAndLoad() {
        // Set On Refresh Listener
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh restarts paging at the first page with code 1, whose handler deletes
            // the whole cache and refills it from the reply.
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });

        // calculate time differences between current date with last saved date
        try {
            currentDate = dateFormat.parse(currentDateText);
            savedDate = dateFormat.parse(savedDateText);
            // The difference is in milliseconds and toDays truncates it. With an interval of 2, a
            // gap of 1 day 23 hours gives 1, so the cache is used instead of a partial refresh.
            long different = currentDate.getTime() - savedDate.getTime();
            // An update interval of 0 or less turns the partial refresh off completely.
            if (TimeUnit.MILLISECONDS.toDays(different) >= AppPreferences.getUpdateInterval(getApplicationContext()) && AppPreferences.getUpdateInterval(getApplicationContext()) > 0) {
                try {
                    if (errorHandler.isNetworkAvailable()) {
                        // Partial refresh: the reply is merged into the cache in case 3 of
                        // onResponse.
                        loadMatchData();
                    } else {
                        loadFromDatabase();
                    }
                } catch (Exception e) {
                    // Any exception in the chosen path falls back to a full server load.
                    loadFromServer();
                }

            } else {
                try {
                    // Within the interval the cache is used if it has rows. An empty cache needs a
                    // full load.
                    if (db.getAllMovies().size() > 0) {
                        loadFromDatabase();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            }
        } catch (Exception e) {
            // Reached, among other failures, when either date text cannot be parsed.
            loadFromServer();
        }
    }


    /**
     * Reloads movies from the database and stops the progress indicators. When rows exist, it
     * builds a fresh adapter and attaches search filtering and end-of-list paging to the list.
     */
    private void showMovies() {
        try {
            movies.clear();
            movies = db.getAllMovies();
        } catch (Exception e) {
            movies = new ArrayList<Movie>();
            movies = db.getAllMovies();
        }

        // The indicators are stopped before the empty check so they end even when nothing is
        // shown.
        progressDialog.cancel();
        swipe_refresh.setRefreshing(false);

        try {
            if (movies.size() == 0) {
                // With no rows, no adapter is set and the list keeps its previous visibility.
                return;
            }
        } catch (Exception e) {
            return;
        }
        swipe_refresh.setVisibility(View.VISIBLE);

        adapter = new MovieListAdapter(movies, MovieCalenderActivity.this);
        filter = adapter.getMovieFilter();

        listView.setAdapter(adapter);
        // The footer count check keeps repeated calls from adding the footer more than once.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The adapter's filter gets the lowercased text, while the list's own filter text
                // keeps the case as typed.
                filter.filter(charSequence.toString().toLowerCase());
                listView.setFilterText(charSequence.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // onScrollListener of listview
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last item, footer included, is on screen: for example first 20,
                // visible 10, total 30. loadingMore blocks repeat calls while a page is in flight
                // or search is open.
                if (firstVisibleItem + visibleItemCount == totalItemCount && loadingMore == false) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Id of the cached row at index 30, read before a partial refresh. Cases 3 and 4 stop
     * inserting when they reach it, and 0 means there is no such row.
     */
    int matchedMovieId = 0;
    /**
     * Branches on the request code: 1 is a full load, 2 the next page, 3 a partial refresh, and 4
     * the continuation of a partial refresh.
     */
    @Override
    public void onResponse(String response, int link_id, RequestInfo info) {
        switch (link_id) {
            case 1:
                try {
                    // clear previous movie list and again add new movies to the list
                    try {

                        movies.clear();

                    } catch (Exception e) {
                        e.printStackTrace();
                        movies = new ArrayList<>();
                    }
                    // The reply is parsed before the database is touched, so a malformed reply
                    // leaves the cache and sync date as they were and goes to the catch.
                    jsonArray = new JSONArray(response);
                    // The sync date is updated and every cached movie deleted before the new page
                    // is inserted.
                    db.updateSyncDate(1, currentDateText);
                    db.deleteAllMovies();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie s = parseMovie(jsonObject);
                            long inserted = db.insertMovie(s.movieId, s.releaseDate, s.movieName, s.actors, s.updateSongDate,
                                    s.modifiedDate, s.plot, s.director, s.language, s.country,
                                    s.awards, s.writer, s.rated, s.runtime, s.genre, s.metascore,
                                    s.imdbRating, s.imdbVotes, s.wikiLink, s.updateDialoguesDate);
                            // Only rows whose insert call returns exactly 1 are added to the
                            // in-memory list.
                            if (inserted == 1) {
                                movies.add(s);
                            }
                            // offset counts every parsed row, inserted or not, so the next page
                            // starts after this one.
                            offset++;
                        }
                    }

                    // showMovies then reloads from the database, replacing the rows that were just
                    // added to movies.
                    showMovies();
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "error: 356" + e.toString());
                    // On a bad reply the cached rows are shown instead, and the error is reported
                    // with the request info.
                    loadFromDatabase();
                    loadingMore = false;
                    swipe_refresh.setRefreshing(false);
                    errorHandler.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", info);
                }
                break;

            case 2:
                // The server marks the end of the data with this quoted string. Removing the
                // footer means reaching the end shows no loading row.
                if (response.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie s = parseMovie(jsonObject);
                                long inserted = db.insertMovie(s.movieId, s.releaseDate, s.movieName, s.actors, s.updateSongDate,
                                        s.modifiedDate, s.plot, s.director, s.language, s.country,
                                        s.awards, s.writer, s.rated, s.runtime, s.genre, s.metascore,
                                        s.imdbRating, s.imdbVotes, s.wikiLink, s.updateDialoguesDate);
                                if (inserted == 1) {
                                    movies.add(s);
                                }
                                offset++;
                            }
                        }
                        adapter.notifyDataSetChanged();

                        Log.d(logTag, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());
                        // The first visible position and its pixel offset are captured before the
                        // adapter is set again, because setAdapter scrolls back to the top. They
                        // are restored below so the list stays where the user was.
                        int position = listView.getFirstVisiblePosition();
                        View view = listView.getChildAt(0);
                        int top = (view == null ? 0 : view.getTop());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        listView.setSelectionFromTop(position, top);

                        loadingMore = false;
                        try {
                            // Clearing the search text removes any active filter once new rows
                            // have arrived.
                            et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 459" + e.toString());
                        swipe_refresh.setRefreshing(false);
                        errorHandler.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", info);
                        loadingMore = false;
                    }
                }
                break;

            case 3:
                //---------------------Case Load Match Data-------------------------------
                try {
                    jsonArray = new JSONArray(response);
                    boolean isIdMatched = false;
                    matchedMovieId = 0;
                    // With more than 30 cached rows, the id at index 30 marks where fresh data
                    // meets old data. For example, 50 cached rows give the id of the 31st as the
                    // stop point.
                    if (db.getAllMovies().size() > 30) {
                        try {
                            matchedMovieId = db.getAllMovies().get(30).getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Uses the same count of 30 as the marker index above.
                    db.deleteFirstMovies(30);
                    Log.d(logTag, "DeleteFirstNRecord");
                    db.updateSyncDate(1, currentDateText);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie s = parseMovie(jsonObject);
                            // Reaching the marker id means the rest of the reply is already
                            // cached, so the loop stops without inserting that row.
                            if (s.movieId == matchedMovieId) {
                                isIdMatched = true;
                                break;
                            }
                            long inserted = db.insertMovie(s.movieId, s.releaseDate, s.movieName, s.actors, s.updateSongDate,
                                    s.modifiedDate, s.plot, s.director, s.language, s.country,
                                    s.awards, s.writer, s.rated, s.runtime, s.genre, s.metascore,
                                    s.imdbRating, s.imdbVotes, s.wikiLink, s.updateDialoguesDate);
                            if (inserted == 1) {
                                movies.add(s);
                            }
                            offset++;
                        }
                    }
                    // Paging continues after every cached row, not only the rows inserted here.
                    offset = db.getAllMovies().size();
                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");
                        // matchedMovieId 0 means no marker was found, either because 30 or fewer
                        // rows were cached or because the lookup failed. With no stop point, the
                        // merged rows are shown as they are.
                        if (matchedMovieId == 0) {
                            showMovies();
                        }else {
                            if (errorHandler.isNetworkAvailable()) {
                                // The marker was not in the first 40 rows, so this requests 10
                                // more rows starting at offset 40 and continues in case 4.
                                MovieFetchTask2 mst = new MovieFetchTask2("10", "40", 4);
                                mst.listener = MovieCalenderActivity.this;
                                mst.execute();
                            } else {
                                showMovies();
                            }
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        showMovies();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed merge still shows whatever is in the cache.
                    showMovies();
                    Log.d(logTag, "error: 641" + e.toString());
                    errorHandler.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MATCH_DATA_METHOD:", info);
                }
                break;


            case 4:

                //----------------Case Load UnMatch Data--------------------------------------------------------------
                try {
                    jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie s = parseMovie(jsonObject);
                            // Stops at the marker as case 3 does. If the marker is not among these
                            // rows, all of them are inserted and no further request is made.
                            if (s.movieId == matchedMovieId) {
                                break;
                            }
                            long inserted = db.insertMovie(s.movieId, s.releaseDate, s.movieName, s.actors, s.updateSongDate,
                                    s.modifiedDate, s.plot, s.director, s.language, s.country,
                                    s.awards, s.writer, s.rated, s.runtime, s.genre, s.metascore,
                                    s.imdbRating, s.imdbVotes, s.wikiLink, s.updateDialoguesDate);
                            if (inserted == 1) {
                                movies.add(s);
                            }
                            offset++;
                        }
                    }

                    showMovies();
                } catch (Exception e) {
                    showMovies();
                    Log.d(logTag, "error:OnResultReceive->case Constant.LOAD_UN_MATCH_DATA_METHOD:" + e.toString());
                    errorHandler.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", info);
                }
                break;
        }
    }

    /**
     * Reports every failure, then recovers by request code: the cache for a full load or partial
     * refresh, a hidden footer for paging, and whatever case 3 already merged for the
     * continuation.
     */
    @Override
    public void onFailure(String message, int link_id, RequestInfo info) {
        errorHandler.sendErrorReport(message, "OnFailure", info);
        switch (link_id) {
            case 1:
                Log.d(logTag, "OnFailure case Constant.LOAD_FROM_SERVER_METHOD:" + message);
                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                // loadingMore is cleared here so later scrolling can page again.
                loadingMore = false;
                break;
            case 2:
                Log.d(logTag, "OnFailure case Constant.LOAD_MORE_DATA_METHOD:" + message);
                loadingMore = false;
                // Clearing loadingMore lets the next scroll to the end try this page again.
                footerView.setVisibility(View.GONE);
                break;

            case 3:
                Log.d(logTag, "OnFailure case Constant.LOAD_MATCH_DATA_METHOD:" + message);
                loadFromDatabase();
                break;

            case 4:
                Log.d(logTag, "OnFailure case Constant.LOAD_UN_MATCH_DATA_METHOD:" + message);
                // Case 3 already wrote its rows, so showMovies displays them.
                showMovies();
                break;
        }
    }

    /**
     * Requests one page of PAGE_LIMIT rows at the current offset with code 1. Without network it
     * shows the cache instead.
     */
    public void loadFromServer() {
        AppUtils.logDebug(logTag, "LoadFromServer Offset: " + offset);
        if (errorHandler.isNetworkAvailable()) {
            MovieFetchTask2 service = new MovieFetchTask2(Integer.toString(AppConstants.PAGE_LIMIT), Integer.toString(offset), 1);
            service.listener = MovieCalenderActivity.this;
            service.execute();
        } else {
            loadFromDatabase();

        }
    }

    public void loadMoreData() {

        // use the number of stored movies as the offset for fetching further movies
        try {
            // A nonzero offset is kept as it is.
            if (offset == 0) {
                offset = db.getAllMovies().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (errorHandler.isNetworkAvailable()) {
            // mark loading more from server as in progress
            loadingMore = true;

            footerView.setVisibility(View.VISIBLE);

            MovieFetchTask2 service = new MovieFetchTask2(Integer.toString(AppConstants.PAGE_LIMIT), Integer.toString(offset), 2);
            service.listener = MovieCalenderActivity.this;
            service.execute();

        } else {
            // Without network loadingMore stays false, so the next scroll event tries again.
            loadingMore = false;
            footerView.setVisibility(View.GONE);
        }
    }

    public void loadMatchData() {
        AppUtils.logDebug(logTag, "LoadMatchData");
        if (errorHandler.isNetworkAvailable()) {
            // Fetches 40 rows at the current offset. On start offset is still 0, so these are the
            // first 40 rows.
            MovieFetchTask2 service = new MovieFetchTask2("40", Integer.toString(offset), 3);
            service.listener = MovieCalenderActivity.this;
            service.execute();

        } else {
            loadFromDatabase();
            errorHandler.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the cached rows and sets offset to their count so paging continues after them. With an
     * empty cache it stops the indicators and hides the list.
     */
    public void loadFromDatabase() {
        AppUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> storedMovies = db.getAllMovies();
        try {
            if (storedMovies.size() > 0) {

                movies = storedMovies;
                showMovies();
                // offset is set only after showMovies has read the same rows from the database.
                offset = storedMovies.size();
                AppUtils.logDebug(logTag, "etc_movie_list.size: " + storedMovies.size());
            } else {
                AppUtils.logDebug(logTag, "else ");
                progressDialog.cancel();
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // An empty field closes the search. Otherwise the first tap only clears the text.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        // Setting loadingMore blocks paging while the list may be filtered. SetSearchBack clears
        // it again.
        loadingMore = true;
        footerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        // Clearing the text also clears the adapter filter through the text watcher.
        et_search.setText("");
        loadingMore = false;
        footerView.setVisibility(View.VISIBLE);
    }

    InputMethodManager inputMethodManager;
    View currentFocusView;

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard() {
        currentFocusView = MovieCalenderActivity.this.getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocusView = MovieCalenderActivity.this.getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard with SHOW_FORCED, relying on et_search having just
            // requested focus in setSerchLayout.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
