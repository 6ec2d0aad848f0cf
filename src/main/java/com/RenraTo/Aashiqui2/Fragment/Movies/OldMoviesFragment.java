/*
 * Shows a list of movies in a swipe-to-refresh RecyclerView, backed by a MovieDatabase cache and a
 * date record stored under key 2. Loading begins only once the view exists and the fragment has
 * been made visible. setUpFragment then compares the stored last-update date with now and picks
 * one of three paths: the cache, a full server load or an incremental match load. Each request is
 * a MovieFetchTask3 whose method code (1 full, 2 next page, 3 match, 4 unmatched) routes its reply
 * in onProcessFinish. That method parses the JSON into Movie objects and writes them to the
 * database; the full, match and unmatched branches then finish through showCachedMovies, which
 * rebuilds the adapter from the database. The loading flag keeps page requests from overlapping,
 * and a search box filters the adapter.
 */
package com.RenraTo.Aashiqui2.Fragment.Movies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Activity.MoviesTabActivity;
import com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.Database.MovieDatabase;
import com.RenraTo.Aashiqui2.GetterSetter.DateRecord;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Listener.Search.PopularMoviesFragment;
import com.RenraTo.Aashiqui2.Task.MovieFetchTask3;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the search target for the hosting activity (showSearch) and as the fetch task's callback
 * (onProcessFinish and onError).
 */
public class OldMoviesFragment extends Fragment implements PopularMoviesFragment,MovieFetchTask3.OnFetchListener {
    @Bind(R.id.swipe_refresh_old_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_old_movies)
    RecyclerView recyclerView;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private LinearLayoutManager layoutManager;
    /**
     * True while the search box holds text; the scroll listener requests no further pages while it
     * is set.
     */
    boolean filtering=false;

    ProgressDialog progressDialog;

    DateFormat dateFormat;
    Date currentDate;
    Date lastUpdateDate;
    Calendar calendar;
    String currentDateText,lastUpdateText;
    ArrayList<DateRecord> cachedItems;
    ArrayList<Movie> movies;

    MiscUtils utils;
    MovieDatabase database;
    MovieListCustomAdapter adapter;

     /*
     * JSONArray Receiver from the server.
     * */
    JSONArray jsonArray;
    JSONObject jsonObject;

    /**
     * loadedCount is the offset sent with the next page request. loadMoreThreshold is added in the
     * scroll check. lastMatchedId is the id of the cached row at index 30, which a match load uses
     * to find where new rows meet old ones.
     */
    int loadedCount=0,loadMoreThreshold=1,lastMatchedId=0;
    //Marker to keep track whether we are already loading the data or not.
    boolean loading=false,shouldLoad=false;

    MoviesTabActivity activity;

    View rootView;
    //Input Methods
    InputMethodManager inputMethodManager;
    View currentFocus;

    public static String movieCategory="90's Movies";

    public static OldMoviesFragment newInstance(){
        return new OldMoviesFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the host is not a MoviesTabActivity; registering this fragment on the
        // activity lets the activity call showSearch.
        this.activity=(MoviesTabActivity)activity;
        this.activity.popularMoviesFragment=this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment is recreated. setUpFragment runs
        // here only if setMenuVisibility has already marked the fragment as visible before its
        // view existed.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_old_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (shouldLoad)
                setUpFragment();
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // shouldLoad records that the fragment has been shown, so that onCreateView can load
        // later. The movies == null check makes setup run once, because initComponents assigns
        // movies.
        if (visible){
            shouldLoad=true;
           if (rootView!=null){
               if(movies==null)
                   setUpFragment();
           }
        }
    }

    /**
     * initComponents must run first, because checkDataFreshness reads dateFormat, currentDateText,
     * lastUpdateText, utils and database, all of which it sets.
     */
    private void setUpFragment() {
        initComponents();
        checkDataFreshness();
    }

