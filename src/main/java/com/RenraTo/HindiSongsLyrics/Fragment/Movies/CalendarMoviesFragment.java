/*
 * Shows a paged, searchable list of movies inside a tab of MoviesTabActivity. Setup waits until
 * the view exists and the tab is shown. It then shows a progress dialog and fills the list from
 * the local database when it holds movies, otherwise from the server. Server results come back
 * through onResult: flag 1 replaces the cached movies and rebuilds the adapter, and flag 2 appends
 * another page, with loadedCount as the offset of the next page. The isLoading, isFiltering and
 * reachedEnd flags are shared by the scroll listener, pull-to-refresh and the result callbacks to
 * decide when another request may start.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Movies;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.MoviesTabActivity;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.MovieCalendarCustomAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.listeners.tab.FourthTabFragment;
import com.RenraTo.HindiSongsLyrics.task.MovieListTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FourthTabFragment so the host activity can call showSearchBar, and
 * OnServerResultListener so MovieListTask can deliver results to onResult and onFailure.
 */
public class CalendarMoviesFragment extends Fragment implements FourthTabFragment, MovieListTask.OnServerResultListener {

    public static String screenTitle = "Movies Calendar";

    @Bind(R.id.rv_calendar_movie)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_calendar_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onAttach from the host, which must be a MoviesTabActivity.
     */
    MoviesTabActivity activity;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Cached so onCreateView inflates and binds the layout only once, even when it is called
     * again.
     */
    View rootView;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private GeneralUtils connectionUtil;
    private DatabaseHelper moviesDatabase;
    private ProgressDialog progressDialog;

    /**
     * Stays null until initState runs. setMenuVisibility treats null as "not yet initialised".
     */
    private ArrayList<Movie> movies;

    private MovieCalendarCustomAdapter movieAdapter;
    private JSONObject movieJson;
    private JSONArray movieArray;
    private LinearLayoutManager layoutManager;
    /**
     * Server offset for the next page. Every parsed row adds one, even rows that insertMovie does
     * not report as 1. After a first page of defaultPageSize rows it equals defaultPageSize, so
     * the next request starts there.
     */
    private int loadedCount = 0;
    /**
     * True while a MovieListTask is running. It blocks scroll paging and makes pull-to-refresh
     * stop at once.
     */
    boolean isLoading = false;
    boolean reachedEnd = false;
    boolean isFiltering = false;
    /**
     * Added to lastVisibleItem in the scroll check before comparing.
     */
    int visibleThreshold = 1;
    /**
     * Records that the tab was shown before the view existed, so onCreateView can run init later.
     */
    boolean initRequested = false;
    InputMethodManager inputMethodManager;
    View currentFocus;

    private Calendar calendar;
    private DateFormat dateFormat;
    private java.util.Date currentDate;
    private String currentDateText;

    /**
     * Creates the fragment without an arguments bundle. All state is built later in initState.
     */
    public static CalendarMoviesFragment newInstance() {
        CalendarMoviesFragment f = new CalendarMoviesFragment();
        return f;
    }

    /**
     * initState must run first, because it creates the helpers, dialog, layout manager and list
     * that loadInitialData uses.
     */
    private void init() {
        initState();
        loadInitialData();
    }

