/*
 * Lists the movies released on a chosen day and month, starting with today, and lets the user pick
 * another date or filter the list by text. onCreate binds the views, initViews prepares the
 * dialog, database and today's date, and then setupDatePicker installs the picker callback and
 * starts the first load. Each load goes to the server through MovieReleaseTask when the network is
 * available, with results arriving in onMoviesReceived or onMoviesError. Otherwise it reads the
 * local database by an MM-dd key. The shared dayOfMonth, monthOfYear and movies fields carry the
 * chosen date and results between these paths, which end in showMovieList or an empty-result
 * panel.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieReleaseTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayReleaseActivity extends BaseActivity implements MovieReleaseTask.ReleaseListener {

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

    boolean isSearching = false;

    /**
     * Holds the date the picker opens on: today at start, then the last date picked. Its month is
     * 0-based, as Calendar stores it.
     */
    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateSetListener;
    Filter movieFilter;
    MovieListAdapter2 movieAdapter;
    String logTag = "_TodayReleaseActivity_";
    JSONArray jsonMovies;
    JSONObject jsonMovie;
    AppUtils connectionUtil;
    ArrayList<Movie> movies;
    DatabaseHelper movieDatabase;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;
    View currentFocus;
    /**
     * dayOfMonth and monthOfYear hold the date sent to the server and used for the local key.
     * Unlike Calendar.MONTH, monthOfYear is 1-based.
     */
    int dayOfMonth = 0;
    int monthOfYear = 0;

    private void initViews() {
        // Pull-to-refresh is turned off, but this layout is still shown and hidden below to swap
        // between the list and the empty-result panels.
        swipeRefreshLayout.setEnabled(false);
        connectionUtil = new AppUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        movieDatabase = new DatabaseHelper(this);
        tv_header_name.setText(getResources().getString(R.string.today_release_header));
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog is shown before the first load starts. Each load path later dismisses it,
        // whether it succeeds, finds nothing or fails.
        progressDialog.show();
        listView.setDivider(null);
        iv_search_back.setImageResource(R.drawable.ic_arrow_back);
        Calendar calendarNow = Calendar.getInstance();
        dayOfMonth = calendarNow.get(Calendar.DAY_OF_MONTH);
        monthOfYear = calendarNow.get(Calendar.MONTH) + 1;
        calendar = Calendar.getInstance();
        iv_search.setImageResource(R.drawable.vac_moive_calender);
    }

    private void setupDatePicker() {
        // The picker reports a 0-based month. Picking 7 March gives tempMonthOfYear 2, which is
        // stored as-is in calendar so the picker reopens on March, and stored as 3 in monthOfYear
        // for the lookups.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int tempYear, int tempMonthOfYear, int dayOfMonthT) {
                calendar.set(Calendar.YEAR, tempYear);
                calendar.set(Calendar.MONTH, tempMonthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonthT);
                dayOfMonth = dayOfMonthT;
                monthOfYear = tempMonthOfYear + 1;
                // A picked date reloads with the same network check as the first load, so a pick
                // made offline reads the local database.
                if (connectionUtil.isNetworkAvailable()) {
                    fetchMoviesFromServer();
                } else {
                    loadMoviesFromDatabase();
                }
            }
        };
        // This is the initial load for today's date. The network check is repeated on every load,
        // so connectivity can differ from one load to the next.
        if (connectionUtil.isNetworkAvailable()) {
            fetchMoviesFromServer();
        } else {
            loadMoviesFromDatabase();
        }
    }

    private void fetchMoviesFromServer() {
        progressDialog.show();
        // Requests only the first page, using the page size from AppConstants and an offset of 0.
        // Results reach this activity through the listener assigned before execute.
        MovieReleaseTask movieReleaseTask = new MovieReleaseTask(Integer.toString(dayOfMonth), Integer.toString(monthOfYear),
                Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(0));
        movieReleaseTask.listener = this;
        movieReleaseTask.execute();
    }

    private void loadMoviesFromDatabase() {

        progressDialog.dismiss();

        // Both parts are zero-padded: 7 March gives month "03" and day "07", so the key is
        // "03-07", while 15 December stays "12-15".
        String tempMonth = monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear);
        String tempDayOfMonth = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);

        // Local lookup key in MM-dd form
        String combinedDate = tempMonth + "-" + tempDayOfMonth;

        Log.e(logTag, "Dates: " + combinedDate);

        movies = movieDatabase.getMoviesByDate(combinedDate);

        try {
            // A null or empty result from the database shows the no-release panel instead of an
            // empty list.
            if (movies != null && movies.size() > 0) {
                showMovieList();
            } else {
                showNoResults();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over the current movies field and takes its filter, so searching
     * works on the latest result set.
     */
    private void showMovieList() {
        progressDialog.dismiss();
        hideNoResults();
        movieAdapter = new MovieListAdapter2(movies, this);
        movieFilter = movieAdapter.getMovieFilter();
        listView.setAdapter(movieAdapter);
        // Each keystroke filters the adapter with the lowercased text and sets the list's filter
        // text to the text as typed.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                movieFilter.filter(charSequence.toString().toLowerCase());
                listView.setFilterText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * showNoResults and hideNoResults set the no-release panel and the refresh layout to opposite
     * visibility, so only one of them shows.
     */
    private void showNoResults() {
        ll_no_release.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    private void hideNoResults() {
        ll_no_release.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

    @OnClick({R.id.iv_search_canclce})
    public void setSerchCancle() {
        // matches("") is true only for empty text. In that case the cancel icon closes the search
        // panel; otherwise the first tap only clears the text, and a second tap closes the panel.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        // Hides the keyboard first, then swaps the search bar back to the normal header and
        // empties the query. If the list has been shown, the text watcher then filters with empty
        // text.
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isSearching = false;
    }

    @OnClick(R.id.iv_search)
    public void ShowDatePicker() {
        // Opens on the date held in calendar, with its 0-based month, and reports the user's
        // choice to dateSetListener.
        new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // Retries the server fetch for the same day and month. No network check is made here.
        fetchMoviesFromServer();
    }

    @Override
    public void onMoviesReceived(String response, RequestInfo requestInfo) {
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();

        // The server signals an empty day with a quoted JSON string rather than an empty array, so
        // the raw text is compared including its quotes.
        if (response.equals("\"No Record Found\"")) {
            showNoResults();
        } else {
            try {
                movies = new ArrayList<>();
                movies.clear();
                jsonMovies = new JSONArray(response);

                // Each array element becomes one Movie. optInt and optString give 0 or an empty
                // string for a missing key instead of throwing. Text fields shown to the user pass
                // through Html.fromHtml, which turns markup and entities into plain text.
                for (int i = 0; i < jsonMovies.length(); i++) {
                    jsonMovie = jsonMovies.getJSONObject(i);

                    if (jsonMovie != null) {
                        Movie movie = new Movie();
                        movie.movieId = jsonMovie.optInt("MovieId");
                        movie.movieName = Html.fromHtml(jsonMovie.optString("MovieName")).toString();
                        movie.releaseDate = jsonMovie.optString("ReleaseDate");
                        movie.actors = Html.fromHtml(jsonMovie.optString("Actors_Actresses")).toString();
                        movie.updateSongDate = jsonMovie.optString("UpdateSongDate");
                        movie.modifiedDate = jsonMovie.optString("ModifiedDate");
                        movie.plot = Html.fromHtml(jsonMovie.optString("Plot")).toString();
                        movie.director = Html.fromHtml(jsonMovie.optString("Director")).toString();
                        movie.language = Html.fromHtml(jsonMovie.optString("Language")).toString();
                        movie.country = Html.fromHtml(jsonMovie.optString("Country")).toString();
                        movie.awards = jsonMovie.optString("Awards");
                        movie.writer = Html.fromHtml(jsonMovie.optString("Writer")).toString();
                        movie.rated = jsonMovie.optString("Rated");
                        movie.runtime = jsonMovie.optString("Runtime");
                        movie.genre = Html.fromHtml(jsonMovie.optString("Genre")).toString();
                        movie.metascore = jsonMovie.optString("Metascore");
                        movie.imdbRating = jsonMovie.optString("ImdbRating");
                        movie.imdbVotes = jsonMovie.optString("ImdbVotes");
                        movie.wikiLink = jsonMovie.optString("Wiki_Link");
                        movie.updateDialoguesDate = jsonMovie.optString("UpdateDialoguesDate");
                        movies.add(movie);
                    }
                }
                showMovieList();
            } catch (Exception e) {
                // If the body is not a valid JSON array, or anything else fails while building the
                // list, the no-data panel is shown and the error is reported with the request
                // details.
                e.printStackTrace();
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                connectionUtil.sendErrorReport(e.toString(), "OnResponse", requestInfo);
                isSearching = false;
            }
        }
    }

    @OnClick(R.id.btn_change_date)
    public void change_date() {
        ShowDatePicker();
    }

    public void hideKeyboard() {
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onMoviesError(String error, RequestInfo requestInfo) {
        // A failed request shows the no-data panel in place of the list and reports the error with
        // its request details.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionUtil.sendErrorReport(error, "OnErrorReceive", requestInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        ButterKnife.bind(this);
        initViews();
        setupDatePicker();
    }
}
