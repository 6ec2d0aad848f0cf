/*
 * Lets the user pick a release year from a filterable grid, then lists that year's movies, fetched
 * from the server or, when offline, read from the local database. onCreate binds views, then
 * initData, then buildYearList; that order matters because initData touches bound layouts and
 * buildYearList needs latestYear. Picking a year swaps the search panel for ll_main and calls
 * loadMovies, whose task answers through onMoviesLoaded or onMoviesError. Parsed server movies are
 * also saved to the database, which the offline path later reads. ll_main's visibility is the
 * shared state that decides whether back leaves the screen or returns to the grid.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2;
import com.RenraTo.HindiSongsLyrics.Adapter.YearListAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.grid.ColumnCalculator;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.listener.YearSelectListener;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieFetchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LoadListener itself, but loadMovies gives each task a wrapper listener that forwards
 * here only for the newest request.
 */
public class MovieByYearActivity extends BaseActivity implements YearSelectListener, MovieFetchTask.LoadListener {
    @Bind(R.id.rv_year)
    RecyclerView recyclerView;
    @Bind(R.id.lv_year_movie_list)
    ListView listView;
    @Bind(R.id.tv_header_name)
    TextView tv_header;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_movie_list)
    LinearLayout ll_movie_list;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    InputMethodManager inputMethodManager;

    /**
     * Exclusive lower bound in buildYearList, so this value never appears in the grid.
     */
    int minYear = 1929;
    int latestYear;
    int selectedYear;
    /**
     * Incremented by every loadMovies call. A fetch's callbacks apply only while the id they
     * captured still equals it.
     */
    int requestCounter;
    ArrayList<Integer> yearList;
    ArrayList<Movie> movieList;
    GeneralUtils utils;
    YearListAdapter yearAdapter;
    MovieListAdapter2 movieAdapter;
    ProgressDialog progressDialog;
    View focusedView;
    boolean showingSearch = true;
    DatabaseHelper movieDb;
    JSONObject movieJson;
    JSONArray movieArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_by_year);
        // Must run before initData, which changes the visibility of bound layouts.
        ButterKnife.bind(this);
        initData();
        buildYearList();
    }

    private void initData() {
        utils = new GeneralUtils(this);
        movieDb = new DatabaseHelper(this);
        // The screen starts on the search panel with the year grid, and ll_main stays hidden until
        // a year is chosen.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.year_hint));
        latestYear = utils.getCurrentYear();
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        // Cancelable means the user can dismiss the dialog with back. The fetch is not stopped,
        // and its result still applies if no newer request was made.
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    private void buildYearList() {
        yearList = new ArrayList<Integer>();
        // Counts down from latestYear and stops before minYear, giving latestYear - minYear
        // entries, newest first. The list is empty if latestYear is not above minYear.
        for (int i = latestYear; i > minYear; i--) {
            yearList.add(Integer.valueOf(i));
        }
        setupYearGrid();
    }

    private void setupYearGrid() {
        //setting grid layout for years
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ColumnCalculator calc = new ColumnCalculator();
        calc.setDisplayMetrics(displayMetrics);
        // The column count depends on the screen metrics, so the grid width adapts to the device.
        int columns = calc.getColumnCount(this);
        GridLayoutManager lLayout = new GridLayoutManager(recyclerView.getContext(), columns);
        recyclerView.setLayoutManager(lLayout);
        yearAdapter = new YearListAdapter(this, yearList);
        recyclerView.setAdapter(yearAdapter);
        // Registers this activity as the adapter's year listener so a selection can reach
        // onYearSelected.
        yearAdapter.yearSelectListener = this;
        // Phone input type brings up a number-style keypad for typing years.
        et_search.setInputType(InputType.TYPE_CLASS_PHONE);
        //searching within the year list
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change passes the whole current text to the adapter's filter.
                // Lowercasing leaves digits unchanged.
                yearAdapter.getFilter().filter(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showMovieList() {
        // Builds a fresh adapter over the current movieList each time instead of updating the old
        // one.
        movieAdapter = new MovieListAdapter2(movieList, this);
        listView.setAdapter(movieAdapter);
    }

    private void loadMovies() {
        listView.setVisibility(View.VISIBLE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        // Captured per request so a slower earlier response cannot overwrite the current list. For
        // example, selecting year A gives id 1 and then year B gives id 2; if A's reply arrives
        // last, 1 != 2 and it is dropped.
        final int requestId = ++requestCounter;
        if(utils.isNetworkAvailable()){
            // The date range passed to the task comes from utils for selectedYear.
            MovieFetchTask task = new MovieFetchTask("100", "0", utils.getYearStart(selectedYear),
                  utils.getYearEnd(selectedYear), 0);
            task.loadListener = new MovieFetchTask.LoadListener() {
                @Override
                public void onMoviesLoaded(String result, int method, PagingState pagingState) {
                    if (requestId == requestCounter) {
                        MovieByYearActivity.this.onMoviesLoaded(result, method, pagingState);
                    }
                }

                @Override
                public void onMoviesError(String result, int method, PagingState pagingState) {
                    if (requestId == requestCounter) {
                        MovieByYearActivity.this.onMoviesError(result, method, pagingState);
                    }
                }
            };
            task.execute();
        }else{
            // Offline, no callback will ever close the dialog that onYearSelected opened, so it is
            // closed here. Only movies saved earlier by onMoviesLoaded for this year can be shown.
            progressDialog.dismiss();
            movieList = movieDb.getMoviesByYear(selectedYear);
            if(movieList.size() > 0) {
                showMovieList();
            } else {
                // Detaching the adapter keeps rows from a previously selected year out of the
                // hidden list.
                listView.setAdapter(null);
                listView.setVisibility(View.GONE);
                ll_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    // implement the YearSelectListener callback interface
    @Override
    public void onYearSelected(int year) {
        showingSearch = false;
        selectedYear = year;
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        tv_header.setText(Integer.toString(year));
        showMovieListLayout();
        progressDialog.show();
        loadMovies();
    }

    @Override
    public void onMoviesLoaded(String result, int method, PagingState pagingState) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The server reports an empty year with this text instead of a JSON array. Because the
        // check is a substring match, any payload containing the phrase counts as empty.
        if (result.contains("No Record Found")) {
            listView.setAdapter(null);
            listView.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.VISIBLE);
        } else {
            try {
                // Malformed JSON or any failure while building or saving a movie goes to the catch
                // block below. Movies saved before that failure stay in the database even though
                // the list is not shown.
                movieArray = new JSONArray(result);
                movieList = new ArrayList<Movie>();
                for (int i = 0; i < movieArray.length(); i++) {
                    movieJson = movieArray.getJSONObject(i);
                    if (movieJson != null) {
                        // initializing constructor of Movie class to get the value of this
                        Movie movie = new Movie();
                        movie.movieId = movieJson.optInt("MovieId");
                        // it is used to decode HTML title to a normal data
                        movie.movieName = Html.fromHtml(movieJson.optString("MovieName")).toString();
                        movie.releaseDate = movieJson.optString("ReleaseDate");
                        movie.actors = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
                        movie.updateSongDate = movieJson.optString("UpdateSongDate");
                        movie.modifiedDate = movieJson.optString("ModifiedDate");
                        movie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
                        movie.director = Html.fromHtml(movieJson.optString("Director")).toString();
                        movie.language = Html.fromHtml(movieJson.optString("Language")).toString();
                        movie.country = Html.fromHtml(movieJson.optString("Country")).toString();
                        movie.awards = movieJson.optString("Awards");
                        movie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
                        movie.rated = movieJson.optString("Rated");
                        movie.runtime = movieJson.optString("Runtime");
                        movie.genre = Html.fromHtml(movieJson.optString("Genre")).toString();
                        movie.metascore = movieJson.optString("Metascore");
                        movie.imdbRating = movieJson.optString("ImdbRating");
                        movie.imdbVotes = movieJson.optString("ImdbVotes");
                        movie.wikiLink = movieJson.optString("Wiki_Link");
                        movie.updateDialoguesDate = movieJson.optString("UpdateDialoguesDate");

                        movieList.add(movie);
                        // Every parsed movie is saved as it is built, which is what lets the
                        // offline branch of loadMovies find this year later.
                        movieDb.saveMovie(movie.movieId, movie.releaseDate, movie.movieName,
                              movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language,
                              movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                              movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                    }
                }
                // An empty array reaches here and shows an empty list, not the no-record panel.
                showMovieList();
            } catch (Exception ex) {
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                utils.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", pagingState);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onMoviesError(String result, int method, PagingState pagingState) {
        // Shows the no-data panel instead of the list. setRetry calls loadMovies again for the
        // same selectedYear.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        utils.sendErrorReport(result, "OnErrorCome", pagingState);
    }

    /*
    * function to switch the layout  to show list of years
    *
    * */
    public void showYearGridLayout() {
        recyclerView.setVisibility(View.VISIBLE);
        ll_movie_list.setVisibility(View.GONE);
    }

    /*
   * function to switch the layout  to show list of Movies in a particular year
   *
   * */
    public void showMovieListLayout() {
        recyclerView.setVisibility(View.GONE);
        ll_movie_list.setVisibility(View.VISIBLE);
    }

    public void toggleKeyboard() {
        // The keyboard is toggled only when some view holds focus, which setSearchLayout ensures
        // by focusing et_search first.
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so if the keyboard is already showing,
            // this call hides it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        loadMovies();
    }

    @OnClick(R.id.btn_okay)
    public void okay_press() {
        // Routes through onBackPressed, so from the movie list it returns to the year grid instead
        // of closing the screen.
        onBackPressed();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        // Clearing the text fires the TextWatcher, which filters again with an empty string.
        et_search.setText("");
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        // Same panel switch as setIvBack, and it also focuses the search field and opens the
        // keyboard.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showYearGridLayout();
        et_search.requestFocus();
        toggleKeyboard();
    }

    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showYearGridLayout();
    }

    @Override
    public void onBackPressed() {
        // A hidden ll_main means the year grid is showing, so back leaves the activity. Otherwise
        // back returns to the grid without clearing movieList or the search text.
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showYearGridLayout();
        }
    }
}
