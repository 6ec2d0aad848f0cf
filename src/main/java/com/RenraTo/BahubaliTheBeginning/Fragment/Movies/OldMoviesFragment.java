/*
 * Shows a list of movies kept in a local database table and keeps that cache in step with a server
 * through MovieFetchTask3 requests. Loading is lazy: initData runs from onCreateView or
 * setMenuVisibility, whichever finds both the bound view and the visible tab. initState seeds or
 * reads a sync timestamp, and loadData then picks between the cache, a full first page and an
 * incremental refresh. Each request reports back to onFetchFinish or onFetchError, which switch on
 * the request code, write rows to the database and usually redraw through showLocalMovies. The
 * fields loading, searching and loadedCount are shared by the scroll listener, the search watcher
 * and these callbacks, and they decide when the next page is requested.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Movies;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.RenraTo.BahubaliTheBeginning.Activity.MoviesTabActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.SearchVisibilityListener;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieFetchTask3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives showSearch through SearchVisibilityListener and fetch results through
 * FetchResultListener, since it assigns itself as the listener of every task it starts.
 */
public class OldMoviesFragment extends Fragment implements SearchVisibilityListener,MovieFetchTask3.FetchResultListener{

    public static String MOVIES_TITLE="90's Movies";

    ProgressDialog progressDialog;
    DatabaseHelper database;

    MoviesTabActivity moviesTab;
    /**
     * Scratch values reused by every onFetchFinish branch; they are not meaningful between
     * callbacks.
     */
    JSONArray movieArray;
    JSONObject movieObject;

    MovieListCustomAdapter adapter;
    View rootView,focusedView;
    InputMethodManager inputMethodManager;

    AppUtils networkHelper;
    Date currentDate,cachedDate;
    Calendar calendar;
    DateFormat dateFormat;
    ArrayList<SyncRecord> cachedDates;

