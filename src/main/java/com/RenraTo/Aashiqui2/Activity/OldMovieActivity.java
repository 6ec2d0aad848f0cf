/*
 * Shows a movie list held in a local database and refreshed from a server in pages. onCreate binds
 * the views, initViews sets up the dialog, footer and dates and reads the stored update date, and
 * checkCacheAndLoad picks between showing the cache, a full reload, or a match fetch. Every fetch
 * is a MovieFetchTask3 that reports back to onProcessFinish or onError with a request code. Parsed
 * rows are written to movieDatabase, and setArrayToAdapter rebuilds the list by reading them back.
 * The fields offset (next page start), isBusy (paging guard) and lastMatchedId (carried from a
 * type 3 reply to a type 4 reply) are shared across these callbacks.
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

import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter2;
import com.RenraTo.Aashiqui2.GetterSetter.DateRecord;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.MovieFetchTask3;
import com.RenraTo.BahubaliTheBeginning.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldMovieActivity extends BaseActivity implements MovieFetchTask3.OnFetchListener {

    View loadingFooter;
    /**
     * While true, the scroll listener will not start another page fetch; both a page load and
     * search mode set it.
     */
    boolean isBusy = false;
    LayoutInflater layoutInflater;
    /**
     * Number of rows loaded so far, sent as the start position of the next page request.
     */
    int offset = 0;
    ArrayList<Movie> movies;
    ArrayList<DateRecord> dateRecords;
    JSONArray jsonArray;
    JSONObject jsonObject;
    MovieDatabase movieDatabase;
    MovieListAdapter2 adapter;
    ProgressDialog progressDialog;
    Filter filter;
    DateFormat dateFormat;
    Date currentDate;
    Date storedDate;
    String currentDateText;
    String storedDateText;
    Calendar calendar;

    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    MiscUtils utils;
    /**
     * Movie id that a type 3 or type 4 reply stops at; 0 means no id to match.
     */
    int lastMatchedId = 0;
    String logTag = "#############";

    InputMethodManager inputMethodManager;
    View currentFocus;

    /**
     * Missing keys give 0 for the id and an empty string for text fields. Name, actors, plot,
     * director, language, country, writer and genre pass through Html.fromHtml to turn markup and
     * entities into plain text; the other fields are copied raw.
     */
    private Movie parseMovie(JSONObject jsonObject) {
        Movie movie = new Movie();
        movie.movieId = jsonObject.optInt("MovieId");
        movie.movieName = Html.fromHtml(jsonObject.optString( "MovieName")).toString();
        movie.releaseDate = jsonObject.optString("ReleaseDate");
        movie.actors = Html.fromHtml(jsonObject.optString( "Actors_Actresses")).toString();
        movie.updateSongDate = jsonObject.optString( "UpdateSongDate");
        movie.modifiedDate = jsonObject.optString( "ModifiedDate");
        movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
        movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
        movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
        movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
        movie.awards = jsonObject.optString("Awards");
        movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
        movie.rated = jsonObject.optString("Rated");
        movie.runtime = jsonObject.optString("Runtime");
        movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
        movie.metascore = jsonObject.optString("Metascore");
        movie.imdbRating = jsonObject.optString("ImdbRating");
        movie.imdbVotes = jsonObject.optString("ImdbVotes");
        movie.wikiLink = jsonObject.optString("Wiki_Link");
        movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
        return movie;
    }

    /**
     * Must run after ButterKnife.bind, since it uses listView and tv_header_name. The progress
     * dialog shown here is closed later by onProcessFinish, onError or setArrayToAdapter.
     */
    private void initViews() {
        utils = new MiscUtils(OldMovieActivity.this);
        progressDialog = new ProgressDialog(OldMovieActivity.this, R.style.MyTheme);
        movieDatabase = new MovieDatabase(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        listView.setDivider(null);
        // The guard keeps a second loading footer from being added if this method runs again.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooter);
        }
        tv_header_name.setText(getResources().getString(R.string.best_90_movie_header));
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same formatter parses currentDateText and storedDateText back in checkCacheAndLoad,
        // so both texts must keep this one pattern.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);
        // On the first run, a record with key 2 is seeded with the current time so that the lookup
        // below has an entry to read.
        if(AppPreferences.isFirstOld(getApplicationContext())){
            movieDatabase.insertUpdateDate(2,currentDateText);
            AppPreferences.setFirstOld(getApplicationContext(), false);
        }
        dateRecords = movieDatabase.getUpdateDates(2);
        storedDateText = dateRecords.get(0).getDate();
    }

    /**
     * Chooses the first load. The day count is truncated by TimeUnit, so 6 days 23 hours counts as
     * 6. With an interval of 7, a stored date 10 days old triggers loadMatchData when online. A
     * stored date 3 days old shows the cache, or reloads from the server if the cache is empty.
     * Any parse or database failure falls back to loadFromServer.
     */
    private void checkCacheAndLoad() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Resets paging so the pull-to-refresh request (type 1) starts from the first row.
                offset = 0;
                loadFromServer();
            }
        });
        try {
            currentDate = dateFormat.parse(currentDateText);
            storedDate = dateFormat.parse(storedDateText);
            long diff = currentDate.getTime() - storedDate.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if(days>=AppPreferences.getUpdateInterval(getApplicationContext())){
                try {
                    if (utils.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        setArrayToAdapter();
                    }
                }
                catch (Exception e) {
                    loadFromServer();
                }
            } else{
                try {
                    if (movieDatabase.getAllMovies().size() > 0) {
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
            loadFromServer();
        }
    }


    /**
     * Requests one page of PAGE_SIZE rows from the current offset as type 1; when offline it shows
     * whatever the database holds.
     */
    private void loadFromServer() {
        Log.d(logTag, "LoadFromServer");
        Log.d( logTag,"Offset: "+ offset);
        if (utils.isNetworkAvailable()) {
            MovieFetchTask3 task = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
            task.listener = this;
            task.execute();
        } else {
            setArrayToAdapter();
        }
    }

    /**
     * Requests a fixed 40 rows as type 3, which onProcessFinish compares against the cached rows;
     * when offline it shows the cache and a no-internet snackbar.
     */
    private void loadMatchData() {
        Log.d(logTag, "LoadMatchData");
        if (utils.isNetworkAvailable()) {
            MovieFetchTask3 task = new MovieFetchTask3("40", Integer.toString(offset), 3);
            task.listener = this;
            task.execute();
        } else {
            setArrayToAdapter();
            utils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    private void loadMoreData() {
        Log.d( logTag,"LoadMoreData");
        Log.d( logTag,"Offset: "+ offset);
        if (utils.isNetworkAvailable()) {
            // isBusy is set before the task starts so further scroll events cannot queue duplicate
            // page requests. The onProcessFinish and onError callbacks clear it.
            isBusy = true;
            loadingFooter.setVisibility(View.VISIBLE);
            MovieFetchTask3 task = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
            task.listener = this;
            task.execute();
        } else {
            isBusy = false;
            utils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            loadingFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves search mode. It resets isBusy, which setSearchLayout had set to true, so scrolling
     * can page again.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isBusy = false;
        loadingFooter.setVisibility(View.VISIBLE);
    }

    // Request types: 1 = load from server, 2 = load more, 3 = match data, 4 = unmatched data
    @Override
    public void onProcessFinish(String result, int status_code, RequestInfo info2) {
        // These resets run for every reply before the request code is examined.
        isBusy = false;
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        switch (status_code) {
            case 1:
                // A result equal to the quoted JSON string "No Record Found" is treated as no more
                // rows. The footer is removed so the loading indicator no longer shows at the end.
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    // On the first load, movies can still be null; clear then throws and the catch
                    // creates the list.
                    try {
                        movies.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        movies = new ArrayList<>();
                    }
                    try {
                        // The JSON is parsed before the date is updated and the table emptied, so
                        // an unparsable reply leaves the cached rows untouched.
                        jsonArray = new JSONArray(result);
                        movieDatabase.updateUpdateDate(2, currentDateText);
                        movieDatabase.deleteAllMovies();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (null != jsonObject) {
                                Movie movie = parseMovie(jsonObject);
                                movies.add(movie);
                                movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                // offset advances once per stored row, so the next page request
                                // starts right after these rows.
                                offset = offset + 1;
                            }
                        }
                        // The list is rebuilt by reading the database back, not from the movies
                        // list filled above.
                        setArrayToAdapter();
                    } catch (Exception e) {
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", info2);
                        e.printStackTrace();
                    }
                }
                break;
            // Appends a page to both the list and the database instead of replacing them.
            case 2:
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (null != jsonObject) {
                                Movie movie = parseMovie(jsonObject);
                                movies.add(movie);
                                movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                offset = offset + 1;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Log.d(logTag,"getFirstVisiblePosition():"+listView.getFirstVisiblePosition());
                        // The first visible position and the top child's pixel offset are saved
                        // before the adapter is reset and restored after it. For example, position
                        // 12 with top -40 gives setSelectionFromTop(12, -40), so the list does not
                        // jump back to the top.
                        int position = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(position, top);
                        isBusy = false;
                        try {
                            et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag,"error: 491" +  e.toString());
                        swipeRefreshLayout.setRefreshing(false);
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", info2);
                        isBusy = false;
                    }
                }
                break;
            // If the cache has more than 30 rows, lastMatchedId takes the id at index 30; then
            // deleteFirstRecords(30) is called. Rows from the reply are inserted until one carries
            // lastMatchedId. For example, with 50 cached rows and id 812 at index 30, reply rows
            // are stored until id 812 appears, and that row is not re-inserted.
            case 3:
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        lastMatchedId = 0;
                        boolean isIdMatched = false;
                        if (movieDatabase.getAllMovies().size() > 30) {
                            try {
                                // If this read fails, lastMatchedId stays 0 and no reply row can
                                // match.
                                lastMatchedId = movieDatabase.getAllMovies().get(30).getMovieId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        movieDatabase.deleteFirstRecords(30);
                        Log.d(logTag,"DeleteFirstNRecord");
                        movieDatabase.updateUpdateDate(2, currentDateText);
                        try {
                            movies.clear();
                        } catch (Exception e) {
                            movies = new ArrayList<>();
                        }
                        Movie movie;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (null != jsonObject) {
                                movie = parseMovie(jsonObject);
                                if (movie.movieId == lastMatchedId) {
                                    isIdMatched = true;
                                    break;
                                } else {
                                    movies.add(movie);
                                    movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                    offset = offset + 1;
                                }
                            }
                        }
                        // If no row matched and lastMatchedId is 0, the cache had 30 rows or
                        // fewer, so the list is shown as is. Otherwise the search continues with a
                        // type 4 request.
                        if (!isIdMatched) {
                            Log.d(logTag,"!isIdMatched");
                            if (lastMatchedId == 0) {
                                setArrayToAdapter();
                            } else {
                                if (utils.isNetworkAvailable()) {
                                    // Follows the argument order of the other calls (count, start,
                                    // type): 10 rows starting at 40, right after the 40 rows asked
                                    // for by loadMatchData.
                                    MovieFetchTask3 task = new MovieFetchTask3("10", "40", 4);
                                    task.listener = this;
                                    task.execute();
                                } else {
                                    setArrayToAdapter();
                                }
                            }
                        } else {
                            Log.d(logTag,"data matched");
                            setArrayToAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", info2);
                        setArrayToAdapter();
                        Log.d(logTag,"error: 554" + e.toString());
                    }
                }
                break;
            // Like case 3, this inserts rows until lastMatchedId appears. Whether or not it is
            // found, the list is then shown from the database.
            case 4:
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                    // An empty reply here still shows the cache, because a type 3 reply may
                    // already have changed the table.
                    setArrayToAdapter();
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (null != jsonObject) {
                                Movie movie = parseMovie(jsonObject);
                                if (movie.movieId == lastMatchedId) {
                                    break;
                                } else {
                                    offset = offset + 1;
                                    movies.add(movie);
                                    movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }
                        }
                        setArrayToAdapter();
                    } catch (Exception e) {
                        setArrayToAdapter();
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", info2);
                        Log.d(logTag,"error: 596" + e.toString());
                    }
                }
                break;
        }
    }

    /**
     * A failed type 2 page leaves the current list as it is; the other types fall back to showing
     * the database contents.
     */
    @Override
    public void onError(String e, int status_code, RequestInfo info2) {
        isBusy = false;
        progressDialog.cancel();
        utils.sendErrorReport(e, "OnError", info2);
        swipeRefreshLayout.setRefreshing(false);
        switch (status_code) {
            case 1:
                Log.d( logTag,"Error: LOAD_FROM_SERVER_METHOD"+e);
                setArrayToAdapter();
                break;
            case 2:
                Log.d( logTag,"Error: LOAD_MORE_DATA_METHOD"+e);
                break;
            case 3:
                Log.d( logTag,"Error: LOAD_MATCH_DATA_METHOD"+e);
                setArrayToAdapter();
                break;
            case 4:
                setArrayToAdapter();
                Log.d( logTag,"Error: LOAD_UN_MATCH_DATA_METHOD"+e);
                break;
        }
    }

    /**
     * Rebuilds the list from the database and sets offset to the row count. For example, 25 stored
     * rows give offset 25, so the next loadMoreData asks from row 25. If movies is null, clear
     * throws and the catch does the same read. With no rows, a snackbar is shown and the method
     * returns before any adapter or listener is set.
     */
    public void setArrayToAdapter() {
        Log.d( logTag,"setArrayToAdapter");
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        try {
            movies.clear();
            movies = movieDatabase.getAllMovies();
            offset = movies.size();
        } catch (Exception e) {
            movies = new ArrayList<>();
            movies = movieDatabase.getAllMovies();
            offset = movies.size();
        }
        try {
            if (movies.size() == 0) {
                utils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                return;
            }
        }
        catch (Exception e) {
            utils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            return;
        }
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        // A new adapter is built on each call, and filter is taken from that adapter so typing
        // filters the current data.
        adapter = new MovieListAdapter2(movies, OldMovieActivity.this);
        filter = adapter.getMovieFilter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // The typed text is lower-cased before being passed to the adapter's filter.
                filter.filter(arg0.toString().toLowerCase());
                listView.setFilterText(arg0.toString());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // totalItemCount includes the footer view. With 20 as the first visible item, 6
                // visible items and a total of 26, the end is reached and a page is requested
                // unless isBusy is set.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && !isBusy) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Hides the keyboard only when some view has focus, because its window token is needed.
     */
    public void hideKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) OldMovieActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        loadFromServer();
    }

    /**
     * SHOW_FORCED toggles the soft keyboard on and is called after et_search requests focus in
     * setSearchLayout.
     */
    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) OldMovieActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind, and views must be bound
     * before initViews and checkCacheAndLoad use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        ButterKnife.bind(this);
        initViews();
        checkCacheAndLoad();
    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // matches("") is true only for an empty string. With no text, the first tap leaves search
        // mode; with text, it only clears the text.
        if(et_search.getText().toString().matches("")){
            SetSearchBack();
        } else{
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        // isBusy is set to true to stop the scroll listener from paging while the search layout is
        // shown; SetSearchBack clears it again.
        isBusy = true;
        loadingFooter.setVisibility(View.GONE);
    }
}
