/*
 * Shows a movie list backed by a local database cache that is refreshed from a server through
 * MovieFetchTask3. Setup runs once, after the view exists and the tab has been shown. It then
 * chooses between the cache and a fetch by how many days have passed since the stored update date.
 * Each fetch answers through onProcessFinish or onError with a request code: 1 reloads everything,
 * 2 appends a page, 3 merges a fresh page with the cache, and 4 fetches the page after it. Results
 * go into the database, and showMovies rebuilds the adapter from it.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Movies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.interfaces.listeners.SearchToggleListener;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieFetchTask3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldMoviesFragment extends Fragment implements
        SearchToggleListener, MovieFetchTask3.TaskCallback {

    /**
     * Static, so it can be read without creating the fragment.
     */
    public static String title = "90's Movies";

    View rootView;
    /**
     * Number of movies known so far, used as the server offset for the next page. fetchLatest
     * resets it to 0, each parsed movie adds one, and showMovies overwrites it with the cache
     * size.
     */
    int offset = 0;
    JSONArray jsonArray;
    Date currentDate;
    Date savedDate;
    /**
     * True while a fetch is in flight. It is also left true after the server answers No Record
     * Found, so the scroll listener stops asking for further pages.
     */
    boolean loading = false;
    /**
     * True while the search box holds text; paging is paused then because the adapter is showing a
     * filtered list.
     */
    boolean filtering = false;
    Calendar calendar;
    DateFormat dateFormat;
    String currentDateString;
    String savedDateString;
    ArrayList<Label> labels;
    ArrayList<Movie> movies;
    GeneralUtils utils;
    /**
     * Slack, in items, added in the scroll check before loadMore fires.
     */
    int visibleThreshold = 1;
    ProgressDialog progressDialog;
    JSONObject currentObject;
    MovieListCustomAdapter adapter;
    MoviesTabActivity moviesTabActivity;
    /**
     * Set once the tab has been shown, so onCreateView knows to run initData if the view is
     * created later.
     */
    boolean initRequested;
    /**
     * Id of the 31st cached movie, set in request 3 and read again in request 4. A value of 0
     * means there is no match point, either because the cache held 30 or fewer rows or because the
     * lookup failed.
     */
    int lastMovieId = 0;

    @Bind(R.id.rv_old_movies)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_old_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private LinearLayoutManager layoutManager;
    DatabaseHelper db;
    View currentFocus;
    InputMethodManager imm;

    /**
     * Copies one server record into a Movie. optInt and optString return 0 or an empty string for
     * missing keys, so a partial record still parses. Free-text fields pass through Html.fromHtml
     * to turn entities and tags into plain text, while ids, dates, ratings and links are kept as
     * sent.
     */
    private Movie parseMovie(JSONObject object) {
        Movie movie = new Movie();
        movie.movieId = object.optInt("MovieId");
        movie.movieName = Html.fromHtml(object.optString("MovieName")).toString();
        movie.releaseDate = object.optString("ReleaseDate");
        movie.actorsActresses = Html.fromHtml(object.optString("Actors_Actresses"))
                .toString();
        movie.updateSongDate = object.optString("UpdateSongDate");
        movie.modifiedDate = object.optString("ModifiedDate");
        movie.plot = Html.fromHtml(object.optString("Plot"))
                .toString();
        movie.director = Html.fromHtml(object.optString("Director"))
                .toString();
        movie.language = Html.fromHtml(object.optString("Language"))
                .toString();
        movie.country = Html.fromHtml(object.optString("Country"))
                .toString();
        movie.awards = object.optString("Awards");
        movie.writer = Html.fromHtml(object.optString("Writer"))
                .toString();
        movie.rated = object.optString("Rated");
        movie.runtime = object.optString("Runtime");
        movie.genre = Html.fromHtml(object.optString("Genre"))
                .toString();
        movie.metascore = object.optString("Metascore");
        movie.imdbRating = object.optString("ImdbRating");
        movie.imdbVotes = object.optString("ImdbVotes");
        movie.wikiLink = object.optString("Wiki_Link");
        movie.updateDialoguesDate = object.optString("UpdateDialoguesDate");
        return movie;
    }

    public static OldMoviesFragment newInstance() {
        OldMoviesFragment fragment = new OldMoviesFragment();
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, because prepareData uses recyclerView and loadInitialData
     * uses the swipe layout.
     */
    private void initData() {
        prepareData();
        loadInitialData();
    }

    /**
     * Creates the helpers and shows a cancelable progress dialog that stays up until showMovies,
     * onProcessFinish or onError removes it. It also loads the saved update date for date row 2.
     */
    private void prepareData() {
        utils = new GeneralUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        db = new DatabaseHelper(getActivity());

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);

        // On the first run there is no saved date yet, so the current time is stored. The age
        // computed later is then 0 days, which sends loading to the cache check and, with an empty
        // cache, on to fetchLatest.
        if (PreferenceStore.getFirstOldFlag(getActivity())) {
            db.insertUpdateDate(2, currentDateString);
            PreferenceStore.setFirstOldFlag(getActivity(), false);
        }

        labels = db.getUpdateDates(2);
        // Takes the first returned row's text as the last update time; this relies on the row
        // written above or on an earlier run.
        savedDateString = labels.get(0).getText();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Non-null from here on, which setMenuVisibility uses as its sign that initialisation has
        // already happened.
        movies = new ArrayList<>();
    }

    /**
     * When the cache age in whole days reaches the configured interval, it fetches from the server
     * with request 3 if online, and otherwise shows the cache. When the cache is younger, it shows
     * the cache if it has rows, and otherwise does a full reload. Any exception, including a date
     * that will not parse, falls back to fetchLatest.
     */
    private void loadInitialData() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLatest();
            }
        });

        try {

            // Both strings go through the same format, so the stored time and the current time are
            // compared at second precision.
            currentDate = dateFormat.parse(currentDateString);
            savedDate = dateFormat.parse(savedDateString);

            long diff = currentDate.getTime() - savedDate.getTime();
            // toDays truncates: a saved time 2 days 23 hours ago gives 2, so with an interval of 3
            // the cache is still used.
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);

            if (diffDays >= PreferenceStore.getUpdateInterval(getActivity())) {
                try {
                    if (utils.isNetworkAvailable()) {
                        fetchFromServer();
                    } else {
                        showMovies();
                    }
                } catch (Exception ex) {
                    fetchLatest();
                }
            } else {
                try {
                    if (db.getOldMovies().size() > 0) {
                        showMovies();
                    } else {
                        fetchLatest();
                    }
                } catch (Exception ex) {
                    fetchLatest();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            fetchLatest();
        }
    }

    /**
     * Request 3 fetches 40 rows from the current offset, which is 0 on the first load because
     * showMovies has not run yet. onProcessFinish then merges these rows with the cache.
     */
    private void fetchFromServer() {

        if (utils.isNetworkAvailable()) {
            loading = true;
            MovieFetchTask3 fetchTask = new MovieFetchTask3("40", Integer.toString(offset), 3);
            fetchTask.callback = this;
            fetchTask.execute();
        } else {
            showMovies();
            utils.showMessage(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Request 1 resets offset to 0 and asks for one default-size page, and the reply replaces the
     * whole cache. When offline, the cached rows are shown along with a no-internet message.
     */
    private void fetchLatest() {
        if (utils.isNetworkAvailable()) {
            loading = true;
            offset = 0;
            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 1);
            fetchTask.callback = this;
            fetchTask.execute();
        } else {
            showMovies();
            utils.showMessage(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * Request 2 asks for the page starting at offset and shows the adapter's loading footer
     * meanwhile. It is called only from the scroll listener installed in showMovies, after adapter
     * exists. When offline, the flag is cleared and the footer hidden, so a later scroll can try
     * again.
     */
    private void loadMore() {
        if (utils.isNetworkAvailable()) {
            loading = true;
            adapter.showLoadingFooter();
            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 2);
            fetchTask.callback = this;
            fetchTask.execute();
        } else {
            loading = false;
            adapter.hideLoadingFooter();
            utils.showMessage(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Ends any visible progress, reloads the list from the database and sets offset to its size,
     * so paging continues after the cached rows. With no rows, no adapter or listeners are
     * attached and the list stays as it was.
     */
    private void showMovies() {

        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        try {
            movies = db.getOldMovies();
            offset = movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (movies.size() > 0) {
            adapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
            recyclerView.setAdapter(adapter);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem = layoutManager.F();
                    int lastVisibleItem = layoutManager.n();

                    // A new page is requested only when no fetch is running and no search text is
                    // applied.
                    if (!loading
                            && !filtering
                            && (firstVisibleItem <= lastVisibleItem
                            + visibleThreshold)) {
                        loadMore();
                    }
                }
            });
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                    // Filtering runs on every keystroke with the lowercased text; clearing the box
                    // passes an empty string, which resets the filter.
                    adapter.getFilter().filter(charSequence.toString().toLowerCase());
                    if (charSequence.length() > 0) {
                        filtering = true;
                        // Hides the footer so a pending-page indicator does not appear among the
                        // filtered results.
                        adapter.hideLoadingFooter();
                    } else {
                        filtering = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        fetchLatest();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap clears the text, which also clears the filter through the TextWatcher. A
        // tap on an empty box hides the search bar and the keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            GeneralUtils.animateDisappear(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearchBar() {
        // Does nothing if the bar is already showing, so repeated calls do not replay the
        // animation.
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.animateAppear(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onProcessFinish(String result, int request, PagingState state) {
        // Every reply first clears the loading flag, the progress dialog and the refresh spinner,
        // and puts the list back in place of the no-data view. The switch then handles the request
        // code chosen by the caller.
        loading = false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        switch (request) {
            case 1:
                // The server signals an empty result with this quoted JSON string instead of an
                // array.
                if (result.equals("\"No Record Found\"")) {
                    // Left true so that scrolling does not trigger another page request.
                    loading = true;
                } else {
                    movies = new ArrayList<>();
                    try {
                        jsonArray = new JSONArray(result);
                        // The update date moves to now and the cache is emptied before inserting,
                        // so the table is rebuilt from this reply. If building the array already
                        // failed, the cache is left untouched.
                        db.updateUpdateDate(2, currentDateString);
                        db.clearOldMovies();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            currentObject = jsonArray.getJSONObject(i);
                            if (currentObject != null) {
                                Movie movie = parseMovie(currentObject);
                                movies.add(movie);
                                db.insertOldMovie(movie.movieId,
                                        movie.releaseDate, movie.movieName,
                                        movie.actorsActresses,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot, movie.director,
                                        movie.language,
                                        movie.country, movie.awards,
                                        movie.writer, movie.rated,
                                        movie.runtime, movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate);
                                offset++;
                            }
                        }
                        // showMovies reloads from the database and replaces the offset counted
                        // above with the cache size.
                        showMovies();
                    } catch (Exception e) {
                        // A parse or database failure swaps in the no-data view with its retry
                        // button.
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        utils.logError(e.toString(),
                                "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:",
                                state);
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (result.equals("\"No Record Found\"")) {
                    // End of data: the footer is hidden and loading stays true, so scrolling stops
                    // requesting pages.
                    adapter.hideLoadingFooter();
                    loading = true;
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            currentObject = jsonArray.getJSONObject(i);
                            if (currentObject != null) {
                                Movie movie = parseMovie(currentObject);
                                movies.add(movie);
                                db.insertOldMovie(movie.movieId,
                                        movie.releaseDate, movie.movieName,
                                        movie.actorsActresses,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot, movie.director,
                                        movie.language,
                                        movie.country, movie.awards,
                                        movie.writer, movie.rated,
                                        movie.runtime, movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate);
                                offset++;
                            }
                        }
                        // The new rows were added to movies and the database; this call lets the
                        // adapter react to the appended rows.
                        adapter.onMoreDataLoaded();

                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.logError(e.toString(),
                                "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:",
                                state);
                    }
                }

                break;
            case 3:
                if (result.equals("\"No Record Found\"")) {
                    // Nothing new is on the server, so the existing cache is shown as it is.
                    showMovies();
                } else {
                    try {
                        jsonArray = new JSONArray(result);

                        // Reset so that a value from an earlier merge cannot be matched.
                        lastMovieId = 0;

                        // The 31st cached movie marks where the fresh page meets the cache
                        if (db.getOldMovies().size() > 30) {
                            try {
                                lastMovieId = db.getOldMovies().get(30).getMovieId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The cache is trimmed with a limit of 30 and the update date moved to now
                        // before the fresh rows are written.
                        db.trimOldMovies(30);
                        db.updateUpdateDate(2, currentDateString);

                        movies = new ArrayList<>();

                        boolean foundLastId = false;

                        // Fresh rows are inserted until the row whose id equals lastMovieId; from
                        // there on, the server list is taken to line up with the cache. For
                        // example, if the 31st cached movie has id 812 and it is the 12th row of
                        // the reply, the first 11 rows are stored and the loop stops.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            currentObject = jsonArray.getJSONObject(i);
                            if (currentObject != null) {
                                Movie movie = parseMovie(currentObject);
                                if (movie.movieId == lastMovieId) {
                                    foundLastId = true;
                                    break;
                                } else {
                                    movies.add(movie);
                                    db.insertOldMovie(movie.movieId,
                                            movie.releaseDate, movie.movieName,
                                            movie.actorsActresses,
                                            movie.updateSongDate,
                                            movie.modifiedDate,
                                            movie.plot, movie.director,
                                            movie.language,
                                            movie.country, movie.awards,
                                            movie.writer, movie.rated,
                                            movie.runtime, movie.genre,
                                            movie.metascore,
                                            movie.imdbRating,
                                            movie.imdbVotes,
                                            movie.wikiLink,
                                            movie.updateDialoguesDate);
                                    offset++;
                                }
                            }
                        }

                        // If there was no match in the reply and a match point exists, request 4
                        // fetches 10 more rows starting at position 40. With no match point, or
                        // when offline, the list is shown as it stands.
                        if (!foundLastId) {
                            // need to fetch and/or display unmatched data
                            if (lastMovieId != 0) {
                                if (utils.isNetworkAvailable()) {
                                    MovieFetchTask3 fetchTask = new MovieFetchTask3("10", Integer.toString(40), 4);
                                    fetchTask.callback = this;
                                    fetchTask.execute();
                                } else {
                                    showMovies();
                                }
                            } else {
                                showMovies();
                            }
                        } else {
                            showMovies();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.logError(e.toString(),
                                "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:",
                                state);
                    }
                }
                break;
            case 4:
                if (result.equals("\"No Record Found\"")) {
                    // Nothing more to fetch, so the cache is shown and further paging stops.
                    showMovies();
                    adapter.hideLoadingFooter();
                    loading = true;
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        // Uses the same stop-at-match loop as request 3, over the next 10 rows.
                        // offset is not counted here because showMovies recomputes it from the
                        // database.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            currentObject = jsonArray.getJSONObject(i);
                            if (currentObject != null) {
                                Movie movie = parseMovie(currentObject);
                                if (movie.movieId == lastMovieId) {
                                    break;
                                } else {
                                    movies.add(movie);
                                    db.insertOldMovie(movie.movieId,
                                            movie.releaseDate, movie.movieName,
                                            movie.actorsActresses,
                                            movie.updateSongDate,
                                            movie.modifiedDate,
                                            movie.plot, movie.director,
                                            movie.language,
                                            movie.country, movie.awards,
                                            movie.writer, movie.rated,
                                            movie.runtime, movie.genre,
                                            movie.metascore,
                                            movie.imdbRating,
                                            movie.imdbVotes,
                                            movie.wikiLink,
                                            movie.updateDialoguesDate);
                                }
                            }
                        }
                        showMovies();
                    } catch (Exception e) {
                        utils.logError(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", state);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String result, int request, PagingState state) {
        // Shows the no-data view with its retry button and logs the message. It still calls
        // showMovies, so the dialog is dismissed and any cached rows are loaded into the adapter.
        loading = false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        utils.logError(result, "OnError", state);
        swipeRefreshLayout.setRefreshing(false);
        showMovies();
    }

    public void hideKeyboard() {
        // Only when a view has focus
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the window token of whichever view currently has
            // focus.
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Only when a view has focus
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so the result depends on whether it is
            // already shown. SHOW_FORCED keeps it open until it is explicitly hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast means the fragment can only attach to a MoviesTabActivity; it then registers
        // itself as that activity's third tab.
        super.onAttach(activity);
        moviesTabActivity = (MoviesTabActivity) activity;
        moviesTabActivity.thirdTab = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls, so binding and
        // initialisation happen only once for the fragment's life.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_old_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (initRequested) {
                initData();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Used as the signal that this tab became visible. If the view already exists and movies
        // is still null, data loads now; otherwise initRequested makes onCreateView do it. The
        // movies check stops a second visit from reloading.
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            initRequested = true;
            if (rootView != null && movies == null) {
                initData();
            }
        }
    }
}
