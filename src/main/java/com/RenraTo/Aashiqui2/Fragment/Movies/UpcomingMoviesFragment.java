/*
 * Shows a paged list of upcoming movies, fetched for the window from today to today plus
 * AppConstants.UPCOMING_DAYS days. Setup waits until the view exists and the fragment's menu has
 * been made visible, whichever comes second. MovieListTask requests report back through onResult
 * or onError, tagged 1 for a fresh first page or 2 for a later page. The movies list, movieCount
 * and the isLoading/isSearching flags are shared by the scroll listener, the search box and these
 * callbacks. They decide when the next page may be requested.
 */
package com.RenraTo.Aashiqui2.Fragment.Movies;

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

import com.RenraTo.Aashiqui2.Activity.MoviesTabActivity;
import com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Database.MovieDatabase;
import com.RenraTo.Aashiqui2.Interface.Movies.MoviesCallback;
import com.RenraTo.Aashiqui2.Task.MovieListTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingMoviesFragment extends Fragment implements MoviesCallback, MovieListTask.ResultListener {

    View rootView;
    public static String UPCOMING_TYPE = "Upcoming";
    @Bind(R.id.swipe_refresh_upcoming_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_upcoming_movies)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    MoviesTabActivity tabActivity;
    MovieDatabase session;
    ProgressDialog progressDialog;
    MovieListCustomAdapter adapter;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    MiscUtils utils;
    ArrayList<Movie> movies;
    /**
     * Number of movies parsed since the last fresh load. It is sent as the offset of the next page
     * request: after a first page of 20 objects, the next request passes "20".
     */
    int movieCount = 0;
    /**
     * isLoading blocks new page requests while one is running, and after the server reports no
     * more records. isSearching blocks them while the search text is non-empty.
     */
    boolean isLoading = false, isSearching = false;
    /**
     * Paging starts once the list size is at most the scroll position value plus this threshold.
     */
    int loadMoreThreshold = 1;

    JSONArray moviesArray;
    JSONObject movieObject;

    View currentFocus;
    InputMethodManager inputMethodManager;

    Calendar calendar;
    String fromDate, toDate;

    public static UpcomingMoviesFragment newInstance() {
        return new UpcomingMoviesFragment();
    }

    /**
     * Set once the fragment's menu has been visible. onCreateView uses it to decide whether to
     * initialise straight away.
     */
    boolean menuShown = false;

    private void init() {
        // initComponents must come first, because loadMovies inside setListeners uses utils,
        // progressDialog and the date range it creates.
        initComponents();
        setListeners();
    }

    private void initComponents() {
        utils = new MiscUtils(getActivity());
        session = new MovieDatabase(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        calendar = Calendar.getInstance();
        // The calendar is moved forward in place, so fromDate must be formatted before the add and
        // toDate after it.
        fromDate = utils.formatDate(calendar.getTime());
        //increasing date
        calendar.add(Calendar.DATE, AppConstants.UPCOMING_DAYS);
        toDate = utils.formatDate(calendar.getTime());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A non-null movies list also marks the fragment as initialised; setMenuVisibility checks
        // this to avoid a second init.
        movies = new ArrayList<>();

    }

    private void setListeners() {
        // Starts the first load at once; pull-to-refresh later repeats the same fresh load.
        loadMovies();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMovies();
            }
        });
    }

    private void loadMovies() {
        if (utils.isNetworkAvailable()) {
            ll_no_record.setVisibility(View.GONE);
            progressDialog.show();
            // A fresh load restarts the offset at zero, and onResult case 1 replaces the list and
            // adapter, so earlier pages are dropped.
            movieCount = 0;
            // 1: initial load from the server
            MovieListTask movieListTask = new MovieListTask(String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(movieCount), fromDate, toDate, 1);
            movieListTask.resultListener = this;
            movieListTask.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            // Without a network, no request is made and both spinners are stopped so the screen is
            // not left waiting.
            utils.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    private void loadMoreMovies() {
        if (utils.isNetworkAvailable()) {
            // Set before the request so further scroll events cannot start a second request for
            // the same offset.
            isLoading = true;
            adapter.showFooter();
            // 2: load the next page
            MovieListTask movieListTask = new MovieListTask(String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(movieCount), fromDate, toDate, 2);
            movieListTask.resultListener = this;
            movieListTask.execute();
        } else adapter.hideFooter();
    }

    private Movie parseMovie(JSONObject movieObject) {
        // Copies one server object into a Movie. optInt and optString yield defaults instead of
        // throwing on missing keys. Text fields that may carry HTML entities are passed through
        // Html.fromHtml to get plain text.
        Movie movie = new Movie();
        movie.a = movieObject.optInt("MovieId");
        movie.b = Html.fromHtml(movieObject.optString("MovieName")).toString();
        movie.c = movieObject.optString("ReleaseDate");
        movie.d = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
        movie.f = movieObject.optString("UpdateSongDate");
        movie.e = movieObject.optString("ModifiedDate");
        movie.g = Html.fromHtml(movieObject.optString("Plot")).toString();
        movie.h = Html.fromHtml(movieObject.optString("Director")).toString();
        movie.i = Html.fromHtml(movieObject.optString("Language")).toString();
        movie.j = Html.fromHtml(movieObject.optString("Country")).toString();
        movie.k = movieObject.optString("Awards");
        movie.l = Html.fromHtml(movieObject.optString("Writer")).toString();
        movie.m = movieObject.optString("Rated");
        movie.n = movieObject.optString("Runtime");
        movie.o = Html.fromHtml(movieObject.optString("Genre")).toString();
        movie.p = movieObject.optString("Metascore");
        movie.q = movieObject.optString("ImdbRating");
        movie.r = movieObject.optString("ImdbVotes");
        movie.s = movieObject.optString("Wiki_Link");
        movie.t = movieObject.optString("UpdateDialoguesDate");
        return movie;
    }

    private void setupAdapter() {
        // Built only after a successful first page, so the adapter, scroll listener and search
        // watcher exist only once movies have arrived. Case 2 and loadMoreMovies rely on that.
        adapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(adapter);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final int firstVisibleITemPosition = layoutManager.F();
                final int lastVisibleItemPosition = layoutManager.n();
                if (!isLoading && !isSearching) {
                    // For example, with 20 movies and a value of 19, 20 <= 20 triggers a load. The
                    // check is skipped while a request runs or a search is active.
                    if (movies.size() <= (lastVisibleItemPosition + loadMoreThreshold)) {
                        loadMoreMovies();
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on the lowercased text on every change, including clearing it,
                // which puts the full list back.
                adapter.getFilter().filter(charSequence.toString().toLowerCase());
                if (charSequence.length() > 0) {
                    isSearching = true;
                    // While searching, paging is disabled and the footer hidden, so the filtered
                    // view does not grow with new pages.
                    adapter.hideFooter();
                } else isSearching = false;

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadMovies();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // A first tap with text only clears it, and the resulting text change ends search mode. A
        // tap on an empty box hides the bar and the keyboard.
        if (et_search.getText().toString().length() > 0) et_search.setText("");
        else {
            MiscUtils.hideWithAnimation(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // Does nothing if the search bar is already showing. The keyboard is forced open before
        // et_search takes focus.
        if (ll_search.getVisibility() == View.GONE) {
            MiscUtils.showWithAnimation(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }

    }

    @Override
    public void onResult(String result, int RESULT_METHOD, RequestInfo requestInfo) {
        // Runs for both request kinds: it stops the spinners and restores the list view before the
        // result is interpreted.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        switch (RESULT_METHOD) {
            case 1:
                if (result.equals("\"No Record Found\"")) {
                    // The server's quoted "No Record Found" text sets isLoading so no page
                    // requests follow until the next fresh load.
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    try {
                        movies = new ArrayList<>();
                        moviesArray = new JSONArray(result);
                        for (int i = 0; i < moviesArray.length(); i++) {
                            movieObject = moviesArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                movieCount++;
                            }
                        }
                        setupAdapter();
                    } catch (Exception e) {
                        // Unparseable first-page data replaces the list with the no-data view and
                        // sends an error report.
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                    }
                }
                break;
            case 2:
                if (result.equals("\"No Record Found\"")) {
                    isLoading = true;
                    // An empty later page ends paging by keeping isLoading true and removing the
                    // footer.
                    adapter.hideFooter();
                } else {
                    try {
                        moviesArray = new JSONArray(result);
                        for (int i = 0; i < moviesArray.length(); i++) {
                            movieObject = moviesArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                movieCount++;
                            }
                        }
                        adapter.e();
                    } catch (Exception e) {
                        // A failed later page keeps the movies already shown; isLoading is false
                        // again, so scrolling can retry.
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String error, int RESULT_METHOD, RequestInfo requestInfo) {
        // A failed later page only hides the footer; any other failure hides the whole list
        // behind the no-data view.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (RESULT_METHOD == 2) {
            adapter.hideFooter();
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        utils.sendErrorReport(error, "OnErrorCome", requestInfo);
    }

    public void hideKeyboard() {
        // The keyboard is hidden against whatever view has focus; with no focused view nothing
        // happens.
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
            // hideKeyboard.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a MoviesTabActivity, or the cast throws. Registering on the activity
        // lets it reach this fragment, for example to call showSearch.
        tabActivity = (MoviesTabActivity) activity;
        ((MoviesTabActivity) activity).upcomingMoviesFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so binding and init run
        // only for the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_upcoming_movies, container, false);
            ButterKnife.bind(this, rootView);

            if (menuShown) {
                init();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            menuShown = true;
            // Covers the case where the view was created before the menu became visible. The
            // movies check keeps init from running a second time.
            if (rootView != null && movies == null) {
                init();
            }
        }
    }


}
