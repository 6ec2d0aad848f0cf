/*
 * Shows a paged, searchable list of movies in a RecyclerView, backed by a local database cache.
 * Setup waits until the layout has been inflated and the tab has been made visible. It then shows
 * the cached movies if the database has any, and otherwise asks the server for the first page.
 * MovieListFetchTask reports back with a mode code. Mode 1 replaces both the cache and the list,
 * and mode 2 appends the next page. The flags isLoading, reachedEnd and isSearching are shared by
 * the scroll listener, the refresh listener and the result callback, and together they decide when
 * another page may be requested.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Movies;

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

import com.RenraTo.BahubaliTheBeginning.Activity.MoviesTabActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.MovieCalendarCustomAdapter;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.FourthTabFragment;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieListFetchTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarMoviesFragment extends Fragment implements FourthTabFragment, MovieListFetchTask.Callback {
    public static String TITLE = "Movies Calendar";

    @Bind(R.id.rv_calendar_movie)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_calendar_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Holds the inflated layout, so onCreateView inflates, binds and initialises only once for
     * each fragment instance.
     */
    View rootView;
    /**
     * Set in onAttach; the fragment registers itself on this activity as fourthTab.
     */
    MoviesTabActivity activity;
    private LinearLayoutManager layoutManager;


    private MovieCalendarCustomAdapter adapter;
    private ArrayList<Movie> movies;
    /**
     * Gives the offset sent with each page request. It grows by one for every non-null JSON object
     * received, even when the insert does not return 1, so it can be larger than movies.size().
     */
    private int loadedCount = 0;
    /**
     * While true, refresh and scroll paging start no new request. After a "No Record Found" reply
     * to the first page it stays true, so paging stops.
     */
    boolean isLoading = false;
    /**
     * Set when a later page gets "No Record Found", so scrolling stops requesting until the first
     * page is loaded again.
     */
    boolean reachedEnd = false;
    /**
     * True while the search box holds text; it switches off scroll paging and the list footer.
     */
    boolean isSearching = false;
    /**
     * A page is requested once totalItemCount <= lastVisible + loadThreshold; with 20 items and a
     * threshold of 1, that happens when position 19 becomes visible.
     */
    int loadThreshold = 1;
    /**
     * Records that the tab has been made visible, so onCreateView can run setup if the view is
     * inflated after that.
     */
    boolean initPending = false;
    private AppUtils networkHelper;
    private DatabaseHelper database;

    private ProgressDialog progressDialog;
    private Calendar calendar;
    private Date currentDate;
    private DateFormat dateFormat;
    private String currentDateString;
    private JSONArray movieArray;
    private JSONObject currentMovieJson;

    public static CalendarMoviesFragment newInstance() {
        return new CalendarMoviesFragment();
    }

    /**
     * The call to initData must come first, because loadInitialData uses the database, the network
     * helper, the progress dialog and the movies list it creates.
     */
    private void initViews() {
        initData();
        loadInitialData();
    }

    private void initData() {
        networkHelper = new AppUtils(getActivity());
        database = new DatabaseHelper(getActivity());

        // The dialog shown here is closed by the database load, by the no-network branch of
        // loadFromServer, or by either fetch callback.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The date is taken once, at setup time, and is the value saved as the sync date when a
        // first page later arrives.
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);

        // The scroll listener in setupRecyclerView reads this layout manager back, so it has to be
        // installed before that method runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Once movies is non-null, setMenuVisibility no longer starts setup again.
        movies = new ArrayList<>();
    }

    private void loadInitialData() {

        try {
            // The cache is used only when it has at least one row; otherwise the first page is
            // fetched.
            if (database.getAllMovies().size() > 0) {
                loadFromDatabase();
            } else {
                loadFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refresh listener is installed whichever source was used. It resets the offset before
        // checking isLoading; while a fetch is running, a pull only stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadedCount = 0;
                if (!isLoading) {
                    loadFromServer();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    // Task mode 1 loads the first page from the server, mode 2 loads the next page
    private void loadFromServer() {
        // Without a network connection, no request is made; the spinner and dialog are closed and
        // a snackbar is shown.
        if (networkHelper.isNetworkAvailable()) {
            // Resets the paging state for a fresh first page; clearing reachedEnd lets scroll
            // paging resume after a refresh.
            loadedCount = 0;
            isLoading = true;
            reachedEnd = false;

            // Passes the page size, an offset of 0 and mode 1. The listener is set before execute
            // so that the result comes back to this fragment.
            MovieListFetchTask movieFetchTask = new MovieListFetchTask(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 1);
            movieFetchTask.listener = this;
            movieFetchTask.execute();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            networkHelper.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * Called only from the scroll listener, which setupRecyclerView installs after creating the
     * adapter, so adapter is non-null here. It requests mode 2 starting at loadedCount.
     */
    private void loadMoreFromServer() {
        if (networkHelper.isNetworkAvailable()) {
            isLoading = true;

            MovieListFetchTask movieFetchTask = new MovieListFetchTask(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 2);
            movieFetchTask.listener = this;
            movieFetchTask.execute();
        } else {
            // Clearing isLoading lets a later scroll try again once the network is back.
            isLoading = false;
            adapter.hideFooter();
            networkHelper.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    private void loadFromDatabase() {
        // The dialog shown in initData is cancelled at once, since no request is pending.
        progressDialog.cancel();
        try {
            movies = database.getAllMovies();
            setupRecyclerView();
            // Starting the offset at the cached count makes the next page continue after the
            // cached rows.
            loadedCount = movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        // Creates a new adapter over the current movies list; it runs after a database load and
        // after every first page.
        adapter = new MovieCalendarCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(adapter);

        // This cast holds because initData installed a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // setOnScrollListener replaces any earlier listener, so repeated setup leaves one scroll
        // listener in place.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pages only when no fetch is running, no search filter is active and the end
                // has not been reached.
                if (!isLoading && !isSearching && !reachedEnd) {
                    // Uses the item count as reported by the layout manager.
                    if (totalItemCount <= (lastVisibleItem + loadThreshold)) {

                        loadMoreFromServer();
                    }
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The filter runs on every change, including an empty query, and always gets
                // lowercased text.
                adapter.getFilter().filter(charSequence.toString().toLowerCase());
                if (charSequence.length() > 0) {

                    isSearching = true;
                    // Paging is off while a search is active, so the footer is hidden until the
                    // box is empty again.
                    adapter.hideFooter();
                } else {
                    isSearching = false;
                    adapter.showFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Works in two taps. The first tap empties the text, which ends search mode through the
     * watcher. A tap on an already empty box hides the search bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            AppUtils.hideViewUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Acts only when the bar is GONE, so repeated calls do not animate it again. The showKeyboard
     * method needs some view in the activity to have focus at the moment it runs.
     */
    @Override
    public void showSearch() {
        if (ll_search.getVisibility() == View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }


    /**
     * Fetches the first page from the server and skips the cache check made at setup.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        loadFromServer();
    }


    /**
     * Both modes first stop the spinners, clear isLoading, and show the list in place of the
     * no-data panel.
     */
    @Override
    public void onMovieListResult(String result, int method, RequestInfo ri) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (method) {
            case 1:
                try {
                    // A first page replaces the whole list, so it is emptied before the reply is
                    // parsed.
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }
                // The server sends this quoted string when it has no movies. Setting isLoading
                // here blocks both scroll paging and the refresh listener, while the retry button
                // still calls loadFromServer directly.
                if (result.equals("\"No Record Found\"")) {
                    isLoading = true;
                } else {
                    try {
                        movieArray = new JSONArray(result);

                        // The sync date is saved and all cached rows are deleted before the
                        // inserts, so afterwards the cache holds only this page.
                        database.updateSyncDate(1, currentDateString);
                        database.deleteAllMovies();
                        int dbResult = -1;
                        for (int i = 0; i < movieArray.length(); i++) {
                            currentMovieJson = movieArray.getJSONObject(i);
                            if (currentMovieJson != null) {
                                Movie item = parseMovie(currentMovieJson);
                                dbResult = database.insertMovie(
                                        item.movieId,
                                        item.releaseDate,
                                        item.movieName,
                                        item.actors,
                                        item.updateSongDate,
                                        item.modifiedDate,
                                        item.plot,
                                        item.director,
                                        item.language,
                                        item.country,
                                        item.awards,
                                        item.writer,
                                        item.rated,
                                        item.runtime,
                                        item.genre,
                                        item.metascore,
                                        item.imdbRating,
                                        item.imdbVotes,
                                        item.wikiLink,
                                        item.updateDialoguesDate
                                );
                                // Only rows whose insert returns 1 are shown. With 10 objects and
                                // 2 inserts that do not return 1, movies gains 8, loadedCount
                                // reaches 10, and the next page starts at offset 10.
                                if (dbResult == 1) {
                                    movies.add(item);
                                }
                                loadedCount++;
                            }
                        }


                        setupRecyclerView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        networkHelper.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", ri);
                    }
                }
                break;

            case 2:
                // End of the list: hide the footer and set reachedEnd so scrolling stops
                // requesting.
                if (result.equals("\"No Record Found\"")) {
                    reachedEnd = true;
                    adapter.hideFooter();
                } else {
                    try {
                        // A later page is added to the cache without deleting anything, so the
                        // cache grows with each page.
                        movieArray = new JSONArray(result);
                        int dbResult = -1;
                        for (int i = 0; i < movieArray.length(); i++) {
                            currentMovieJson = movieArray.getJSONObject(i);
                            if (currentMovieJson != null) {
                                Movie item = parseMovie(currentMovieJson);
                                dbResult = database.insertMovie(
                                        item.movieId,
                                        item.releaseDate,
                                        item.movieName,
                                        item.actors,
                                        item.updateSongDate,
                                        item.modifiedDate,
                                        item.plot,
                                        item.director,
                                        item.language,
                                        item.country,
                                        item.awards,
                                        item.writer,
                                        item.rated,
                                        item.runtime,
                                        item.genre,
                                        item.metascore,
                                        item.imdbRating,
                                        item.imdbVotes,
                                        item.wikiLink,
                                        item.updateDialoguesDate
                                );
                                if (dbResult == 1) {
                                    movies.add(item);
                                }
                                loadedCount++;
                            }
                        }

                        // Refreshes the existing adapter, which shares the movies list the new
                        // rows were added to.
                        adapter.notifyDataSetChanged();
                        layoutManager.findFirstCompletelyVisibleItemPosition();
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failing page is reported and isLoading is cleared, so scrolling can
                        // request it again.
                        networkHelper.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", ri);
                        isLoading = false;
                    }
                }
                break;
        }
    }

    /**
     * In either mode, a failure swaps the list for the no-data panel, whose retry button reloads
     * the first page.
     */
    @Override
    public void onMovieListError(String error, int method, RequestInfo ri) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        networkHelper.sendErrorReport(error, "OnFailure", ri);
    }


    /**
     * Reused by the two keyboard helpers below.
     */
    View focusedView;
    InputMethodManager inputMethodManager;

    /**
     * Hides the keyboard using the window token of the focused view; with nothing focused, it does
     * nothing.
     */
    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Uses a forced toggle rather than targeting a view, but still does nothing when no view has
     * focus.
     */
    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        }
    }


    /**
     * The host must be a MoviesTabActivity, or the cast throws. Registering as fourthTab lets that
     * activity call showSearch.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MoviesTabActivity) activity;
        this.activity.fourthTab = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Later calls return the cached view without binding again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_calendar_movies, container, false);
            ButterKnife.bind(this, rootView);
            // Runs setup here only when the tab became visible before the view existed.
            if (initPending) {
                initViews();
            }
        }
        return rootView;
    }

    /**
     * Setup can start here or in onCreateView, whichever comes second. If the tab is shown first,
     * initPending makes onCreateView run setup. If the view exists first, setup runs here, but
     * only while movies is still null.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            initPending = true;
            if (rootView != null && movies == null) {
                initViews();
            }
        }
    }

    /**
     * Builds a Movie from one JSON object. The optInt and optString calls give 0 or an empty
     * string for missing keys. Text fields are passed through Html.fromHtml to turn markup and
     * entities into plain text, while the id, dates, ratings and link are kept as received.
     */
    private Movie parseMovie(JSONObject json) {
        Movie movie = new Movie();
        movie.movieId = json.optInt("MovieId");
        movie.movieName = Html.fromHtml(json.optString("MovieName")).toString();
        movie.releaseDate = json.optString("ReleaseDate");
        movie.actors = Html.fromHtml(json.optString("Actors_Actresses")).toString();
        movie.updateSongDate = json.optString("UpdateSongDate");
        movie.modifiedDate = json.optString("ModifiedDate");
        movie.plot = Html.fromHtml(json.optString("Plot")).toString();
        movie.director = Html.fromHtml(json.optString("Director")).toString();
        movie.language = Html.fromHtml(json.optString("Language")).toString();
        movie.country = Html.fromHtml(json.optString("Country")).toString();
        movie.awards = json.optString("Awards");
        movie.writer = Html.fromHtml(json.optString("Writer")).toString();
        movie.rated = json.optString("Rated");
        movie.runtime = json.optString("Runtime");
        movie.genre = Html.fromHtml(json.optString("Genre")).toString();
        movie.metascore = json.optString("Metascore");
        movie.imdbRating = json.optString("ImdbRating");
        movie.imdbVotes = json.optString("ImdbVotes");
        movie.wikiLink = json.optString("Wiki_Link");
        movie.updateDialoguesDate = json.optString("UpdateDialoguesDate");
        return movie;
    }
}
