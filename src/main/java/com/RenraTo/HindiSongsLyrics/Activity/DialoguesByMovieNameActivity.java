/*
 * Lets the user search movies by name and shows the matches in a paged list, using the server and
 * falling back to the local database. onCreate binds the views, initViews builds helpers and the
 * list footer, and setupSearchView wires the autocomplete box, whose suggestions come from stored
 * search history. searchMovies checks the text and starts a MovieDialogueTask with request type 1;
 * scrolling to the list end starts type 2 tasks from the current list size. onProcessFinish and
 * onProcessError take the task results, turn JSON into Movie objects, store each one in the
 * database and refresh the list. The offset and loading fields, shared by these paths, control
 * paging.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter3;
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

/**
 * Implements MovieDialogueTask.OnTaskListener so that each task started here reports back to
 * onProcessFinish or onProcessError with the request type it was created with.
 */
public class DialoguesByMovieNameActivity extends BaseActivity implements MovieDialogueTask.OnTaskListener {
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
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    /**
     * Backs the list adapter. A new search or an offline lookup replaces it, paging appends to it,
     * and its size becomes the next offset.
     */
    ArrayList<Movie> after_upgrade_movies;
    JSONArray jsonMovies;
    JSONObject moviesJson;
    /**
     * Number of movies already held, sent to the server as the starting position. It is reset to 0
     * for a new search and set to the list size by the scroll trigger and after each appended
     * page.
     */
    int offset=0;
    /**
     * Guards the scroll listener: while true, no further page is requested. It is set during a
     * load-more request and left true once the server reports no more records, which stops paging
     * until the next result callback clears it.
     */
    boolean loading=false;
    MovieListAdapter3 movieAdapter;
    DatabaseHelper localDatabase;
    /**
     * Last accepted search text, spaces kept. Every paging request and offline fallback reuses it
     * so they match the search the list shows.
     */
    String lastQuery="";
    String _LOG_TAG = "_dialoguesByMovie_";
    LayoutInflater inflater;
    View footerView;
    GeneralUtils appUtils;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;
    ////////////Auto-Complete////////////
    ArrayList<String> suggestions;
    ArrayList<LinkItem> searchHistory;
    View focusedView;
    @OnClick(R.id.iv_back_home)
    public void setSearchBack(){onBackPressed();}
    @OnClick(R.id.iv_search_cancel)
    public void setSearchCancel(){
        ac_textview.setText("");
        loadSuggestions();
    }
    private void initViews(){
        // Pull-to-refresh is turned off. The layout here only serves to show or hide the list.
        swipeRefreshLayout.setEnabled(false);
        appUtils=new GeneralUtils(this);
        progressDialog=new ProgressDialog(this, R.style.MyTheme);
        localDatabase=new DatabaseHelper(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and placed under the list as the paging row; onProcessFinish
        // shows or hides it.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        listView.setDivider(null);
        // Prevents a second footer if initViews runs again on the same list, which would show two
        // loading rows.
        if (listView.getFooterViewsCount() <= 0){
            listView.addFooterView(footerView);
        }
    }

    /**************************AutoComplete************************/
    private void setupSearchView(){
        // loadSuggestions reads from localDatabase, so initViews must have created it before this
        // runs.
        loadSuggestions();
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opening the dropdown on focus lists the history right away instead of waiting
                // for a typed character.
                if(hasFocus){
                    ac_textview.showDropDown();
                }
            }
        });
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Choosing a suggestion has already placed its text in the box, so searchMovies
                // reads the chosen name from there.
                searchMovies();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i==EditorInfo.IME_ACTION_SEARCH)
                    searchMovies();
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search.
                return false;
            }
        });
    }
    private void loadSuggestions(){
        suggestions = new ArrayList<>();
        try {
            if (localDatabase.getSearchHistory().size() > 0) {
                searchHistory=localDatabase.getSearchHistory();
                for (int i = 0; i < searchHistory.size(); i++)
                    suggestions.add(0,searchHistory.get(i).getName());
            }
        }catch (Exception e){e.printStackTrace();}
        // If reading history throws, the adapter is still set with whatever names were gathered so
        // far, possibly none.
        ArrayAdapter<String> suggestion_adapter=new ArrayAdapter<String>(this,R.layout.single_raw_suggestion,suggestions);
        ac_textview.setAdapter(suggestion_adapter);
        // A threshold of 1 starts filtering suggestions after the first typed character.
        ac_textview.setThreshold(1);
    }
    /**************************Searching Methods**************/


    private void searchMovies() {
        // Spaces are stripped only for the length checks. "a b" becomes "ab" (length 2) and
        // passes, while " a " becomes "a" and gets the character-limit message; lastQuery still
        // keeps the spaces.
        String query = ac_textview.getText().toString().replace(" ", "");
        if (query.length() == 0){
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (query.length() < 2){
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        } else {
            // everything is fine
            hideKeyboard();
            lastQuery = ac_textview.getText().toString();
            if (appUtils.isNetworkAvailable()) {
                // A new search restarts paging at the first record.
                offset = 0;
                fetchMoviesFromServer();
            } else {
                try {
                    // Without a network, the list is filled from movies already stored locally
                    // under a matching name. An empty result and a database failure both end in
                    // the no-internet message.
                    after_upgrade_movies = localDatabase.getMoviesByName(lastQuery);
                    if (after_upgrade_movies.size() > 0) {
                        showMovieList();
                    } else {
                        appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception e){
                    appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        }
    }
    /**
     * Shows the progress dialog and starts the first-page request for lastQuery. The result
     * arrives in onProcessFinish or onProcessError, and both close the dialog.
     */
    private void fetchMoviesFromServer(){
        progressDialog.show();
        GeneralUtils.logDebug(_LOG_TAG, "ServiceCallTask offset: " + offset);
        // Request type 1 marks a fresh search, whose results replace the list; type 2 appends a
        // page instead.
        MovieDialogueTask task=new MovieDialogueTask(lastQuery,Integer.toString(ApiConfig.defaultPageSize),Integer.toString(offset), 1);
        task.listener=this;
        task.execute();
    }
    private void loadMoreMovies(){
        GeneralUtils.logDebug(_LOG_TAG, "Offset :" + offset);
        if(appUtils.isNetworkAvailable()){
            // loading is set before execute, so further scroll events during the request do not
            // start duplicate page requests.
            loading=true;
            MovieDialogueTask task=new MovieDialogueTask(lastQuery,Integer.toString(ApiConfig.defaultPageSize),Integer.toString(offset), 2);
            task.listener=this;
            task.execute();
        } else {
            // Offline, the footer is hidden instead of a request being made. loading stays false,
            // so a later scroll to the end tries again.
            footerView.setVisibility(View.GONE);
        }
    }
    private void showMovieList(){
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // A new adapter is created on every call, so fresh results start from the top of the list.
        movieAdapter = new MovieListAdapter3(after_upgrade_movies, this);
        listView.setAdapter(movieAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the footer row, so the condition holds once the footer is
                // on screen. For example, first 12 plus visible 9 equals total 21 and triggers a
                // load.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading) {
                    // The offset equals the number of movies held, so with 20 loaded the next
                    // request starts at 20.
                    offset=after_upgrade_movies.size();
                    loadMoreMovies();
                }
            }
        });
    }
    private void hideKeyboard(){
        GeneralUtils.logDebug(_LOG_TAG, "method call close keyboard");
        // getCurrentFocus returns null when nothing has focus, and the keyboard is then left
        // alone.
        focusedView = getCurrentFocus();
        if(focusedView!=null){
            GeneralUtils.logDebug(_LOG_TAG, "close keyboard");
            inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(),0);
        }
    }
    /**
     * Handles a successful response: request type 1 replaces the list with a new search's results,
     * and type 2 appends a page. Clearing loading and showing the footer first gives every branch
     * the same starting state. Branches that find no more records then hide the footer again.
     */
    @Override
    public void onProcessFinish(String response, int requestType, PagingState pagingState) {
        GeneralUtils.logDebug(_LOG_TAG, "OnProcessFinish");
        loading = false;
        progressDialog.cancel();
        footerView.setVisibility(View.VISIBLE);
        switch (requestType) {
            ///***************************LOAD FROM SERVER METHOD******************************
            case 1:
                // The server reports no match with this exact quoted JSON string rather than an
                // empty array, so the check happens before parsing.
                if (!response.equals("\"No Record Found\"")) {
                    try {
                        // clear throws a NullPointerException when no list exists yet, and the
                        // catch then creates an empty one.
                        after_upgrade_movies.clear();
                    } catch (Exception e){
                        after_upgrade_movies=new ArrayList<>();
                    }
                    try {
                        // A response that is not a JSON array throws here and lands in the catch
                        // below, which falls back to the local database.
                        jsonMovies = new JSONArray(response);
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            moviesJson = jsonMovies.getJSONObject(i);
                            if (moviesJson != null) {
                                Movie movie = new Movie();
                                movie.movieId = (moviesJson.optInt("MovieId"));
                                movie.movieName = Html
                                        .fromHtml(moviesJson.optString("MovieName"))
                                        .toString();
                                movie.releaseDate = (moviesJson.optString("ReleaseDate"));
                                movie.actors = Html
                                        .fromHtml(moviesJson.optString("Actors_Actresses"))
                                        .toString();
                                movie.updateSongDate = (moviesJson.optString("UpdateSongDate"));
                                movie.modifiedDate = (moviesJson.optString("ModifiedDate"));
                                movie.plot = Html.fromHtml(moviesJson.optString("Plot")).toString();
                                movie.director= Html.fromHtml(moviesJson.optString("Director")).toString();
                                movie.language= Html.fromHtml(moviesJson.optString("Language")).toString();
                                movie.country= Html.fromHtml(moviesJson.optString("Country")).toString();
                                movie.awards=moviesJson.optString("Awards");
                                movie.writer= Html.fromHtml(moviesJson.optString("Writer")).toString();
                                movie.rated= moviesJson.optString("Rated");
                                movie.runtime= moviesJson.optString("Runtime");
                                movie.genre= Html.fromHtml(moviesJson.optString("Genre")).toString();
                                movie.metascore= moviesJson.optString("Metascore");
                                movie.imdbRating= moviesJson.optString("ImdbRating");
                                movie.imdbVotes=moviesJson.optString("ImdbVotes");
                                movie.wikiLink= moviesJson.optString("Wiki_Link");
                                movie.updateDialoguesDate= moviesJson.optString("UpdateDialoguesDate");

                                after_upgrade_movies.add(movie);

                                // An updateMovie result of 0 means no stored row matched, so the
                                // movie is inserted. An existing row is refreshed and a new movie
                                // is added.
                                if(localDatabase.updateMovie(movie.movieId,movie.releaseDate,movie.movieName,movie.actors,
                                        movie.updateSongDate,movie.modifiedDate,movie.plot,movie.director,movie.language,movie.country,
                                        movie.awards,movie.writer,movie.rated,movie.runtime,movie.genre,movie.metascore,movie.imdbRating,movie.imdbVotes,movie.wikiLink,movie.updateDialoguesDate)==0)
                                    localDatabase.insertMovie(movie.movieId,movie.releaseDate,movie.movieName,movie.actors,movie.updateSongDate,
                                            movie.modifiedDate,movie.plot,movie.director,movie.language,movie.country,
                                            movie.awards,movie.writer,movie.rated,movie.runtime,movie.genre,movie.metascore,movie.imdbRating,movie.imdbVotes,movie.wikiLink,movie.updateDialoguesDate);
                                // Only first-page results feed search history, and only names not
                                // already stored under the "Movie" type, so suggestions do not
                                // repeat.
                                if (!localDatabase.hasSearchHistory(movie.getMovieName(), "Movie"))
                                    localDatabase.addSearchHistory(movie.getMovieName(),"Movie");
                            }
                        }
                        showMovieList();
                    } catch (Exception e) {
                        // The failure is reported with the paging state. Any partly parsed list is
                        // then replaced by local movies matching lastQuery.
                        appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", pagingState);
                        e.printStackTrace();
                        try {
                            after_upgrade_movies = localDatabase.getMoviesByName(lastQuery);
                            if (after_upgrade_movies.size() > 0) {
                                showMovieList();
                            } else {
                                appUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception ex) {
                            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                } else {
                    // No match: the footer is hidden and loading is left true, so scrolling the
                    // still-shown older list requests nothing more.
                    footerView.setVisibility(View.GONE);
                    appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    loading = true;
                }break;

            ///***************************LOAD MORE DATA METHOD******************************
            case 2:
                if (!response.equals("\"No Record Found\"")) {
                    try {
                        jsonMovies = new JSONArray(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed page is treated as empty, and the next check turns that into
                        // end of data.
                        jsonMovies = new JSONArray();
                    }
                    // An empty page means no more records. The footer is hidden, loading stays
                    // true, and break skips the list update.
                    if (jsonMovies.length() == 0) {
                        footerView.setVisibility(View.GONE);
                        loading = true;
                        break;
                    }
                    for (int i = 0; i < jsonMovies.length(); i++) {
                        // Each record is parsed in its own try, so a bad record is reported and
                        // skipped while the rest of the page is still added.
                        try {
                            moviesJson = jsonMovies.getJSONObject(i);
                            if (moviesJson != null) {
                                Movie movie = new Movie();
                                movie.movieId = (moviesJson.optInt("MovieId"));
                                movie.movieName= Html.fromHtml(moviesJson.optString("MovieName")).toString();
                                movie.releaseDate= (moviesJson.optString("ReleaseDate"));
                                movie.actors= Html.fromHtml(moviesJson.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = (moviesJson.optString("UpdateSongDate"));
                                movie.modifiedDate = (moviesJson.optString("ModifiedDate"));
                                movie.plot = Html.fromHtml(moviesJson.optString("Plot")).toString();
                                movie.director= Html.fromHtml(moviesJson.optString("Director")).toString();
                                movie.language= Html.fromHtml(moviesJson.optString("Language")).toString();
                                movie.country= Html.fromHtml(moviesJson.optString("Country")).toString();
                                movie.awards=moviesJson.optString("Awards");
                                movie.writer= Html.fromHtml(moviesJson.optString("Writer")).toString();
                                movie.rated= moviesJson.optString("Rated");
                                movie.runtime= moviesJson.optString("Runtime");
                                movie.genre= Html.fromHtml(moviesJson.optString("Genre")).toString();
                                movie.metascore= moviesJson.optString("Metascore");
                                movie.imdbRating= moviesJson.optString("ImdbRating");
                                movie.imdbVotes=moviesJson.optString("ImdbVotes");
                                movie.wikiLink= moviesJson.optString("Wiki_Link");
                                movie.updateDialoguesDate= moviesJson.optString("UpdateDialoguesDate");

                                after_upgrade_movies.add(movie);

                                if(localDatabase.updateMovie(movie.movieId,movie.releaseDate,movie.movieName,movie.actors,
                                        movie.updateSongDate,movie.modifiedDate,movie.plot,movie.director,movie.language,movie.country,
                                        movie.awards,movie.writer,movie.rated,movie.runtime,movie.genre,movie.metascore,movie.imdbRating,movie.imdbVotes,movie.wikiLink,movie.updateDialoguesDate)==0)
                                    localDatabase.insertMovie(movie.movieId,movie.releaseDate,movie.movieName,movie.actors,movie.updateSongDate,
                                            movie.modifiedDate,movie.plot,movie.director,movie.language,movie.country,
                                            movie.awards,movie.writer,movie.rated,movie.runtime,movie.genre,movie.metascore,movie.imdbRating,movie.imdbVotes,movie.wikiLink,movie.updateDialoguesDate);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", pagingState);
                        }
                    }
                    // The first visible row's position and pixel top are saved before
                    // notifyDataSetChanged and restored after it, so appending keeps the reader in
                    // place. A row 15 drawn 30 px above the top is restored as row 15 at top -30.
                    int currentPosition = listView.getFirstVisiblePosition();
                    View firstVisibleElement = listView.getChildAt(0);
                    // getChildAt(0) is null when no row is laid out, and a top of 0 is used
                    // instead.
                    int topOfFirstVisibleElement = (firstVisibleElement == null) ? 0 : firstVisibleElement.getTop();
                    movieAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(currentPosition, topOfFirstVisibleElement);
                    // The next page starts after every movie now held, including this page.
                    offset=after_upgrade_movies.size();
                    GeneralUtils.logDebug(_LOG_TAG, "movieList.size" + after_upgrade_movies.size());
                } else {
                    // No more records: the footer is hidden and loading stays true, so paging
                    // stops.
                    footerView.setVisibility(View.GONE);
                    loading = true;
                }
        }
    }
    /**
     * Handles a failed task. loading is cleared so paging can retry, the dialog is closed and the
     * error is reported. A failed first search falls back to local movies matching lastQuery; a
     * failed page keeps the current list and only shows the error message.
     */
    @Override
    public void onProcessError(String message, int requestType, PagingState pagingState) {
        loading=false;
        progressDialog.dismiss();
        appUtils.sendErrorReport(message, "OnError", pagingState);
        switch (requestType) {
            case 1:
                try {
                    after_upgrade_movies = localDatabase.getMoviesByName(lastQuery);
                    if (after_upgrade_movies.size()>0) {
                        showMovieList();
                    } else {
                        appUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e){
                    appUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                appUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }
    }

    /**
     * Back first clears a non-empty search box and refreshes the suggestions; only an empty box
     * lets back leave the activity. The iv_back_home icon takes the same path.
     */
    @Override
    public void onBackPressed() {
        if(ac_textview.getText().length()>0){
            ac_textview.setText("");
            loadSuggestions();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: views must be bound before initViews uses them, and initViews creates
     * localDatabase before setupSearchView loads suggestions from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        ButterKnife.bind(this);
        initViews();
        setupSearchView();
    }
}
