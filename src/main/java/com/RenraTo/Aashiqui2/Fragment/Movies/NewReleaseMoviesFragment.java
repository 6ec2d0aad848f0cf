/*
 * Shows a paged list of movies requested for a date window that runs from today forward, with a
 * search box that filters the loaded rows. The view is built once, and setup waits until the page
 * is visible; setup computes the date window and loads the first page, and scrolling near the end
 * loads the next page. Both kinds of request report back through handleResponse or handleError,
 * with request code 1 for the first page and 2 for later pages. movieCount is the shared offset
 * they advance, and isLoading and isSearching decide when paging may continue.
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
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.callback.fragment.ApiCallback;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.MovieRequestTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewReleaseMoviesFragment extends Fragment implements ApiCallback, MovieRequestTask.ResultListener
{
    public static String category="New Release";
    @Bind(R.id.frameLayout)     FrameLayout         frameLayout;
    @Bind(R.id.ll_no_record)    LinearLayout        ll_no_record;
    @Bind(R.id.ll_no_data)      LinearLayout        ll_no_data;
    @Bind(R.id.swipe_refresh_new_release_movies)
                                SwipeRefreshLayout  swipeRefreshLayout;
    @Bind(R.id.rv_new_release_movies)               RecyclerView        recyclerView;
    @Bind(R.id.ll_search)       LinearLayout        ll_search;
    @Bind(R.id.et_search)       EditText            et_search;

    MoviesTabActivity moviesTabActivity;

    private LinearLayoutManager layoutManager;

    ProgressDialog      progressDialog;
    MovieDatabase       localStorage;
    MiscUtils           utility;

    String startDate,endDate;

    ArrayList<Movie>    movies;
    MovieListCustomAdapter movieAdapter;

    JSONArray responseArray;
    JSONObject currentMovieJson;

    View rootView,currentFocus;
    InputMethodManager inputMethodManager;

    Calendar calendar;

    /**
     * Offset for the next page. It is reset to 0 before the first page and grows by one per parsed
     * movie, so after a first page of 20 objects the next request sends "20".
     */
    int         movieCount    =0;
    /**
     * True while a page request is outstanding. It is also left true after a "No Record Found"
     * reply, which stops the scroll listener from asking for more.
     */
    boolean     isLoading     =false;
    boolean     isSearching   =false;

    /**
     * How close to the end of the list lastVisiblePosition must come before the next page is
     * fetched.
     */
    int loadMoreThreshold=1;
    /**
     * Set once setMenuVisibility reports this page visible; onCreateView checks it so that setup
     * never runs for a page that has not been shown.
     */
    boolean isShownToUser = false;

    public NewReleaseMoviesFragment()
    {
        // Required empty public constructor
    }

    /**
     * Copies each known key of one response object into a Movie. optInt and optString give 0 or an
     * empty string for missing keys instead of throwing. Free-text fields pass through
     * Html.fromHtml to turn entities and tags into plain text.
     */
    private Movie parseMovie(JSONObject mObject)
    {
        Movie movie = new Movie();
        movie.movieId  = mObject.optInt("MovieId");
        movie.movieName = Html.fromHtml(mObject.optString("MovieName")).toString();
        movie.releaseDate = mObject.optString("ReleaseDate");
        movie.actors = Html.fromHtml(mObject.optString("Actors_Actresses")).toString();
        movie.updateSongDate = mObject.optString("UpdateSongDate");
        movie.modifiedDate = mObject.optString("ModifiedDate");
        movie.plot = Html.fromHtml(mObject.optString("Plot")).toString();
        movie.director = Html.fromHtml(mObject.optString("Director")).toString();
        movie.language = Html.fromHtml(mObject.optString("Language")).toString();
        movie.country = Html.fromHtml(mObject.optString("Country")).toString();
        movie.awards = mObject.optString("Awards");
        movie.writer = Html.fromHtml(mObject.optString("Writer")).toString();
        movie.rated = mObject.optString("Rated");
        movie.runtime = mObject.optString("Runtime");
        movie.genre = Html.fromHtml(mObject.optString("Genre")).toString();
        movie.metascore = mObject.optString("Metascore");
        movie.imdbRating = mObject.optString("ImdbRating");
        movie.imdbVotes = mObject.optString("ImdbVotes");
        movie.wikiLink = mObject.optString("Wiki_Link");
        movie.updateDialoguesDate = mObject.optString("UpdateDialoguesDate");
        return movie;
    }

    public static NewReleaseMoviesFragment newInstance()
    {
        NewReleaseMoviesFragment fragment = new NewReleaseMoviesFragment();
        return fragment;
    }

    /**
     * initFields must run first, because the load that setupRefresh starts uses the utility,
     * dialog, dates and layout manager that initFields creates.
     */
    private void initialize()
    {
        initFields();
        setupRefresh();
    }

    private void initFields()
    {
        utility             = new MiscUtils(getActivity());
        localStorage        = new MovieDatabase(getActivity());
        progressDialog      = new ProgressDialog(getActivity(),R.style.MyTheme);

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The window starts today and ends AppConstants.DATE_RANGE_DAYS days later. calendar.add
        // moves this same Calendar, so startDate must be formatted before the add.
        calendar = Calendar.getInstance();
        startDate = utility.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, AppConstants.DATE_RANGE_DAYS);
        endDate = utility.formatDate(calendar.getTime());
        // Creating movies here also marks the fragment as set up, which setMenuVisibility tests
        // through movies==null.
        movies  = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Loads at once, then reuses the same first-page load for pull-to-refresh, which discards the
     * current list and offset.
     */
    private void setupRefresh()
    {
        loadFirstPage();
        //Setup Refresh Listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    /**
     * Starts a fresh load from offset 0 with request code 1. Without a network it only stops the
     * refresh spinner and shows a message, keeping the old list.
     */
    private void loadFirstPage()
    {
        if(utility.isNetworkAvailable())
        {
            progressDialog.show();
            ll_no_record.setVisibility(View.GONE);
            movieCount=0;
            // Passes the page size and the current offset as strings along with the two dates; the
            // last argument is the request code that handleResponse switches on.
            MovieRequestTask movieRequestTask = new MovieRequestTask(String.valueOf(AppConstants.PAGE_SIZE),String.valueOf(movieCount),endDate,startDate, 1);
            movieRequestTask.resultListener = this;
            movieRequestTask.execute();
        }
        else
        {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            utility.showMessage(frameLayout,getString(R.string.no_internet));
        }
    }

    /**
     * Requests the page after the movieCount items already loaded, using request code 2. isLoading
     * is set first so that further scroll events cannot start a second request. Without a network
     * it clears isLoading, so a later scroll can try again.
     */
    private void loadNextPage()
    {
        if(utility.isNetworkAvailable())
        {
            progressDialog.show();
            isLoading=true;
            movieAdapter.showLoader();
            MovieRequestTask movieRequestTask = new MovieRequestTask(String.valueOf(AppConstants.PAGE_SIZE),String.valueOf(movieCount),endDate,startDate, 2);
            movieRequestTask.resultListener = this;
            movieRequestTask.execute();
        }
        else
        {
            isLoading=false;
            movieAdapter.hideLoader();
            utility.showMessage(frameLayout,getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Runs after each successful first page. A new adapter wraps the freshly built movies list,
     * which later pages append to.
     */
    private void setupListAndSearch()
    {
        movieAdapter = new MovieListCustomAdapter(getActivity(), movies,false,true);
        recyclerView.setAdapter(movieAdapter);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount          = layoutManager.getItemCount();
                int lastVisiblePosition     = layoutManager.n();


                // Fetches more only when no request is pending, no filter is active and the end is
                // near. With 20 items and a threshold of 1, a lastVisiblePosition of 19 gives 20
                // <= 20 and triggers a load.
                if(!isLoading && !isSearching && (totalItemCount <= (lastVisiblePosition + loadMoreThreshold)))
                {
                    loadNextPage();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Filtering runs on every keystroke with the lowercased text. A non-empty query
                // blocks paging and hides the footer loader. Emptying the box sets isSearching
                // false, so scrolling can load pages again.
                String query = s.toString().toLowerCase();
                movieAdapter.getFilter().filter(query);
                if(s.length()>0)
                {
                    isSearching=true;
                    movieAdapter.hideLoader();
                }
                else
                {
                    isSearching=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry()
    {
        loadFirstPage();
    }

    /**
     * Works in two steps: a tap with text present clears it, which through the watcher restores
     * the full list. A tap on an empty box hides the search bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear()
    {
        if(et_search.getText().toString().length()>0)
        {
            et_search.setText("");
        }
        else
        {
            MiscUtils.hideView(getActivity(),ll_search);
            hideKeyboard();
        }
    }

    /**
     * Acts only while the search bar is hidden, so calling it again while the bar is open does not
     * toggle the keyboard a second time.
     */
    @Override
    public void openSearch()
    {
        if(ll_search.getVisibility()==View.GONE)
        {
            MiscUtils.showView(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void handleResponse(String response, int requestCode, RequestInfo requestInfo) {

        // Common reset for both request codes before the body is read: dismiss the progress
        // dialog, show the list, clear isLoading and stop the refresh spinner.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        isLoading=false;
        swipeRefreshLayout.setRefreshing(false);

        switch (requestCode)
        {
            case  1:
                // An empty result is recognised by this exact text, a JSON string in quotes,
                // rather than by an empty array.
                if(response.equals("\"No Record Found\""))
                {
                    isLoading=true;
                    ll_no_record.setVisibility(View.VISIBLE);
                }
                else
                {
                    try
                    {
                        // A first-page reply replaces the list rather than appending to it, so a
                        // refresh does not duplicate items.
                        movies = new ArrayList<>();
                        responseArray = new JSONArray(response);
                        for(int i=0;i<responseArray.length();i++)
                        {
                            currentMovieJson = responseArray.getJSONObject(i);

                            if(currentMovieJson!=null)
                            {
                                Movie movie = parseMovie(currentMovieJson);
                                movies.add(movie);
                                movieCount  += 1;
                            }
                        }
                        setupListAndSearch();
                    }
                    catch (Exception e)
                    {
                        // Any parse failure swaps the list for the no-data view and reports the
                        // error together with the request details.
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        utility.sendErrorReport(e.toString(),"OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:",requestInfo);
                    }
                }
                break;

            case  2:

                // For later pages an empty reply ends paging: isLoading stays true and the footer
                // loader is removed.
                if(response.equals("\"No Record Found\""))
                {
                    isLoading=true;
                    movieAdapter.hideLoader();
                }
                else
                {
                    try
                    {
                        // Appends to the same list the adapter holds, so refreshList shows the new
                        // rows without building a new adapter.
                        responseArray = new JSONArray(response);
                        for(int i=0;i<responseArray.length();i++)
                        {
                            currentMovieJson = responseArray.getJSONObject(i);

                            if(currentMovieJson!=null)
                            {
                                Movie movie = parseMovie(currentMovieJson);
                                movies.add(movie);
                                movieCount  +=1;
                            }

                        }

                        movieAdapter.refreshList();
                    }
                    catch (Exception e)
                    {
                        // A bad later page only reports the error; the items already shown remain.
                        e.printStackTrace();
                        utility.sendErrorReport(e.toString(),"OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:",requestInfo);
                    }
                }
                break;
        }

    }

    /**
     * A failed request of either code replaces the list with the no-data view, from which the
     * retry button reloads the first page.
     */
    @Override
    public void handleError(String response, int requestCode, RequestInfo requestInfo) {
        progressDialog.dismiss();
        isLoading=false;
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        utility.sendErrorReport(response,"OnErrorCome",requestInfo);
    }

    //The following two methods hide and show the keyboard
    public void hideKeyboard()
    {
        // Both keyboard methods act only when the activity has a focused view, since hiding the
        // keyboard needs that view's window token.
        currentFocus = getActivity().getCurrentFocus();
        if(currentFocus!=null)
        {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard()
    {
        currentFocus = getActivity().getCurrentFocus();
        if(currentFocus!=null)
        {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        moviesTabActivity=(MoviesTabActivity)activity;
        moviesTabActivity.upcomingMoviesFragment=this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept in rootView, so returning to this page reuses it and skips
        // binding and setup.
        if(rootView==null)
        {
            rootView = inflater.inflate(R.layout.fragment_new_release_movies, container, false);
            ButterKnife.bind(this, rootView);

            //check if view is displayed or not
            if(isShownToUser)
            {
                // Setup runs here only if the page became visible before its view existed;
                // otherwise setMenuVisibility triggers it later.
                initialize();
            }
        }
        return rootView;
    }

    //initialize only once the page becomes visible to the user
    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // Becoming visible records isShownToUser. If the view exists but movies is still null,
        // setup runs once; later visibility changes find movies set and do nothing.
        if(menuVisible)
        {
            isShownToUser=true;
            if(rootView!=null && movies==null)
            {
                initialize();
            }
        }
    }
}