    /**
     * Uses bound views such as recyclerView, so it can only run after ButterKnife.bind in
     * onCreateView.
     */
    private void initState() {

        connectionUtil = new GeneralUtils(getActivity());
        moviesDatabase = new DatabaseHelper(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog shown here is closed by loadFromDatabase, by onResult, by onFailure or by the
        // offline branch of loadFromServer.
        progressDialog.show();

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // This formatted start time is stored as the sync date when a first page from the server
        // is parsed.
        currentDateText = dateFormat.format(currentDate);

        // setupAdapter later reads this manager back and casts it to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty so onResult can clear it and setMenuVisibility sees it as non-null.
        movies = new ArrayList<>();
    }

    private void loadInitialData() {
        try {
            // Any cached row means the database is used. If this throws, the exception is only
            // printed and no load starts.
            int count = moviesDatabase.getMovies().size();
            if (count > 0)
                loadFromDatabase();
            else
                loadFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Get updates from server on pull
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadedCount = 0;
                if (!isLoading)
                    loadFromServer();
                else
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadFromServer() {
        if (connectionUtil.isConnected()) {
            // The offset is reset and reachedEnd cleared, so paging starts again after a refresh
            // or retry.
            loadedCount = 0;
            isLoading = true;
            reachedEnd = false;
            // The page size and offset are passed as strings. Flag 1 selects the replace branch in
            // onResult.
            MovieListTask movieListTask = new MovieListTask(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(loadedCount), 1);
            movieListTask.listener = this;
            movieListTask.execute();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            connectionUtil.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    private void loadMoreFromServer() {
        if (connectionUtil.isConnected()) {
            isLoading = true;
            // Asks for the page that starts at loadedCount. Flag 2 selects the append branch in
            // onResult.
            MovieListTask movieListTask = new MovieListTask(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(loadedCount), 2);
            movieListTask.listener = this;
            movieListTask.execute();
        } else {
            // Offline: isLoading is cleared and the footer hidden, so a later scroll can try
            // again.
            isLoading = false;
            movieAdapter.hideFooter2();
            connectionUtil.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    // load Movies from SQLiteDatabase
    private void loadFromDatabase() {
        // The dialog is closed before reading the cache, so it does not stay up if the read fails.
        progressDialog.cancel();
        try {
            movies = moviesDatabase.getMovies();
            setupAdapter();
            // Set after the adapter is built, so the next page request continues after the cached
            // rows.
            loadedCount = movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a database load and after each page-one server result, each time over the
     * current movies list. setOnScrollListener replaces any scroll listener set earlier.
     */
    private void setupAdapter() {

        movieAdapter = new MovieCalendarCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(movieAdapter);

        // The cast holds because initState installed a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.F();
                int lastVisibleItem = layoutManager.n();

                // No page load while a request runs, a search query is active or the end has been
                // reached, so typing never triggers paging.
                if (!isLoading && !isFiltering && !reachedEnd) {
                    // loadMoreFromServer sets isLoading before starting, so later scroll events
                    // skip this block until onResult or the offline branch clears it.
                    if (firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                        loadMoreFromServer();
                    }
                }
            }
        });

        // Setup search bar

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is lowercased before it goes to the adapter's filter, and the filter
                // runs on every change, including when the text becomes empty.
                movieAdapter.getFilter().filter(charSequence.toString().toLowerCase());
                // While a query is non-empty the footer is hidden and isFiltering blocks paging.
                // Clearing the text shows the footer again and lets paging resume.
                if (charSequence.length() > 0) {
                    isFiltering = true;
                    movieAdapter.hideFooter2();
                } else {
                    isFiltering = false;
                    movieAdapter.showFooter2();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap clears the text, and the TextWatcher then resets the filter. A tap on an
        // empty field hides the search bar and the keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            GeneralUtils.animateDisappear(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearchBar() {
        // Acts only when the bar is GONE, so repeated calls do not replay the appear animation or
        // force the keyboard again.
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.animateAppear(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // Reloads page one, the same path as a pull-to-refresh.
        loadFromServer();
    }

    @Override
    public void onResult(String output, int flag, PagingState offset) {
        // Every result stops the spinner, closes the dialog, clears isLoading and shows the list
        // before the flag given at task creation picks a branch.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (flag) {
            case 1:
                // Load data from server
                try {
                    // If clear throws, the catch puts a fresh empty list in its place.
                    movies.clear();

                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }

                String response1 = output;
                // The server's no-record reply is a JSON-quoted string. Setting isLoading here
                // keeps scroll paging and pull-to-refresh from starting new requests afterwards.
                if (response1.equals("\"No Record Found\"")) {
                    isLoading = true;
                } else {
                    try {
                        movieArray = new JSONArray(response1);

                        // These run only after the response parsed as a JSONArray, so a malformed
                        // reply leaves the cache untouched. The database then holds only the rows
                        // inserted below.
                        moviesDatabase.updateSyncDate(1, currentDateText);
                        moviesDatabase.deleteMovies();

                        for (int i = 0; i < movieArray.length(); i++) {
                            movieJson = movieArray.getJSONObject(i);
                            if (movieJson != null) {
                                Movie movie = parseMovie(movieJson);
                                int movieID = moviesDatabase.insertMovie(movie.movieId,
                                        movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate,
                                        movie.plot, movie.director,
                                        movie.language, movie.country,
                                        movie.awards, movie.writer,
                                        movie.rated, movie.runtime,
                                        movie.genre, movie.metascore,
                                        movie.imdbRating, movie.imdbVotes,
                                        movie.wikiLink, movie.updateDialoguesDate);
                                // A movie joins the in-memory list only when insertMovie returns
                                // 1. loadedCount still advances for every non-null row, so the
                                // server offset covers rows that are not shown.
                                if (movieID == 1) {
                                    movies.add(movie);
                                }
                                loadedCount++;
                            }
                        }
                        // The adapter is rebuilt over the refilled list, which also attaches the
                        // scroll and search listeners again.
                        setupAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or insert failure swaps the list for the no-data panel with
                        // its retry button and reports the error.
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        connectionUtil.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", offset);
                    }
                }
                break;
            case 2:
                response1 = output;
                if (response1.equals("\"No Record Found\"")) {
                    // reachedEnd stops the scroll listener from asking for more pages until
                    // loadFromServer resets it.
                    reachedEnd = true;
                    movieAdapter.hideFooter2();
                } else {
                    try {
                        // Appended rows are inserted without deleting the cache and added to the
                        // same movies list the adapter already holds.
                        movieArray = new JSONArray(response1);
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieJson = movieArray.getJSONObject(i);
                            if (movieJson != null) {
                                Movie movie = parseMovie(movieJson);
                                int movieID = moviesDatabase.insertMovie(movie.movieId,
                                        movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate,
                                        movie.plot, movie.director,
                                        movie.language, movie.country,
                                        movie.awards, movie.writer,
                                        movie.rated, movie.runtime,
                                        movie.genre, movie.metascore,
                                        movie.imdbRating, movie.imdbVotes,
                                        movie.wikiLink, movie.updateDialoguesDate);
                                if (movieID == 1) {
                                    movies.add(movie);
                                }
                                loadedCount++;
                            }
                        }
                        movieAdapter.e();
                        layoutManager.m();
                        movieAdapter.e();
                        isLoading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // isLoading is cleared so the next scroll can ask for the page again,
                        // since loadedCount only advanced for rows parsed before the failure.
                        connectionUtil.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", offset);
                        isLoading = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String ex, int flag, PagingState Offset) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionUtil.sendErrorReport(ex, "OnFailure", Offset);
    }

    /**
     * optInt and optString return 0 or an empty string for missing keys, so absent fields never
     * throw. Free-text fields go through Html.fromHtml to turn markup and entities into plain
     * text. Dates, ratings and the link are kept as they arrive.
     */
    private Movie parseMovie(JSONObject movieJson) {
        Movie _Movie = new Movie();

        _Movie.movieId = movieJson.optInt("MovieId");
        _Movie.movieName = Html.fromHtml(movieJson.optString("MovieName")).toString();
        _Movie.releaseDate = movieJson.optString("ReleaseDate");
        _Movie.actors = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
        _Movie.updateSongDate = movieJson.optString("UpdateSongDate");
        _Movie.modifiedDate = movieJson.optString("ModifiedDate");
        _Movie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
        _Movie.director = Html.fromHtml(movieJson.optString("Director")).toString();
        _Movie.language = Html.fromHtml(movieJson.optString("Language")).toString();
        _Movie.country = Html.fromHtml(movieJson.optString("Country")).toString();
        _Movie.awards = movieJson.optString("Awards");
        _Movie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
        _Movie.rated = movieJson.optString("Rated");
        _Movie.runtime = movieJson.optString("Runtime");
        _Movie.genre = Html.fromHtml(movieJson.optString("Genre")).toString();
        _Movie.metascore = movieJson.optString("Metascore");
        _Movie.imdbRating = movieJson.optString("ImdbRating");
        _Movie.imdbVotes = movieJson.optString("ImdbVotes");
        _Movie.wikiLink = movieJson.optString("Wiki_Link");
        _Movie.updateDialoguesDate = movieJson.optString("UpdateDialoguesDate");

        return _Movie;
    }

    public void hideKeyboard() {
        // Does nothing when no view in the activity has focus, because the focused view's window
        // token is needed to close the keyboard.
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_FORCED makes the keyboard open even though it was not requested by a tap on the
            // field. The call runs only when some view has focus.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not a MoviesTabActivity. Storing this fragment as
        // fourthTab lets the activity call showSearchBar on it.
        this.activity = (MoviesTabActivity) activity;
        ((MoviesTabActivity) activity).fourthTab = this;
    }

    /**
     * Set content view for this fragment from resource.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only once. init runs here only if the tab was already
        // shown, which is what initRequested records.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_calendar_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (initRequested) {
                init();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean isMenuVisible) {
        super.setMenuVisibility(isMenuVisible);
        // Showing the tab records initRequested. init runs at once only if the view exists and
        // movies is still null; otherwise onCreateView runs it later. Because movies is non-null
        // once initState has run, showing the tab again does not initialise a second time.
        if (isMenuVisible) {
            initRequested = true;
            if (rootView != null && movies == null) {
                init();
            }
        }
    }
}
