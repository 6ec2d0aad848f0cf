/*
 * Lets the user pick a release year from a filterable grid and then lists that year's movies.
 * onCreate binds the views, then initViews and initYears set up helpers and fill the year grid.
 * Picking a year swaps the search panel for the main panel and calls loadMovies. With a network,
 * loadMovies starts a task whose JSON result is parsed, stored in the local database and shown.
 * Without one, it shows movies already cached for that year. A request counter lets only the
 * newest request's callbacks update the screen. The back, home and search buttons return to the
 * year grid.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.RenraTo.Aashiqui2.Adapter.YearListAdapter;
import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter2;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.grid.GridColumnCalculator;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.listener.YearSelectListener;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.MovieListTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieByYearActivity extends BaseActivity implements YearSelectListener, MovieListTask.ResultListener {
    YearListAdapter yearAdapter;
    MovieListAdapter2 movieAdapter;
    MovieDatabase movieDb;
    ProgressDialog progressDialog;
    JSONArray movieArray;
    @Bind(R.id.et_search)
    EditText et_search;
    JSONObject movieObject;
    InputMethodManager inputManager;
    View focusedView;
    ArrayList<Integer> years;
    ArrayList<Movie> movies;
    MiscUtils appUtils;
    @Bind(R.id.lv_year_movie_list)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_movie_list)
    LinearLayout ll_movie_list;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * currentYear caps the year list, selectedYear is the year being shown or retried, and
     * requestCounter grows by one on each loadMovies call.
     */
    int currentYear;
    int selectedYear;
    int requestCounter;
    @Bind(R.id.rv_year)
    RecyclerView recyclerView;
    @Bind(R.id.tv_header_name)
    TextView tv_header;
    boolean isInitialState = true;
    /**
     * Exclusive lower bound of the year list, so 1929 itself never appears and the oldest entry is
     * 1930.
     */
    int minYear = 1929;

    /**
     * Must run after ButterKnife.bind because it touches bound views. It starts with the search
     * panel shown and the main panel hidden.
     */
    private void initViews() {
        appUtils = new MiscUtils(this);
        movieDb = new MovieDatabase(this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.year_hint));
        // Needs to be set before initYears, which counts down from it.
        currentYear = appUtils.getCurrentYear();

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);

        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Builds the years in descending order, from currentYear down to minYear + 1, before the
     * adapter is created from this list.
     */
    private void initYears() {
        years = new ArrayList<>();
        for (int year = currentYear; year > minYear; year--) {
            years.add(year);
        }
        setupYearList();
    }

    /**
     * The column count comes from the display metrics, so wider screens get more year cells per
     * row.
     */
    private void setupYearList() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        GridColumnCalculator mGridColumnCalculator = new GridColumnCalculator();
        mGridColumnCalculator.setDisplayMetrics(displayMetrics);
        int spanCount = mGridColumnCalculator.getSpanCount(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        yearAdapter = new YearListAdapter(this, years);
        recyclerView.setAdapter(yearAdapter);
        // Without this assignment, taps on a year would never reach onYearSelected.
        yearAdapter.yearSelectListener = this;


        // The phone input class brings up a numeric dial pad, which suits typing years.
        et_search.setInputType(InputType.TYPE_CLASS_PHONE);
        et_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Each edit re-filters the year grid with the whole current text, so clearing the
            // field brings back every year.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                yearAdapter.getFilter().filter(s.toString().toLowerCase());
            }
        });
    }

    /**
     * A fresh adapter is built over whatever the movies field holds at call time, whether it came
     * from the network parse or the database.
     */
    private void showMovieList() {
        movieAdapter = new MovieListAdapter2(movies, this);
        listView.setAdapter(movieAdapter);
    }

    /**
     * Resets the panels to the plain list before either outcome sets them again.
     */
    private void loadMovies() {
        listView.setVisibility(View.VISIBLE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        // The id is captured per call. For example, if the user picks one year (id 1) and then
        // another (id 2) before the first reply arrives, the late reply carries id 1 while the
        // counter is 2, so it is dropped.
        final int requestId = ++requestCounter;
        if (appUtils.isNetworkAvailable()) {
            // The date range is built from selectedYear by appUtils; the other arguments are
            // passed exactly as given.
            MovieListTask task = new MovieListTask("100", "0", appUtils.getYearStart(selectedYear), appUtils.getYearEnd(selectedYear), 0);
            task.resultListener = new MovieListTask.ResultListener() {
                @Override
                public void onProcessFinish(String output, int apiCode, RequestInfo requestInfo) {
                    if (requestId == requestCounter) {
                        MovieByYearActivity.this.onProcessFinish(output, apiCode, requestInfo);
                    }
                }

                @Override
                public void onProcessError(String error, int apiCode, RequestInfo requestInfo) {
                    if (requestId == requestCounter) {
                        MovieByYearActivity.this.onProcessError(error, apiCode, requestInfo);
                    }
                }
            };
            task.execute();
        } else {
            // No task callback will dismiss the dialog on this path, so it is dismissed here.
            progressDialog.dismiss();
            // An empty cache result shows the no-record panel instead of an empty list.
            movies = movieDb.getMoviesByYear(selectedYear);
            if (movies.size() > 0) {
                showMovieList();
            } else {
                listView.setAdapter(null);
                listView.setVisibility(View.GONE);
                ll_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog is shown before loadMovies, which relies on a callback or its offline branch to
     * dismiss it.
     */
    @Override
    public void onYearSelected(int year) {
        isInitialState = false;
        selectedYear = year;
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        tv_header.setText(Integer.toString(year));
        showMovieListView();
        progressDialog.show();
        loadMovies();
    }

    /**
     * Any reply that contains the text "No Record Found" is treated as an empty result and is
     * never parsed.
     */
    @Override
    public void onProcessFinish(String output, int apiCode, RequestInfo requestInfo) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (output.contains("No Record Found")) {
            listView.setAdapter(null);
            listView.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.VISIBLE);
        } else {
            try {
                movieArray = new JSONArray(output);
                movies = new ArrayList<>();
                for (int i = 0; i < movieArray.length(); i++) {
                    movieObject = movieArray.getJSONObject(i);
                    // Fields are read with optInt and optString, so a missing key yields 0 or an
                    // empty string instead of an exception. Fields that may hold HTML entities are
                    // unescaped through Html.fromHtml.
                    if (movieObject != null) {
                        Movie movieData = new Movie();
                        movieData.movieId = movieObject.optInt("MovieId");
                        movieData.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                        movieData.releaseDate = movieObject.optString("ReleaseDate");
                        movieData.actors = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                        movieData.updateSongDate = movieObject.optString("UpdateSongDate");
                        movieData.modifiedDate = movieObject.optString("ModifiedDate");
                        movieData.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
                        movieData.director = Html.fromHtml(movieObject.optString("Director")).toString();
                        movieData.language = Html.fromHtml(movieObject.optString("Language")).toString();
                        movieData.country = Html.fromHtml(movieObject.optString("Country")).toString();
                        movieData.awards = movieObject.optString("Awards");
                        movieData.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
                        movieData.rated = movieObject.optString("Rated");
                        movieData.runtime = movieObject.optString("Runtime");
                        movieData.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
                        movieData.metascore = movieObject.optString("Metascore");
                        movieData.imdbRating = movieObject.optString("ImdbRating");
                        movieData.imdbVotes = movieObject.optString("ImdbVotes");
                        movieData.wikiLink = movieObject.optString("Wiki_Link");
                        movieData.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");
                        movies.add(movieData);
                        // Each parsed movie is also written to the database so the offline branch
                        // of loadMovies can show it later.
                        movieDb.insertMovie(movieData.movieId, movieData.releaseDate, movieData.movieName, movieData.actors, movieData.updateSongDate,
                                movieData.modifiedDate, movieData.plot, movieData.director, movieData.language, movieData.country, movieData.awards,
                                movieData.writer, movieData.rated, movieData.runtime, movieData.genre, movieData.metascore, movieData.imdbRating,
                                movieData.imdbVotes, movieData.wikiLink, movieData.updateDialoguesDate);
                    }
                }
                showMovieList();
            } catch (Exception e) {
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed request shows the no-data panel and forwards the error text with the request
     * details.
     */
    @Override
    public void onProcessError(String error, int apiCode, RequestInfo requestInfo) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        appUtils.sendErrorReport(error, "OnErrorCome", requestInfo);
    }

    /**
     * The year grid and the movie list share the main content area; these two methods switch
     * between them.
     */
    public void showYearGrid() {
        recyclerView.setVisibility(View.VISIBLE);
        ll_movie_list.setVisibility(View.GONE);
    }

    public void showMovieListView() {
        recyclerView.setVisibility(View.GONE);
        ll_movie_list.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless some view currently has focus. SHOW_FORCED toggles the soft keyboard
     * open.
     */
    public void showKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Setting empty text fires onTextChanged, which resets the year filter.
     */
    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    @OnClick(R.id.btn_okay)
    public void okay_press() {
        onBackPressed();
    }

    /**
     * Back works in two levels. From the movie view it returns to the year search; only when the
     * main panel is already hidden does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showYearGrid();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_by_year);
        ButterKnife.bind(this);
        initViews();
        initYears();
    }

    /**
     * Does the same as the first level of back, but never leaves the screen.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showYearGrid();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    /**
     * Reloads the last selected year, reusing the same stale-request guard.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        loadMovies();
    }

    /**
     * The field is focused before showKeyboard because showKeyboard does nothing without a focused
     * view.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showYearGrid();
        et_search.requestFocus();
        showKeyboard();
    }
}
