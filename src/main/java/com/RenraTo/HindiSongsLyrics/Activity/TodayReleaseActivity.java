/*
 * Lists movies released on a chosen day and month. It loads them from the server when the network
 * is available and from the local database otherwise. onCreate binds the views, initViews sets up
 * the helpers and today's date, and setupDatePicker builds the date listener and starts the first
 * load. Server results arrive from MovieReleaseTask as onResponse, which parses the JSON into
 * Movie objects, or as onErrorReceive, which shows the no-data panel with retry. Text typed in
 * et_search filters the current list through the adapter's filter.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieReleaseTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayReleaseActivity extends BaseActivity implements MovieReleaseTask.MovieReleaseListener {

    @Bind(R.id.llMovieListActivity) LinearLayout linearLayout;
    @Bind(R.id.tv_header_name) TextView tv_header_name;
    @Bind(R.id.et_search) EditText et_search;
    @Bind(R.id.lv_movie_list) ListView listView;
    @Bind(R.id.ll_main) LinearLayout ll_main;
    @Bind(R.id.ll_search) LinearLayout ll_search;
    @Bind(R.id.swipe_refresh_movie_list) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home) ImageView iv_back_home;
    @Bind(R.id.iv_search) ImageView iv_search;
    @Bind(R.id.iv_search_back) ImageView iv_search_back;
    @Bind(R.id.ll_no_release) LinearLayout ll_no_release;
    @Bind(R.id.ll_no_data) LinearLayout ll_no_data;

    ArrayList<Movie> movies;
    MovieListAdapter2 movieAdapter;
    DatabaseHelper dbHelper;
    Filter movieFilter;
    GeneralUtils networkHelper;

    /**
     * The last picked date, which seeds the picker. It starts at today and is updated in
     * onDateSet.
     */
    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateSetListener;

    @OnClick(R.id.btn_change_date) public void change_date() {ShowDatePicker();}
    @OnClick(R.id.iv_back_home) public void setMenuOpen(){ onBackPressed(); }
    /**
     * A tap with text present only clears it. A tap on an already empty box closes the search bar.
     * matches("") is true only for the empty string.
     */
    @OnClick(R.id.iv_search_canclce) public void setSerchCancle() {

        if(et_search.getText().toString().matches("")){
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }
    /**
     * Clearing the text fires any TextWatcher added in showMovieList. That refilters with "" and
     * restores the full list.
     */
    @OnClick(R.id.iv_search_back) public void SetSearchBack(){

        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        searchOpen = false;
    }

    boolean searchOpen = false;
    /**
     * Day and 1-based month of the date being listed. Calendar.MONTH counts from 0, so both
     * initViews and onDateSet add 1.
     */
    int dayOfMonth = 0;
    int month = 0;
    JSONArray jsonArray;
    JSONObject jsonObject;

    ProgressDialog progressDialog;

    String logTag = "_TodayReleaseActivity_";

    private void initViews() {

        // Pull-to-refresh is turned off; the layout serves only as the list container whose
        // visibility is switched against the empty panels.
        swipeRefreshLayout.setEnabled(false);

        networkHelper = new GeneralUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        dbHelper = new DatabaseHelper(this);

        tv_header_name.setText(getResources().getString(R.string.today_release_header));

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog is shown at once. loadMoviesFromDb, showMovieList, onResponse and
        // onErrorReceive each dismiss it, and setCancelable lets the back key close it.
        progressDialog.show();

        listView.setDivider(null);

        iv_search_back.setImageResource(R.drawable.ic_arrow_back);

        Calendar c = Calendar.getInstance();
        dayOfMonth = (c.get(Calendar.DAY_OF_MONTH));
        // For 5 March, DAY_OF_MONTH gives 5 and MONTH gives 2, so dayOfMonth=5 and month=3.
        month = c.get(Calendar.MONTH) + 1;

        calendar = Calendar.getInstance();
        iv_search.setImageResource(R.drawable.vac_moive_calender);
    }

    private void setupDatePicker() {

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The parameter dayOfMonth shadows the field, so the field is reached through the
                // outer instance. month is not shadowed because the parameter is named
                // monthOfYear.
                TodayReleaseActivity.this.dayOfMonth = dayOfMonth;
                month = monthOfYear + 1;

                // Each pick reloads using the same network check as the first load.
                if(networkHelper.isNetworkAvailable()) loadMoviesFromServer();
                else loadMoviesFromDb();
            }

        };

        // The first load uses today's date. This needs initViews to have already created
        // networkHelper and set dayOfMonth and month.
        if(networkHelper.isNetworkAvailable()) loadMoviesFromServer();
        else loadMoviesFromDb();
    }

    private void loadMoviesFromServer(){
        progressDialog.show();
        // Day, month, page size and page index are sent as strings, always page 0. The listener is
        // set before execute so that the callbacks reach this activity.
        MovieReleaseTask task = new MovieReleaseTask(Integer.toString(dayOfMonth), Integer.toString(month), Integer.toString(ApiConfig.defaultPageSize), Integer.toString(0));
        task.listener = this;
        task.execute();
    }
    private void loadMoviesFromDb() {

        // The database read is synchronous, so the dialog can close straight away.
        progressDialog.dismiss();
        // Offline lookup key in "MM-dd" form
        String dates = (month<10 ? "0" + month : month) +"-"+(dayOfMonth<10 ? "0" + dayOfMonth : dayOfMonth);
        Log.e(logTag, "Dates: "+dates);
        // For month 3 and day 5 the key is "03-05"; for month 11 and day 21 it is "11-21".
        movies = dbHelper.getMoviesByReleaseDate(dates);

        try
        {
            // A null or empty result shows the no-release panel instead of the list.
            if(movies != null && movies.size() > 0) showMovieList();
            else showNoRelease();
        }
        catch (Exception e){e.printStackTrace();}
    }
    private void showMovieList() {

        progressDialog.dismiss();
        showMovieContent();

        // Each load builds a new adapter over the current movies, which replaces the previous
        // list. The filter is taken from this adapter.
        movieAdapter = new MovieListAdapter2(movies, TodayReleaseActivity.this);
        movieFilter = movieAdapter.getMovieFilter();

        listView.setAdapter(movieAdapter);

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
                // The filter receives lowercased text, while setFilterText gets the raw text.
                // Filter.filter runs its work off the UI thread.
                movieFilter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }
        });
    }
    private void showNoRelease() {
        ll_no_release.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }
    private void showMovieContent() {
        ll_no_release.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(String response , PagingState pagingState) {

        // The no-data panel is hidden first, so a successful retry clears it.
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();

        // The server reports an empty day as a JSON string literal, quotes included, and the
        // comparison is exact.
        if(response.equals("\"No Record Found\"")){
            showNoRelease();
        }
        else{

            try
            {
                // A fresh list per response, so results from an earlier date are dropped.
                movies = new ArrayList<>();
                movies.clear();

                jsonArray = new JSONArray(response);

                for(int i=0; i<jsonArray.length(); i++)
                {
                    // getJSONObject throws for an entry that is not an object, which sends parsing
                    // to the catch block.
                    jsonObject = jsonArray.getJSONObject(i);

                    if(jsonObject != null)
                    {
                        Movie movie = new Movie();

                        // optInt and optString default to 0 and "" for missing keys, so a missing
                        // field does not abort the parse.
                        movie.movieId = (jsonObject.optInt("MovieId"));
                        // Html.fromHtml turns HTML entities and tags into plain text. Awards,
                        // Rated, Runtime, the scores and links are kept as raw strings.
                        movie.movieName = (Html.fromHtml(jsonObject.optString("MovieName")).toString());
                        movie.releaseDate = (jsonObject.optString("ReleaseDate"));
                        movie.actorsActresses = (Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString());
                        movie.updateSongDate = (jsonObject.optString("UpdateSongDate"));
                        movie.modifiedDate = (jsonObject.optString("ModifiedDate"));

                        movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                        movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                        movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                        movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                        movie.awards = jsonObject.optString("Awards");
                        movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                        movie.rated = jsonObject.optString("Rated");
                        movie.runtime = jsonObject.optString("Runtime");
                        movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                        movie.metascore = jsonObject.optString("Metascore");
                        movie.imdbRating = jsonObject.optString("ImdbRating");
                        movie.imdbVotes = jsonObject.optString("ImdbVotes");
                        movie.wikiLink = jsonObject.optString("Wiki_Link");
                        movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");

                        movies.add(movie);
                    }
                }

                showMovieList();

            }
            catch(Exception e)
            {
                // Any parse failure ends in the no-data panel with retry, and the error is
                // reported along with the paging state.
                e.printStackTrace();
                progressDialog.dismiss();

                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                networkHelper.sendErrorReport(e.toString(), "OnResponse" , pagingState);
                searchOpen = false;
            }
        }

    }
    @Override
    public void onErrorReceive(String error , PagingState pagingState) {

        // A failed request shows the same no-data panel as a parse failure and reports the error
        // message.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        networkHelper.sendErrorReport(error, "OnErrorReceive" , pagingState);
    }

    @OnClick(R.id.iv_search) public void ShowDatePicker(){

        // The picker opens at calendar's date. dateSetListener is created in setupDatePicker
        // during onCreate, before any click can arrive.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);

        ButterKnife.bind(this);

        // initViews must run before setupDatePicker, because the first load uses networkHelper,
        // progressDialog and the date fields.
        initViews();
        setupDatePicker();
    }

    @OnClick(R.id.btn_retry)
    public void setRetry(){

        // Retry goes straight to the server without the network check used for the other loads.
        loadMoviesFromServer();
    }

    InputMethodManager inputMethodManager;
    View currentFocus;
    public void hideKeyboard(){

        currentFocus = this.getCurrentFocus();
        // The keyboard is hidden through the focused view's window token. With no view in focus,
        // nothing happens.
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

}
