/*
 * Shows a paged, searchable list of movies inside a tab of MoviesTabActivity. On first visibility
 * it fills the list from MovieDatabase when that already holds rows, otherwise it fetches the
 * first page through MovieDataTask; further pages are requested as the user scrolls near the end.
 * Responses come back to onResult, where method 1 replaces both the stored movies and the list and
 * method 2 appends to them, while offset counts the records fetched so far. The flags isLoading,
 * reachedEnd and isSearching are shared by the scroll listener, the swipe refresh and the search
 * box to hold off paging while a request runs, after the last page or during a filter.
 */
package com.RenraTo.Aashiqui2.Fragment.Movies;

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

import com.RenraTo.Aashiqui2.Activity.MoviesTabActivity;
import com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter.MovieCalendarCustomAdapter;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.Constant;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.callback.FragmentCallbacks;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.MovieDataTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarMoviesFragment extends Fragment implements FragmentCallbacks.MovieListFragment, MovieDataTask.DataTaskCallback {

    public static String TITLE = "Movies Calendar";
    MoviesTabActivity tabActivity;
    View rootView;
    @Bind(R.id.rv_calendar_movie) RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_calendar_movies) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.frameLayout) FrameLayout frameLayout;
    @Bind(R.id.ll_search)  LinearLayout ll_search ;
    @Bind(R.id.et_search)  EditText et_search ;
    @Bind(R.id.ll_no_data)  LinearLayout ll_no_data;

    private DateFormat dateFormat;
    private Date date;
    private Calendar calendar;
    private String currentDate;
    /**
     * Number of records already taken in, sent as the offset of the next page request; reset to 0
     * by every full reload.
     */
    private int offset = 0;
    boolean isLoading = false;
    boolean reachedEnd = false;
    boolean isSearching = false;
    /**
     * Paging starts when the item index held in lastVisibleItem is within this many items of the
     * list end.
     */
    int threshold = 1;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private MovieDatabase dbHelper;
    private MiscUtils miscUtils;
    MovieCalendarCustomAdapter adapter;
    private ArrayList<Movie> movies;
    private JSONObject currentJson;
    private JSONArray movieArray;

     /**
      * Missing keys fall back to org.json defaults (0 for the id, an empty string for text), so a
      * partial record still yields a Movie; free-text fields go through Html.fromHtml to turn
      * markup and entities into plain text, while dates, ratings and links are kept as sent.
      */
     private Movie parseMovie(JSONObject currentJson ) {

        Movie item = new Movie();
        item.id = currentJson.optInt("MovieId");
        item.movieName = Html.fromHtml(currentJson.optString("MovieName")).toString();
        item.movieDate = currentJson.optString("ReleaseDate");
        item.actors_Actresses = Html.fromHtml(currentJson.optString("Actors_Actresses")).toString();
        item.updateSongDate = currentJson.optString("UpdateSongDate");
        item.modifiedDate = currentJson.optString("ModifiedDate");
        item.plot = Html.fromHtml(currentJson.optString("Plot")).toString();
        item.director = Html.fromHtml(currentJson.optString("Director")).toString();
        item.language = Html.fromHtml(currentJson.optString("Language")).toString();
        item.country = Html.fromHtml(currentJson.optString("Country")).toString();
        item.awards = currentJson.optString("Awards");
        item.writer = Html.fromHtml(currentJson.optString("Writer")).toString();
        item.rated = currentJson.optString("Rated");
        item.runtime = currentJson.optString("Runtime");
        item.genre = Html.fromHtml(currentJson.optString("Genre")).toString();
        item.metascore = currentJson.optString("Metascore");
        item.imdbRating = currentJson.optString("ImdbRating");
        item.imdbVotes = currentJson.optString("ImdbVotes");
        item.wikiLink = currentJson.optString("Wiki_Link");
        item.updateDialoguesDate = currentJson.optString("UpdateDialoguesDate");
        return item;
    }
    public static CalendarMoviesFragment newInstance() {
        CalendarMoviesFragment fragment = new CalendarMoviesFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // storing this fragment on the activity gives it a reference for calls such as showSearch.
        tabActivity = (MoviesTabActivity) activity;
        tabActivity.movieListFragment = this;
    }

    /**
     * Order matters: initComponents creates the helpers, the dialog and the movies list that
     * setupLoading and the load methods rely on.
     */
    private void initialize() {
        initComponents();
        setupLoading();
    }

    private void initComponents() {
        miscUtils = new MiscUtils(getActivity());
        dbHelper = new MovieDatabase(getActivity());

        // The dialog is shown at once and stays up until onResult, onFailure, the offline branch
        // of loadFromServer or loadFromDatabase dismisses or cancels it.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // currentDate is captured once here and is written as the sync date by every full reload
        // in onResult.
        calendar = Calendar.getInstance();
        date = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDate = dateFormat.format(date);

        // setupList later reads this manager back with a cast to LinearLayoutManager, so it must
        // be set before any list is shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Assigning movies here also marks the fragment as initialised, which setMenuVisibility
        // checks before calling initialize again.
        movies = new ArrayList<>();
    }

    private void setupLoading() {
        try {
            // Any exception from the database is only logged, leaving the dialog showing and the
            // list empty.
            if (dbHelper.getAllMovies().size() > 0) loadFromDatabase(); else loadFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a request is already running, the refresh is dropped and only the spinner is
                // stopped, so two full reloads do not overlap through this path.
                offset = 0;
                if (!isLoading) loadFromServer();
                else swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadFromServer() {
        if (miscUtils.isConnected()) {
            offset = 0;
            isLoading = true;
            reachedEnd = false;
            // The third argument 1 marks a full reload, matching case 1 in onResult.
            MovieDataTask task = new MovieDataTask(Integer.toString(Constant.PAGE_SIZE), Integer.toString(offset), 1);
            task.callback = this;
            task.execute();
        }
        else {
            // Offline, every loading indicator is cleared so the screen is not left waiting for a
            // response that will never come.
            swipeRefreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            miscUtils.showMessage(frameLayout, getString(R.string.no_internet));
        }
    }

    private void loadMore() {
        if (miscUtils.isConnected()) {
            isLoading = true;
            // Unlike loadFromServer, the current offset is kept, so the page continues after the
            // records already fetched.
            MovieDataTask task = new MovieDataTask(Integer.toString(Constant.PAGE_SIZE), Integer.toString(offset), 2);
            task.callback = this;
            task.execute();
        }
        else {
            // Clearing isLoading lets the scroll listener try again on the next scroll once the
            // device is back online.
            isLoading = false;
            adapter.hideFooter();
            miscUtils.showMessage(frameLayout, getString(R.string.no_internet));
        }
    }

    private void loadFromDatabase() {
        progressDialog.cancel();
        try {
            movies = dbHelper.getAllMovies();
            setupList();
            // Example: with 40 cached rows, offset becomes 40, so the first scroll-triggered page
            // asks the server for records from offset 40 on.
            offset = movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupList() {
        // A new adapter is built over the current movies list on every call, so a full reload in
        // onResult rebuilds the view from the refreshed list.
        adapter = new MovieCalendarCustomAdapter(getActivity(), movies, false,true);
        recyclerView.setAdapter(adapter);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Requests the next page when the list is scrolled near its end
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItem = layoutManager.F();
                int lastVisibleItem = layoutManager.n();

                // Paging is suppressed while a request is in flight, after the end is reached or
                // while a search filter is active, so filtered results never trigger a fetch.
                if (!isLoading && !isSearching && !reachedEnd && movies.size() <= lastVisibleItem + threshold) loadMore();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lower-cased before filtering; a non-empty query hides the loading
                // footer and blocks paging, and clearing the text brings both back.
                adapter.getFilter().filter(s.toString().toLowerCase());

                if (s.length() > 0) {
                    isSearching = true;
                    adapter.hideFooter();
                } else {
                    isSearching = false;
                    adapter.showFooter();
                }
            }

            @Override public void afterTextChanged(Editable s) { }
        });

    }

    @OnClick(R.id.iv_search_cancel) public void SetSearchClear() {
        // The cancel icon works in two steps: the first tap clears any text, and a tap on an empty
        // box hides the search bar and the keyboard.
        if (et_search.getText().toString().length() > 0) et_search.setText("");
        else {
            MiscUtils.hideWithAnimation(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // Only acts while the bar is hidden, so repeated calls do not replay the animation or
        // toggle the keyboard again.
        if (ll_search.getVisibility() == View.GONE) {
            MiscUtils.showWithAnimation(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onResult(String response, int method, RequestInfo requestInfo) {
        // These resets run for both methods, before the response is even checked, so the spinner
        // and the dialog never stay up after a response.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        switch (method) {
            case 1:
                try {
                    // If clearing fails, a fresh list is used so the reload still starts empty.
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }
                // The server sends this quoted JSON string instead of an array when there are no
                // records.
                if (response.equals("\"No Record Found\"")) {
                    // This leaves isLoading set, which keeps the scroll listener and the swipe
                    // refresh from starting another request.
                    isLoading = true;
                } else {
                    try {

                        movieArray = new JSONArray(response);

                        // The stored movies are dropped only after the response parsed as an
                        // array, so a malformed reply leaves the database as it was.
                        dbHelper.updateSyncDate(1, currentDate);
                        dbHelper.clearMovies();

                        for (int i = 0; i < movieArray.length(); i++) {
                            currentJson = movieArray.getJSONObject(i);
                            if (currentJson != null) {
                                Movie  item = parseMovie(currentJson);
                                // A movie is shown only when insertMovie returns 1, so the list
                                // mirrors the rows actually stored.
                                if (dbHelper.insertMovie(
                                        item.id,
                                        item.movieDate,
                                        item.movieName,
                                        item.actors_Actresses,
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
                                        item.updateDialoguesDate)  == 1) movies.add(item);
                                // offset rises for every parsed record, stored or not. Example: 10
                                // objects with one failed insert give 9 list items but offset 10,
                                // so the next page starts after all 10.
                                offset++;
                            }
                        }
                        // Runs after the loop so the adapter is built over the complete first
                        // page.
                        setupList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or database error swaps the list for the no-data panel and
                        // reports the error with the request details.
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        miscUtils.reportError(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                    }
                }
                break;
            case 2:
                // reachedEnd is set here, so no further pages are requested.
                if (response.equals("\"No Record Found\"")) {
                    // Later responses of method 2 cannot follow, since the scroll check requires
                    // reachedEnd to be false until loadFromServer resets it.
                    reachedEnd = true;
                    adapter.hideFooter();
                } else {
                    try {

                        movieArray = new JSONArray(response);

                        for (int i = 0; i < movieArray.length(); i++) {
                            currentJson = movieArray.getJSONObject(i);
                            if (currentJson != null) {
                                Movie  item = parseMovie(currentJson);
                                if (dbHelper.insertMovie(
                                        item.id,
                                        item.movieDate,
                                        item.movieName,
                                        item.actors_Actresses,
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
                                        item.updateDialoguesDate)  == 1) movies.add(item);
                                offset++;
                            }
                        }

                        adapter.e();
                        layoutManager.m();
                        adapter.e();
                        isLoading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        miscUtils.reportError(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                        // isLoading is cleared on error too, so a bad page does not stop all
                        // further paging.
                        isLoading = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String response, int method, RequestInfo requestInfo) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        // Any failed request, whether a full reload or a page, replaces the list with the no-data
        // panel.
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        miscUtils.reportError(response, "OnFailure", requestInfo);

    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused, so returning to the tab keeps
        // the list, the adapter and their state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_calendar_movies, container, false);
            ButterKnife.bind(this, rootView);
            // Loading starts here only if the tab became visible before its view existed;
            // otherwise setMenuVisibility starts it later.
            if (isMenuVisible) initialize();
        }
        return rootView;
    }

    boolean isMenuVisible = false;

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            isMenuVisible = true;
            // Both conditions are needed: a missing view would break binding-dependent setup, and
            // a non-null movies list means initialize already ran.
            if (rootView != null && (movies == null)) initialize();
        }
    }

    View focusedView;
    InputMethodManager inputMethodManager;

    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which
            // SetSearchClear does through hideKeyboard.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    @OnClick(R.id.btn_retry) public void setRetry() {
        // Goes through loadFromServer, so a retry still checks connectivity and reloads from
        // offset 0.
        loadFromServer();
    }


}
