/*
 * Shows a list of movies held in the local database and keeps it in step with a paged server feed
 * fetched through MovieFetchTask3. onCreate binds views, init prepares helpers and reads the last
 * sync date, and checkCacheAndLoad picks between showing cached rows, a full reload, or a partial
 * match fetch. Results arrive in onFetchFinish or onFetchError, which write to the database and
 * usually end in setArrayToAdapter. That method rebuilds movies from the database, sets offset to
 * its size and installs the scroll listener that pages in more rows while isLoading is false. The
 * search bar swaps in over the header and filters through the adapter's filter.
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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieFetchTask3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Movie list screen that shows movies from the local database and refreshes them through
 * MovieFetchTask3. The int passed to each task (1 to 4) comes back as `method` and picks the
 * branch in onFetchFinish and onFetchError.
 */
public class OldMovieActivity extends BaseActivity implements MovieFetchTask3.FetchResultListener {

    JSONObject jsonMovie;
    JSONArray jsonMovies;
    /**
     * List the adapter shows. It is null until a fetch result or setArrayToAdapter assigns it,
     * which is why each clear() call sits in a try block whose catch creates the list.
     */
    ArrayList<Movie> movies;
    DatabaseHelper movieDatabase;

    MovieListAdapter2 movieAdapter;

    /**
     * Index of the next row to request from the server. Each saved movie raises it by one, and
     * setArrayToAdapter resets it to the number of stored rows.
     */
    int offset = 0;

    /**
     * Id read from the stored row at index 30 before a match fetch; incoming movies are saved
     * until one carries this id. 0 means no such row was found.
     */
    int lastMatchedId = 0;

    AppUtils networkHelper;

    ProgressDialog progressDialog;

