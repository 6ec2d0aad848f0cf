/*
 * Lets the user search movies by name and shows the matches in a paged list. A search from the
 * suggestion box starts a MovieServiceTask request for the first page, or, with no network, reads
 * matching movies from the local MovieDatabase. Results return in onProcessFinish or onError,
 * tagged 1 for the first page and 2 for a further page. Parsed movies are written to the database,
 * first-page names go into search history, and scrolling to the end of the list asks for the next
 * page. searchQuery, offset and loadingMore are shared by the search, the scroll listener and
 * these callbacks.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.Adapter.MovieSearchAdapter;
import com.RenraTo.Aashiqui2.GetterSetter.ActorInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.MovieServiceTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesByMovieNameActivity extends BaseActivity implements MovieServiceTask.ResultListener{

    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;

    /**
     * Built by showMovieList over movieList; further pages are appended to movieList and announced
     * through this adapter rather than by building a new one.
     */
    MovieSearchAdapter movieAdapter;
    ProgressDialog progressDialog;
    /**
     * Current results; null until the first search either parses a response or reads the cache.
     */
    ArrayList<Movie> movieList;
    ArrayList<String> suggestions;
    ArrayList<ActorInfo> historyItems;
    MovieDatabase movieCache;
    JSONArray responseArray;
    JSONObject movieJson;
    MiscUtils utility;
    /**
     * Query text captured when a search starts; paging reuses it, so editing the box after a
     * search does not change the pages that follow.
     */
    String searchQuery = "";
    String logTag = "_dialoguesByMovie_";
    LayoutInflater inflater;
    View footerView, focusedView;
    InputMethodManager inputMethodManager;
    /**
     * Start index for the next page request, kept equal to the number of movies already in
     * movieList; a new online search resets it to 0.
     */
    int offset = 0;
    /**
     * Guards against overlapping page requests. It is true while a further page is in flight, and
     * also once the server reports no more records, which stops the scroll listener from asking
     * again until the next callback sets it back to false.
     */
    boolean loadingMore = false;

    /**
     * Initialize all global variables and class
     */
    private void initViews()
    {
        // The swipe gesture is disabled; the layout is only made visible by showMovieList.
        swipeRefreshLayout.setEnabled(false);
        utility = new MiscUtils(this);
        progressDialog = new ProgressDialog(this,R.style.MyTheme);
        movieCache = new MovieDatabase(this);
        inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // Loading row under the list while further pages are fetched; loadMoreMovies and
        // onProcessFinish switch its visibility.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        listView.setDivider(null);
        // The count check keeps a repeated call from adding a second footer.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(footerView);
    }

    /**
     * Setup Search Suggestion box
     */
    private void setupSearchBox()
    {
        // Fills the suggestion adapter from stored search history before the listeners below are
        // attached.
        loadSuggestions();
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Opening the drop-down on focus shows the history before anything is typed.
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                   ac_textview.showDropDown();
            }
        });
        // Picking a suggestion starts the search
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                performSearch();
            }
        });
        // Returning false leaves the IME action to its default handling after the search has
        // started.
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    performSearch();
                return false;
            }
        });
    }

    /**
     * Load suggestion to show while user typing
     */
    private void loadSuggestions()
    {
        // A fresh list on each call, so clearing the box shows history entries added by searches
        // since the last load.
        suggestions = new ArrayList<>();
        try {
            // getSearchHistory is read once to test for entries and again to keep them; any
            // exception is only printed, leaving whatever suggestions were added up to that point.
            if (movieCache.getSearchHistory().size() > 0) {
                historyItems = movieCache.getSearchHistory();
                for (int i = 0; i < historyItems.size(); i++)
                {
                    // Inserting at index 0 reverses the stored order: history [A, B, C] becomes
                    // suggestions [C, B, A].
                    suggestions.add(0, historyItems.get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.single_raw_suggestion,suggestions);
        ac_textview.setAdapter(adapter);
        // A threshold of 1 shows matching suggestions from the first typed character.
        ac_textview.setThreshold(1);
    }

    /**
     * Perform search on suggestion
     */
    private void performSearch()
    {
        // Spaces are removed only for the length checks. A blank box shows the empty-name message,
        // and " a " becomes "a", length 1, which shows the character-limit message.
        String tag = ac_textview.getText().toString().replace(" ","");
        if (tag.length() == 0)
            utility.showSnackbar(linearLayout,getResources().getString(R.string.movie_name_error));
        else if (tag.length() < 2)
            utility.showSnackbar(linearLayout,getResources().getString(R.string.movie_character_limit));
        else
        {
            hideKeyboard();

            // The query keeps the text as typed, spaces included.
            searchQuery = ac_textview.getText().toString();

            if (utility.isNetworkAvailable()) {
                // A new search restarts paging from the first record.
                offset = 0;
                fetchMovies();
            }
            else
            {
                try {
                    // Offline, results come from the local database; an empty result or any
                    // exception shows the no-internet message instead.
                    movieList = movieCache.getMoviesByName(searchQuery);
                    if (movieList.size() > 0) {
                        showMovieList();
                    } else
                        utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                } catch (Exception e) { utility.showSnackbar(linearLayout,getResources().getString(R.string.no_internet)); }
            }
        }
    }

    /**
     * Fetch the first page of matching movies from the server
     * @return void
     */
    private void fetchMovies()
    {
        // The dialog stays up until onProcessFinish cancels it or onError dismisses it.
        progressDialog.show();
        MiscUtils.logDebug(logTag,"ServiceCallTask offset: "+offset);
        // Request type 1 marks a first page, and onProcessFinish and onError branch on it; page
        // size and offset are passed as strings.
        MovieServiceTask fetchMovie = new MovieServiceTask(searchQuery,Integer.toString(AppConstants.PAGE_SIZE),Integer.toString(offset),1);
        // The listener is set before execute so the task's result reaches this activity.
        fetchMovie.resultListener = this;
        fetchMovie.execute();
    }

    /**
     * Call if user reach the end of data to load more data
     * @return void
     */
    private void loadMoreMovies()
    {
        MiscUtils.logDebug(logTag,"Offset :"+offset);
        // With no network the footer is hidden and loadingMore stays false, so reaching the end of
        // the list again retries.
        if (utility.isNetworkAvailable()) {
            // Set before the request so the scroll listener cannot start a second one for the same
            // offset while this one runs.
            loadingMore = true;
            MovieServiceTask fetchMovie = new MovieServiceTask(searchQuery, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
            fetchMovie.resultListener = this;
            fetchMovie.execute();
        }
        else
            footerView.setVisibility(View.GONE);
    }

    /**
     * If result find populate all the records on screen
     * @return void
     */
    private void showMovieList()
    {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Each full result gets a new adapter over movieList; appended pages reuse it through
        // notifyDataSetChanged in onProcessFinish.
        movieAdapter = new MovieSearchAdapter(movieList,this);
        listView.setAdapter(movieAdapter);
        // The scroll listener is replaced together with the adapter, and it reads movieList when
        // it fires, so it always sees the current list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // True when the last row is on screen; the footer counts in totalItemCount. For
                // example, rows 10 to 19 visible out of 20 gives 10 + 10 == 20.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!loadingMore) {
                        // The next page starts after the movies already held: with 20 loaded,
                        // offset becomes 20.
                        offset = movieList.size();
                        loadMoreMovies();
                    }
                }
            }
        });
    }

    /**
     * Hide the keyboard if keyboard is open
     * @return void
     */
    private void hideKeyboard()
    {
        MiscUtils.logDebug(logTag,"method call close keyboard");
        // Closing the keyboard needs the window token of the focused view; with nothing focused,
        // the method does nothing.
        focusedView = getCurrentFocus();
        if (focusedView != null)
        {
            MiscUtils.logDebug(logTag,"close keyboard");
            inputMethodManager  =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Call by ServiceCall Task
     * @param response Server Response
     * @param requestType 1-first page, 2-LoadMore
     * @return void
     */
    @Override
    public void onProcessFinish(String response, int requestType, RequestInfo requestInfo) {
        MiscUtils.logDebug(logTag,"OnProcessFinish");
        // Every finished request clears the in-flight flag, closes the progress dialog and shows
        // the footer again; the branches below hide the footer when there is nothing more to load.
        loadingMore = false;
        progressDialog.cancel();
        footerView.setVisibility(View.VISIBLE);
        switch (requestType){

            case 1:{
                // The server signals no results with this exact quoted string. Setting loadingMore
                // to true stops the scroll listener from requesting more pages for this search.
                if (response.equals("\"No Record Found\""))
                {
                    footerView.setVisibility(View.GONE);
                    utility.showSnackbar(linearLayout,getResources().getString(R.string.no_match_record_found));
                    loadingMore = true;
                }

                else {
                    try {
                        // On the first search movieList is still null, so clear throws and the
                        // catch creates the list; later searches empty and reuse the existing
                        // list.
                        movieList.clear();
                    }catch(Exception e){
                        movieList = new ArrayList<>();
                    }
                    try {
                        responseArray = new JSONArray(response);
                        for (int i = 0; i < responseArray.length(); i++) {
                            movieJson = responseArray.getJSONObject(i);
                            if (movieJson != null) {
                                Movie movie = new Movie();
                                // optInt and optString return 0 or an empty string for a missing
                                // key instead of throwing.
                                movie.movieId = movieJson.optInt("MovieId");
                                // Descriptive fields pass through Html.fromHtml to become plain
                                // text; dates, ratings, counts and the link are stored as
                                // received.
                                movie.movieName   = Html.fromHtml(movieJson.optString("MovieName")).toString();
                                movie.releaseDate = movieJson.optString("ReleaseDate");
                                movie.actors  = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
                                movie.songUpdateDate = movieJson.optString("UpdateSongDate");
                                movie.modifiedDate = movieJson.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
                                movie.director = Html.fromHtml(movieJson.optString("Director")).toString();
                                movie.language = Html.fromHtml(movieJson.optString("Language")).toString();
                                movie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
                                movie.country = Html.fromHtml(movieJson.optString("Country")).toString();
                                movie.awards = movieJson.optString("Awards");
                                movie.rated = movieJson.optString("Rated");
                                movie.runtime = movieJson.optString("Runtime");
                                movie.genre = Html.fromHtml(movieJson.optString("Genre")).toString();
                                movie.metascore = movieJson.optString("Metascore");
                                movie.imdbRating = movieJson.optString("ImdbRating");
                                movie.imdbVotes = movieJson.optString("ImdbVotes");
                                movie.wikiLink = movieJson.optString("Wiki_Link");
                                movie.dialoguesUpdateDate = movieJson.optString("UpdateDialoguesDate");
                                movieList.add(movie);
                                // When updateMovie returns 0 the movie is inserted instead, so a
                                // stored copy is refreshed or a new row is added.
                                if (movieCache.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.songUpdateDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,movie.dialoguesUpdateDate) == 0)
                                    movieCache.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.songUpdateDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,movie.dialoguesUpdateDate);
                                // Each movie name in a first-page result becomes a history entry
                                // of type "Movie", unless it is already there; loadSuggestions
                                // later offers these entries.
                                if (!movieCache.isInHistory(movie.getMovieName(), "Movie"))
                                    movieCache.addToHistory(movie.getMovieName(), "Movie");
                            }
                        }
                        // Runs only if the whole array parsed. Any exception jumps to the catch,
                        // so no partial list from this response is shown.
                        showMovieList();
                    } catch (Exception e) {
                        // After the error is reported, the list falls back to cached movies
                        // matching searchQuery, replacing anything parsed before the failure.
                        utility.sendErrorReport(e.toString(),"OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD",requestInfo);
                        e.printStackTrace();
                        try {
                            movieList = movieCache.getMoviesByName(searchQuery);
                            if (movieList.size() > 0)
                                showMovieList();
                            else
                                utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        } catch (Exception e1) {
                            utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }
                break;
            }
            case 2:
            {
                // End of data: the footer is hidden and loadingMore stays true, so scrolling no
                // longer requests pages until the next callback.
                if (response.equals("\"No Record Found\""))
                {
                    footerView.setVisibility(View.GONE);
                    loadingMore = true;
                }

                else {
                    // A page that is not a JSON array is treated as empty, and an empty page
                    // ends paging for this search, as "No Record Found" does.
                    try {
                        responseArray = new JSONArray(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseArray = new JSONArray();
                    }

                    if (responseArray.length() == 0) {
                        footerView.setVisibility(View.GONE);
                        loadingMore = true;
                    }

                    for (int i = 0; i < responseArray.length(); i++) {
                        // Each item has its own try, so a malformed entry is reported and skipped
                        // while the rest of the page is still added. Unlike first-page results,
                        // these movies are not added to search history.
                        try {
                            movieJson = responseArray.getJSONObject(i);
                            if (movieJson != null) {
                                Movie movie = new Movie();
                                movie.movieId = movieJson.optInt("MovieId");
                                movie.movieName   = Html.fromHtml(movieJson.optString("MovieName")).toString();
                                movie.releaseDate = movieJson.optString("ReleaseDate");
                                movie.actors  = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
                                movie.songUpdateDate = movieJson.optString("UpdateSongDate");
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
                                movie.dialoguesUpdateDate = movieJson.optString("UpdateDialoguesDate");
                                movieList.add(movie);
                                if (movieCache.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.songUpdateDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,movie.dialoguesUpdateDate) == 0)
                                    movieCache.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.songUpdateDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,movie.dialoguesUpdateDate);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            utility.sendErrorReport(e.toString(),"OnProcessFinish -> case:LOAD_MORE_DATA_METHOD",requestInfo);
                        }
                    }
                    // The first visible position and its pixel offset are saved before the refresh
                    // and restored after it, so appended rows do not move the view. Position 12
                    // with top -30 is put back at row 12, 30 pixels above the top edge.
                    int currentPosition = listView.getFirstVisiblePosition();
                    View v = (listView.getChildAt(0));
                    int top = (v == null) ? 0 : v.getTop();
                    movieAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(currentPosition, top);
                    // offset now equals the total loaded; the scroll listener also recomputes it
                    // before the next request.
                    offset = movieList.size();
                    MiscUtils.logDebug(logTag,"movieList.size"+movieList.size());
                }
                break;
            }
        }
    }

    /**
     * Call by ServiceCall Task on Error
     * @param response Server Response
     * @param requestType 1-first page, 2-LoadMore
     * @return void
     */
    @Override
    public void onError(String response, int requestType,RequestInfo requestInfo) {
        // Clears the flag like onProcessFinish does, so a failed further page is retried when the
        // user scrolls to the end again.
        loadingMore = false;
        progressDialog.dismiss();
        utility.sendErrorReport(response,"OnError",requestInfo);
        switch (requestType)
        {
            case 1:
            {
                try {
                    // A failed first page falls back to cached movies matching searchQuery before
                    // showing an error.
                    movieList = movieCache.getMoviesByName(searchQuery);
                    if (movieList.size() > 0)
                        showMovieList();
                    else
                        utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                } catch (Exception e) {
                    utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            }
            case 2:
            {
                // A failed further page keeps the current list and only shows the message.
                utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
            }
        }
    }

    /**
     * Override the back pressed event of the screen
     * @return void
     */
    @Override
    public void onBackPressed() {
        // Back first clears a non-empty search box and reloads the suggestions; only an empty box
        // leaves the screen.
        if (ac_textview.getText().length() > 0) {
            ac_textview.setText("");
            loadSuggestions();
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // Views must be bound before initViews and setupSearchBox use them, and initViews must run
        // first because loadSuggestions reads movieCache.
        ButterKnife.bind(this);
        initViews();
        setupSearchBox();
    }

    /**
     * The back icon behaves like the system back key, clearing the box first when it has text.
     */
    @OnClick(R.id.iv_back_home)
    public void setSearchBack()
    {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSearchCancel()
    {
        // Reloading after clearing brings in history entries added by the last search.
        ac_textview.setText("");
        loadSuggestions();
    }
}
