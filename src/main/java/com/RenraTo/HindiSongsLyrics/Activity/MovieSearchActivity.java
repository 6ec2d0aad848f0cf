/*
 * Searches movies by name, from a remote service when the network is up and from the local
 * database otherwise, and lists the results with scroll paging. performSearch calls fetchMovies,
 * which starts a MovieDialogueTask whose result returns to onProcessFinish or onError. Scrolling
 * to the list's end calls fetchMoreMovies for the next page. Fetched movies are saved to the
 * database, and first-page names become search history, which loadRecentSearches offers as
 * suggestions. The fields movies, offset, loading and searchText are shared across these steps.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2;
import com.RenraTo.HindiSongsLyrics.GetterSetter.LinkItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieDialogueTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieSearchActivity extends BaseActivity implements MovieDialogueTask.OnTaskListener {
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current results; null until the first results arrive and replaced outright by database
     * fallbacks, which is why showMovies builds its adapter from whatever list this holds at the
     * time.
     */
    ArrayList<Movie> movies;
    MovieListAdapter2 movieAdapter;
    DatabaseHelper searchDatabase;
    JSONArray moviesJson;
    JSONObject movieJson;
    ArrayList<LinkItem> recentSearches;
    /**
     * When true, the scroll listener stops requesting further pages. It is reset to false at the
     * start of every callback and set to true while a page request is pending, when the server
     * answers "No Record Found" or when offline results come from the local database.
     */
    boolean loading = false;
    GeneralUtils alertHelper;
    ProgressDialog progressDialog;
    /**
     * Trimmed query of the last accepted search, reused by later page requests and by the database
     * fallbacks.
     */
    String searchText = "";
    InputMethodManager inputMethodManager;
    View currentFocus;
    ArrayList<String> suggestions;
    String logTag = "_movie_search_activity_";
    /**
     * Loading row under the list, hidden once the server reports no further records for the
     * search.
     */
    View footerView;
    LayoutInflater layoutInflater;
    /**
     * Number of movies already held, sent as the start of the next page: 0 for a new online
     * search, otherwise movies.size(); if a first page brought 20 movies, the next request starts
     * at 20.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before setupViews and setupSearch touch them, so this order is
        // required.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        ButterKnife.bind(this);
        setupViews();
        setupSearch();
    }

    private void setupViews() {
        // Pull-to-refresh is turned off; the layout serves only as a container whose visibility
        // showMovies switches on.
        swipeRefreshLayout.setEnabled(false);
        alertHelper = new GeneralUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        searchDatabase = new DatabaseHelper(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        listView.setDivider(null);

        // The footer is added only when the list has none, so repeating this setup does not stack
        // loading rows.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }
    }

    private void setupSearch() {
        // Suggestions are loaded before the listeners are set, so the drop-down already holds
        // history when the field first gains focus.
        loadRecentSearches();
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Opening the drop-down on focus lists recent searches before anything is
                    // typed.
                    ac_textview.showDropDown();
                }
            }
        });
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // AutoCompleteTextView puts the picked suggestion's text in the field before this
                // listener runs, so performSearch reads the chosen name.
                performSearch();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the action unconsumed, so the default handling of the key
                // still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.iv_back_home)
    public void setSerchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSerchCancle() {
        // Clearing the text and rebuilding the adapter lets searches saved since the last load
        // appear in the drop-down.
        ac_textview.setText("");
        loadRecentSearches();
    }

    private void loadRecentSearches() {
        // A fresh list on every load, so suggestions never carry over from a previous one.
        suggestions = new ArrayList<String>();
        try {
            // getSearchHistory is read once for the size check and again for the items.
            if (searchDatabase.getSearchHistory().size() > 0) {
                recentSearches = searchDatabase.getSearchHistory();
                for (int i = 0; i < recentSearches.size(); i++) {
                    // Inserting at index 0 reverses the stored order: history A, B, C becomes
                    // suggestions C, B, A.
                    suggestions.add(0, recentSearches.get(i).getName());
                }
            }
        } catch (Exception e) {
            // A database failure leaves whatever suggestions were gathered so far, possibly none,
            // and the adapter below is still set.
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.single_raw_suggestion, suggestions);
        ac_textview.setAdapter(adapter);
        // Threshold 1 opens the drop-down after a single typed character.
        ac_textview.setThreshold(1);
    }

    private void performSearch() {
        // Spaces are removed only for the length check: "a b" counts as 2 characters and is
        // searched, while " x " counts as 1 and gets the character-limit message.
        String input = ac_textview.getText().toString().replace(" ", "");
        if (input.length() == 0) {
            alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (input.length() >= 2) {
            hideKeyboard();
            // The query that is sent keeps inner spaces and only loses leading and trailing
            // whitespace.
            searchText = ac_textview.getText().toString().trim();
            if (alertHelper.isNetworkAvailable()) {
                // A new online search always starts from the first page.
                offset = 0;
                fetchMovies();
            } else {
                try {
                    // Offline, results come only from the local database, which is filled by
                    // earlier online searches.
                    movies = searchDatabase.searchMovies(searchText);
                    if (movies.size() > 0) {
                        loading = true;
                        showMovies();
                    } else {
                        alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception e) {
                    // A database failure is reported the same way as an empty offline result.
                    alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        } else {
            alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        }
    }

    private void fetchMovies() {
        // Only the first page shows the blocking dialog; later pages rely on the list footer.
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + offset);
        // The last argument, 1, matches case 1 in onProcessFinish and onError, the handling that
        // replaces the list.
        MovieDialogueTask movieRetrieveAsynTask = new MovieDialogueTask(searchText, Integer.toString(ApiConfig.defaultPageSize),
                Integer.toString(offset), 1);
        movieRetrieveAsynTask.listener = this;
        movieRetrieveAsynTask.execute();
    }

    private void fetchMoreMovies() {
        Log.d(logTag, "Offset :" + offset);
        MovieDialogueTask movieRetrieveAsynTask = new MovieDialogueTask(searchText, Integer.toString(ApiConfig.defaultPageSize),
                Integer.toString(offset), 2);
        movieRetrieveAsynTask.listener = this;
        movieRetrieveAsynTask.execute();
    }

    private void showMovies() {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the list shows the list that movies holds right
        // now.
        movieAdapter = new MovieListAdapter2(movies,this);
        listView.setAdapter(movieAdapter);
        // The listener is replaced on each call and reads movies, offset and loading from the
        // activity's fields.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }
            //implement the onScroll listener
            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // True when the last visible row is the last row, e.g. first visible 12 plus 8
                // visible equals a total of 20; the total includes the footer row.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!MovieSearchActivity.this.loading) {
                        offset = movies.size();
                        // Set before the request, so further scroll events cannot start a
                        // duplicate page request until a callback clears the flag.
                        MovieSearchActivity.this.loading = true;
                        fetchMoreMovies();
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        Log.d(logTag, "method call close keyboard");
        // Without a focused view there is no window token to pass, so the keyboard is left alone.
        currentFocus = MovieSearchActivity.this.getCurrentFocus();
        if (currentFocus != null) {
            Log.d(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) MovieSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onProcessFinish(String jsonResult, int destination, PagingState pagingstate) {
        Log.d(logTag, "OnProcessFinish");
        // Cleared first so a finished request allows the next page; the no-record branches set the
        // flag again.
        loading = false;
        progressDialog.cancel();
        // The footer is shown by default and hidden only when the server reports no records.
        footerView.setVisibility(View.VISIBLE);
        switch (destination) {
            case 1:
                // The empty result arrives as a JSON string literal, so the compared text includes
                // the double quotes.
                if (jsonResult.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    loading = true;
                } else {
                    try {
                        // On the first search movies is still null, so clear throws and the catch
                        // creates a new list.
                        movies.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        movies = new ArrayList<Movie>();
                    }
                    try {
                        moviesJson = new JSONArray(jsonResult);
                        for (int i = 0; i < moviesJson.length(); i++) {
                            // A non-object entry makes getJSONObject throw, sending the whole page
                            // to the catch below.
                            movieJson = moviesJson.getJSONObject(i);
                            if (movieJson != null) {
                                Movie movie = new Movie();
                                movie.movieId = movieJson.optInt("MovieId");
                                // Html.fromHtml turns markup and entities in the text fields into
                                // plain text; dates, ratings, awards and the link are kept raw.
                                movie.name = Html.fromHtml(movieJson.optString("MovieName")).toString();
                                movie.date = movieJson.optString("ReleaseDate");
                                movie.stars = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
                                movie.updateDate = movieJson.optString("UpdateSongDate");
                                movie.modifiedDate = movieJson.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
                                movie.director = Html.fromHtml(movieJson.optString("Director")).toString();
                                movie.language = Html.fromHtml(movieJson.optString("Language")).toString();
                                movie.country = Html.fromHtml(movieJson.optString("Country")).toString();
                                movie.awards = movieJson.optString("Awards");
                                movie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
                                movie.rated = movieJson.optString("Rated");
                                movie.runTime = movieJson.optString("Runtime");
                                movie.geners = Html.fromHtml(movieJson.optString("Genre")).toString();
                                movie.metaScore = movieJson.optString("Metascore");
                                movie.imDbRating = movieJson.optString("ImdbRating");
                                movie.imDbVotes = movieJson.optString("ImdbVotes");
                                movie.wikiLink = movieJson.optString("Wiki_Link");
                                movie.updatedialoguesDate = movieJson.optString("UpdateDialoguesDate");
                                movies.add(movie);
                                // When updateMovie returns 0, the movie is inserted instead, so
                                // the database holds the latest server data for offline searches.
                                if (searchDatabase.updateMovie(movie.movieId, movie.date, movie.name, movie.stars,
                                        movie.updateDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language, movie.country,
                                        movie.awards, movie.writer, movie.rated,
                                        movie.runTime, movie.geners, movie.metaScore,
                                        movie.imDbRating, movie.imDbVotes, movie.wikiLink,
                                        movie.updatedialoguesDate) == 0) {
                                    searchDatabase.insertMovie(movie.movieId, movie.date, movie.name,
                                            movie.stars, movie.updateDate, movie.modifiedDate,
                                            movie.plot, movie.director,
                                            movie.language, movie.country,
                                            movie.awards, movie.writer, movie.rated,
                                            movie.runTime, movie.geners,
                                            movie.metaScore, movie.imDbRating,
                                            movie.imDbVotes, movie.wikiLink,
                                            movie.updatedialoguesDate);
                                }
                                // Each name is stored once as history under the type "Movie",
                                // feeding the suggestions of later loads.
                                if (!searchDatabase.hasSearchHistory(movie.getName(), "Movie")) {
                                    searchDatabase.addSearchHistory(movie.getName(), "Movie");
                                }
                            }
                        }
                        showMovies();
                    } catch (Exception ex) {
                        // A parse or database error is reported and the code falls back to local
                        // results for the same query, replacing whatever was parsed before the
                        // error.
                        alertHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", pagingstate);
                        ex.printStackTrace();
                        try {
                            movies = searchDatabase.searchMovies(searchText);
                            if (movies.size() > 0) {
                                showMovies();
                            } else {
                                alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception e) {
                            alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }
                break;
            case 2:
                if (jsonResult.equals("\"No Record Found\"")) {
                    // Hiding the footer marks the end of the list for this search.
                    footerView.setVisibility(View.GONE);
                    loading = true;
                } else {
                    try {
                        moviesJson = new JSONArray(jsonResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unparsable text becomes an empty array, so no movies are added but the
                        // list is still refreshed below.
                        moviesJson = new JSONArray();
                    }
                    for (int i = 0; i < moviesJson.length(); i++) {
                        // Each entry has its own try block, so one bad entry is reported and
                        // skipped while the rest are still added.
                        try {
                            movieJson = moviesJson.getJSONObject(i);
                            if (movieJson != null) {
                                Movie movie = new Movie();
                                movie.movieId = movieJson.optInt("MovieId");
                                movie.name = Html.fromHtml(movieJson.optString("MovieName")).toString();
                                movie.date = movieJson.optString("ReleaseDate");
                                movie.stars = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
                                movie.updateDate = movieJson.optString("UpdateSongDate");
                                movie.modifiedDate = movieJson.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
                                movie.director = Html.fromHtml(movieJson.optString("Director")).toString();
                                movie.language = Html.fromHtml(movieJson.optString("Language")).toString();
                                movie.country = Html.fromHtml(movieJson.optString("Country")).toString();
                                movie.awards = movieJson.optString("Awards");
                                movie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
                                movie.rated = movieJson.optString("Rated");
                                movie.runTime = movieJson.optString("Runtime");
                                movie.geners = Html.fromHtml(movieJson.optString("Genre")).toString();
                                movie.metaScore = movieJson.optString("Metascore");
                                movie.imDbRating = movieJson.optString("ImdbRating");
                                movie.imDbVotes = movieJson.optString("ImdbVotes");
                                movie.wikiLink = movieJson.optString("Wiki_Link");
                                movie.updatedialoguesDate = movieJson.optString("UpdateDialoguesDate");
                                // Unlike the first page, names from later pages are not stored as
                                // search history.
                                movies.add(movie);
                                if (searchDatabase.updateMovie(movie.movieId, movie.date, movie.name, movie.stars,
                                        movie.updateDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language, movie.country,
                                        movie.awards, movie.writer, movie.rated,
                                        movie.runTime, movie.geners, movie.metaScore,
                                        movie.imDbRating, movie.imDbVotes, movie.wikiLink,
                                        movie.updatedialoguesDate) == 0) {
                                    searchDatabase.insertMovie(movie.movieId, movie.date, movie.name,
                                            movie.stars, movie.updateDate, movie.modifiedDate,
                                            movie.plot, movie.director, movie.language,
                                            movie.country, movie.awards, movie.writer,
                                            movie.rated, movie.runTime, movie.geners,
                                            movie.metaScore, movie.imDbRating, movie.imDbVotes,
                                            movie.wikiLink, movie.updatedialoguesDate);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            alertHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD",
                                    pagingstate);
                        }
                    }
                    // The first visible position and its top pixel offset are read before the
                    // refresh and restored after it, so a row drawn 30 px above the top, with a
                    // top of -30, stays where the user left it.
                    int index = listView.getFirstVisiblePosition();
                    View view = listView.getChildAt(0);
                    int j = (view == null) ? 0 : view.getTop();
                    movieAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(index, j);
                    // offset follows the new size, ready for the next page request.
                    offset = movies.size();
                    Log.d(logTag, "movieList.size" + movies.size());
                }
                break;
        }
    }

    @Override
    public void onError(String errorString, int destination, PagingState pagingstate) {
        // Cleared so that a failed page can be requested again by scrolling to the end.
        loading = false;
        progressDialog.dismiss();
        // Every error is reported, whichever request failed.
        alertHelper.sendErrorReport(errorString, "OnError", pagingstate);
        switch (destination) {
            case 1:
                try {
                    // A failed first page falls back to local results for the same query.
                    movies = searchDatabase.searchMovies(searchText);
                    if (movies.size() > 0) {
                        showMovies();
                    } else {
                        alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                // A failed later page leaves the list as it is.
                alertHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }
    }
}