    /**
     * currentDateString is fixed when initState runs, and every successful refresh writes this
     * same string back as the sync date.
     */
    String currentDateString,cachedDateString;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.rv_old_movies)
    RecyclerView recyclerView;

    @Bind(R.id.swipe_refresh_old_movies)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;

    @Bind(R.id.et_search)
    EditText et_search;

    ArrayList<Movie> movies;

    private LinearLayoutManager layoutManager;
    /**
     * Offset passed as the second argument of each page request. loadFirstPage resets it, each
     * inserted row raises it, and showLocalMovies overwrites it with the cached row count.
     */
    int loadedCount = 0;
    /**
     * True while a request is in flight. It is also left true after a "No Record Found" page, so
     * the scroll listener stops paging until another fetch finishes and clears it.
     */
    boolean loading = false;
    /**
     * True while the search box holds text, which blocks scroll paging so filtered results do not
     * trigger loads.
     */
    boolean searching=false;
    /**
     * How many rows before the end the scroll listener starts the next page; see the example in
     * showLocalMovies.
     */
    int visibleThreshold = 1;
    /**
     * Boundary id used by request codes 3 and 4. It stays 0 when 30 or fewer movies were cached.
     */
    int lastMovieId=0;

    /**
     * Set once the tab first becomes visible and never cleared, so onCreateView loads data only
     * after the tab has been shown.
     */
    boolean menuVisible=false;

    public static OldMoviesFragment newInstance() {
        return new OldMoviesFragment();
    }

    /**
     * initState must run first: it creates the helpers, the date strings and the layout manager
     * that loadData and showLocalMovies depend on.
     */
    private void initData(){
        initState();
        loadData();
    }

    /**
     * The progress dialog shown here is dismissed by showLocalMovies or cancelled by the fetch
     * callbacks.
     */
    private void initState(){
        networkHelper=new AppUtils(getActivity());
        progressDialog=new ProgressDialog(getActivity(),R.style.MyTheme);
        database=new DatabaseHelper(getActivity());
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        calendar=Calendar.getInstance();
        currentDate=calendar.getTime();
        // The format has second resolution, so parsing it back in loadData drops milliseconds.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString=dateFormat.format(currentDate);

        // On first run this seeds sync record 2 with the current time. That makes the age check in
        // loadData start at zero days and gives cachedDates at least one row to read.
        if(AppPreferences.isFirstOld(getActivity())){
            database.insertSyncDate(2, currentDateString);
            AppPreferences.setFirstOld(getActivity(), false);
        }

        cachedDates= database.getSyncRecords(2);

        // Only the first returned record is consulted.
        cachedDateString=cachedDates.get(0).getSyncDate();

        // Set here because showLocalMovies later casts this manager back to LinearLayoutManager
        // for the scroll checks.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        movies=new ArrayList<>();
    }
    /**
     * The swipe listener always reloads page one. The rest decides the first load by cache age.
     */
    private void loadData(){

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
                // Example: current 10-01-2016 12:00:00 and cached 07-01-2016 13:00:00 differ by 2
                // days 23 hours; toDays truncates that to 2, so with an interval of 3 the cache is
                // reused.
                try {
                    currentDate=dateFormat.parse(currentDateString);
                    cachedDate=dateFormat.parse(cachedDateString);

                    long timeDiff = (currentDate.getTime() - cachedDate.getTime());
                    // Cache is stale: with a network connection, ask the server for newer rows
                    // (request code 3); otherwise show what is stored.
                    if( TimeUnit.MILLISECONDS.toDays(timeDiff) >= AppPreferences.getUpdateInterval(getActivity())) {
                        try{
                            if (networkHelper.isNetworkAvailable()) {
                                loadFromServer();
                            }
                            else{
                                showLocalMovies();
                            }
                        }
                        catch (Exception e){
                            // Any failure while deciding falls back to a fresh first page, which
                            // itself shows the cache when offline.
                            loadFirstPage();
                        }
                    }else {
                        try {
                            // Fresh cache: show it if it holds rows, otherwise fetch page one.
                            if (database.getOldMovies().size() > 0) {
                                showLocalMovies();
                            } else {
                                loadFirstPage();
                            }
                        }catch (Exception e ){
                            loadFirstPage();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFirstPage();
                }
    }

    /**
     * Requests "40" rows starting at loadedCount, tagged 3; that result is merged by the case 3
     * branch instead of replacing the table.
     */
    private void loadFromServer(){
        if (networkHelper.isNetworkAvailable()) {
            loading = true;
            MovieFetchTask3 fetchTask = new MovieFetchTask3("40", Integer.toString(loadedCount), 3);
            fetchTask.listener=this;
            fetchTask.execute();
        } else {
            showLocalMovies();
            networkHelper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Resets the offset to 0. The case 1 branch that handles this result clears and rewrites the
     * whole cached table.
     */
    private void loadFirstPage() {
        if (networkHelper.isNetworkAvailable()) {
            loading = true;
            loadedCount=0;
            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 1);
            fetchTask.listener=this;
            fetchTask.execute();
        } else {
            showLocalMovies();
            networkHelper.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * The adapter footer stays visible until the result arrives. When offline, loading is reset so
     * a later scroll can try again.
     */
    private void loadNextPage() {
        if (networkHelper.isNetworkAvailable()) {
            loading = true;
            adapter.showFooter();
            MovieFetchTask3 fetchTask = new MovieFetchTask3(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(loadedCount), 2);
            fetchTask.listener=this;
            fetchTask.execute();
        } else {
            loading = false;
            adapter.hideFooter();
            networkHelper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Rebuilds the adapter from the database on each call, so every path that ends here shows
     * exactly what is stored. loadedCount becomes the row count, so the next page continues after
     * the cached rows.
     */
    private void showLocalMovies(){
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        try{
            // If the read fails, movies keeps its previous list.
            movies = database.getOldMovies();
            loadedCount=movies.size();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // With no cached rows nothing is attached, and the list keeps whatever adapter it already
        // had.
        if (movies.size()>0) {
            adapter = new MovieListCustomAdapter(getActivity(), movies,false,true);
            recyclerView.setAdapter(adapter);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Example: with 20 items and position 19 the last one visible, 19 + 1 = 20 >=
                    // 20, so the next page loads; at position 18, 19 < 20 and nothing happens.
                    if (!loading&&!searching&&(totalItemCount <= ((lastVisibleItem + visibleThreshold)))) {
                        loadNextPage();
                    }
                }
            });

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering gets the lowercased query. While text is present, paging stops and
                    // the footer is hidden; clearing the text lets paging resume.
                    adapter.getFilter().filter(s.toString().toLowerCase());
                    if(s.length()>0)
                    {
                        searching=true;
                        adapter.hideFooter();
                    }else{
                        searching=false;;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Also invoked from the retry button in the no-data panel.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry(){
        loadFirstPage();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear(){
        if(et_search.getText().toString().length()>0){
            et_search.setText("");
        }else{
            AppUtils.hideViewUp(getActivity(),ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // Acts only when the bar is hidden, so repeated calls do not re-animate it. showKeyboard
        // runs before requestFocus, so it works from whichever view already had focus.
        if(ll_search.getVisibility()==View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onFetchFinish(String result, int methodName, RequestInfo requestInfo) {
        loading=false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        switch (methodName){
            case 1:
                // The server's empty answer is a quoted JSON string, so the literal includes the
                // quotes. Leaving loading true stops further scroll paging.
                if (result.equals("\"No Record Found\""))
                    loading=true;
                else {
                    movies=new ArrayList<>();
                    try {
                        movieArray = new JSONArray(result);
                        // The sync date is updated and the table emptied before any row is parsed.
                        // If parsing fails partway, the table holds only the rows inserted before
                        // the failure.
                        database.updateSyncDate(2, currentDateString);
                        database.deleteOldMovies();
                        for (int position = 0; position < movieArray.length(); position++) {
                            movieObject = movieArray.getJSONObject(position);
                            if (movieObject != null) {

                                Movie movie=parseMovie(movieObject);

                                movies.add(movie);

                                database.insertOldMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );

                                // This count is replaced by the table size when showLocalMovies
                                // runs just below.
                                loadedCount++;
                            }
                        }

                        showLocalMovies();
                    } catch (Exception e) {
                        // On a parse failure the list is hidden behind the no-data panel with its
                        // retry button.
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:",requestInfo);
                        e.printStackTrace();
                    }
                }
                break;
            // Next page: rows are appended to movies, the list handed to the current adapter, and
            // to the table without clearing it. The adapter is then notified instead of rebuilt.
            case 2:
                if (result.equals("\"No Record Found\"")){
                    // An empty page hides the footer and keeps loading true, so scrolling stops
                    // asking for more.
                    adapter.hideFooter();
                    loading = true;
                }
                else {
                    try{
                        movieArray=new JSONArray(result);
                        for (int position = 0; position < movieArray.length(); position++) {
                            movieObject = movieArray.getJSONObject(position);
                            if (movieObject != null) {

                                Movie movie=parseMovie(movieObject);

                                movies.add(movie);
                                database.insertOldMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );
                                // Advances the offset so the following page starts after these
                                // rows.
                                loadedCount++;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                        networkHelper.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:",requestInfo);
                    }
                }
                break;
            case 3:
                // Keeps the first 30 cached movies and fetches newer ones until one already cached shows up
                if (result.equals("\"No Record Found\""))
                    showLocalMovies();
                else {
                    try{
                        movieArray=new JSONArray(result);
                        // Example: with 50 cached rows, the id of the row at index 30 becomes
                        // lastMovieId and the table is cut to 30. If that id appears at position 5
                        // of the fetched array, positions 0 to 4 are inserted and the walk stops.
                        lastMovieId=0;
                        if(database.getOldMovies().size()>30) {
                            try {
                                lastMovieId = database.getOldMovies().get(30).getId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        database.trimOldMovies(30);
                        database.updateSyncDate(2, currentDateString);
                        boolean matchFound=false;
                        movies=new ArrayList<>();
                        for (int position = 0; position < movieArray.length(); position++) {
                            movieObject = movieArray.getJSONObject(position);
                            if(movieObject!=null){
                                Movie movie=parseMovie(movieObject);
                                // Reaching the boundary id means every newer row is now stored, so
                                // the rest of the array is skipped.
                                if(movie.movieId==lastMovieId)
                                {
                                    matchFound=true;
                                    break;
                                }else{
                                    movies.add(movie);
                                    database.insertOldMovie(
                                            movie.movieId,
                                            movie.releaseDate,
                                            movie.movieName,
                                            movie.actors,
                                            movie.updateSongDate,
                                            movie.modifiedDate,
                                            movie.plot,
                                            movie.director,
                                            movie.language,
                                            movie.country,
                                            movie.awards,
                                            movie.writer,
                                            movie.rated,
                                            movie.runtime,
                                            movie.genre,
                                            movie.metascore,
                                            movie.imdbRating,
                                            movie.imdbVotes,
                                            movie.wikiLink,
                                            movie.updateDialoguesDate
                                    );
                                    loadedCount++;
                                }
                            }
                        }
                        // With no boundary (30 or fewer cached), whatever arrived is simply shown.
                        // With a boundary that never appeared, a follow-up tagged 4 looks for it;
                        // offline, the partial result is shown.
                        if(!matchFound){
                            if(lastMovieId==0){
                                showLocalMovies();
                            }else{
                                if (networkHelper.isNetworkAvailable()) {
                                    MovieFetchTask3 fetchTask = new MovieFetchTask3("10", "40", 4);
                                    fetchTask.listener=this;
                                    fetchTask.execute();
                                }else{
                                    showLocalMovies();
                                }
                            }
                        }
                        else{
                            showLocalMovies();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        networkHelper.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:",requestInfo);
                    }
                }
                break;
            // Follow-up to code 3: inserts rows until the boundary id appears, then stops and
            // shows the table. These inserts do not touch loadedCount, which showLocalMovies
            // resets anyway.
            case 4:
                // An empty answer shows the cache and, as in code 2, blocks further paging.
                if (result.equals("\"No Record Found\"")) {
                    showLocalMovies();
                    adapter.hideFooter();
                    loading = true;
                }
                else {
                    try{
                        movieArray=new JSONArray(result);
                        for (int position = 0; position < movieArray.length(); position++) {
                            movieObject = movieArray.getJSONObject(position);
                            if(movieObject!=null){

                                Movie movie=parseMovie(movieObject);
                                if(movie.movieId!=lastMovieId)
                                {
                                    movies.add(movie);
                                    database.insertOldMovie(
                                            movie.movieId,
                                            movie.releaseDate,
                                            movie.movieName,
                                            movie.actors,
                                            movie.updateSongDate,
                                            movie.modifiedDate,
                                            movie.plot,
                                            movie.director,
                                            movie.language,
                                            movie.country,
                                            movie.awards,
                                            movie.writer,
                                            movie.rated,
                                            movie.runtime,
                                            movie.genre,
                                            movie.metascore,
                                            movie.imdbRating,
                                            movie.imdbVotes,
                                            movie.wikiLink,
                                            movie.updateDialoguesDate
                                    );
                                }else{
                                    break;
                                }
                            }
                        }
                        showLocalMovies();
                    }catch (Exception e){
                        networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",requestInfo);
                    }
                }
                break;
        }
    }

    /**
     * Fields absent from the JSON become "" through optString and 0 through optInt. A movie
     * without MovieId therefore parses to 0, the same value lastMovieId holds when there is no
     * boundary row. Free-text fields go through Html.fromHtml so entities and tags come out as
     * plain text.
     */
    private Movie parseMovie(JSONObject movieObject) {
        Movie movie=new Movie();
        movie.movieId =movieObject.optInt("MovieId");
        movie.movieName =Html.fromHtml(movieObject.optString("MovieName")).toString();
        movie.releaseDate =movieObject.optString("ReleaseDate");
        movie.actors =Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
        movie.updateSongDate =movieObject.optString("UpdateSongDate");
        movie.modifiedDate =movieObject.optString("ModifiedDate");

        movie.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
        movie.director = Html.fromHtml(movieObject.optString("Director")).toString();
        movie.language = Html.fromHtml(movieObject.optString("Language")).toString();
        movie.country = Html.fromHtml(movieObject.optString("Country")).toString();
        movie.awards = movieObject.optString("Awards");
        movie.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
        movie.rated = movieObject.optString("Rated");
        movie.runtime = movieObject.optString("Runtime");
        movie.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
        movie.metascore = movieObject.optString("Metascore");
        movie.imdbRating = movieObject.optString("ImdbRating");
        movie.imdbVotes = movieObject.optString("ImdbVotes");
        movie.wikiLink = movieObject.optString("Wiki_Link");
        movie.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");

        return movie;
    }

    @Override
    public void onFetchError(String result, int methodName, RequestInfo requestInfo) {
        loading=false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        networkHelper.sendErrorReport(result,"OnError",requestInfo);
        swipeRefreshLayout.setRefreshing(false);
        showLocalMovies();
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager =(InputMethodManager)
                    getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard only when some view already has focus, using a forced toggle.
     */
    public void showKeyboard(){
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager =(InputMethodManager)
                    getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        moviesTab=(MoviesTabActivity) activity;
        moviesTab.thirdTab = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_old_movies, container, false);
            ButterKnife.bind(this, rootView);
        if(menuVisible)
            initData();
        }
        return rootView;
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            menuVisible=true;
            if (rootView!=null) {
                if(movies==null) {
                    initData();
                }
            }
        }
    }
}
