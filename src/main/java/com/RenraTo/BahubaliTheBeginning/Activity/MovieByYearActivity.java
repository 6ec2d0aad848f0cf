/*
 * Lets the user pick a release year from a filterable grid and then lists that year's movies.
 * `onCreate` binds the views, reads the current year and fills the grid, which is wired to a
 * search box. Picking a year swaps the grid for the movie panel, shows a progress dialog and calls
 * `loadMovies`. Online, it starts a `MovieFetchTask` whose replies are forwarded only if no newer
 * request has started; parsed movies are also written to the local database. Offline, the list
 * comes straight from that database.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Adapter.YearListAdapter;
import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.grid.GridColumnCalculator;
import com.RenraTo.BahubaliTheBeginning.Listener.YearSelectListener;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieFetchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieByYearActivity extends BaseActivity implements YearSelectListener, MovieFetchTask.OnMovieFetchListener {

    @Bind(R.id.rv_year)
    RecyclerView recyclerView;
    @Bind(R.id.lv_year_movie_list)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header;
    @Bind(R.id.ll_movie_list)
    LinearLayout ll_movie_list;
    /**
     * Holds the grid entries in descending order; `yearAdapter` is built over this list.
     */
    ArrayList<Integer> years;
    ArrayList<Movie> movies;
    YearListAdapter yearAdapter;
    MovieListAdapter2 movieAdapter;
    ProgressDialog progressDialog;
    AppUtils appPrefs;
    DatabaseHelper movieDatabase;
    int latestYear;
    int selectedYear;
    /**
     * Incremented on every `loadMovies` call and compared inside the fetch callbacks, so only the
     * newest request may update the screen.
     */
    int requestCounter;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    JSONArray movieArray;
    JSONObject movieObject;
    InputMethodManager inputMethodManager;
    View focusedView;
    boolean showingSearch = true;
    /**
     * This is an exclusive lower bound: the year loop stops before reaching it, so the earliest
     * year shown is the one after it.
     */
    int minYear = 1929;

    /**
     * Must run before `populateYears`, because it sets `latestYear` and `appPrefs`, and the dialog
     * that `onYearSelected` shows is created here.
     */
    private void initViews() {

        appPrefs = new AppUtils(this);
        movieDatabase = new DatabaseHelper(this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);

        et_search.setHint(getResources().getString(R.string.year_hint));

        latestYear = appPrefs.getCurrentYear();

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Example: with `latestYear` 2016 the loop adds 2016 down to 1930, which is 87 entries, newest
     * first. If `latestYear` is not above `minYear`, the list is empty.
     */
    private void populateYears() {
        years = new ArrayList<Integer>();
        for (int i = latestYear; i > minYear; i--) {
            years.add(i);
        }
        setupYearGrid();
    }

    private void setupYearGrid() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        GridColumnCalculator columnCalculator = new GridColumnCalculator();
        columnCalculator.setDisplayMetrics(dm);
        // The column count comes from the screen's display metrics, so the grid width adapts to
        // the device.
        int cols = columnCalculator.calculateColumns(this);
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), cols);
        recyclerView.setLayoutManager(manager);
        yearAdapter = new YearListAdapter(this, years);
        recyclerView.setAdapter(yearAdapter);
        // Registering the activity makes a tap on a year cell arrive at `onYearSelected`.
        yearAdapter.yearSelectListener = MovieByYearActivity.this;

        // The phone input type brings up a numeric keypad, which suits typing a year.
        et_search.setInputType(InputType.TYPE_CLASS_PHONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the year grid with the current box contents. Clearing
                // the box with the cancel button fires this too, so the full list returns.
                yearAdapter.getFilter().filter(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupMovieList() {
        movieAdapter = new MovieListAdapter2(movies, this);
        listView.setAdapter(movieAdapter);
    }

    /**
     * Resets the list and the two empty-state panels before starting, so the retry button can
     * reuse this method after an error or an empty result.
     */
    private void loadMovies() {
        listView.setVisibility(View.VISIBLE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        // Example: picking 2015 starts request 1, then picking 2014 starts request 2. When request
        // 1 answers, `requestCounter` is 2, so that reply is dropped. Any dialog dismissal or view
        // change then comes only from request 2.
        final int requestId = ++requestCounter;
        if (appPrefs.isNetworkAvailable()) {
            // The date range covers the whole of selectedYear. Results come back through
            // onResultReceive or onErrorCome, which dismiss the dialog.
            MovieFetchTask movieFetchTask = new MovieFetchTask(AppConstants.maxMoviesLimit, "0", appPrefs.getYearStartDate(selectedYear), appPrefs.getYearEndDate(selectedYear), 0);
            movieFetchTask.onMoviesFetchListener = new MovieFetchTask.OnMovieFetchListener() {
                @Override
                public void onResultReceive(String result, int method, RequestInfo requestInfo) {
                    if (requestId == requestCounter)
                        MovieByYearActivity.this.onResultReceive(result, method, requestInfo);
                }

                @Override
                public void onErrorCome(String error, int method, RequestInfo requestInfo) {
                    if (requestId == requestCounter)
                        MovieByYearActivity.this.onErrorCome(error, method, requestInfo);
                }
            };
            movieFetchTask.execute();
        } else {
            // offline: show the movies of the year stored in the local database
            progressDialog.dismiss();
            // The selected year is looked up among movies cached earlier by `onResultReceive`. If
            // none are found, the no-record panel is shown instead of an empty list.
            movies = movieDatabase.getMoviesByYear(selectedYear);
            if (movies.size() > 0)
                setupMovieList();
            else {
                listView.setAdapter(null);
                listView.setVisibility(View.GONE);
                ll_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches from the year grid to the movie panel and puts the year in the header. The progress
     * dialog is shown before loading; both outcomes of `loadMovies` dismiss it.
     */
    @Override
    public void onYearSelected(int year) {
        showingSearch = false;
        selectedYear = year;
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        tv_header.setText(Integer.toString(year));
        showMovieList();

        progressDialog.show();

        loadMovies();


    }

    /**
     * Receives only replies that passed the `requestId` check. It first restores the list, then
     * chooses the no-record panel, a filled list, or the no-data panel.
     */
    @Override
    public void onResultReceive(String result, int methodNumber, RequestInfo requestInfo) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The server reports an empty year as a text marker rather than an empty array. Any result
        // containing this phrase is treated as no movies.
        if (result.contains("No Record Found")) {
            listView.setAdapter(null);
            listView.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.VISIBLE);
        } else {
            try {
                // parse the movies and cache each one in the local database
                movieArray = new JSONArray(result);
                // Starts with a fresh list on each reply, so movies from a previously selected
                // year are not mixed in.
                movies = new ArrayList<>();
                for (int i = 0; i < movieArray.length(); i++) {
                    movieObject = movieArray.getJSONObject(i);
                    if (movieObject != null) {
                        Movie mov = new Movie();
                        // `optInt` gives 0 and `optString` gives an empty string when a key is
                        // missing, so one incomplete object does not abort parsing.
                        mov.movieId = movieObject.optInt("MovieId");
                        // The free-text fields go through `Html.fromHtml` to turn markup and
                        // entities into plain text. Date, rating, vote and link fields are stored
                        // as they arrive.
                        mov.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                        mov.releaseDate = movieObject.optString("ReleaseDate");
                        mov.actors = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                        mov.updateSongDate = movieObject.optString("UpdateSongDate");
                        mov.modifiedDate = movieObject.optString("ModifiedDate");
                        mov.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
                        mov.director = Html.fromHtml(movieObject.optString("Director")).toString();
                        mov.language = Html.fromHtml(movieObject.optString("Language")).toString();
                        mov.country = Html.fromHtml(movieObject.optString("Country")).toString();
                        mov.awards = movieObject.optString("Awards");
                        mov.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
                        mov.rated = movieObject.optString("Rated");
                        mov.runtime = movieObject.optString("Runtime");
                        mov.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
                        mov.metascore = movieObject.optString("Metascore");
                        mov.imdbRating = movieObject.optString("ImdbRating");
                        mov.imdbVotes = movieObject.optString("ImdbVotes");
                        mov.wikiLink = movieObject.optString("Wiki_Link");
                        mov.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");
                        movies.add(mov);
                        // Each parsed movie is saved right away, which is what makes the offline
                        // branch of `loadMovies` able to show this year later.
                        movieDatabase.insertMovie(mov.movieId, mov.releaseDate, mov.movieName, mov.actors, mov.updateSongDate, mov.modifiedDate, mov.plot, mov.director, mov.language, mov.country, mov.awards, mov.writer, mov.rated, mov.runtime, mov.genre, mov.metascore, mov.imdbRating, mov.imdbVotes, mov.wikiLink, mov.updateDialoguesDate);
                    }
                }
                // The adapter is only attached after the whole array has been parsed. A parse
                // error partway through therefore shows the no-data panel, although movies saved
                // before the error remain in the database.
                setupMovieList();
            } catch (Exception e) {
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                appPrefs.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the no-data panel, whose retry button calls `loadMovies` again, and sends the error
     * report.
     */
    @Override
    public void onErrorCome(String cause, int methodNumber, RequestInfo requestInfo) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        appPrefs.sendErrorReport(cause, "OnErrorCome", requestInfo);
    }

    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        ll_movie_list.setVisibility(View.GONE);
    }

    public void showMovieList() {
        recyclerView.setVisibility(View.GONE);
        ll_movie_list.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing happens when no view has focus. Toggling shows the soft keyboard if it is hidden and
     * hides it if it is shown.
     */
    public void toggleKeyboard() {
        focusedView = getCurrentFocus();

        if (focusedView != null) {

            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

        }
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    @OnClick(R.id.btn_okay)
    public void okay_press() {
        onBackPressed();
    }

    /**
     * While the year grid is showing, back leaves the activity. While the movie panel is showing,
     * back returns to the grid instead, so it takes two presses to leave after picking a year.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.GONE)
            super.onBackPressed();
        else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showRecyclerView();
        }
    }

    /**
     * `ButterKnife.bind` has to come before any use of the bound fields. `initViews` has to
     * precede `populateYears`, which needs `latestYear`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_by_year);
        ButterKnife.bind(this);
        tv_header.setText(R.string.movies_by_year_header);
        initViews();
        populateYears();
    }

    /**
     * Returns to the year grid without leaving the activity, even when the grid is already
     * showing.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showRecyclerView();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    /**
     * No progress dialog is shown for a retry. The panels are reset inside `loadMovies` itself.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        loadMovies();
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showRecyclerView();
        // Focus is requested first because `toggleKeyboard` does nothing when no view has focus.
        et_search.requestFocus();
        toggleKeyboard();
    }
}
