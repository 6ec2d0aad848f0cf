/*
 * Shows a pageable, searchable list of movies whose dates fall between today and
 * ApiConfig.UPCOMING_DAYS later. Setup is lazy: onCreateView inflates and binds once, and
 * initialize runs only after the tab has been made visible. loadMovies requests the first page at
 * offset 0, and scrolling calls loadMoreMovies with loadedCount as the offset. Both run a
 * MovieFetchTask whose callbacks, onResultReceive and onErrorCome, branch on the method code to
 * replace or append the list. The isLoading and isSearching flags stop paging while a request is
 * pending, after the last page, or while a filter is active.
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
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.common.listeners.FirstTabFragment;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieFetchTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingMoviesFragment extends Fragment implements FirstTabFragment, MovieFetchTask.LoadListener {

    public static String tabTitle = "Upcoming";

    /**
     * Cached across view re-creation so the layout is inflated and bound only once per fragment
     * instance.
     */
    View rootView;

    @Bind(R.id.swipe_refresh_upcoming_movies)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rv_upcoming_movies)
    RecyclerView recyclerView;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    GeneralUtils utils;
    DatabaseHelper dataHelper;

    ProgressDialog progressDialog;

    /**
     * Offset for the next page, equal to the number of parsed movies; if the first page yields 20
     * movies, loadMoreMovies sends "20".
     */
    int loadedCount = 0;
    /**
     * True while a load-more request is in flight or after the server reports no more records; it
     * blocks scroll-triggered paging until the next result or error sets it back to false.
     */
    boolean isLoading = false;
    boolean isSearching = false;
    int prefetchThreshold = 1;

    MovieListCustomAdapter adapter;
    private LinearLayoutManager layoutManager;

    JSONArray movieArray;
    JSONObject movieObject;

    MoviesTabActivity tabActivity;

    Calendar calendar;

    String startDate;
    String endDate;

    InputMethodManager inputMethodManager;
    View focusedView;
    /**
     * Records that the tab has become visible at least once, so onCreateView knows whether to
     * initialize right away.
     */
    boolean menuVisible=false;

    //Get movie
    private Movie parseMovie(JSONObject jsonObject) {
        // optInt and optString return 0 or an empty string for missing keys, so absent fields
        // never throw. Text fields that may hold HTML entities go through Html.fromHtml to become
        // plain text, while dates, ratings and links are kept raw.
        Movie movie = new Movie();
        movie.mMovieId = jsonObject.optInt("MovieId");
        movie.mMovieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        movie.mReleseDate = jsonObject.optString("ReleaseDate");
        movie.mActorsActress = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        movie.mUpdateSongDate = jsonObject.optString("UpdateSongDate");
        movie.mModifiedDate = jsonObject.optString("ModifiedDate");
        movie.mPlot = Html.fromHtml(jsonObject.optString("Plot")).toString();
        movie.mDirector = Html.fromHtml(jsonObject.optString("Director")).toString();
        movie.mLanguage = Html.fromHtml(jsonObject.optString("Language")).toString();
        movie.mCountry = Html.fromHtml(jsonObject.optString("Country")).toString();
        movie.mAward = jsonObject.optString("Awards");
        movie.mWriter = Html.fromHtml(jsonObject.optString("Writer")).toString();
        movie.mRated = jsonObject.optString("Rated");
        movie.mRuntime = jsonObject.optString("Runtime");
        movie.mGenre = Html.fromHtml(jsonObject.optString("Genre")).toString();
        movie.mMetascore = jsonObject.optString("Metascore");
        movie.mImdbRating = jsonObject.optString("ImdbRating");
        movie.mImdbVotes = jsonObject.optString("ImdbVotes");
        movie.mWikiLink = jsonObject.optString("Wiki_Link");
        movie.mUpdateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
        return movie;
    }

    /**
     * Stays null until initComponents runs, and setMenuVisibility uses that null to tell that
     * initialization has not happened yet.
     */
    ArrayList<Movie> movies;

    public UpcomingMoviesFragment() {

    }

    public static UpcomingMoviesFragment newInstance() {
        return new UpcomingMoviesFragment();
    }


    //initialize variable
    private void initialize() {
        // Order matters: setupRefresh starts a load that needs utils, progressDialog and both
        // dates from initComponents.
        initComponents();
        setupRefresh();
    }

    //Initialize component
    private void initComponents() {
        utils = new GeneralUtils(getActivity());
        dataHelper = new DatabaseHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        // startDate must be formatted before calendar.add moves the same Calendar forward by
        // UPCOMING_DAYS to give endDate.
        calendar = Calendar.getInstance();
        startDate = utils.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, ApiConfig.UPCOMING_DAYS);
        endDate = utils.formatDate(calendar.getTime());
        // setupList later casts this manager back to LinearLayoutManager, so the two must stay the
        // same type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        movies = new ArrayList<>();
    }

    //Refresh data
    private void setupRefresh() {
        // Starts the first load immediately; later pull-to-refresh gestures repeat the same full
        // reload.
        loadMovies();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMovies();
            }
        });
    }

    //Load movies
    private void loadMovies() {
        if (utils.isInternetAvailable()) {
            ll_no_record.setVisibility(View.GONE);
            progressDialog.show();
            // Resetting to 0 makes this a first-page request, and onResultReceive then rebuilds
            // the list from scratch and counts up again.
            loadedCount = 0;
            MovieFetchTask movieFetchTask = new MovieFetchTask(String.valueOf(ApiConfig.PAGE_SIZE),String.valueOf(loadedCount), startDate, endDate, ApiConfig.LOAD_FROM_SERVER_METHOD);
            movieFetchTask.loadListener = this;
            movieFetchTask.execute();
        } else {
            // Clears both loading indicators so an offline refresh doesn't leave a spinner
            // running.
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            utils.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    //Load more movies
    private void loadMoreMovies() {
        if (utils.isInternetAvailable()) {
            // Set before execute so further scroll events can't start a second request for the
            // same offset.
            isLoading = true;
            adapter.showFooter3();
            MovieFetchTask movieFetchTask = new MovieFetchTask(String.valueOf(ApiConfig.PAGE_SIZE),String.valueOf(loadedCount), startDate, endDate, ApiConfig.LOAD_MORE_DATA_METHOD);
            movieFetchTask.loadListener = this;
            movieFetchTask.execute();
        } else {
            // Offline: only the footer is hidden. isLoading stays false, so a later scroll can try
            // again.
            adapter.hideFooter3();
        }
    }

    //Set up data list
    private void setupList() {
        // A new adapter is built around the freshly loaded list on each full load; load-more
        // results reuse this adapter.
        adapter = new MovieListCustomAdapter(getActivity(), movies,false,true);
        recyclerView.setAdapter(adapter);
        // Works because initComponents installed a LinearLayoutManager on this RecyclerView.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // setOnScrollListener keeps a single listener, so rebuilding the list on refresh replaces
        // the previous one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int visibleItemCount = layoutManager.F();
                int topPosition = layoutManager.n();

                // Load the next page when the end of the list is near
                if (!isLoading && !isSearching) {
                    // Requests the next page when the value from F() is no more than n() plus
                    // prefetchThreshold.
                    if (visibleItemCount <= (topPosition + prefetchThreshold)) {
                        loadMoreMovies();
                    }
                }
            }
        });

        //Search Text changed listener
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on lowercased text. A non-empty query sets isSearching, which suppresses
                // paging and hides the footer. Clearing the text lets scrolling load pages again.
                adapter.getFilter().filter(s.toString().toLowerCase());
                if (s.length() > 0) {
                    isSearching = true;
                    adapter.hideFooter3();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //Onclick retry
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadMovies();
    }

    //Onclick search cancel
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap empties the field, which fires onTextChanged and resets isSearching; a tap
        // on an already empty field hides the search bar and keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            GeneralUtils.animateDisappear(getActivity(), ll_search);
            hideKeyboard();
        }

    }

    //Set search
    @Override
    public void showSearch() {
        // Only acts when the bar is hidden, so repeated calls don't replay the animation.
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.animateAppear(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }

    }

    //OnResultReceive come
    @Override
    public void onResultReceive(String result, int method, PagingState currentContentState) {
        // Cleanup shared by both request types runs before the switch, so every result stops the
        // dialog and the refresh spinner.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {
            case ApiConfig.LOAD_FROM_SERVER_METHOD:
                // The server marks an empty page with this exact JSON string literal, quotes
                // included.
                if (result.equals("\"No Record Found\"")) {
                    // Leaving isLoading true keeps the scroll listener from requesting pages after
                    // an empty first load.
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // A new list replaces the old one, so a refresh doesn't append to stale
                        // results; loadedCount was reset in loadMovies.
                        movies = new ArrayList<>();
                        movieArray = new JSONArray(result);
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        // Builds the adapter and listeners only after parsing succeeds, so a parse
                        // failure never shows a partial list.
                        setupList();
                    } catch (Exception e) {
                        // A malformed first page swaps the list for the no-data view.
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", currentContentState);
                    }
                }
                break;

            case ApiConfig.LOAD_MORE_DATA_METHOD:
                if (result.equals("\"No Record Found\"")) {
                    // No more pages: isLoading stays true, so further scrolling sends no requests
                    // until a full reload returns a result.
                    isLoading = true;
                    adapter.hideFooter3();
                } else {
                    try {
                        movieArray = new JSONArray(result);
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                // Appends to the list the adapter already holds, so
                                // notifyDataSetChanged shows the new rows without rebuilding the
                                // adapter.
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", currentContentState);
                    }
                }
                break;
        }
    }

    //OnError come
    @Override
    public void onErrorCome(String result, int method, PagingState currentContentState) {
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed page fetch keeps the rows already shown and only hides the footer, while a
        // failed first load replaces the list with the no-data view.
        if (method == ApiConfig.LOAD_MORE_DATA_METHOD) {
            adapter.hideFooter3();
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        utils.sendErrorReport(result, "OnErrorCome", currentContentState);
    }

    //Hide keyboard
    public void hideKeyboard() {
        // Only act when a view has focus
        focusedView = getActivity().getCurrentFocus();
        // Needs a focused view for its window token; with none focused, nothing happens.
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    //Show keyboard
    public void showKeyboard() {
        // Only act when a view has focus
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED makes the keyboard appear even though the request isn't tied to a
            // specific view.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a MoviesTabActivity host. Registering as firstTab lets that activity
        // call showSearch on this fragment.
        tabActivity = (MoviesTabActivity) activity;
        tabActivity.firstTab = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding happen only once. initialize runs here only if the tab was already
        // made visible, and otherwise waits for setMenuVisibility.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_upcoming_movies, container, false);
            ButterKnife.bind(this, rootView);
            if(menuVisible) {
                initialize();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            menuVisible = true;
            // Together with onCreateView, this runs initialize exactly once, whichever of the two
            // happens second. rootView must exist for the bound views, and a null movies means
            // setup hasn't run.
            if(rootView != null && movies == null) {
                initialize();
            }
        }
    }
}
