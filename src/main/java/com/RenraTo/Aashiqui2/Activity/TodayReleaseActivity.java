/*
 * Lists the movies released on one day of the year, first today and later any date picked in a
 * calendar dialog. onCreate must run setupViews before setupDatePicker, because the initial load
 * reads the helpers, progress dialog and today's day and month that setupViews sets. When the
 * network is up, each load goes to MovieFetchTask, whose reply arrives in onMoviesLoaded or
 * onMoviesError. Otherwise it goes to MovieDatabase by a month-day key. Results fill a filterable
 * list; an empty result shows the no-release panel and a failure shows the no-data panel.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter2;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.MovieFetchTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayReleaseActivity extends BaseActivity implements MovieFetchTask.MovieFetchListener {

    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;

    @Bind(R.id.ll_no_release)
    LinearLayout ll_no_release;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    MiscUtils connectionHelper;
    ProgressDialog progressDialog;
    MovieListAdapter2 movieAdapter;
    ArrayList<Movie> movies;
    JSONArray movieArray;
    JSONObject movieObject;
    Filter movieFilter;

    MovieDatabase movieDatabase;

    boolean searchActive = false;

    /**
     * Day of month and 1-based month of the date being shown, read by both fetchMovies and
     * loadLocalMovies; calendar keeps the full picked date for the dialog.
     */
    Calendar calendar;int dayOfMonth = 0, month = 0;
    DatePickerDialog.OnDateSetListener dateSetListener;
    String logTag = "_TodayReleaseActivity_";

    InputMethodManager inputMethodManager;
    View focusedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        ButterKnife.bind(this);

        setupViews();
        setupDatePicker();
    }

    private void setupDatePicker() {

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth2) {
                // calendar changes only here, so the next ShowDatePicker opens on this picked
                // date.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth2);
                dayOfMonth = dayOfMonth2;
                // DatePicker months start at 0, so picking March gives monthOfYear 2 and stores
                // month 3, matching the 1-based value from setupViews.
                month = monthOfYear+1;

                if (connectionHelper.isNetworkAvailable()) {
                    fetchMovies();
                } else {
                    loadLocalMovies();
                }
            }
        };

        // Initial load for today's date; the listener above runs only later, once a date is
        // picked.
        if (connectionHelper.isNetworkAvailable()) {
            fetchMovies();
        } else {
            loadLocalMovies();
        }
    }

    private void fetchMovies() {
        // Shown again on each fetch because the load paths and callbacks dismiss it.
        progressDialog.show();
        // Day and month go unpadded, so 7 March is sent as "7" and "3". The listener must be set
        // before execute so the reply reaches this activity.
        MovieFetchTask asyncTask = new MovieFetchTask(Integer.toString(dayOfMonth), Integer.toString(month), Integer.toString(AppConstants.APP_MOVIE_ID), Integer.toString(0));
        asyncTask.listener = this;
        asyncTask.execute();
    }

    private void loadLocalMovies() {
        // No request runs on this path, so the dialog opened in setupViews is closed at once.
        progressDialog.dismiss();

        // Local lookup key in MM-dd form
        String dateFormat = (month < 10 ? ("0" + month) : month) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);
        // The key above pads single digits: month 3 and day 7 give "03-07", while 12 and 25 give
        // "12-25".
        Log.e(logTag, "Dates: " + dateFormat);
        movies = movieDatabase.getMoviesByDate(dateFormat);

        try {
            // A null or empty list from the database counts as no releases.
            if (movies != null && movies.size() > 0) {
                showMovieList();
            } else {
                showNoReleases();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMovieList() {
        progressDialog.dismiss();
        showMovieContent();
        // A new adapter is built from the current movies on each load, and its filter is kept so
        // typing in et_search narrows this list.
        movieAdapter = new MovieListAdapter2(movies, this);
        movieFilter = movieAdapter.getMovieFilter();
        listView.setAdapter(movieAdapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter receives the lowercased query, while the list's filter text keeps the
                // typed case.
                movieFilter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * showNoReleases and showMovieContent toggle the same two views in opposite ways, so only one
     * of the no-release panel and the list is visible.
     */
    private void showNoReleases() {
        ll_no_release.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    private void showMovieContent() {
        ll_no_release.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }


    private void setupViews() {
        // Pull-to-refresh is turned off; the layout is only shown or hidden as the list container.
        swipeRefreshLayout.setEnabled(false);
        connectionHelper = new MiscUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        movieDatabase = new MovieDatabase(this);
        tv_header_name.setText(getResources().getString(R.string.today_release_header));
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // Shown before the first load starts; every load path dismisses it.
        progressDialog.show();
        listView.setDivider(null);

        iv_search_back.setImageResource(R.drawable.ic_arrow_back);

        // Calendar.MONTH is 0-based, hence the +1 to match the key and request format.
        Calendar c = Calendar.getInstance();
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH) + 1;
        calendar = Calendar.getInstance();

        iv_search.setImageResource(R.drawable.vac_moive_calender);


    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search)
    public void ShowDatePicker() {
        // The dialog takes the 0-based month straight from calendar, which holds the current date
        // until a date is picked.
        new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        searchActive = false;
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // With an empty query the cancel icon leaves search mode. Otherwise it only clears the
        // text, which re-runs the filter through the TextWatcher with an empty query.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // Repeats the server request for the date last chosen, without checking the network first.
        fetchMovies();
    }

    @Override
    public void onMoviesLoaded(String results, RequestInfo requestInfo) {

        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();

        // The server signals an empty day with a quoted JSON string rather than an array, so the
        // raw reply is compared with its quotes.
        if (results.equals("\"No Record Found\"")) {

            showNoReleases();

        } else {

            try {
                movies = new ArrayList<>();
                movies.clear();
                // Any parse failure falls to the catch below, which shows the no-data panel
                // instead of the list.
                movieArray = new JSONArray(results);
                for (int i = 0; i < movieArray.length(); i++) {
                    movieObject = movieArray.getJSONObject(i);
                    if (movieObject != null) {
                        Movie movie = new Movie();
                        // optInt and optString give 0 or an empty string for missing keys, so
                        // absent fields do not throw. The free-text fields pass through
                        // Html.fromHtml to turn markup and entities into plain text.
                        movie.movieId = movieObject.optInt("MovieId");
                        movie.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                        movie.releaseDate = movieObject.optString("ReleaseDate");
                        movie.actorsActresses = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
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
                        movies.add(movie);
                    }

                }

                showMovieList();

            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The failure is reported with the request details from MovieFetchTask, tagged
                // with the callback it came from.
                connectionHelper.sendErrorReport(e.toString(), "OnResponse", requestInfo);
                searchActive = false;
            }
        }
    }

    @Override
    public void onMoviesError(String error, RequestInfo requestInfo) {
        // A failed request hides the list and shows the no-data panel, the same outcome as a parse
        // failure.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionHelper.sendErrorReport(error, "OnErrorReceive", requestInfo);
    }

    @OnClick(R.id.btn_change_date)
    public void change_date() {
        // The change-date button opens the same picker as the calendar icon.
        ShowDatePicker();
    }

    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard call is skipped.
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