    private void initComponents() {
        utils=new MiscUtils(getActivity());
        progressDialog=new ProgressDialog(getActivity(),R.style.MyTheme);
        database=new MovieDatabase(getActivity());
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog stays up until showCachedMovies dismisses it or a fetch callback cancels it.
        progressDialog.show();

        //Set the calendar and get current date
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();

        //Set the format for the date
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText=dateFormat.format(currentDate);

        //Save the current date first time user opens the app.
        if (AppPreferences.isFirstOld(getActivity())){
            database.insertDateRecord(2, currentDateText);
            AppPreferences.setFirstOld(getActivity(), false);
        }

        //Retrieve the last update time saved in the database.
        cachedItems=database.getDateRecords(2);
        // Only the first record returned is used as the last update time.
        lastUpdateText =cachedItems.get(0).getDate();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        movies=new ArrayList<>();
    }

    /**
     * Chooses the data source. Example with an interval of 7: a last update 10 days ago gives 10
     * >= 7, so the match load runs (or the cache if offline). A gap of 2 days uses the cache when
     * the database has rows and otherwise does a full load. toDays truncates, so 47 hours counts
     * as 1 day. Any parse or database failure falls back to loadFromServer.
     */
    private void checkDataFreshness() {
            //Set the refresh listener to reload the data from server on refresh
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFromServer();
                }
            });

            try {
                // currentDate is reparsed from its formatted text, so both dates go through the
                // same format and have the same precision.
                currentDate = dateFormat.parse(currentDateText);
                lastUpdateDate = dateFormat.parse(lastUpdateText);
                //Calculate difference between current date and last update date in milliseconds.
                long differenceInMillis = currentDate.getTime() - lastUpdateDate.getTime();
                //Get the difference in days using TimeUnit
                long differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceInMillis);
                //Check if the data needs to be updated
                if (differenceInDays >= AppPreferences.getUpdateInterval(getActivity())) {
                    /*
                    * Data requires to be fetched from the server.
                    * Data requires only an update. New data will be fetch from latest match detail.
                    * */
                    try {
                        if (utils.isNetworkAvailable())
                            loadMatchData();
                        else
                            showCachedMovies();
                    } catch (Exception e){
                        loadFromServer();
                    }
                } else {
                    //Data need not to be updated
                    //Check if data is present in database
                    try {
                        if (database.getAllMovies().size() > 0)
                            showCachedMovies();
                        else
                            loadFromServer();
                    } catch (Exception sqlException) {
                        loadFromServer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadFromServer();
            }
    }

    /**
     * Asks for 40 rows from offset loadedCount with method 3; the reply is merged with the cache
     * in onProcessFinish.
     */
    private void loadMatchData() {
        if (utils.isNetworkAvailable()){
            loading=true;
            MovieFetchTask3 transactionTask=new MovieFetchTask3("40",Integer.toString(loadedCount), 3);
            transactionTask.listener=this;
            transactionTask.execute();
        }    else {
            showCachedMovies();
            utils.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * A full reload resets the offset to 0 and requests the first PAGE_SIZE rows. Its reply
     * replaces the cached movies (case 1). When offline, it shows the cache and a snackbar
     * instead.
     */
    private void loadFromServer() {
        if (utils.isNetworkAvailable()) {
            loading=true;
            loadedCount = 0;
            MovieFetchTask3 movieFetchTask = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 1);
            movieFetchTask.listener = this;
            movieFetchTask.execute();
        } else{
            showCachedMovies();
            utils.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * Requests the next PAGE_SIZE rows after loadedCount and shows the adapter's footer meanwhile.
     * When offline, loading is cleared so that a later scroll can try again.
     */
    private void loadMoreData() {
        if (utils.isNetworkAvailable()){
            loading=true;
            adapter.showFooter();
            MovieFetchTask3 movieFetchTask=new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 2);
            movieFetchTask.listener=this;
            movieFetchTask.execute();
        } else {
            loading=false;
            adapter.hideFooter();
            utils.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Rebuilds the list from the database. loadedCount is set to the number of stored rows, so the
     * next page request continues after them. If the read throws, movies keeps its earlier value.
     * A new adapter and new listeners are attached only when at least one movie exists.
     */
    private void showCachedMovies() {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        try {
            movies=database.getAllMovies();
            loadedCount=movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (movies.size()>0) {
            adapter=new MovieListCustomAdapter(getActivity(),movies,false,true);
            recyclerView.setAdapter(adapter);
            layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem=layoutManager.F();
                    int lastVisibleItem=layoutManager.n();
                    // Paging starts only when no request is in flight and no search filter is
                    // active; the test compares the two layout-manager values with
                    // loadMoreThreshold (1) added.
                    if (!loading && !filtering && firstVisibleItem<=lastVisibleItem+loadMoreThreshold) {
                        loadMoreData();
                    }
                }
            });
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The filter receives the lowercased text. Non-empty text sets filtering and
                    // hides the footer so that paging pauses. Clearing the text re-enables paging.
                    adapter.getFilter().filter(s.toString().toLowerCase());
                    if (s.length() > 0) {
                        filtering = true;
                        adapter.hideFooter();
                    } else
                        filtering = false;
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        }
    }

    /**
     * Bound to the retry button, which sits in the no-data layout shown after errors; it triggers
     * a full reload.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry(){
        loadFromServer();
    }

    /**
     * The first tap clears the text, which resets the filter through the TextWatcher. A tap on an
     * empty box hides the search bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0)
            et_search.setText("");
        else{
            MiscUtils.hideWithAnimation(getActivity(),ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // Acts only when the bar is GONE, so repeated calls do not replay the animation.
        if (ll_search.getVisibility()==View.GONE){
            MiscUtils.showWithAnimation(getActivity(),ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onProcessFinish(String output,int method,RequestInfo info) {
         /*
            * Data has been received from the MovieFetchTask3.
            * Set progressDialog to cancel and hide the no_data LinearLayout and show the SwipeRefreshLayout.
            * */
        loading=false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {
            case 2: // load more data
                //Check if we recieved empty/invalid data from server.
                if (output.equals("\"No Record Found\"")) {
                    adapter.hideFooter();
                    loading=true;
                } else {
                    try {
                        jsonArray = new JSONArray(output);
                        // Each row is appended to movies and inserted into the database.
                        // loadedCount advances per row: an offset of 20 plus a 10-row reply gives
                        // 30 for the next page.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie news= parseMovie(jsonObject);
                                movies.add(news);
                                database.insertMovie(news.movieId, news.releaseDate, news.movieName, news.actors, news.updateSongDate, news.modifiedDate, news.plot, news.director, news.language, news.country, news.awards, news.writer, news.rated, news.runtime, news.genre, news.metascore, news.imdbRating, news.imdbVotes, news.wikiLink, news.updateDialoguesDate);
                                loadedCount++;
                            }
                        }
                        // The adapter is notified of the appended rows rather than rebuilt.
                        adapter.notifyItemsLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", info);
                    }
                }
                break;
            case 1: // load from server
                //Check if we recieved empty/invalid data from server.
                if (output.equals("\"No Record Found\"")) {
                    // With no records, the existing list and cache are left untouched.
                    loading=true;
                } else {
                    // The cache is wiped only after the reply parses as a JSON array, so an
                    // invalid reply leaves the stored movies and the date intact. showCachedMovies
                    // then recomputes loadedCount from the database, replacing the per-row
                    // increments.
                    movies = new ArrayList<>();
                    try {
                        jsonArray = new JSONArray(output);
                        database.updateDateRecord(2,currentDateText);
                        database.deleteAllMovies();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    Movie news= parseMovie(jsonObject);
                                    movies.add(news);
                                    database.insertMovie(news.movieId, news.releaseDate, news.movieName, news.actors, news.updateSongDate, news.modifiedDate, news.plot, news.director, news.language, news.country, news.awards, news.writer, news.rated, news.runtime, news.genre, news.metascore, news.imdbRating, news.imdbVotes, news.wikiLink, news.updateDialoguesDate);
                                    loadedCount++;
                                }
                            }
                        showCachedMovies();
                    } catch (Exception e) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", info);
                        e.printStackTrace();
                    }
                }
                break;
            // Match load example: with 50 cached rows, lastMatchedId becomes the id at index 30.
            // The 40 new rows are inserted until that id appears; if it does, the cache is shown.
            // If it does not, 10 more rows are fetched from offset 40 with method 4. With 30 or
            // fewer cached rows, lastMatchedId stays 0 and the loop inserts rows until one parses
            // with id 0.
            case 3: // load match data
                //Check if we recieved empty/invalid data from server.
                if (output.equals("\"No Record Found\"")) {
                    showCachedMovies();
                } else {
                    try {
                        jsonArray = new JSONArray(output);
                        boolean found = false;
                        lastMatchedId = 0;
                        if (database.getAllMovies().size()>30) {
                            try {
                                // This id is captured before the deleteMoviesAfter call below, so
                                // it reflects the table as it was. A failure here leaves the id at
                                // 0.
                                lastMatchedId = database.getAllMovies().get(30).getMovieId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        database.deleteMoviesAfter(30);
                        database.updateDateRecord(2,currentDateText);
                        movies=new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie news= parseMovie(jsonObject);
                                if (news.movieId==lastMatchedId) {
                                    found = true;
                                    break;
                                } else {
                                    movies.add(news);
                                    database.insertMovie(news.movieId, news.releaseDate, news.movieName, news.actors, news.updateSongDate, news.modifiedDate, news.plot, news.director, news.language, news.country, news.awards, news.writer, news.rated, news.runtime, news.genre, news.metascore, news.imdbRating, news.imdbVotes, news.wikiLink, news.updateDialoguesDate);
                                    loadedCount++;
                                }
                            }
                        }
                        if (!found) {
                            if (lastMatchedId==0){
                                // No stored movie to match against, show what is in the database.
                                showCachedMovies();
                            }
                            else {
                                if (utils.isNetworkAvailable()) {
                                    MovieFetchTask3 movieFetchTask=new MovieFetchTask3("10","40", 4);
                                    movieFetchTask.listener=this;
                                    movieFetchTask.execute();
                                } else
                                    showCachedMovies();
                            }
                        } else
                            showCachedMovies();
                    } catch (Exception e) {
                        e.printStackTrace();
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", info);
                    }
                }
                break;
            // Rows after offset 40 are inserted until the matched id appears. loadedCount is not
            // incremented because showCachedMovies recomputes it from the database.
            case 4: // load unmatched data
                //Check if we recieved empty/invalid data from server.
                if (output.equals("\"No Record Found\"")) {
                    // The list is rebuilt first so that an adapter exists before its footer is
                    // hidden; loading is left true to stop further paging.
                    showCachedMovies();
                    adapter.hideFooter();
                    loading=true;
                } else {
                    try {
                        jsonArray = new JSONArray(output);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie news= parseMovie(jsonObject);
                                if (news.movieId==lastMatchedId)
                                    break;
                                else {
                                    movies.add(news);
                                    database.insertMovie(news.movieId, news.releaseDate, news.movieName, news.actors, news.updateSongDate, news.modifiedDate, news.plot, news.director, news.language, news.country, news.awards, news.writer, news.rated, news.runtime, news.genre, news.metascore, news.imdbRating, news.imdbVotes, news.wikiLink, news.updateDialoguesDate);
                                }
                            }
                        }
                        showCachedMovies();
                    } catch (Exception e) {
                        utils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", info);
                    }
                }
                break;
        }
    }

    /**
     * After an error, the no-data layout with its retry button stays visible. showCachedMovies
     * still rebuilds the adapter, but swipeRefreshLayout remains GONE until a later
     * onProcessFinish makes it visible.
     */
    @Override
    public void onError(String output,int method,RequestInfo info) {
        loading=false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        utils.sendErrorReport(output,"OnError",info);
        swipeRefreshLayout.setRefreshing(false);
        showCachedMovies();
    }

    /**
     * Uses the window token of whichever view has focus; nothing happens when no view is focused.
     */
    public void hideKeyboard(){
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null){
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    /**
     * optInt and optString return 0 or "" for missing keys, so an absent field never throws.
     * Free-text fields pass through Html.fromHtml to turn HTML markup and entities into plain
     * text, while dates, ratings, votes and the link are kept as sent.
     */
    private Movie parseMovie(JSONObject jsonObject) {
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
        return movie;
    }
    /**
     * Acts only when some view has focus. showSearch calls this before et_search.requestFocus(),
     * so the focused view at this point is whichever one held focus earlier.
     */
    public void showKeyboard(){
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null){
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(2, 0);
        }
    }
}
