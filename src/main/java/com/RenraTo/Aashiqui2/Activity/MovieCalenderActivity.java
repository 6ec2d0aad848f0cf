/*
 * Shows a list of movies cached in a local database and kept current by paged server requests.
 * onCreate binds the views, setupViews opens the database and reads the last sync date, and
 * loadInitialData picks a path: a match sync once enough days have passed, otherwise the cached
 * rows or a full server load. Each request is a MovieDataTask whose method type (1 to 4) routes
 * its JSON result back to onResultReceive or onFailure. Those handlers insert the parsed movies
 * and call updateListView to rebuild the adapter, search filter and scroll paging. The fields
 * offset and loadingMore are shared by all these paths.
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

import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter;
import com.RenraTo.Aashiqui2.Base.BaseActivity;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.Database.MovieDatabase;
import com.RenraTo.Aashiqui2.GetterSetter.DateRecord;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Task.MovieDataTask;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieCalenderActivity extends BaseActivity implements MovieDataTask.DataTaskCallback {

    @Bind(R.id.lv_main)
    ListView listView;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.scroll_view)
    LinearLayout linearlayout;

    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;

    /**
     * footerView is the loading row added below the list. It is shown while a page is requested
     * and hidden or removed when paging stops.
     */
    LayoutInflater layoutInflater;
    View footerView;

    /**
     * The list handed to each new adapter. Several methods reassign it, so the adapter holds
     * whichever instance was current when updateListView last ran.
     */
    ArrayList<Movie> movies = new ArrayList<>();
    /**
     * Date records read from the database. Record id 1 holds the last sync time as a formatted
     * string.
     */
    ArrayList<DateRecord> items;

    MovieDatabase dbHelper;
    MovieListAdapter adapter;
    Filter filter;
    ProgressDialog progressDialog;
    MiscUtils appUtils;

    JSONObject jsonObject;
    JSONArray jsonArray;

    /**
     * Count of movies already held, sent as the start position of the next page request.
     * Pull-to-refresh resets it to 0.
     */
    int offset = 0;
    /**
     * True while a load-more request is in flight or search mode is open. The scroll listener
     * starts a new page only when it is false.
     */
    boolean loadingMore = false;
    InputMethodManager inputMethodManager;
    View currentFocusView;

    DateFormat dateFormat;
    Calendar calendar;

    Date savedDate;
    Date currentDate;

    String currentDateString;
    String savedDateString;

    /**
     * Id of the cached movie at index 30, read before a match sync, or 0 when 30 or fewer rows are
     * cached. The match and unmatched handlers insert server rows until they meet this id.
     */
    int lastMatchedId = 0;

    String logTag = "_MovieCalenderActivity_";

    /**
     * Maps one server JSON object to a Movie. optInt and optString give 0 or an empty string for
     * missing keys, so absent fields never throw. Html.fromHtml strips markup and decodes entities
     * in the text fields, while dates, ratings, counts and links are kept as received.
     */
    private Movie parseMovie(JSONObject jObj) {
        Movie movie = new Movie();
        movie.id = jObj.optInt("MovieId");
        movie.movietitle = Html.fromHtml(jObj.optString("MovieName")).toString();
        movie.releaseDate = jObj.optString("ReleaseDate");
        movie.album = Html.fromHtml(jObj.optString("Actors_Actresses")).toString();
        movie.updateLyricsDate = jObj.optString("UpdateSongDate");
        movie.modifiedDate = jObj.optString("ModifiedDate");
        movie.plot = Html.fromHtml(jObj.optString("Plot")).toString();
        movie.director = Html.fromHtml(jObj.optString("Director")).toString();
        movie.language = Html.fromHtml(jObj.optString("Language")).toString();
        movie.country = Html.fromHtml(jObj.optString("Country")).toString();
        movie.awards = jObj.optString("Awards");
        movie.writer = Html.fromHtml(jObj.optString("Writer")).toString();
        movie.rated = jObj.optString("Rated");
        movie.runtime = jObj.optString("Runtime");
        movie.genre = Html.fromHtml(jObj.optString("Genre")).toString();
        movie.metascore = jObj.optString("Metascore");
        movie.imdbRating = jObj.optString("ImdbRating");
        movie.imdbVotes = jObj.optString("ImdbVotes");
        movie.wikiLink = jObj.optString("Wiki_Link");
        movie.dialoguesUpdatedDate = jObj.optString("UpdateDialoguesDate");

        return movie;
    }

    /**
     * Uses bound views, so it must follow ButterKnife.bind. The progress dialog shown here is
     * cancelled later by updateListView or loadFromDatabase.
     */
    private void setupViews() {
        tv_header_name.setText(getResources().getString(R.string.movie_calender_header));

        dbHelper = new MovieDatabase(this);
        appUtils = new MiscUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same pattern formats the current time and parses both stored strings, so the day
        // difference is computed at whole-second precision.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);
        listView.setDivider(null);

        // on first run, store the current date as the last sync date
        if (AppPreferences.isFirstRun(getApplicationContext())) {
            // Creating record 1 here guarantees a row for getDateRecords(1). The read below takes
            // element 0 and expects that row to exist.
            dbHelper.insertDate(1, currentDateString);
            AppPreferences.setFirstRun(getApplicationContext(), false);
        }

        items = dbHelper.getDateRecords(1);
        savedDateString = items.get(0).getDate();
    }

    private void loadInitialData() {
        // Resetting offset makes a refresh request the first page, and that type-1 load replaces
        // the whole cache.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });

        try {
            currentDate = dateFormat.parse(currentDateString);
            savedDate = dateFormat.parse(savedDateString);
            long diff;
            // The difference is in milliseconds, and toDays truncates it. For example, six days
            // and twenty-three hours count as 6.
            diff = currentDate.getTime() - savedDate.getTime();

            // sync with the server once the configured number of days has passed
            if (TimeUnit.MILLISECONDS.toDays(diff) >= AppPreferences.getUpdateDays(getApplicationContext()) && AppPreferences.getUpdateDays(getApplicationContext()) > 0) {
                try {
                    if (appUtils.isNetworkAvailable())
                        loadMatchData();
                    else
                        loadFromDatabase();
                } catch (Exception e) {
                    loadFromServer();
                }
            } else {
                try {
                    if (dbHelper.getAllMovies().size() > 0) {
                        loadFromDatabase();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            }
        } catch (Exception e) {
            loadFromServer();
        }
    }

    /**
     * Reloads movies from the database, so rows just inserted by the handlers appear in database
     * order. It stops the progress indicators and then shows nothing more when the table is empty.
     * Otherwise it builds a fresh adapter and filter on each call.
     */
    private void updateListView() {
        try {
            movies.clear();
            movies = dbHelper.getAllMovies();
        } catch (Exception e) {
            movies = new ArrayList<>();
            movies = dbHelper.getAllMovies();
        }

        // Progress is stopped before the empty check so that an empty result also dismisses both
        // spinners.
        progressDialog.cancel();
        swipe_refresh.setRefreshing(false);

        try {
            if (movies.size() == 0)
                return;
        } catch (Exception e) {
            return;
        }

        swipe_refresh.setVisibility(View.VISIBLE);
        adapter = new MovieListAdapter(movies, this);
        filter = adapter.getMovieFilter();

        listView.setAdapter(adapter);

        // The footer is added only once across repeated calls.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(footerView);

        // The watcher reads the filter field at each keystroke, so it always uses the filter of
        // the most recently built adapter.
        et_search.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable arg0) {
                    }

                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        // The adapter filter receives the lowercased query, while setFilterText
                        // receives the text as typed.
                        filter.filter(arg0.toString().toLowerCase());
                        listView.setFilterText(arg0.toString());
                    }
                });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row. Example: first 10, visible 8, total 18
                // gives 18 == 18, so the bottom has been reached and a page is requested.
                final int lastItem = firstVisibleItem + visibleItemCount;

                if (lastItem == totalItemCount) {
                    if (!loadingMore) {
                        loadMoreData();
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    /**
     * Setting loadingMore to true and hiding the footer stops scroll paging while the search box
     * is open.
     */
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        loadingMore = true;
        footerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        // Clearing the text fires the watcher with an empty query, which restores the full list.
        et_search.setText("");
        loadingMore = false;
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

    @Override
    public void onResultReceive(String result, int methodType, RequestInfo requestData) {
        switch (methodType) {
            case 1: // load from server
                try {
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }
                try {
                    jsonArray = new JSONArray(result);
                    // The sync date update and the wipe happen only after the result parsed as a
                    // JSON array, so a malformed reply leaves the cache as it was. The fresh page
                    // then replaces the whole table.
                    dbHelper.updateDate(1, currentDateString);
                    dbHelper.deleteAllMovies();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            int ret = dbHelper.insertMovie(movie.id, movie.releaseDate, movie.movietitle, movie.album, movie.updateLyricsDate,
                                    movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards,
                                    movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating,
                                    movie.imdbVotes, movie.wikiLink, movie.dialoguesUpdatedDate);

                            // Only rows that insertMovie reports as 1 join movies, but offset
                            // counts every parsed object.
                            if (ret == 1) {
                                movies.add(movie);
                            }
                            offset++;
                        }
                    }
                    // updateListView reloads movies from the database, replacing the list built in
                    // this loop.
                    updateListView();
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "error: 356" + e.toString());
                    loadFromDatabase();
                    loadingMore = false;
                    swipe_refresh.setRefreshing(false);
                    appUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", requestData);
                }
                break;

            case 2: // load more data
                // The server ends paging with this quoted JSON string. loadingMore stays true in
                // this branch, so the scroll listener requests no further pages.
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie movie = parseMovie(jsonObject);
                                int ret = dbHelper.insertMovie(movie.id, movie.releaseDate, movie.movietitle, movie.album, movie.updateLyricsDate,
                                        movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards,
                                        movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating,
                                        movie.imdbVotes, movie.wikiLink, movie.dialoguesUpdatedDate);
                                if (ret == 1) {
                                    movies.add(movie);
                                }
                                offset++;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Log.d(logTag, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());
                        // The first visible position and the top child's pixel offset are saved,
                        // the adapter is reset, and then both are restored. Example: position 12
                        // at top -40 gives setSelectionFromTop(12, -40), so the list does not
                        // jump.
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(firstVisiblePosition, top);
                        loadingMore = false;
                        try {
                            // Clearing the search text re-runs the filter with an empty query over
                            // the enlarged list.
                            et_search.setText("");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 459" + e.toString());
                        swipe_refresh.setRefreshing(false);
                        appUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", requestData);
                        loadingMore = false;
                    }
                }
                break;

            case 3: // load match data
                try {
                    jsonArray = new JSONArray(result);
                    lastMatchedId = 0;

                    // Example: with 50 cached movies, lastMatchedId becomes the id at index 30 in
                    // the order getAllMovies returns. With 30 or fewer, it stays 0.
                    if (dbHelper.getAllMovies().size() > 30) {
                        try {
                            lastMatchedId = dbHelper.getAllMovies().get(30).getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // deleteFirstNRecords(30) runs before any insert. The loop then inserts server
                    // rows in order and stops at the first one whose id equals lastMatchedId.
                    dbHelper.deleteFirstNRecords(30);
                    Log.d(logTag, "DeleteFirstNRecord");
                    dbHelper.updateDate(1, currentDateString);
                    boolean is_id_matched = false;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            if (movie.id == lastMatchedId) {
                                is_id_matched = true;
                                break;
                            } else {
                                int ret = dbHelper.insertMovie(movie.id, movie.releaseDate, movie.movietitle, movie.album, movie.updateLyricsDate,
                                        movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards,
                                        movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating,
                                        movie.imdbVotes, movie.wikiLink, movie.dialoguesUpdatedDate);
                                if (ret == 1) {
                                    movies.add(movie);
                                }
                            }
                            offset++;
                        }
                    }
                    // Paging continues after every cached row, not only the rows inserted here.
                    offset = dbHelper.getAllMovies().size();

                    // With no match and lastMatchedId nonzero, a type-4 request asks for 10 rows
                    // starting at position 40, because this match request fetched 40 rows (10 *
                    // 4). Its rows are handled by the unmatched case.
                    if (!is_id_matched) {
                        Log.d(logTag, "!isIdMatched");

                        if (lastMatchedId == 0) {
                            updateListView();
                        } else {
                            if (appUtils.isNetworkAvailable()) {
                                MovieDataTask musicDataTask = new MovieDataTask("10", String.valueOf(40), 4);
                                musicDataTask.callback = this;
                                musicDataTask.execute();
                            } else {
                                updateListView();
                            }
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        updateListView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateListView();
                    Log.d(logTag, "error: 641" + e.toString());
                    appUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MATCH_DATA_METHOD:", requestData);
                }
                break;

            case 4: // load unmatched data
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            // Insertion stops at lastMatchedId, as in the match case. Both success
                            // and error end in updateListView, so the progress dialog is always
                            // dismissed.
                            if (movie.id == lastMatchedId) {
                                break;
                            } else {
                                int ret = dbHelper.insertMovie(movie.id, movie.releaseDate, movie.movietitle, movie.album, movie.updateLyricsDate,
                                        movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards,
                                        movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating,
                                        movie.imdbVotes, movie.wikiLink, movie.dialoguesUpdatedDate);

                                if (ret == 1) {
                                    movies.add(movie);
                                }
                            }
                            offset++;
                        }
                    }
                    updateListView();
                } catch (Exception e) {
                    updateListView();
                    Log.d(logTag, "error:OnResultReceive->case Constant.LOAD_UN_MATCH_DATA_METHOD:" + e.toString());
                    appUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestData);
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, int methodType, RequestInfo requestData) {
        // Every failure is reported before the per-type handling.
        appUtils.sendErrorReport(error, "OnFailure", requestData);
        switch (methodType) {
            case 1: // load from server
                Log.d(logTag, "OnFailure case Constant.LOAD_FROM_SERVER_METHOD:" + error);
                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                loadingMore = false;
                break;
            case 2: // load more data
                Log.d(logTag, "OnFailure case Constant.LOAD_MORE_DATA_METHOD:" + error);
                // Resetting loadingMore lets the next scroll to the bottom retry the page.
                loadingMore = false;
                footerView.setVisibility(View.GONE);
                break;
            case 3: // load match data
                Log.d(logTag, "OnFailure case Constant.LOAD_MATCH_DATA_METHOD:" + error);
                loadFromDatabase();
                break;
            case 4: // load unmatched data
                Log.d(logTag, "OnFailure case Constant.LOAD_UN_MATCH_DATA_METHOD:" + error);
                // updateListView shows whatever the match sync has already inserted.
                updateListView();
                break;
        }
    }

    public void loadFromServer() {
        MiscUtils.logDebug(logTag, "LoadFromServer Offset: " + offset);
        // When offline, it shows the cache instead. A type-1 result later replaces the cache with
        // the page fetched from offset.
        if (appUtils.isNetworkAvailable()) {
            MovieDataTask mdt = new MovieDataTask(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
            mdt.callback = this;
            mdt.execute();
        } else {
            loadFromDatabase();
        }

    }

    public void loadMoreData() {
        try {
            // An offset of 0 means nothing has been counted yet, so paging starts after the cached
            // rows. Example: with 25 cached movies, the request starts at 25.
            if (offset == 0)
                offset = dbHelper.getAllMovies().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);

        if (appUtils.isNetworkAvailable()) {
            // loadingMore is set before execute so that scroll events arriving while the request
            // is pending do not start a duplicate.
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);

            MovieDataTask mdt = new MovieDataTask(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
            mdt.callback = this;
            mdt.execute();
        } else {
            loadingMore = false;
            footerView.setVisibility(View.GONE);
        }
    }

    public void loadMatchData() {
        MiscUtils.logDebug(logTag, "LoadMatchData");

        if (appUtils.isNetworkAvailable()) {
            // Requests 40 rows from the current offset under method type 3. When offline, it shows
            // the cache and a no-internet snackbar.
            MovieDataTask musicDataTask = new MovieDataTask(String.valueOf(10 * 4), Integer.toString(offset), 3);
            musicDataTask.callback = this;
            musicDataTask.execute();

        } else {
            loadFromDatabase();
            appUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    public void loadFromDatabase() {
        MiscUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> etc_movie_list = new ArrayList<>();

        etc_movie_list = dbHelper.getAllMovies();

        try {
            if (etc_movie_list.size() > 0) {
                // updateListView reloads from the database anyway. offset is then set to the cache
                // size so later pages continue after the cached rows.
                movies = etc_movie_list;
                updateListView();
                offset = etc_movie_list.size();
                MiscUtils.logDebug(logTag, "etc_movie_list.size: " + etc_movie_list.size());
            } else {
                // With an empty cache, both progress indicators stop and the list is hidden.
                MiscUtils.logDebug(logTag, "else ");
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

    public void hideKeyboard() {
        // Does nothing when no view has focus.
        currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The focused view is only checked for null. SHOW_FORCED through toggleSoftInput opens
            // the keyboard if it is hidden.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must exist before bind. setupViews needs the bound
        // views and creates dbHelper and dateFormat, and loadInitialData uses all of these.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        setupViews();
        loadInitialData();
    }
}
