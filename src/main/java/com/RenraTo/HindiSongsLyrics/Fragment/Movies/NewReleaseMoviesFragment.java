/*
 * Shows a paged list of movies that the server returns for a date window, starting from the day
 * the list is first set up. Setup waits until the fragment both has its view and has been made
 * visible. Whichever of `onCreateView` and `setMenuVisibility` happens second runs `initialize`,
 * which starts the first load and wires pull-to-refresh. Each `MovieFetchTask2` reports back
 * through `onMovieResult` or `onMovieError`. Method type 1 replaces the list and type 2 appends to
 * it. `pageIndex` is shared between requests and responses. The flags `isLoading` and
 * `isSearching` gate the scroll listener that asks for more items, and typing in the search box
 * filters the adapter.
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
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.interfaces.listeners;
import com.RenraTo.HindiSongsLyrics.tasks.MovieFetchTask2;
import com.RenraTo.HindiSongsLyrics.db;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewReleaseMoviesFragment extends Fragment implements listeners.AlbumsFragment, MovieFetchTask2.MovieFetchListener {
    public static String TITLE = "New Release";
    public static NewReleaseMoviesFragment newInstance() {
        return new NewReleaseMoviesFragment();
    }
    /**
     * The inflated root is cached, so later `onCreateView` calls return the same hierarchy without
     * inflating or binding again.
     */
    View rootView;
    GeneralUtils utils;
    db.DatabaseHelper database;
    MoviesTabActivity activity;
    InputMethodManager inputMethodManager;
    View focusedView;
    private LinearLayoutManager layoutManager;
    ArrayList<Movie> movies;
    MovieListCustomAdapter recyclerAdapter;
    ProgressDialog progressDialog;
    Calendar calendar;
    JSONArray movieArray;
    JSONObject object;
    // pageIndex counts the items loaded so far and is sent as the offset of the next request
    int pageIndex = 0, visibleThreshold = 1;
    String fromDate, toDate;
    /**
     * `isLoading` blocks paging while a request is in flight and after the server reports no more
     * records. `menuIsVisible` records that the fragment has been shown at least once.
     * `isSearching` stops paging while the filter text is non-empty.
     */
    boolean isLoading = false, menuIsVisible = false, isSearching = false;
    @Bind(R.id.rv_new_release_movies) RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_new_release_movies) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_no_record) LinearLayout ll_no_record;
    @Bind(R.id.ll_no_data) LinearLayout ll_no_data;
    @Bind(R.id.ll_search) LinearLayout ll_search;
    @Bind(R.id.frameLayout) FrameLayout frameLayout;
    @Bind(R.id.et_search) EditText et_search;

    public NewReleaseMoviesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws if the fragment is attached to any activity other than
        // `MoviesTabActivity`. The fragment then registers itself on that activity as `secondTab`.
        this.activity = ((MoviesTabActivity) activity);
        this.activity.secondTab = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_new_release_movies, container, false);
            ButterKnife.bind(this, rootView);
            // This runs only if the fragment was already made visible before its view existed.
            // Otherwise `setMenuVisibility` starts setup later.
            if (menuIsVisible){
                initialize();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            menuIsVisible = true;
            // The check on `rootView` makes sure the bound views exist. The check on `movies`
            // being null stops setup from running a second time, because `initializeFields`
            // assigns the list.
            if (rootView != null && movies == null) {
                initialize();
            }
        }
    }

    private void initialize(){
        // Fields must be set first, because `loadFirstTime` uses `utils`, `progressDialog` and the
        // two dates.
        initializeFields();
        initializeListeners();
    }

    private void initializeFields(){
        utils = new GeneralUtils(getActivity());
        database = new db.DatabaseHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        calendar = Calendar.getInstance();
        // `fromDate` is formatted before `calendar` is changed, so it holds the current day.
        // `toDate` is that day moved by `ApiConfig.minMonthOffset` days. For example, if the
        // offset were 30, `toDate` would fall 30 days after `fromDate`.
        fromDate = utils.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, ApiConfig.minMonthOffset);
        toDate = utils.formatDate(calendar.getTime());
        movies = new ArrayList<>();
        // `loadResultInList` later reads this layout manager back and casts it to
        // `LinearLayoutManager` for the scroll checks.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initializeListeners(){
        loadFirstTime();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstTime();
            }
        });
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry(){
        loadFirstTime();
    }

    /**
     * Both pull-to-refresh and the retry button come here. With no network, the dialog and refresh
     * spinner are stopped and a snackbar is shown instead.
     */
    private void loadFirstTime() {
        if (utils.isNetworkAvailable()) {
            progressDialog.show();
            ll_no_record.setVisibility(View.GONE);
            // The offset is reset to 0 before the first-page request. `onMovieResult` then counts
            // it up again for each item parsed.
            pageIndex = 0;
            // method type 1: load the list from the first item
            MovieFetchTask2 fetchTask2 = new MovieFetchTask2(String.valueOf(ApiConfig.defaultPageSize), String.valueOf(pageIndex), toDate, fromDate, 1);
            fetchTask2.listener = this;
            fetchTask2.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            utils.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    private void loadMoreData() {
        if (utils.isNetworkAvailable()) {
            progressDialog.show();
            // `isLoading` is set before the task starts, so scroll events during the request do
            // not start a second one. Both result callbacks set it back to false.
            isLoading = true;
            recyclerAdapter.showFooter(); //Add Footer
            // method type 2: append the next items to the list
            MovieFetchTask2 fetchTask2 = new MovieFetchTask2(String.valueOf(ApiConfig.defaultPageSize), String.valueOf(pageIndex), toDate, fromDate, 2);
            fetchTask2.listener = this;
            fetchTask2.execute();
        } else {
            // Without a network, the flag and the footer are undone at once, because no callback
            // will arrive to reset them.
            isLoading = false;
            recyclerAdapter.hideFooter();
            utils.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * This runs after each successful first load. It builds a new adapter over the current
     * `movies` list, then sets the scroll listener and adds a text watcher to the search box.
     */
    private void loadResultInList() {
        recyclerAdapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(recyclerAdapter);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem, lastVisibleItem;
                firstVisibleItem = layoutManager.F();
                lastVisibleItem = layoutManager.n();
                // Paging starts only when no request is pending and no search text is entered.
                if (!isLoading && !isSearching && firstVisibleItem <= (lastVisibleItem + visibleThreshold)) {
                    loadMoreData();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The lowercased text is passed to the adapter's filter. A non-empty query hides
                // the footer and pauses paging. Clearing the text lets paging resume.
                recyclerAdapter.getFilter().filter(s.toString().toLowerCase());
                if (s.length() > 0) {
                    isSearching = true;
                    recyclerAdapter.hideFooter();
                } else {
                    isSearching = false;
                }
            }
        });
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear(){
        // The first tap clears the text, which also resets `isSearching` through the text watcher.
        // A tap on an already empty box hides the search bar and the keyboard.
        if (et_search.getText().toString().length() > 0)
            et_search.setText("");
        else {
            GeneralUtils.animateDisappear(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // The bar is animated in only when it is fully gone, so repeated calls do not replay the
        // animation.
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.animateAppear(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onMovieResult(String result, int method_type, PagingState pagingState) {
        // These resets apply to every result, whether it is a first load or a load-more.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        switch (method_type) {
            case 1: // first load
                // The server signals an empty result with this quoted JSON string. `isLoading` is
                // then left true, so scrolling requests nothing more until the next result resets
                // it.
                if (result.equals("\"No Record Found\"")) {
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // The list is replaced, not cleared, so the adapter built by
                        // `loadResultInList` gets the new instance. `pageIndex` counts each
                        // non-null object. For example, 10 parsed movies make the next request's
                        // offset 10.
                        movies = new ArrayList<>();
                        movieArray = new JSONArray(result);
                        for (int i = 0; i < movieArray.length(); i++) {
                            object = movieArray.getJSONObject(i);
                            if (object != null) {
                                Movie movie = parseMovie(object);
                                movies.add(movie);
                                pageIndex++;
                            }
                        }
                        loadResultInList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", pagingState);
                    }
                }
                break;

            case 2: // load more
                if (result.equals("\"No Record Found\"")) {
                    isLoading = true;
                    // An empty page means the end of the data. The footer is removed and
                    // `isLoading` stays true, so paging stops.
                    recyclerAdapter.hideFooter();
                } else {
                    try {
                        movieArray = new JSONArray(result);
                        for (int i = 0; i < movieArray.length(); i++) {
                            object = movieArray.getJSONObject(i);
                            if (object != null) {
                                Movie movie = parseMovie(object);
                                // Items are appended to the same list instance the adapter was
                                // built over. `pageIndex` advances by one per item, so the next
                                // request continues after them.
                                movies.add(movie);
                                pageIndex++;
                            }
                        }
                        recyclerAdapter.e();
                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", pagingState);
                    }
                }
                break;
        }
    }

    @Override
    public void onMovieError(String error, int method_type, PagingState pagingState) {
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        utils.sendErrorReport(error, "OnErrorCome", pagingState);
    }

    /**
     * `optString` and `optInt` return an empty string or 0 for missing keys instead of throwing.
     * The text fields go through `Html.fromHtml` to strip markup and decode entities. Dates,
     * ratings and links are kept as they came.
     */
    private Movie parseMovie(JSONObject object){
        Movie movie = new Movie();
        movie.movieId = object.optInt("MovieId");
        movie.movieName = Html.fromHtml(object.optString("MovieName")).toString();
        movie.releaseDate = object.optString("ReleaseDate");
        movie.actors = Html.fromHtml(object.optString("Actors_Actresses")).toString();
        movie.updateSongDate = object.optString("UpdateSongDate");
        movie.modifiedDate = object.optString("ModifiedDate");
        movie.plot = Html.fromHtml(object.optString("Plot")).toString();
        movie.director = Html.fromHtml(object.optString("Director")).toString();
        movie.language = Html.fromHtml(object.optString("Language")).toString();
        movie.country = Html.fromHtml(object.optString("Country")).toString();
        movie.awards = object.optString("Awards");
        movie.writer = Html.fromHtml(object.optString("Writer")).toString();
        movie.rated = object.optString("Rated");
        movie.runtime = object.optString("Runtime");
        movie.genre = Html.fromHtml(object.optString("Genre")).toString();
        movie.metascore = object.optString("Metascore");
        movie.imdbRating = object.optString("ImdbRating");
        movie.imdbVotes = object.optString("ImdbVotes");
        movie.wikiLink = object.optString("Wiki_Link");
        movie.updateDialoguesDate = object.optString("UpdateDialoguesDate");
        return movie;
    }

    public void hideKeyboard() {
        // Nothing happens when no view in the activity currently has focus.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // `showSearch` calls this before focusing `et_search`, so the check above depends on
            // whichever view held focus before the search bar opened.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
