/*
 * Runs a movie search screen. searchMovies checks the text of an autocomplete box seeded with
 * names stored in MovieDatabase. Online, it requests a first page from the server through
 * MovieServiceTask with request code 1; offline, it matches movies saved in the database.
 * onProcessFinish parses the JSON reply into Movie objects, saves each to the database and shows
 * them. Code 1 replaces the list, while code 2, sent when scrolling reaches the end, appends a
 * page. The fields movies, offset, query and loading carry state between these steps, and onError
 * falls back to the database for a first page.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter2;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.service.MovieServiceTask;
import com.RenraTo.Aashiqui2.GetterSetter.ActorInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieSearchActivity extends BaseActivity implements MovieServiceTask.ResultListener {
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;
    /**
     * Row added below the list as a loading sign; onProcessFinish shows it after each reply and
     * hides it once the server reports no more records.
     */
    View footerView;
    /**
     * Position of the first record to request: 0 for a new search, otherwise the number of movies
     * already held, e.g. 20 after two pages of ten.
     */
    int offset = 0;
    /**
     * True while a further page is requested, after the server reports no more records or while
     * offline results from the database are shown, which stops the scroll listener from
     * asking for further pages. Every completed or failed request sets it back to false.
     */
    boolean loading = false;
    /**
     * Trimmed text of the last accepted search; paging requests and database fallbacks reuse it,
     * so editing the box does not affect further pages until a new search runs.
     */
    String query = "";
    InputMethodManager inputMethodManager;
    View currentFocus;

    String logTag = "_movie_search_activity_";

    /**
     * Creates the helpers the rest of the activity uses (utility, progress dialog, database,
     * inflater, footer) and readies the list; it needs the bound views, so it runs after
     * ButterKnife.bind.
     */
    private void initViews() {
        // Pull-to-refresh is switched off; the layout only wraps the list, which showMovies makes
        // visible.
        swipeRefreshLayout.setEnabled(false);
        appUtility = new MiscUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        movieDatabase = new MovieDatabase(this);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);


        listView.setDivider(null);
        // Guarded so the footer is added only once even if this method runs again.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * Names offered by the autocomplete box, rebuilt from the database by loadSuggestions.
     */
    ArrayList<String> suggestionTexts;

    /**
     * Wires the search box so that choosing a suggestion or pressing the keyboard's search key
     * both run searchMovies.
     */
    private void setupSearchBox() {
        loadSuggestions();

        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the box opens the suggestion list at once instead of waiting for
                // typing.
                if (hasFocus) {
                    ac_textview.showDropDown();
                }
            }
        });
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The box already holds the chosen name when this runs, so searchMovies reads it
                // as typed text.
                searchMovies();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMovies();
                }
                // handled stays false, so the search action is not reported as consumed.
                return handled;
            }
        });
    }

    /**
     * Rebuilds suggestionTexts from the database and installs a new adapter on the box. Each name
     * is inserted at index 0, so the stored order is reversed, e.g. A, B, C become C, B, A. If the
     * database read throws, the box gets an empty list.
     */
    private void loadSuggestions() {
        int index;
        suggestionTexts = new ArrayList<String>();
        try {
            if (movieDatabase.getSuggestions().size() > 0) {
                searchSuggestions = movieDatabase.getSuggestions();

                for (index = 0; index < searchSuggestions.size(); index++) {
                    suggestionTexts.add(0, searchSuggestions.get(index).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.single_raw_suggestion, suggestionTexts);
        ac_textview.setAdapter(adapter);
        // With a threshold of 1, the dropdown filters from the first typed character.
        ac_textview.setThreshold(1);
    }

    /**
     * Validates the typed text and starts a search: online it fetches the first page from offset
     * 0, offline it shows database matches.
     */
    private void searchMovies() {
        // Length is measured with every space removed, so "a b" counts as 2 and passes, while " a
        // " counts as 1 and gets the character-limit message; this local shadows the field.
        String query = ac_textview.getText().toString().replace(" ", "");
        if (query.length() == 0) {
            appUtility.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (query.length() >= 2) {
            hideKeyboard();
            // The stored query keeps inner spaces and drops only leading and trailing ones.
            this.query = ac_textview.getText().toString().trim();
            if (appUtility.isNetworkAvailable()) {
                offset = 0;
                fetchMoviesFromServer();
            } else {
                try {
                    // A failed read and an empty result both end in the no-internet message.
                    movies = movieDatabase.getMoviesByName(this.query);
                    if (movies.size() > 0) {
                        loading = true;
                        showMovies();
                    } else {
                        appUtility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception e) {
                    appUtility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        } else {
            appUtility.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        }
    }

    /**
     * Starts the first-page request, code 1, behind the progress dialog; the listener is set
     * before execute so the reply reaches onProcessFinish or onError.
     */
    private void fetchMoviesFromServer() {
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + offset);
        MovieServiceTask serviceTask = new MovieServiceTask(query, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
        serviceTask.listener = this;
        serviceTask.execute();
    }

    /**
     * Requests the page starting at offset with code 2; no dialog is shown, and the list footer
     * serves as the progress sign.
     */
    private void fetchMoreMovies() {
        Log.d(logTag, "Offset :" + offset);
        MovieServiceTask serviceTask = new MovieServiceTask(query, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
        serviceTask.listener = this;
        serviceTask.execute();
    }

    /**
     * Puts a new adapter over movies and replaces the scroll listener; it runs after each full
     * replacement of the list, while appended pages only notify the existing adapter.
     */
    private void showMovies() {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        movieAdapter = new MovieListAdapter2(movies, this);
        listView.setAdapter(movieAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible row is the last row. totalItemCount
                // includes the footer, so with 10 movies plus footer, rows 5 to 10 visible give 5
                // + 6 = 11 and a request for offset 10. The loading check keeps one request in
                // flight.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading) {
                    offset = movies.size();
                    loading = true;
                    fetchMoreMovies();
                }
            }
        });
    }


    /**
     * Closes the soft keyboard of whichever view holds focus; with no focused view it does
     * nothing.
     */
    private void hideKeyboard() {
        Log.d(logTag, "method call close keyboard");
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            Log.d(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    MiscUtils appUtility;
    ProgressDialog progressDialog;
    ArrayList<Movie> movies;
    JSONObject responseObject;
    JSONArray responseArray;
    MovieDatabase movieDatabase;
    MovieListAdapter2 movieAdapter;
    LayoutInflater layoutInflater;
    ArrayList<ActorInfo> searchSuggestions;

    /**
     * Handles a reply from MovieServiceTask, where request_code 1 is a new search and 2 a further
     * page. loading is cleared first, so any reply re-enables paging unless the server reports no
     * records.
     */
    @Override
    public void onProcessFinish(String output, int request_code, RequestInfo additionalInfo) {
        Log.d(logTag, "OnProcessFinish");
        loading = false;
        progressDialog.cancel();
        footerView.setVisibility(View.VISIBLE);
        switch (request_code) {
            case 1:
                // The server signals an empty result with this quoted JSON string, compared
                // exactly; any other text is treated as a movie array.
                if (output.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    appUtility.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    loading = true;
                } else {
                    try {
                        // movies is null before the first search, so clear throws and a new list
                        // is created instead.
                        movies.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        movies = new ArrayList<Movie>();
                    }
                    try {
                        responseArray = new JSONArray(output);
                        for (int index = 0; index < responseArray.length(); index++) {
                            responseObject = responseArray.getJSONObject(index);
                            if (responseObject != null) {
                                Movie movie=new Movie();;
                                // optInt and optString give 0 and an empty string for missing
                                // keys, so absent fields do not throw; Html.fromHtml turns
                                // entities and tags in text fields into plain text.
                                movie.movieId= responseObject.optInt("MovieId");
                                movie.movieName= Html.fromHtml(responseObject.optString("MovieName")).toString();
                                movie.releaseDate= responseObject.optString("ReleaseDate");
                                movie.actorsActresses= Html.fromHtml(responseObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate= responseObject.optString("UpdateSongDate");
                                movie.modifiedDate= responseObject.optString("ModifiedDate");
                                movie.plot= Html.fromHtml(responseObject.optString("Plot")).toString();
                                movie.director= Html.fromHtml(responseObject.optString("Director")).toString();
                                movie.language= Html.fromHtml(responseObject.optString("Language")).toString();
                                movie.country= Html.fromHtml(responseObject.optString("Country")).toString();
                                movie.awards= responseObject.optString("Awards");
                                movie.writer= Html.fromHtml(responseObject.optString("Writer")).toString();
                                movie.rated= responseObject.optString("Rated");
                                movie.runtime= responseObject.optString("Runtime");
                                movie.genre= Html.fromHtml(responseObject.optString("Genre")).toString();
                                movie.metascore= responseObject.optString("Metascore");
                                movie.imdbRating= responseObject.optString("ImdbRating");
                                movie.imdbVotes= responseObject.optString("ImdbVotes");
                                movie.wikiLink= responseObject.optString("Wiki_Link");
                                movie.updateDialoguesDate= responseObject.optString("UpdateDialoguesDate");
                                movies.add(movie);
                                // updateMovie returns the number of rows changed; 0 means this
                                // movieId is not stored yet, so the movie is inserted instead.
                                if (movieDatabase.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actorsActresses, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actorsActresses, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                                // Each new movie name becomes a suggestion of type Movie, shown
                                // the next time loadSuggestions runs.
                                if (!movieDatabase.hasSuggestion(movie.getMovieName(), "Movie")) {
                                    movieDatabase.addSuggestion(movie.getMovieName(), "Movie");
                                }
                            }
                        }
                        showMovies();
                    } catch (Exception e) {
                        appUtility.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", additionalInfo);
                        e.printStackTrace();
                        try {
                            movies = movieDatabase.getMoviesByName(query);
                            if (movies.size() > 0) {
                                showMovies();
                            } else {
                                appUtility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception e1) {
                            appUtility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }
                break;
            case 2:
                if (output.equals("\"No Record Found\"")) {
                    footerView.setVisibility(View.GONE);
                    loading = true;
                } else {
                    // parse the newly loaded page instead of re-reading the previous one
                    try {
                        responseArray = new JSONArray(output);
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseArray = new JSONArray();
                    }
                    for (int index = 0; index < responseArray.length(); index++) {
                        // Each item has its own try, so one bad entry is reported and skipped
                        // while the rest of the page is still added.
                        try {
                            responseObject = responseArray.getJSONObject(index);
                            if (responseObject != null) {
                                Movie movie=new Movie();
                                movie.movieId= responseObject.optInt("MovieId");
                                movie.movieName= Html.fromHtml(responseObject.optString("MovieName")).toString();
                                movie.releaseDate= responseObject.optString("ReleaseDate");
                                movie.actorsActresses= Html.fromHtml(responseObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate= responseObject.optString("UpdateSongDate");
                                movie.modifiedDate= responseObject.optString("ModifiedDate");
                                movie.plot= Html.fromHtml(responseObject.optString("Plot")).toString();
                                movie.director= Html.fromHtml(responseObject.optString("Director")).toString();
                                movie.language= Html.fromHtml(responseObject.optString("Language")).toString();
                                movie.country= Html.fromHtml(responseObject.optString("Country")).toString();
                                movie.awards= responseObject.optString("Awards");
                                movie.writer= Html.fromHtml(responseObject.optString("Writer")).toString();
                                movie.rated= responseObject.optString("Rated");
                                movie.runtime= responseObject.optString("Runtime");
                                movie.genre= Html.fromHtml(responseObject.optString("Genre")).toString();
                                movie.metascore= responseObject.optString("Metascore");
                                movie.imdbRating=responseObject.optString("ImdbRating");
                                movie.imdbVotes=responseObject.optString("ImdbVotes");
                                movie.wikiLink=responseObject.optString("Wiki_Link");
                                movie.updateDialoguesDate=responseObject.optString("UpdateDialoguesDate");
                                // Unlike the first page, items from further pages are not added as
                                // suggestions.
                                movies.add(movie);
                                if (movieDatabase.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actorsActresses, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actorsActresses, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            appUtility.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", additionalInfo);
                        }
                    }

                    // The position and pixel offset of the top row are saved before notifying the
                    // adapter and restored after, so the list does not jump; e.g. row 7 at top -30
                    // is put back 30 pixels above the top edge.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    movieAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(index, top);
                    offset = movies.size();
                    Log.d(logTag, "movieList.size" + movies.size());
                }
                break;
        }

    }

    /**
     * Handles a failed request: loading is cleared so a later scroll can retry, and the error is
     * reported. A failed first page falls back to database matches for query, while a failed
     * further page keeps the current list.
     */
    @Override
    public void onError(String error, int request_code, RequestInfo additionalInfo) {
        loading = false;
        progressDialog.dismiss();
        appUtility.sendErrorReport(error, "OnError", additionalInfo);
        switch (request_code) {
            case 1:
                try {
                    movies = movieDatabase.getMoviesByName(query);
                    if (movies.size() > 0) {
                        showMovies();
                    } else {
                        appUtility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    appUtility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                appUtility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }
    }

    /**
     * Binding must come before initViews, which uses the bound list and refresh layout, and
     * initViews must create movieDatabase before setupSearchBox reads suggestions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);

        ButterKnife.bind(this);

        initViews();
        setupSearchBox();
    }

    /**
     * Runs when the back icon is clicked, through the listener the view binder attaches.
     */
    @OnClick(R.id.iv_back_home)
    public void setSerchBack() {
        onBackPressed();
    }

    /**
     * Clears the search box and rebuilds the suggestions so names saved by the last search appear.
     */
    @OnClick(R.id.iv_search_cancel)
    public void setSerchCancle() {
        ac_textview.setText("");
        loadSuggestions();
    }
}