    @Bind(R.id.llMovieListActivity) LinearLayout linearLayout;
    @Bind(R.id.tv_header_name) TextView tv_header_name;
    @Bind(R.id.et_search) EditText et_search;
    @Bind(R.id.lv_movie_list) ListView listView;
    @Bind(R.id.ll_main) LinearLayout ll_main;
    @Bind(R.id.ll_search) LinearLayout ll_search;
    @Bind(R.id.ll_nointernet) LinearLayout ll_nointernet;
    @Bind(R.id.swipe_refresh_movie_list) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home) ImageView iv_back_home;

    ArrayList<SyncRecord> updateRecords;

    InputMethodManager imm;
    View view;

    /**
     * True while a page fetch is running or the search bar is open; the scroll listener starts
     * loadMoreData only when it is false.
     */
    boolean isLoading = false;

    /**
     * Footer row shown at the end of the list while a page loads. It is removed from the list when
     * the server reports no more records.
     */
    View loadingFooter;
    LayoutInflater inflater;
    Date lastUpdateDate,currentDate;

    Filter filter;
    DateFormat dateFormat;
    Calendar calendar;
    /**
     * Both strings use dateFormat; currentDateString is also what gets written as the new sync
     * date after a full reload or match fetch.
     */
    String currentDateString,lastUpdateString;

    String logTag = "#############";

    /**
     * Order matters: views must be bound before init touches listView and tv_header_name. init
     * must also set dateFormat, networkHelper and lastUpdateString before checkCacheAndLoad reads
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);

        ButterKnife.bind(this);

        init();

        checkCacheAndLoad();
    }

    /**
     * Builds a Movie from one server object. optInt and optString return 0 and an empty string for
     * absent keys, so a missing field never throws. Text fields that may carry HTML tags or
     * entities go through Html.fromHtml and come out as plain text; dates, ratings, awards and the
     * link are kept as given.
     */
    private Movie parseMovie(JSONObject jsonMovie) {
        Movie mMovie = new Movie();

        mMovie.movieId = jsonMovie.optInt("MovieId");
        mMovie.movieName = Html.fromHtml(jsonMovie.optString("MovieName")).toString();
        mMovie.releaseDate = jsonMovie.optString("ReleaseDate");
        mMovie.actors = Html.fromHtml(jsonMovie.optString("Actors_Actresses")).toString();

        mMovie.updateSongDate = jsonMovie.optString("UpdateSongDate");
        mMovie.modifiedDate = jsonMovie.optString("ModifiedDate");

        mMovie.plot = Html.fromHtml(jsonMovie.optString("Plot")).toString();
        mMovie.director = Html.fromHtml(jsonMovie.optString("Director")).toString();
        mMovie.language = Html.fromHtml(jsonMovie.optString("Language")).toString();

        mMovie.country = Html.fromHtml(jsonMovie.optString("Country")).toString();
        mMovie.awards = jsonMovie.optString("Awards");
        mMovie.writer = Html.fromHtml(jsonMovie.optString("Writer")).toString();

        mMovie.rated = jsonMovie.optString("Rated");
        mMovie.runtime = jsonMovie.optString("Runtime");
        mMovie.genre = Html.fromHtml(jsonMovie.optString("Genre")).toString();

        mMovie.metascore = jsonMovie.optString("Metascore");
        mMovie.imdbRating = jsonMovie.optString("ImdbRating");
        mMovie.imdbVotes = jsonMovie.optString("ImdbVotes");
        mMovie.wikiLink = jsonMovie.optString("Wiki_Link");
        mMovie.updateDialoguesDate = jsonMovie.optString("UpdateDialoguesDate");

        return mMovie;
    }

    /**
     * Shows the progress dialog here; it stays up until setArrayToAdapter or a fetch callback
     * cancels it.
     */
    private void init() {
        networkHelper = new AppUtils(OldMovieActivity.this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        movieDatabase = new DatabaseHelper(OldMovieActivity.this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        listView.setDivider(null);

        // Adds the loading footer only when the list has no footer yet.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooter);
        }

        tv_header_name.setText(getResources().getString(R.string.best_90_movie_header));

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);

        // On the first run a sync row for key 2 is inserted with the current time. This gives the
        // get(0) below a record to read, and it makes the first age check in checkCacheAndLoad
        // come out as zero days.
        if (AppPreferences.isFirstOld(getApplicationContext())) {
            movieDatabase.insertSyncDate(2,currentDateString);
            AppPreferences.setFirstOld(getApplicationContext(),false);
        }

        updateRecords = movieDatabase.getSyncRecords(2);

        // get(0) needs at least one sync record for key 2, which the first-run branch above
        // inserts.
        lastUpdateString = updateRecords.get(0).getSyncDate();
    }

    /**
     * The cache age is the whole days between now and the last sync; toDays truncates, so 2 days
     * 23 hours counts as 2. If that age reaches the stored update interval and the device is
     * online, a match fetch runs; otherwise cached rows are shown, or a full reload runs when none
     * exist. Any parse or lookup failure falls back to a full reload.
     */
    private void checkCacheAndLoad() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts paging from the first row.
                offset = 0;
                loadFromServer();
            }
        });
        try {
            currentDate = dateFormat.parse(currentDateString);
            lastUpdateDate = dateFormat.parse(lastUpdateString);
            long diff = currentDate.getTime() - lastUpdateDate.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(diff);

            if (days >= AppPreferences.getUpdateInterval(getApplicationContext())) {
                try {
                    if (networkHelper.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        setArrayToAdapter();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }
            } else {
                try {
                    if(movieDatabase.getOldMovies().size()>0)
                    {
                        setArrayToAdapter();
                    }
                    else
                    {
                        loadFromServer();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            loadFromServer();
        }
    }

    /**
     * Method 1 is a full reload of one page starting at offset. Offline, it shows whatever the
     * database already holds.
     */
    private void loadFromServer() {
        Log.d(logTag, "LoadFromServer");
        Log.d(logTag, "Offset: " + offset);
        if (networkHelper.isNetworkAvailable()) {

            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset),
                    1);
            fetchTask.listener = OldMovieActivity.this;
            fetchTask.execute();
        } else {
            setArrayToAdapter();
        }
    }

    /**
     * Method 3 fetches 40 rows from offset when the cache is stale. onFetchFinish then saves only
     * the movies that come before a known stored id.
     */
    private void loadMatchData() {
        Log.d(logTag, "LoadMatchData");
        if (networkHelper.isNetworkAvailable()) {

            MovieFetchTask3 fetchTask = new MovieFetchTask3("40", Integer.toString(offset),
                    3);
            fetchTask.listener = OldMovieActivity.this;
            fetchTask.execute();
        } else {
            setArrayToAdapter();
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Offline, the footer is hidden and isLoading stays false, so a later scroll to the bottom
     * tries again.
     */
    private void loadMoreData() {
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (networkHelper.isNetworkAvailable()) {
            // Set before the request so repeated onScroll calls at the bottom don't start a second
            // fetch. onFetchFinish and onFetchError clear it.
            isLoading = true;

            loadingFooter.setVisibility(View.VISIBLE);

            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset),
                    2);
            fetchTask.listener = OldMovieActivity.this;
            fetchTask.execute();
        } else {
            isLoading = false;
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            loadingFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchFinish(String result, int method, RequestInfo requestInfo) {
        // Every result first ends the loading state, the dialog and the pull indicator, whichever
        // method it answers. This way they are released even if parsing fails below.
        isLoading = false;
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {
            case 1: { // load from server
                // The server answers with a quoted JSON string when there is nothing to return.
                // The footer is then removed so the list stops showing a loading row.
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    try {
                        try {
                            // clear() throws while movies is still null, and the catch then
                            // creates the list.
                            movies.clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            movies = new ArrayList<>();
                        }
                        jsonMovies = new JSONArray(result);
                        // A full reload renews the sync date and runs deleteOldMovies before the
                        // page is inserted. offset grows by one per saved movie, so the next page
                        // starts right after this one.
                        movieDatabase.updateSyncDate(2,currentDateString);
                        movieDatabase.deleteOldMovies();
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie mMovie = parseMovie(jsonMovie);
                                movies.add(mMovie);
                                movieDatabase.insertOldMovie(mMovie.movieId, mMovie.releaseDate, mMovie.movieName, mMovie.actors,
                                        mMovie.updateSongDate, mMovie.modifiedDate, mMovie.plot, mMovie.director,
                                        mMovie.language, mMovie.country, mMovie.awards, mMovie.writer,
                                        mMovie.rated, mMovie.runtime, mMovie.genre, mMovie.metascore,
                                        mMovie.imdbRating, mMovie.imdbVotes, mMovie.wikiLink, mMovie.updateDialoguesDate);
                                offset++;
                            }
                        }
                        setArrayToAdapter();
                    } catch (Exception ex) {
                        networkHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 2: { // load more data
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    try {
                        jsonMovies = new JSONArray(result);
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie mMovie = parseMovie(jsonMovie);
                                movies.add(mMovie);
                                movieDatabase.insertOldMovie(mMovie.movieId, mMovie.releaseDate, mMovie.movieName, mMovie.actors,
                                        mMovie.updateSongDate, mMovie.modifiedDate, mMovie.plot, mMovie.director,
                                        mMovie.language, mMovie.country, mMovie.awards, mMovie.writer,
                                        mMovie.rated, mMovie.runtime, mMovie.genre, mMovie.metascore,
                                        mMovie.imdbRating, mMovie.imdbVotes, mMovie.wikiLink, mMovie.updateDialoguesDate);
                                offset++;
                            }
                        }
                        // Appends the page in place. The first visible position and its pixel
                        // offset are read before the adapter is set again, then restored with
                        // setSelectionFromTop so the list does not jump to the top. For example,
                        // row 25 sitting 12 px above the edge returns to row 25 at -12.
                        movieAdapter.notifyDataSetChanged();

                        Log.d(logTag, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());
                        int position = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        listView.setAdapter(movieAdapter);
                        movieAdapter.notifyDataSetChanged();
                        // Setting the Position
                        listView.setSelectionFromTop(position, top);

                        isLoading = false;
                        try {
                            // Clears any search text once a page has been added.
                            et_search.setText("");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d(logTag, "error: 491" + ex.toString());
                        swipeRefreshLayout.setRefreshing(false);
                        networkHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                        isLoading = false;
                    }
                }
                break;
            }
            case 3: { // load match data
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    try {
                        jsonMovies = new JSONArray(result);
                        // The marker is taken only when more than 30 rows are stored. With 50
                        // stored, the id of the row at index 30 becomes the marker; with 30 or
                        // fewer, it stays 0.
                        lastMatchedId = 0;
                        if (movieDatabase.getOldMovies().size() > 30) {
                            try {
                                lastMatchedId = movieDatabase.getOldMovies().get(30).getId();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // trimOldMovies(30) and the new sync date are applied before any incoming
                        // row is saved.
                        movieDatabase.trimOldMovies(30);
                        Log.d(logTag, "DeleteFirstNRecord");
                        movieDatabase.updateSyncDate(2,currentDateString);

                        try {
                            movies.clear();
                        } catch (Exception ex) {
                            movies = new ArrayList<>();
                        }

                        boolean isIdMatched = false;


                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie mMovie = parseMovie(jsonMovie);
                                // Incoming movies are saved until one has the marker id. The loop
                                // then stops, and the rest of the page is skipped.
                                if (mMovie.movieId == lastMatchedId) {
                                    isIdMatched = true;
                                    break;
                                } else {
                                    movies.add(mMovie);
                                    movieDatabase.insertOldMovie(mMovie.movieId, mMovie.releaseDate, mMovie.movieName, mMovie.actors,
                                            mMovie.updateSongDate, mMovie.modifiedDate, mMovie.plot, mMovie.director,
                                            mMovie.language, mMovie.country, mMovie.awards, mMovie.writer,
                                            mMovie.rated, mMovie.runtime, mMovie.genre, mMovie.metascore,
                                            mMovie.imdbRating, mMovie.imdbVotes, mMovie.wikiLink, mMovie.updateDialoguesDate);
                                    offset++;
                                }
                            }
                        }
                        if (isIdMatched) {
                            Log.d(logTag, "data matched");
                            setArrayToAdapter();
                        } else {
                            Log.d(logTag, "!isIdMatched");
                            // A marker of 0 means there was nothing to meet, so the saved rows are
                            // shown. Otherwise the marker was not among these rows, and a method 4
                            // request asks for 10 rows starting at offset 40.
                            if (lastMatchedId == 0) {
                                setArrayToAdapter();
                            } else {
                                if (networkHelper.isNetworkAvailable()) {
                                    MovieFetchTask3 task = new MovieFetchTask3("10", "40",
                                            4);
                                    task.listener = OldMovieActivity.this;
                                    task.execute();
                                } else {
                                    setArrayToAdapter();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        networkHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", requestInfo);
                        setArrayToAdapter();
                        Log.d(logTag, "error: 554" + ex.toString());
                    }
                }
                break;
            }
            // Continues the match fetch by saving rows until the marker id appears. Whether or not
            // it turns up in these rows, no further request follows, and the list is rebuilt from
            // the database.
            case 4: { // load unmatched data
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                    setArrayToAdapter();
                } else {
                    try {
                        jsonMovies = new JSONArray(result);
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie mMovie = parseMovie(jsonMovie);
                                if (mMovie.movieId == lastMatchedId) {
                                    break;
                                } else {
                                    offset++;
                                    movies.add(mMovie);
                                    movieDatabase.insertOldMovie(mMovie.movieId, mMovie.releaseDate, mMovie.movieName, mMovie.actors,
                                            mMovie.updateSongDate, mMovie.modifiedDate, mMovie.plot, mMovie.director,
                                            mMovie.language, mMovie.country, mMovie.awards, mMovie.writer,
                                            mMovie.rated, mMovie.runtime, mMovie.genre, mMovie.metascore,
                                            mMovie.imdbRating, mMovie.imdbVotes, mMovie.wikiLink, mMovie.updateDialoguesDate);
                                }
                            }
                        }
                        setArrayToAdapter();
                    } catch (Exception ex) {
                        setArrayToAdapter();
                        networkHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInfo);
                        Log.d(logTag, "error: 596" + ex.toString());
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onFetchError(String result, int method, RequestInfo requestInfo) {
        // Reports the error, then shows the stored rows for methods 1, 3 and 4. A failed page load
        // (method 2) leaves the current list as it is.
        isLoading = false;
        progressDialog.cancel();
        networkHelper.sendErrorReport(result, "OnError", requestInfo);
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {
            case 1: {
                Log.d(logTag, "Error: LOAD_FROM_SERVER_METHOD" + result);
                setArrayToAdapter();
                break;
            }
            case 2: {
                Log.d(logTag, "Error: LOAD_MORE_DATA_METHOD" + result);
                break;
            }
            case 3: {
                Log.d(logTag, "Error: LOAD_MATCH_DATA_METHOD" + result);
                setArrayToAdapter();
                break;
            }
            case 4: {
                setArrayToAdapter();
                Log.d(logTag, "Error: LOAD_UN_MATCH_DATA_METHOD" + result);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The database is the source of the list: movies is replaced by getOldMovies and offset set to
     * its size. With 25 stored rows, the next page request therefore starts at 25.
     */
    public void setArrayToAdapter() {
        Log.d(logTag, "setArrayToAdapter");
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        try {
            movies.clear();
            movies = movieDatabase.getOldMovies();
            offset = movies.size();
        } catch (Exception ex) {
            movies = new ArrayList<>();

            movies = movieDatabase.getOldMovies();
            offset = movies.size();
        }

        try {
            // With no rows, a snackbar is shown and the method returns before any adapter, text
            // watcher or scroll listener is installed.
            if (movies.size() == 0) {
                networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                return;
            }
        } catch (Exception ex) {
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            return;
        }
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);

        // A new adapter, and a new filter taken from it, are built on each call.
        movieAdapter = new MovieListAdapter2(movies, this);
        filter = movieAdapter.getMovieFilter();
        listView.setAdapter(movieAdapter);
        movieAdapter.notifyDataSetChanged();

        // Each call adds another watcher to et_search. Every watcher reads the filter field when
        // the text changes, so all of them use the newest adapter's filter. The query is
        // lower-cased before filtering.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                filter.filter(cs.toString().toLowerCase());
                listView.setFilterText(cs.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last row, counting the footer. For
                // example, first 10 plus 10 visible equals 20 total, which starts a page load;
                // isLoading keeps repeated calls from starting another one.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!isLoading) {
                        loadMoreData();
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no view holds focus.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        view = this.getCurrentFocus();
        if (view != null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Acts only when a view holds focus, which is why setSearchLayout requests focus on et_search
     * just before calling it.
     */
    public void showKeyboard() {
        // Show the soft keyboard:
        view = this.getCurrentFocus();
        if (view != null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The back arrow in the header behaves like the system back button.
     */
    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // matches("") is true only for empty text. So the first tap clears a query, and a tap on
        // an empty box closes search.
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
        // Setting isLoading while searching stops the scroll listener from fetching pages into a
        // filtered list. SetSearchBack clears it and shows the footer again.
        isLoading = true;
        loadingFooter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoading = false;
        loadingFooter.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        // The retry button reloads from the current offset; unlike pull-to-refresh, it does not
        // reset offset to 0.
        loadFromServer();
    }
}
