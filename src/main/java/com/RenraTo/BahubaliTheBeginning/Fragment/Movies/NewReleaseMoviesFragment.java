/*
 * Shows a paged, searchable list of movies fetched with MovieFetchTask for a date window running
 * from today to a fixed number of days ahead. Setup waits until the fragment is both laid out and
 * visible to the user. It then computes the window, requests the first page and wires
 * pull-to-refresh. Replies arrive in onResultReceive: a first-page reply rebuilds the list and
 * adapter, and a next-page reply appends to it. Scrolling to the end requests more unless a load
 * is running or a search filter is active.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Movies;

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

import com.RenraTo.BahubaliTheBeginning.Activity.MoviesTabActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.SearchToggleListener;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieFetchTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment show Movies list with search option according to its release date
 *
 */

public class NewReleaseMoviesFragment extends Fragment implements SearchToggleListener, MovieFetchTask.OnMovieFetchListener {

    @Bind(R.id.swipe_refresh_new_release_movies)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rv_new_release_movies)
    RecyclerView recyclerView;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;

    /**
     * rootView is kept so the layout is inflated and bound only once per fragment instance.
     * focusedView holds whichever view had focus when a keyboard helper last ran.
     */
    View rootView, focusedView;
    AppUtils appUtils;
    DatabaseHelper databaseHelper;
    ProgressDialog progressDialog;
    MoviesTabActivity moviesTabActivity;
    JSONArray movieArray;
    JSONObject movieObject;

    MovieListCustomAdapter adapter;

    private LinearLayoutManager layoutManager;

    Calendar calendar;
    String startDate, endDate;
    ArrayList<Movie> movies;

    /**
     * loadedCount counts the movies parsed so far and is sent with each request. isLoading blocks
     * paging while a request is out or after the server reports no more records. isSearching
     * pauses paging while the filter text is non-empty.
     */
    int loadedCount = 0;
    boolean isLoading = false;
    boolean isSearching = false;
    int visibleThreshold = 1;
    /**
     * Set by setMenuVisibility and read by onCreateView, so setup happens only after both the
     * layout exists and the tab has been shown.
     */
    boolean isUserVisible = false;

    public static String title = "New Release"; // Fragment Title in Tab

    public static NewReleaseMoviesFragment newInstance() {
        return new NewReleaseMoviesFragment();
    }

    /**
     * initFields must run first, because loadFirstPage uses the utilities, the progress dialog and
     * the dates it creates.
     */
    private void initialize() {
        initFields();
        setupRefresh();
    }

    private void initFields() {
        appUtils = new AppUtils(getActivity());
        databaseHelper = new DatabaseHelper(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);


        // The calendar moves forward only after startDate is taken, so startDate is today and
        // endDate is today plus NEW_RELEASE_DAYS. If that constant were 7, a run on the 1st would
        // give the 1st and the 8th.
        calendar = Calendar.getInstance();
        startDate = appUtils.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, AppConstants.NEW_RELEASE_DAYS);
        endDate = appUtils.formatDate(calendar.getTime());
        // After this, movies is non-null, which setMenuVisibility reads as a sign that setup
        // already ran.
        movies = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupRefresh() {
        // The first page is requested straight away, and the same method serves each
        // pull-to-refresh.
        loadFirstPage();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    /**
     * When offline, this only stops the refresh spinner and shows a snackbar, leaving the current
     * list as it is. When online, loadedCount is reset, so the request and the later parse both
     * count from zero.
     */
    private void loadFirstPage() {
        if (appUtils.isNetworkAvailable()) {
            progressDialog.show();
            ll_no_record.setVisibility(View.GONE);
            loadedCount = 0;
            // mode 1: first page
            MovieFetchTask task = new MovieFetchTask(String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(loadedCount), endDate, startDate, 1);
            task.onMoviesFetchListener = this;
            task.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            appUtils.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadFirstPage();
    }

    /**
     * Reached only from the scroll listener that setupList registers, so adapter already exists.
     * isLoading is set before execute so that further onScrolled calls during the request start no
     * duplicates. When offline, it is cleared again so that a later scroll can retry.
     */
    private void loadNextPage() {
        if (appUtils.isNetworkAvailable()) {
            progressDialog.show();
            isLoading = true;
            adapter.showFooter();
            // mode 2: next page
            MovieFetchTask task = new MovieFetchTask(String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(loadedCount), endDate, startDate, 2);
            task.onMoviesFetchListener = this;
            task.execute();
        } else {
            isLoading = false;
            adapter.hideFooter();
            appUtils.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Runs after each successful first-page reply and builds a fresh adapter over the newly parsed
     * list.
     */
    private void setupList() {
        adapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(adapter);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example with visibleThreshold 1: with 20 items and last visible index 19, 20 <=
                // 20, so the next page loads. At index 18, 20 <= 19 fails and nothing happens.
                if (!isLoading && !isSearching && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    loadNextPage();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on every change, including a change to empty text. Non-empty
                // text hides the footer and pauses paging; empty text lets paging resume.
                adapter.getFilter().filter(s.toString().toLowerCase());
                if (s.length() > 0) {
                    isSearching = true;
                    adapter.hideFooter();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * optInt and optString yield 0 or an empty string for missing keys instead of throwing.
     * Html.fromHtml turns markup and entities into plain text for the descriptive fields, while
     * dates, ratings and links are kept exactly as received.
     */
    private Movie parseMovie(JSONObject movieObject) {
        Movie movie = new Movie();
        movie.movieId = movieObject.optInt("MovieId");
        movie.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
        movie.releaseDate = movieObject.optString("ReleaseDate");
        movie.actors = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
        movie.updateSongDate = movieObject.optString("UpdateSongDate");
        movie.modifiedDate = movieObject.optString("ModifiedDate");
        movie.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
        movie.director = Html.fromHtml(movieObject.optString("Director")).toString();
        movie.language = Html.fromHtml(movieObject.optString("Language")).toString();
        movie.country = Html.fromHtml(movieObject.optString("Country")).toString();
        movie.awards = movieObject.optString("Awards");
        movie.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
        movie.rated = movieObject.optString("Rated");
        movie.runtime = movieObject.optString("Runtime");
        movie.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
        movie.metascore = movieObject.optString("Metascore");
        movie.imdbRating = movieObject.optString("ImdbRating");
        movie.imdbVotes = movieObject.optString("ImdbVotes");
        movie.wikiLink = movieObject.optString("Wiki_Link");
        movie.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");
        return movie;
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // This is a two-step cancel. A tap with text clears it, and the watcher then resets the
        // filter and isSearching. A tap on an already empty box hides the bar and the keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            AppUtils.hideViewUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // The bar opens only while it is hidden, so repeated calls do not replay the animation.
        if (ll_search.getVisibility() == View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onResultReceive(String response, int code, RequestInfo requestInfo) {
        // Every reply first dismisses the progress dialog, hides the no-data panel, shows the list
        // and clears isLoading and the refresh spinner.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        switch (code) {
            // Code 1 is the value loadFirstPage passes as mode. The reply is compared with a JSON
            // string literal, quotes included. On a match, isLoading stays true so scrolling
            // requests nothing more.
            case 1:
                if (response.equals("\"No Record Found\"")) {
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // A new list replaces the old one, so a refresh discards all earlier
                        // pages. A parse failure swaps the list for the no-data panel and reports
                        // the error with requestInfo.
                        movies = new ArrayList<>();
                        movieArray = new JSONArray(response);
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        setupList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        appUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                    }
                }
                break;
            // Code 2 is the value loadNextPage passes. On "No Record Found", isLoading stays true
            // and paging stops until a refresh's reply clears it again.
            case 2:
                if (response.equals("\"No Record Found\"")) {
                    isLoading = true;
                    adapter.hideFooter();
                } else {
                    try {
                        movieArray = new JSONArray(response);
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        // Appended rows appear only after this notification. On a parse failure
                        // the error is only reported, and the rows already loaded stay on screen.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        appUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorCome(String error, int code, RequestInfo requestInfo) {
        // Any request failure hides the list and shows the no-data panel; btn_retry there calls
        // SetRetry, which reloads the first page.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        appUtils.sendErrorReport(error, "OnErrorCome", requestInfo);
    }

    public void hideKeyboard() {
        // Hiding the keyboard needs a window token, taken here from the focused view; if nothing
        // has focus, nothing happens.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // The keyboard is forced open by a toggle, which runs only when some view already has
        // focus.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than MoviesTabActivity makes this cast throw. The fragment then registers
        // itself on the activity as secondTab.
        moviesTabActivity = (MoviesTabActivity) activity;
        moviesTabActivity.secondTab = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A recreated view reuses the cached layout without rebinding or repeating setup. If the
        // tab is not yet visible, setup is left to setMenuVisibility.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_release_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (isUserVisible) {
                initialize();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            isUserVisible = true;
            // setMenuVisibility can run before onCreateView, when rootView is still null. In that
            // case the isUserVisible flag lets onCreateView do the setup. Checking movies == null
            // stops a second setup each time the tab is shown again.
            if (rootView != null && movies == null) {
                initialize();
            }
        }
    }

}
