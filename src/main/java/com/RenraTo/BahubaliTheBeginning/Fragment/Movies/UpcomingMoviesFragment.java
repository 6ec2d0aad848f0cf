/*
 * Shows a pull-to-refresh, searchable list of movies, requested page by page from MovieFetchTask
 * for the window from today to AppConstants.UPCOMING_DAYS ahead. Setup runs once the view exists
 * and the fragment has been made visible, through either onCreateView or setMenuVisibility, and it
 * starts the first-page request. Answers return through onResultReceive or onErrorCome, where
 * serviceId 1 means the first page and 2 a later page. The first page builds the adapter and
 * scroll listener. Scrolling to the end then asks for more rows with loadedCount as the offset,
 * while isLoading and isSearching block overlapping or filtered paging.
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
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.FirstTabFragment;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieFetchTask;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingMoviesFragment extends Fragment implements FirstTabFragment, MovieFetchTask.OnMovieFetchListener {
    private LinearLayoutManager layoutManager;

    View rootView;

    @Bind(R.id.rv_upcoming_movies)
    RecyclerView recyclerView;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.swipe_refresh_upcoming_movies)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Offset sent with the next page request; loadFirstPage resets it to 0 and each parsed movie
     * raises it by one.
     */
    int loadedCount = 0; //-- number of movie loaded
    /**
     * True while a later page is in flight. It is also left true after a No Record Found reply, so
     * scrolling stops asking for more.
     */
    boolean isLoading = false;
    boolean isSearching = false;
    /**
     * Extra rows of slack in the end-of-list check of the scroll listener.
     */
    int prefetchThreshold = 1;

    ArrayList<Movie> movies;
    JSONArray movieArray;
    JSONObject movieObject;

    DatabaseHelper storage;
    AppUtils utils;

    ProgressDialog progressDialog;
    InputMethodManager imm;
    View currentFocusedView;
    MoviesTabActivity tabActivity;
    /**
     * Set once the fragment is first made visible and never set back to false here.
     */
    boolean isMenuVisible = false;

    String fromDate, toDate;
    Calendar calendar;

    public static String TITLE = "Upcoming";

    MovieListCustomAdapter movieAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MoviesTabActivity or this cast throws; registering as firstTab lets
        // the activity hold this tab.
        tabActivity = (MoviesTabActivity) activity;
        ((MoviesTabActivity) activity).firstTab = this;
    }

    public static UpcomingMoviesFragment newInstance() {
        return new UpcomingMoviesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and returned again on later calls, so the list
        // and its state survive view recreation.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_upcoming_movies, container, false);
            ButterKnife.bind(this, rootView);
            // If the fragment was made visible before its view existed, setup runs now; otherwise
            // setMenuVisibility starts it later.
            if (isMenuVisible){
                initialize();
            }
        }
        return rootView;
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadFirstPage();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap empties the text, which resets the filter through the text watcher; a tap
        // on an empty box hides the bar and the keyboard.
        if (et_search.getText().toString().length() > 0){
            et_search.setText("");
        }else{
            AppUtils.hideViewUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearchBar() {
        // Does nothing when the bar is already showing.
        if (ll_search.getVisibility() == View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    private Movie parseMovie(JSONObject movieObject) {
        Movie movie = new Movie();
        // optInt gives 0 and optString an empty string for a missing key, so absent fields never
        // throw; Html.fromHtml turns markup and entities in the text fields into plain text.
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

    private void initialize() {
        // initComponents must run first, because loadFirstPage, started by setupListeners, uses
        // utils, progressDialog and the date range.
        initComponents();
        setupListeners();
    }

    private void initComponents() {
        utils = new AppUtils(getActivity());
        storage = new DatabaseHelper(getActivity());

        //-- Initialize progress dialog
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        // Order matters because add mutates calendar: fromDate is read before it moves
        // UPCOMING_DAYS forward, and toDate after.
        calendar = Calendar.getInstance();
        fromDate = utils.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, AppConstants.UPCOMING_DAYS);
        toDate = utils.formatDate(calendar.getTime());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A non-null list marks the fragment as set up, which keeps setMenuVisibility from
        // initializing again.
        movies = new ArrayList<>();
    }

    private void setupListeners() {

        loadFirstPage();

        //-- Refresh screen
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    private void loadFirstPage() {
        // With no network, the dialog and the pull-to-refresh spinner are stopped and a snackbar
        // is shown, so a refresh gesture does not spin forever.
        if (utils.isNetworkAvailable()) {
            ll_no_record.setVisibility(View.GONE);
            progressDialog.show();
            //-- Fetch movie list
            loadedCount = 0;
            // The offset resets so the request starts at row 0, and serviceId 1 routes the answer
            // to the first-page branch.
            MovieFetchTask movieFetchTask = new MovieFetchTask(String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(loadedCount), fromDate, toDate, 1);
            movieFetchTask.onMoviesFetchListener = this;
            movieFetchTask.execute();

        }else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            utils.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }


    private void loadNextPage() {

        if (utils.isNetworkAvailable()) {
            // Set before the task starts so that more scroll events do not send a second request
            // for the same offset. The answer clears it. After 10 parsed movies, for example, the
            // offset sent is "10".
            isLoading = true;
            movieAdapter.showFooter();
            MovieFetchTask movieFetchTask = new MovieFetchTask(String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(loadedCount), fromDate, toDate, 2);
            movieFetchTask.onMoviesFetchListener = this;
            movieFetchTask.execute();
        }else {
            // Offline, isLoading stays false, so the next scroll tries again.
            movieAdapter.hideFooter();
        }
    }

    private void setupRecyclerView() {
        // Runs on each successful first page and replaces any earlier adapter with one over the
        // fresh movies list.
        movieAdapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(movieAdapter);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Loads once the last item is visible. With 20 items and a threshold of 1, last
                // visible index 19 gives 20 <= 20 and loads, while index 18 gives 20 <= 19 and
                // waits.
                if (!isLoading && !isSearching && (totalItemCount <= (lastVisibleItem + prefetchThreshold))) {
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

                // Filters with lower-cased text. While any text is present, paging is paused and
                // the footer hidden, so scrolling a filtered list fetches no more pages.
                movieAdapter.getFilter().filter(s.toString().toLowerCase());
                if(s.length() > 0) {
                    isSearching = true;
                    movieAdapter.hideFooter();
                }else{
                    isSearching = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResultReceive(String response, int serviceId, RequestInfo requestInfo) {
        // Every reply first stops all loading indicators and restores the list view, whatever
        // branch follows.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        switch (serviceId) {
            case 1: //-- first page
                // The server signals an empty result with this quoted JSON string. On the first
                // page isLoading is left true, so no later page is asked for.
                if (response.equals("\"No Record Found\"")){
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                }else {
                    try {
                        // A fresh list is built, and since loadFirstPage reset loadedCount to 0,
                        // it ends equal to the number of movies parsed.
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
                        setupRecyclerView();
                    } catch (Exception e) {
                        // Unparseable data hides the list behind the no-data view, and the error
                        // is reported with the request details.
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                    }
                }
                break;

            case 2: //-- next page
                if (response.equals("\"No Record Found\"")) {
                    // There are no more rows, so isLoading stays true, which ends paging until the
                    // next first-page load.
                    isLoading = true;
                    movieAdapter.hideFooter();
                }else {
                    try {
                        movieArray = new JSONArray(response);
                        for (int i = 0; i < movieArray.length(); i++) {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                // Rows are appended to the same movies list the adapter was built
                                // with, and the adapter is then told to redraw.
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        
                        //-- Refresh recycler page wise
                        movieAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // A bad later page is only reported, and the rows already shown stay.
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                    }
                }
                break;
        }
    }

    /**
     * A failed later page only hides the footer; any other failed fetch replaces the list with
     * the no-data view.
     */
    @Override
    public void onErrorCome(String error, int serviceId, RequestInfo requestInfo) {
        progressDialog.dismiss();
        // Clearing isLoading lets the next scroll retry a failed page.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (serviceId == 2) {
            movieAdapter.hideFooter();
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        utils.sendErrorReport(error, "OnErrorCome", requestInfo);
    }

    public void hideKeyboard() {
        // Only a focused view can give the window token, so with nothing focused this does
        // nothing.
        currentFocusedView = getActivity().getCurrentFocus();
        if (currentFocusedView != null) {
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocusedView = getActivity().getCurrentFocus();
        if (currentFocusedView != null) {
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The SHOW_FORCED toggle opens the keyboard, and it runs only while some view has
            // focus.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        // Serves as the tab-visibility signal. Setup runs here only if the view already exists and
        // movies is still null, meaning it has not run yet.
        if (isVisible) {
            isMenuVisible = true;
            //load data here
            if (rootView != null && movies == null) {
                initialize();
            }
        }
    }
}
