/*
 * Runs a movie search screen: typed text or a picked suggestion starts a search. When the network
 * is up, ServiceCallTask fetches the first page; when it is not, matching movies are read from the
 * local database. Results come back through onProcessFinish or onError, keyed by service id 1 for
 * a first page and 2 for a further page. Each parsed movie is saved to the database, and
 * first-page names also go into the search history that feeds the suggestion dropdown. Scrolling
 * to the list end asks for the next page at an offset equal to the number of movies held, and
 * loadingMore blocks overlapping or exhausted page requests.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieSearchAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.ServiceCallTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesByMovieNameActivity extends BaseActivity implements ServiceCallTask.ServiceCallListener {
    AppUtils helper;
    DatabaseHelper database;

    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;

    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;

    /**
     * Movies currently shown. It is null until the first server result or cache read, and
     * showMovies, the scroll listener and case 2 all read it, so it must be set before showMovies
     * runs.
     */
    ArrayList<Movie> movies;
    JSONArray jsonArray;
    JSONObject jsonObject;
    MovieSearchAdapter movieAdapter;
    ProgressDialog progressDialog;
    LayoutInflater inflater;
    InputMethodManager inputMethodManager;
    View focusedView;
    View footerView;
    ArrayList<String> suggestions;
    ArrayList<ActorItem> recentSearches;

    // region Variable: For Load More
    int offset = 0;
    /**
     * True while a next-page request is in flight and also once paging has ended for the current
     * search; onProcessFinish and onError reset it to false at their start. The offset above holds
     * the number of movies already received, sent as the next page's start.
     */
    boolean loadingMore = false;
    // endregion

    String searchQuery = "";
    String logTag = "_dialoguesByMovie_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // Binding must follow setContentView so the bound views exist when initViews uses them.
        ButterKnife.bind(this);
        initViews();
        setupSearchView();
    }

    private void initViews() {
        // Pull to refresh is switched off; the layout serves only as the list container, whose
        // visibility showMovies turns on.
        swipeRefreshLayout.setEnabled(false);
        helper = new AppUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        database=new DatabaseHelper(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        listView.setDivider(null);

        // Guards against attaching a second loading footer. The footer stays part of the list, so
        // the scroll check in showMovies counts it in totalItemCount.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(footerView);

    }

    private void setupSearchView() {

        // Suggestions are loaded before the listeners are set, so the dropdown already has its
        // adapter when the field first gains focus.
        loadRecentSuggestions();
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // region Implement OnFocusChangeListener for AutoCompleteTextView
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Shows the whole history list as soon as the field is focused; with the
                    // threshold of 1, the dropdown would otherwise wait for a typed character.
                    ac_textview.showDropDown();
                }
            }
        }); // endregion

        // region Implement OnItemClickListener for AutoCompleteTextView
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion places its text in the field, so the search reads it just
                // like typed input.
                performSearch();
            }
        }); // endregion

        // region Implement OnEditorActionListener for AutoCompleteTextView
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        }); // endregion
    }

    private void loadRecentSuggestions() {
        suggestions = new ArrayList<>();

        // region For loading Recent Suggestions
        try {
            // getSearchHistory is read twice, once for the size check and once for the list. An
            // exception from either leaves suggestions empty, but an adapter is still set below.
            if (database.getSearchHistory().size() > 0) {
                recentSearches = database.getSearchHistory();

                for (int i = 0; i < recentSearches.size(); i++) {
                    // Inserting at index 0 reverses the stored order, so the last history entry
                    // appears first; history [A, B, C] becomes suggestions [C, B, A].
                    suggestions.add(0, recentSearches.get(i).getName());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } // endregion

        ArrayAdapter<String> recentSearchesAdapter = new ArrayAdapter<>(this, R.layout.single_raw_suggestion, suggestions);
        ac_textview.setAdapter(recentSearchesAdapter);
        ac_textview.setThreshold(1);
    }

    private void performSearch() {
        // Spaces are removed only for the length check; the query sent keeps them. For "a b" the
        // check sees "ab" (2 characters) and searches for "a b", while " x " counts 1 and gets the
        // character-limit message.
        String inputText = ac_textview.getText().toString().replace(" ", "");

        // region Check input text length
        if (inputText.length() == 0) {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (inputText.length() >= 2) {
            hideKeyboard();
            searchQuery = ac_textview.getText().toString();

            // Online searches restart paging from offset 0. Offline searches read cached movies by
            // name, and a later scroll to the end only hides the footer because loadMoreMovies
            // finds no network.
            if (helper.isNetworkAvailable()) {
                offset = 0;
                fetchMoviesFromServer();
            } else {
                try {
                    movies = database.getMoviesByName(searchQuery);

                    // An empty cache result is reported as no connection, since nothing else can
                    // be shown.
                    if (movies.size() > 0)
                        showMovies();
                    else
                        helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));

                } catch (Exception ex) {
                    helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }

        } else
            helper.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));// endregion
    }

    private void fetchMoviesFromServer() {
        // The dialog stays up until onProcessFinish cancels it or onError dismisses it.
        progressDialog.show();
        AppUtils.logDebug(logTag, "ServiceCallTask offset: " + offset);

        // 1 = first page load
        ServiceCallTask serviceCallTask = new ServiceCallTask(searchQuery, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
        // The listener must be set before execute so the result reaches this activity. Service id
        // 1 tells onProcessFinish to replace the list rather than append to it; the query, page
        // size and offset travel as strings.
        serviceCallTask.listener = this;
        serviceCallTask.execute();
    }

    private void loadMoreMovies() {
        AppUtils.logDebug(logTag, "Offset :" + offset);

        if (helper.isNetworkAvailable()) {
            // Set before the request so further scroll events cannot start a second load for the
            // same offset. With no network, the footer is hidden and loadingMore stays false, so a
            // later scroll can try again.
            loadingMore = true;
            // 2 = load next page
            ServiceCallTask serviceCallTask = new ServiceCallTask(searchQuery, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
            serviceCallTask.listener = this;
            serviceCallTask.execute();
        } else
            footerView.setVisibility(View.GONE);
    }

    private void showMovies() {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on the current movies list for each first-page or cache result;
        // case 2 later appends to that same list and calls notifyDataSetChanged on this adapter.
        movieAdapter = new MovieSearchAdapter(movies, this);
        listView.setAdapter(movieAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row, with the loading footer counted
                // as a row. With 20 movies, rows 15 to 20 visible gives 15 + 6 = 21 =
                // totalItemCount, so the next page is requested from offset 20.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!loadingMore) {
                        offset = movies.size();
                        loadMoreMovies();
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        AppUtils.logDebug(logTag, "method call close keyboard");

        // Check if no view has focus:
        focusedView = this.getCurrentFocus();

        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (focusedView != null) {
            AppUtils.logDebug(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onProcessFinish(String result, int service_id, RequestInfo requestInfo) {
        AppUtils.logDebug(logTag, "OnProcessFinish");

        // Cleared first so any finished request allows more paging, unless a branch below sets it
        // back to true to mark the end of results.
        loadingMore = false;
        progressDialog.cancel();
        // The footer is shown by default and hidden only when a response has no more records.
        footerView.setVisibility(View.VISIBLE);

        switch (service_id) {
            case 1:
                // The service sends this quoted JSON string instead of an array when nothing
                // matches. Setting loadingMore to true then stops scroll-triggered paging until
                // the next search response resets it.
                if (result.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    helper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    loadingMore = true;
                } else {
                    try {
                        try {
                            // On the first search, movies is still null, so clear throws and a
                            // fresh list is made; later searches reuse the same list object.
                            movies.clear();
                        } catch (Exception ex) {
                            movies = new ArrayList<>();
                        }
                        jsonArray = new JSONArray(result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            if (jsonObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = jsonObject.optInt("MovieId");
                                // Fields passed through Html.fromHtml are stored as plain text
                                // with markup and entities resolved; the date, rating, count and
                                // link fields are kept as sent.
                                movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                movie.releaseDate = jsonObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = jsonObject.optString("UpdateSongDate");
                                movie.modifiedDate = jsonObject.optString("ModifiedDate");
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

                                // Works as an upsert keyed on movieId: the cached row is updated,
                                // and the movie is inserted when the update reports 0. This keeps
                                // the cache read by offline searches current.
                                if (database.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }

                                // Each first-page movie name enters the history at most once,
                                // under the type "Movie"; case 2 pages add nothing to history.
                                if (!database.isInSearchHistory(movie.getName(), "Movie"))
                                    database.addSearchHistory(movie.getName(), "Movie");
                            }
                        }
                        showMovies();
                    } catch (Exception ex) {
                        // On a parse failure, the error is reported and the cached movies for the
                        // same query are shown instead. Movies parsed before the failure have
                        // already been saved to the database.
                        helper.sendErrorReport(ex.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", requestInfo);
                        ex.printStackTrace();

                        try {
                            movies = database.getMoviesByName(searchQuery);

                            if (movies.size() > 0) {
                                showMovies();
                            } else
                                helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        } catch (Exception ex1) {
                            helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }
                break;
            case 2:
                if (result.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    loadingMore = true;
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A malformed page is treated as empty, which ends paging just like "No
                        // Record Found".
                        jsonArray = new JSONArray();
                    }

                    // An empty page ends paging for this search, as "No Record Found" does.
                    if (jsonArray.length() == 0) {
                        footerView.setVisibility(View.GONE);
                        loadingMore = true;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row is parsed in its own try, so a bad entry is reported and
                        // skipped while the rest of the page is still added.
                        try {
                            jsonObject = jsonArray.getJSONObject(i);

                            if (jsonObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = jsonObject.optInt("MovieId");
                                movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                movie.releaseDate = jsonObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = jsonObject.optString("UpdateSongDate");
                                movie.modifiedDate = jsonObject.optString("ModifiedDate");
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

                                if (database.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            helper.sendErrorReport(ex.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", requestInfo);
                        }
                    }

                    // Remember the current position
                    int index = listView.getFirstVisiblePosition();
                    // The first child's top offset, together with the row index above, lets
                    // setSelectionFromTop restore the scroll position after notifyDataSetChanged.
                    // With no child views, the offset is 0.
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    movieAdapter.notifyDataSetChanged();

                    // Set back to the current position
                    listView.setSelectionFromTop(index, top);
                    // The next page starts after every movie now held: 20 shown plus 20 appended
                    // gives offset 40.
                    offset = movies.size();
                    AppUtils.logDebug(logTag, "movieList.size" + movies.size());
                }
                break;
        }
    }

    @Override
    public void onError(String error, int service_id, RequestInfo requestInfo) {
        // Resetting loadingMore lets a failed next-page load be retried by scrolling to the end
        // again.
        loadingMore = false;
        progressDialog.dismiss();
        helper.sendErrorReport(error, "OnError", requestInfo);

        switch (service_id) {
            case 1:

                try {
                    // A failed first-page request falls back to cached movies for the same query,
                    // as an offline search does.
                    movies = database.getMoviesByName(searchQuery);

                    if (movies.size() > 0) {
                        showMovies();
                    } else
                        helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                } catch (Exception ex) {
                    helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                // A failed next page leaves the movies already shown in place and only reports the
                // error.
                helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;

        }
    }

    @OnClick(R.id.iv_back_home)
    public void setSearchBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first clears any typed text and reloads the suggestions; only a press with an empty
        // field leaves the screen.
        if (ac_textview.getText().length() > 0) {
            ac_textview.setText("");
            loadRecentSuggestions();
        } else
            super.onBackPressed();
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSearchCancel() {
        // Reloading picks up history entries added by searches made since the screen opened.
        ac_textview.setText("");
        loadRecentSuggestions();
    }
}
