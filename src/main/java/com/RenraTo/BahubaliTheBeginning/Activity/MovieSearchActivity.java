/*
 * Lets the user type a movie name, searches the server one page at a time and falls back to the
 * local database when offline or when a request fails. onCreate binds the views, initViews builds
 * the helpers and the list footer, and setupListeners wires the autocomplete box, whose
 * suggestions come from the stored search history. performSearch checks the input and either
 * starts a first-page request (method id 1) or reads cached movies. Reaching the end of the list
 * requests the next page (method id 2), using the current list size as the offset. onProcessFinish
 * and onError handle both ids: they parse JSON into Movie objects, save each one to the database,
 * and keep the shared flags noMoreRecords and loadingMore in step.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.ServiceCallTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieSearchActivity extends BaseActivity implements ServiceCallTask.ServiceCallListener {
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;

    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;

    @Bind(R.id.lv_movie_list)
    ListView listView;

    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;

    /**
     * Backing list of the adapter. Case 2 appends to it in place and then calls
     * notifyDataSetChanged, while every other path assigns a new list and calls showMovieList to
     * build a new adapter for it. It is null until the first search fills it.
     */
    ArrayList<Movie> movies;
    JSONArray jsonMovies;
    JSONObject currentJson;
    ProgressDialog progressDialog;
    AppUtils networkHelper;
    DatabaseHelper movieDb;
    MovieListAdapter2 movieListAdapter;

    InputMethodManager inputMethodManager;
    View focusedView;
    ArrayList<ActorItem> searchHistory;
    LayoutInflater inflater;
    /**
     * Loading row at the bottom of the list. It is shown again at the start of every reply and
     * hidden only when the server reports no records.
     */
    View footerView;
    ArrayList<String> suggestions;

    /**
     * Number of records already held, sent as the request offset. It is 0 for a new search and is
     * set to movies.size() before and after each page; for example, 20 held plus 20 received gives
     * 40.
     */
    int offset = 0;
    /**
     * Set to true when the server answers "No Record Found" or when offline results come from the
     * local database. It stops scroll paging until the next reply or error clears it.
     */
    boolean noMoreRecords = false;
    /**
     * True while a next-page request is waiting for its reply or error.
     */
    boolean loadingMore = false;
    /**
     * Trimmed text of the last accepted search. Paging and the database fallback reuse it, so
     * later pages match the first page even if the box has been edited since.
     */
    String lastQuery = "";
    String logTag = "_movie_search_activity_";

    /**
     * Must run after ButterKnife.bind, because it touches the bound listView and
     * swipeRefreshLayout.
     */
    private void initViews() {
        // The refresh layout is used only as a container here; its pull-to-refresh gesture is
        // turned off.
        swipeRefreshLayout.setEnabled(false);
        networkHelper = new AppUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        movieDb = new DatabaseHelper(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        listView.setDivider(null);
        // The footer is added only when none is present, so a repeat call does not stack a second
        // loading row. It is also added before showMovieList sets any adapter, which older Android
        // releases require for footers.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(footerView);
    }

    private void setupListeners() {
        loadSuggestions();
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opening the dropdown on focus shows the history suggestions before anything is
                // typed.
                if (hasFocus) {
                    ac_textview.showDropDown();
                }
            }
        });
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion places it in the box first, so performSearch reads the
                // chosen text.
                performSearch();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the action unconsumed, so the default handling of the IME
                // action still runs after the search starts.
                return false;
            }
        });
    }

    /**
     * Rebuilds the suggestions from scratch on every call. Each history name is inserted at index
     * 0, which reverses the stored order: history [A, B, C] becomes [C, B, A].
     */
    private void loadSuggestions() {
        suggestions = new ArrayList<>();
        try {
            if (movieDb.getSearchHistory().size() > 0) {
                searchHistory = movieDb.getSearchHistory();
                for (int searchItem = 0; searchItem < searchHistory.size(); searchItem++) {
                    suggestions.add(0, searchHistory.get(searchItem).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.single_raw_suggestion, suggestions);
        ac_textview.setAdapter(adapter);
        // A threshold of 1 starts filtering after the first typed character.
        ac_textview.setThreshold(1);
    }

    private void performSearch() {
        // The length checks use the text with every space removed, but the query that is sent is
        // only trimmed. For example, "  a b " counts as "ab" (2 characters, accepted) and is
        // searched as "a b", while " a " counts as 1 character and is rejected with the
        // character-limit message.
        String query = ac_textview.getText().toString().replace(" ", "");
        if (query.length() == 0) {
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (query.length() >= 2) {

            hideKeyboard();
            lastQuery = ac_textview.getText().toString().trim();
            if (networkHelper.isNetworkAvailable()) {
                // A new search always starts from the first record.
                offset = 0;
                startServerSearch();
            } else {
                try {
                    // Offline path. Cached matches are shown, and noMoreRecords blocks scroll
                    // paging because there is no server to ask. offset is not changed on this
                    // path.
                    movies = movieDb.getMoviesByName(lastQuery);
                    if (movies.size() > 0) {
                        noMoreRecords = true;
                        showMovieList();
                    } else {
                        networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception e) {
                    networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        } else {
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        }
    }

    private void startServerSearch() {
        // The dialog is closed by onProcessFinish (cancel) or by onError (dismiss), whichever
        // reply arrives.
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + offset);
        ServiceCallTask searchMovies = new ServiceCallTask(lastQuery, Integer.toString(AppConstants.RECORD_LIMIT),
                Integer.toString(offset), 1);
        // The listener must be set before execute, or the reply would not reach onProcessFinish or
        // onError.
        searchMovies.listener = this;
        searchMovies.execute();
    }

    /* Called when the list reaches its end to load the next page from the server */
    private void loadMoreData() {
        Log.d(logTag, "Offset :" + offset);
        // No progress dialog is shown for a next page; the footer row is the only loading cue.
        // Method id 2 sends the reply to the append branch.
        ServiceCallTask loadMoreData = new ServiceCallTask(lastQuery, Integer.toString(AppConstants.RECORD_LIMIT),
                Integer.toString(offset), 2);
        loadMoreData.listener = this;
        loadMoreData.execute();
    }

    private void showMovieList() {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Each call creates a fresh adapter around the current movies list and replaces the
        // previous scroll listener.
        movieListAdapter = new MovieListAdapter2(movies, this);
        listView.setAdapter(movieListAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible position equals the item count, and
                // that count includes the footer row. For example, with 20 movies plus the footer,
                // total is 21, and first visible 12 plus 9 visible equals 21.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!noMoreRecords && !loadingMore) {
                        // loadingMore is set here, before the request is sent, so further onScroll
                        // calls during the wait do not send duplicate requests for the same
                        // offset.
                        offset = movies.size();
                        loadingMore = true;
                        loadMoreData();
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        Log.d(logTag, "method call close keyboard");
        focusedView = MovieSearchActivity.this.getCurrentFocus();
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (focusedView != null) {
            Log.d(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) MovieSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onProcessFinish(String output, int methodId, RequestInfo info) {
        Log.d(logTag, "OnProcessFinish");
        // Both flags are cleared at the start, so only an explicit "No Record Found" reply sets
        // noMoreRecords again.
        noMoreRecords = false;
        loadingMore = false;
        progressDialog.cancel();
        footerView.setVisibility(View.VISIBLE);
        switch (methodId) {
            case 1: // first page loaded from the server
                // The server signals an empty result with a JSON string, quotes included, instead
                // of an array, so the raw text is compared before any parsing.
                if (output.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    noMoreRecords = true;
                } else {
                    try {
                        // Reset the existing list and start fresh
                        try {
                            // Before the first search, movies is null; clear then throws, and the
                            // catch creates a new list. Otherwise the existing list is emptied in
                            // place and refilled.
                            movies.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                            movies = new ArrayList<>();
                        }
                        // A parse failure jumps to the outer catch, which discards any partly
                        // filled list and replaces it with database results.
                        jsonMovies = new JSONArray(output);
                        for (int object = 0; object < jsonMovies.length(); object++) {
                            currentJson = jsonMovies.getJSONObject(object);
                            if (currentJson != null) {
                                Movie movie = new Movie();
                                // optInt returns 0 and optString returns an empty string for a
                                // missing key, so absent fields never throw. Only the text fields
                                // go through Html.fromHtml, which strips markup and decodes
                                // entities.
                                movie.movieId = currentJson.optInt("MovieId");
                                movie.movieName = Html.fromHtml(currentJson.optString("MovieName")).toString();
                                movie.releaseDate = currentJson.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(currentJson.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = currentJson.optString("UpdateSongDate");
                                movie.modifiedDate = currentJson.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(currentJson.optString("Plot")).toString();
                                movie.director = Html.fromHtml(currentJson.optString("Director")).toString();
                                movie.language = Html.fromHtml(currentJson.optString("Language")).toString();
                                movie.country = Html.fromHtml(currentJson.optString("Country")).toString();
                                movie.awards = currentJson.optString("Awards");
                                movie.writer = Html.fromHtml(currentJson.optString("Writer")).toString();
                                movie.rated = currentJson.optString("Rated");
                                movie.runtime = currentJson.optString("Runtime");
                                movie.genre = Html.fromHtml(currentJson.optString("Genre")).toString();
                                movie.metascore = currentJson.optString("Metascore");
                                movie.imdbRating = currentJson.optString("ImdbRating");
                                movie.imdbVotes = currentJson.optString("ImdbVotes");
                                movie.wikiLink = currentJson.optString("Wiki_Link");
                                movie.updateDialoguesDate = currentJson.optString("UpdateDialoguesDate");
                                movies.add(movie);

                                // Store the movie locally when it is not in the database yet
                                if (movieDb.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                        movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                        movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes,
                                        movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                            movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                            movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                            movie.runtime, movie.genre, movie.metascore, movie.imdbRating,
                                            movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }

                                // Only first-page results are added to the search history; case 2
                                // does not add its records.
                                if (!movieDb.isInSearchHistory(movie.getName(), "Movie")) {
                                    movieDb.addSearchHistory(movie.getName(), "Movie");
                                }

                            }
                        }
                        showMovieList();
                    } catch (Exception e) {
                        // The failure is reported first. Then cached matches for lastQuery are
                        // shown, or a snackbar appears if there are none or the database throws.
                        networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", info);
                        e.printStackTrace();
                        try {
                            movies = movieDb.getMoviesByName(lastQuery);
                            if (movies.size() > 0) {
                                showMovieList();
                            } else {
                                networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception e1) {
                            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }
                break;
            case 2: // next page loaded while scrolling
                // An empty next page ends paging: the footer is hidden and noMoreRecords stays
                // true until a later reply or error clears it.
                if (output.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    noMoreRecords = true;
                } else {
                    try {
                        // An unreadable page becomes an empty array. Nothing is appended, the list
                        // is still refreshed, and offset keeps its value.
                        jsonMovies = new JSONArray(output);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonMovies = new JSONArray();
                    }
                    for (int object = 0; object < jsonMovies.length(); object++) {
                        // Each record has its own try block, so a bad record is reported and
                        // skipped while the others are still appended.
                        try {
                            currentJson = jsonMovies.getJSONObject(object);
                            if (currentJson != null) {
                                Movie movie = new Movie();
                                movie.movieId = currentJson.optInt("MovieId");
                                movie.movieName = Html.fromHtml(currentJson.optString("MovieName")).toString();
                                movie.releaseDate = currentJson.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(currentJson.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = currentJson.optString("UpdateSongDate");
                                movie.modifiedDate = currentJson.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(currentJson.optString("Plot")).toString();
                                movie.director = Html.fromHtml(currentJson.optString("Director")).toString();
                                movie.language = Html.fromHtml(currentJson.optString("Language")).toString();
                                movie.country = Html.fromHtml(currentJson.optString("Country")).toString();
                                movie.awards = currentJson.optString("Awards");
                                movie.writer = Html.fromHtml(currentJson.optString("Writer")).toString();
                                movie.rated = currentJson.optString("Rated");
                                movie.runtime = currentJson.optString("Runtime");
                                movie.genre = Html.fromHtml(currentJson.optString("Genre")).toString();
                                movie.metascore = currentJson.optString("Metascore");
                                movie.imdbRating = currentJson.optString("ImdbRating");
                                movie.imdbVotes = currentJson.optString("ImdbVotes");
                                movie.wikiLink = currentJson.optString("Wiki_Link");
                                movie.updateDialoguesDate = currentJson.optString("UpdateDialoguesDate");
                                movies.add(movie);

                                if (movieDb.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                        movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                        movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes,
                                        movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                            movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                            movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                            movie.runtime, movie.genre, movie.metascore, movie.imdbRating,
                                            movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", info);
                        }
                    }

                    // Keep the current scroll position after appending the new records
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = v == null ? 0 : v.getTop();
                    movieListAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(index, top);
                    offset = movies.size();
                    Log.d(logTag, "movieList.size" + movies.size());
                }
                break;
        }
    }

    @Override
    public void onError(String error, int method_id, RequestInfo info) {
        noMoreRecords = false;
        loadingMore = false;
        progressDialog.dismiss();
        networkHelper.sendErrorReport(error, "OnError", info);
        switch (method_id) {
            case 1:
                try {
                    // Unlike the offline path in performSearch, noMoreRecords stays false here.
                    // Scrolling the cached list to its end therefore sends a page request with
                    // offset equal to the current value.
                    movies = movieDb.getMoviesByName(lastQuery);
                    if (movies.size() > 0) {
                        showMovieList();
                    } else {
                        networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                // The list keeps its records, and loadingMore is already cleared, so the next
                // scroll to the end asks again for the same offset.
                networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // Binding must come before initViews, which uses the bound views. setupListeners comes
        // after initViews because loadSuggestions needs movieDb.
        ButterKnife.bind(this);
        initViews();
        setupListeners();
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSerchCancle()
    {
        ac_textview.setText("");
        loadSuggestions();
    }

    @OnClick(R.id.iv_back_home)
    public void setSerchBack()
    {
        onBackPressed();
    }
}
