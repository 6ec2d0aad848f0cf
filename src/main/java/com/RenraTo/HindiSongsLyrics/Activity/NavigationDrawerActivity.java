/*
 * Shows the home movie list behind a navigation drawer and keeps a DatabaseHelper copy of the list
 * in step with a paged server API. onCreate runs initData and then setupNavigation, which chooses
 * the first load: a match refresh (code 3) when the stored last-update date is old enough,
 * otherwise the stored rows or a full server load (code 1). ApiRequestTask results come back to
 * onProcessFinish or onError with the code the task was created with. Those handlers write rows to
 * the database and rebuild the list through setArrayToAdapter, which reads everything back from
 * the database. Scrolling to the end pages further with code 2, gated by isLoadingMore and
 * positioned by offset. The activity also pages actor and singer names into the database, stores
 * server version details in PreferenceStore, and walks a three-step tutorial until a preference
 * flag marks it seen.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.ActivityTracker;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.AppItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Attachment;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.UpdateManager;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.ActorRequestTask;
import com.RenraTo.HindiSongsLyrics.task.ApiRequestTask;
import com.RenraTo.HindiSongsLyrics.task.ErrorReportTask;
import com.RenraTo.HindiSongsLyrics.task.MoreAppFetchTask;
import com.RenraTo.HindiSongsLyrics.task.SingerRequestTask;
import com.RenraTo.HindiSongsLyrics.task.VersionCheckTask;
import com.daynight.mode.ThemeHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each task type reports back here through its listener interface. The callbacks branch on the
 * integer code given when the task was built, so a code used at a request site must match a branch
 * in the matching callback.
 */
public class NavigationDrawerActivity extends BaseActivity implements VersionCheckTask.VersionCheckListener, ApiRequestTask.ApiTaskListener, ActorRequestTask.ResponseCallback, SingerRequestTask.ResponseListener, MoreAppFetchTask.ResultListener {
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.dummy_swipe_view)
    View dummy_swipe_view;

    String logTag = "_navigation_";
    /**
     * These are scratch fields shared by several callbacks. Each handler overwrites them before
     * use, so they carry nothing from one call to the next.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    ProgressDialog progressDialog;
    LayoutInflater layoutInflater;
    /**
     * Footer row shown while a further page loads. setArrayToAdapter adds it to the list at most
     * once, and it is removed when the server answers "No Record Found".
     */
    View loadingFooterView;
    GeneralUtils utility;
    /**
     * Holds rows read by getLastUpdate(1). Only the date of the first row is used.
     */
    ArrayList<Label> movieItems;

    ImageView dayNightIcon;
    DatabaseHelper database;
    InputMethodManager inputMethodManager;
    View focusedView;
    ActivityTracker tracker;
    /**
     * Filter of the adapter built most recently. The search watcher reads this field on every
     * keystroke, so it always filters the current adapter.
     */
    Filter filter;
    com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2 movieAdapter;

    /**
     * Stays true for 2000 ms after a first back press. A second press inside that window leaves
     * the activity.
     */
    boolean backPressedOnce = false;
    /**
     * Kept as a field because all three tutorial steps reuse one builder and their listeners
     * dismiss it.
     */
    public com.RenraTo.HindiSongsLyrics.CustomClass.guide.GuideBuilder tutorial;
    Calendar calendar;
    Date currentDate;
    DateFormat dateFormat;
    /**
     * Movie count taken in onPause. onResume compares it with the current count to decide whether
     * to rebuild the list.
     */
    int savedCount = 0;

    /**
     * The list handed to the adapter. setArrayToAdapter replaces it with a fresh database read,
     * and the callbacks append newly inserted movies to it.
     */
    ArrayList<com.RenraTo.HindiSongsLyrics.GetterSetter.Movie> movies;
    /**
     * offset is the server offset for the next page. It counts every parsed movie, inserted or
     * not, goes back to 0 on a full reload, and is set to the stored count after a match refresh.
     * actorCount and singerCount play the same role for the name lists.
     */
    int offset = 0,actorCount = 0,singerCount = 0;
    /**
     * While this is true the scroll listener starts no new page request. It is set while a page is
     * loading and while the search bar is open.
     */
    boolean isLoadingMore = false;
    /**
     * Id of the stored row at index 30, read before a match refresh. Server rows are inserted
     * until this id appears. The value 0 means there is no marker.
     */
    int lastMatchedId = 0;
    Date lastUpdateDate;
    /**
     * Both strings use the pattern in dateFormat so they can be parsed and subtracted.
     * lastDateText is the stored last update and currentDateText is the launch time.
     */
    String lastDateText, currentDateText;
    /**
     * Builds a Movie from one server object. optInt and optString give 0 or an empty string for a
     * missing key instead of throwing, so a partial record still parses. Text fields that may
     * carry HTML go through Html.fromHtml to plain text; dates, ratings, votes and links are kept
     * as raw strings.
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
     * Starts a full reload from the first page. offset is reset so case 1 of onProcessFinish
     * counts from 0. Without a network it falls back to the stored rows.
     */
    public void loadFromServer() {
        offset = 0;
        GeneralUtils.logDebug(logTag, "LoadFromServer Offset: "+offset);
        if (utility.isNetworkAvailable()) {
            // The arguments are page size, starting offset and result code 1, which routes the
            // reply to the wipe-and-insert branch.
            ApiRequestTask task = new ApiRequestTask(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 1);
            task.listener = this;
            task.execute();
        } else {
            loadFromDatabase();
        }
    }

    /**
     * Requests the page after the rows already held, using result code 2. If offset is still 0, it
     * is first taken from the stored row count. For example, with 120 stored rows the request
     * starts at offset 120 and does not fetch the first page again.
     */
    public void loadMoreData() {
        try {
            if (offset==0){
                offset = database.getAllMovies().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d(logTag,"LoadMoreData");
        Log.d(logTag,"Offset: "+offset);

        if (utility.isNetworkAvailable()) {
            // Set before the request so repeated onScroll calls cannot queue a second page. case 2
            // of onProcessFinish or onError clears it.
            isLoadingMore = true;
            loadingFooterView.setVisibility(View.VISIBLE);
            Log.d(logTag,"footer visible");
            ApiRequestTask task = new ApiRequestTask(Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset), 2);
            task.listener = this;
            task.execute();
        } else {
            // Without a network the flag is cleared, so the next scroll to the end tries again.
            isLoadingMore = false;
            loadingFooterView.setVisibility(View.GONE);
            Log.d(logTag,"footer gone");
        }
    }

    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        loadFromServer();
    }

    /**
     * Refresh used once the update interval has passed. It asks for 40 rows from offset with code
     * 3, and that branch merges them into the stored list instead of wiping it. When
     * setupNavigation calls this at start, offset is still its initial 0.
     */
    public void loadMatchData() {

        GeneralUtils.logDebug(logTag, "LoadMatchData");
        if (utility.isNetworkAvailable()) {
            ApiRequestTask task = new ApiRequestTask("40", Integer.toString(offset), 3);
            task.listener = this;
            task.execute();
        } else {
            loadFromDatabase();
            utility.showSnackBar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows stored movies without the network. With at least one row it builds the list and sets
     * offset to the row count, so paging resumes after those rows. With no rows, or on any error,
     * it stops the progress indicators, hides the list and shows the no-internet layout.
     */
    public void loadFromDatabase() {

        GeneralUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> etc_movie_list = new ArrayList<>();
        etc_movie_list = database.getAllMovies();

        try {
            if (etc_movie_list.size() > 0) {
                movies = etc_movie_list;
                setArrayToAdapter();
                offset = etc_movie_list.size();
                GeneralUtils.logDebug(logTag,"etc_movie_list.size: "+etc_movie_list.size());
            } else {
                GeneralUtils.logDebug(logTag, "else ");
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_nointernet.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_nointernet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from the database, not from what is in memory, so a callback's rows appear
     * only once they are stored. An empty table returns early and leaves any earlier adapter in
     * place. Otherwise it creates a new adapter, re-attaches search and scroll listeners, and
     * stops both progress indicators.
     */
    public void setArrayToAdapter() {
        Log.d(logTag,"setArrayToAdap");

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        try {
            // movies is swapped for a fresh database read. If movies is null, clear throws, and
            // the catch makes a new list before reading.
            movies.clear();
            movies = database.getAllMovies();
        } catch (Exception e) {
            movies = new ArrayList<>();
            movies = database.getAllMovies();
        }

        try {
            if (movies.size()==0){
                return;
            }
        }catch (Exception e){
            return;
        }

        movieAdapter = new com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2(movies,this);
        filter = movieAdapter.getFilter();

        // The footer is added only when the list has none, so repeated rebuilds do not stack
        // footers.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooterView, null, false);
        }

        listView.setAdapter(movieAdapter);
        movieAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charsequence, int newText, int newText2, int newText3) {

            }

            @Override
            public void onTextChanged(CharSequence charsequence, int newText, int newText2, int newText3) {
                // Runs on every change to the text, re-filtering the adapter and the list filter
                // text with the lower-cased query.
                filter.filter(charsequence.toString().toLowerCase());
                listView.setFilterText(charsequence.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            // For example, firstVisibleItem 12 plus visibleItemCount 8 equals totalItemCount 20,
            // so the last row is on screen. The same test also holds when every row fits on
            // screen, so a short list asks for the next page right away.
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // reached the end of the list: fetch the next page
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoadingMore) {
                    loadMoreData();
                }
            }
        });
    }

    @OnClick(R.id.iv_search)
    public void setSerchLayout() {

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();

        isLoadingMore = true;
        loadingFooterView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {

        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoadingMore = false;
        loadingFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput with SHOW_FORCED switches the keyboard state. setSerchLayout calls this
     * right after et_search requests focus, so a focused view normally exists.
     */
    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it writes into bound views. It must also run before
     * setupNavigation, which needs database, utility, dateFormat and the two date strings created
     * here.
     */
    private void initData() {
        tv_header_name.setText(getResources().getString(R.string.movie_list_header));
        iv_back_home.setImageResource(R.drawable.vac_menu);
        tracker = new ActivityTracker(this);
        listView.setDivider(null);
        database = new DatabaseHelper(NavigationDrawerActivity.this);
        movies = new ArrayList<>();
        utility = new GeneralUtils(NavigationDrawerActivity.this);
        // Shown from launch until the first load ends. setArrayToAdapter or loadFromDatabase
        // cancels it, or onProcessFinish or onError dismisses it.
        progressDialog = new ProgressDialog(NavigationDrawerActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. setArrayToAdapter attaches it as the list footer later.
        loadingFooterView = layoutInflater.inflate(R.layout.listview_loading_layout, null);


        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // Every stored date is written and parsed with this one pattern. A change here must still
        // match dates already saved in the database and in preferences.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // When the preference flag is set, last-update row 1 and the version-check date are seeded
        // with now and the flag is cleared. This seeding then does not repeat until something sets
        // the flag again.
        boolean enabledFlag = PreferenceStore.getEnabledFlag(getApplicationContext());
        if (enabledFlag) {
            database.insertLastUpdate(1, currentDateText);
            PreferenceStore.setEnabledFlag(getApplicationContext(), false);
            PreferenceStore.setAppServerVersionCheckDate(NavigationDrawerActivity.this, currentDateText);
        }
        movieItems = database.getLastUpdate(1);
        // lastDateText feeds the day count in setupNavigation and checkAppVersion.
        lastDateText = movieItems.get(0).getDate();
    }

    /**
     * Brings the theme in line with the saved mode and installs the drawer, theme icon and refresh
     * listeners. It then picks the first data load from the days since the last update, and ends
     * by starting the actor and singer name downloads.
     */
    private void setupNavigation() {
        View nav_header = navigationView.getHeaderView(0);
        dayNightIcon = (ImageView) nav_header.findViewById(R.id.iv_nav_header_day_night_mode);
        dayNightIcon.invalidate();
        // Saved mode 1 pairs with the day icon and ThemeHelper mode 1. toggleMode is called only
        // when the live mode differs, so a mode that already matches is left alone.
        if (PreferenceStore.getCurrentMode(this) == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
            if (ThemeHelper.getMode() != 1) {
                ThemeHelper.toggleMode(NavigationDrawerActivity.this);
            }
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
            if (ThemeHelper.getMode() != 0) {
                ThemeHelper.toggleMode(NavigationDrawerActivity.this);
            }
        }

        dayNightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayNightIcon.invalidate();
                // Switches to the other mode, shows the icon for the new mode, and saves
                // ThemeHelper's resulting mode. onResume is then called directly so
                // ThemeHelper.onActivityResume and updateDayNightIcon apply the change.
                if (ThemeHelper.getMode() == 1) {
                    ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                }
                PreferenceStore.setCurrentMode(NavigationDrawerActivity.this, ThemeHelper.getMode());
                onResume();
            }
        });


        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        int id = menuItem.getItemId();
                        // The drawer closes for every item. Each if below compares against a
                        // different id and starts its screen. Returning true marks the tapped item
                        // as selected.
                        drawerLayout.closeDrawer(Gravity.LEFT);

                        if (id == R.id.nav_movies_tab) {
                            Intent in = new Intent(getApplicationContext(), MoviesTabActivity.class);
                            startActivity(in);
                        }

                        if (id == R.id.nav_songs_tab) {
                            Intent in = new Intent(getApplicationContext(), SongsTabActivity.class);
                            startActivity(in);
                        }

                        if (id == R.id.nav_about_us) {
                            Intent in = new Intent(getApplicationContext(), AboutUsActivity.class);
                            startActivity(in);
                        }
                        if (id == R.id.nav_share_app) {
                            // The shared text is the share_link string followed by this app's
                            // package name.
                            String subject = getResources().getString(R.string.share_link) + getPackageName();

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.addFlags(524288);
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject);
                            startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                        }
                        if (id == R.id.nav_rate_us) {

                            // Opens the rate_us_link string plus the package name with
                            // ACTION_VIEW.
                            String rateUs = getString(R.string.rate_us_link) + getPackageName();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUs)));
                        }

                        if (id == R.id.nav_more_app) {
                            Intent in = new Intent(getApplicationContext(), MoreAppActivity.class);
                            startActivity(in);
                        }
                        if (id == R.id.nav_setting) {
                            Intent in = new Intent(getApplicationContext(), SettingActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }

                        if (id == R.id.nav_fav) {
                            Intent in = new Intent(getApplicationContext(), FavouriteListActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id == R.id.nav_request_song) {
                            Intent in = new Intent(getApplicationContext(), RequestLyricsActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id == R.id.nav_singer_song) {
                            Intent in = new Intent(getApplicationContext(), SingerSongsSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.putExtra("Type", "singer");
                            startActivity(in);
                        }
                        if (id == R.id.nav_actor_song) {
                            Intent in = new Intent(getApplicationContext(), ActorSongSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.putExtra("Type", "actor");
                            startActivity(in);
                        }

                        if (id == R.id.nav_search_movie) {
                            Intent in = new Intent(getApplicationContext(), MovieSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }

                        if (id == R.id.nav_song_search) {
                            Intent in = new Intent(getApplicationContext(), com.RenraTo.HindiSongsLyrics.Activity.SongSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id == R.id.nav_movie_by_year) {
                            Intent in = new Intent(getApplicationContext(), MovieByYearActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }

                        if (id == R.id.nav_profile_tab) {
                            Intent in = new Intent(getApplicationContext(), ProfileTabActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id == R.id.nav_today_release) {
                            Intent in = new Intent(getApplicationContext(), TodayReleaseActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id ==R.id.nav_dialogues_by_actor) {
                            Intent in = new Intent(getApplicationContext(), DialoguesByActorActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id ==R.id.nav_dialogues_by_category) {
                            Intent in = new Intent(getApplicationContext(), DialoguesByCategoryActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id ==R.id.nav_dialogues_by_movie_name) {
                            Intent in = new Intent(getApplicationContext(), DialoguesByMovieNameActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }

                        if (id == R.id.nav_how_to_use) {
                            Intent in = new Intent(getApplicationContext(), HelpActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        if (id == R.id.nav_my_album) {
                            Intent in = new Intent(NavigationDrawerActivity.this, MyAlbumActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }

                        return true;
                    }
                });


        // SetUp swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.border_blue, R.color.border_red, R.color.border_Yellow, R.color.border_Green);
        // Pull to refresh starts a full reload from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });


        // The whole days between now and the last update decide the first load. For example, a
        // last update 3 days ago with an interval of 2 gives 3 >= 2, so a match refresh runs when
        // online. A 1-day gap shows stored rows, or loads from the server when the table is empty.
        // A date that fails to parse falls back to a full server load.
        try {
            currentDate = dateFormat.parse(currentDateText);
            lastUpdateDate = dateFormat.parse(lastDateText);
            long diff = currentDate.getTime() - lastUpdateDate.getTime();

            if (TimeUnit.MILLISECONDS.toDays(diff) >= PreferenceStore.getUpdateInterval(getApplicationContext())) {
                //Time to check for updated data
                try {
                    if (utility.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        loadFromDatabase();
                    }

                } catch (Exception e) {
                    loadFromServer();
                }

            } else {

                //not the right time to check for update
                try {
                    if (database.getAllMovies().size() > 0) {
                        loadFromDatabase();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            }
        } catch (Exception ex) {
            loadFromServer();
        }

        // Name downloads start regardless of which movie load was chosen above.
        loadProfiles();
    }

    /**
     * Offers a theme switch when the saved mode disagrees with the time of day. During the day
     * that means saved mode not 0; at night it means saved mode not 1. The message follows
     * isDayTime, and the checks at the end decide whether the dialog appears.
     */
    private void showModeChangeDialog() {
        String message;
        if (utility.isDayTime(this)) {
            message = getResources().getString(R.string.day_mode_message);
        } else {
            message = getResources().getString(R.string.night_mode_message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDrawerActivity.this);
        builder.setTitle("Change mode");
        builder.setMessage(message);
        builder.setPositiveButton("try it",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dayNightIcon.invalidate();
                        // Unlike the drawer icon, this saves a literal 0 or 1 that matches the
                        // mode just switched to.
                        if (ThemeHelper.getMode() == 1) {
                            ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                            dayNightIcon.setImageResource(R.drawable.vac_night);
                            PreferenceStore.setCurrentMode(NavigationDrawerActivity.this, 0);
                        } else {
                            dayNightIcon.setImageResource(R.drawable.vac_day);
                            ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                            PreferenceStore.setCurrentMode(NavigationDrawerActivity.this, 1);
                        }

                    }
                })
                .setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

        // suggest the mode change at most once per day
        if (utility.isDayTime(this) && PreferenceStore.getCurrentMode(this) != 0 && PreferenceStore.getNightMode(this) != utility.getDayOfMonth()) {
            builder.show();
            // Records today's day of month for this branch. For example, after showing on the
            // 14th, getNightMode returns 14, so later launches that day skip the offer.
            PreferenceStore.setNightMode(this, utility.getDayOfMonth());
        } else if (!utility.isDayTime(this) && PreferenceStore.getCurrentMode(this) != 1 && PreferenceStore.getDayMode(this) != utility.getDayOfMonth()) {
            builder.show();
            PreferenceStore.setDayMode(this, utility.getDayOfMonth());
        }
    }

    /**
     * First, if the last version check is more than ApiConfig.actorPageSize days old and a network
     * exists, it asks the server for version details. Separately, it compares the stored server
     * version with 8.0. The stored value comes from an earlier answer, because the new result
     * arrives later through onVersionCheckResult.
     */
    private void checkAppVersion() {
        Date date1;
        try {
            date1 = dateFormat.parse(currentDateText);
            Date date2 = dateFormat.parse(PreferenceStore.getAppServerVersionCheckDate(NavigationDrawerActivity.this));
            long diffTime = date1.getTime() - date2.getTime();
            if (TimeUnit.MILLISECONDS.toDays(diffTime) > ApiConfig.actorPageSize && utility.isNetworkAvailable()) {
                VersionCheckTask svr = new VersionCheckTask(getPackageName());
                svr.listener = this;
                svr.execute();
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


        try {
            String version = PreferenceStore.getAppServerVersion(this);
            // A non-numeric stored version throws NumberFormatException, which is caught below, so
            // no dialog appears. For example, a stored "8.5" shows the dialog and "8" does not.
            double serverAppVersion = Double.parseDouble(version);

            double myAppVersion = 8.0;
            if (myAppVersion < serverAppVersion) {
                showUpdateDialog();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appears only while the show-again flag is true. Cancelling with the checkbox ticked turns
     * the flag off, and each new server answer in onVersionCheckResult turns it back on.
     */
    private void showUpdateDialog() {
        boolean showAgainFlag = PreferenceStore.getShowAgainFlag(this);

        if (showAgainFlag) {
            final View dialogView = View.inflate(this, R.layout.dialogu_update_version, null);
            final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkbox);
            TextView tv_dialogue_header = (TextView) dialogView.findViewById(R.id.tv_dialogue_header);
            TextView tv_description = (TextView) dialogView.findViewById(R.id.tv_description);
            TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView tv_update = (TextView) dialogView.findViewById(R.id.tv_update);

            tv_dialogue_header.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));
            tv_description.setText(PreferenceStore.getNewAppFunctionality(this));

            final Dialog dialog = new Dialog(NavigationDrawerActivity.this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.show();


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkBox.isChecked()) {
                        PreferenceStore.setShowAgainFlag(NavigationDrawerActivity.this, false);
                    }

                    dialog.cancel();
                }
            });

            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The link joins the rate_us_link prefix with the app link saved from the
                    // server, not with getPackageName().
                    String appUpdateLink = getString(R.string.rate_us_link) + PreferenceStore.getServerAppLink(NavigationDrawerActivity.this);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateLink));
                    startActivity(i);

                    dialog.cancel();
                }
            });
        }
    }

    private void loadAssignedApps() {
        // Fetches the more-apps list only when its table is empty and a network exists.
        // onAssignedAppsResult appends rows without clearing, and this check stops a later launch
        // from requesting again once rows exist.
        if (database.getMoreApps().size() < 1 &&utility.isNetworkAvailable()) {
            MoreAppFetchTask task = new MoreAppFetchTask(getPackageName(), ApiConfig.defaultDialogueLimit, "0", 1);
            task.listener = this;
            task.execute();
        }
    }

    private void updateDayNightIcon() {
        // ThemeHelper mode 1 shows the day icon and any other mode shows the night icon, matching
        // setupNavigation.
        dayNightIcon.invalidate();
        if (ThemeHelper.getMode() == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);

        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);

        }
    }

    private void loadProfiles() {
        // Starts paging actor and singer names unless their done flags are set. Codes 11 and 33
        // mark first pages. The result handlers continue from the running counts until an empty
        // page sets the flag.
        if (utility.isNetworkAvailable() && !PreferenceStore.getActorProfileNameFlag(this)) {
            ActorRequestTask actorRequestTask = new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(actorCount), 11, this);
            actorRequestTask.execute();
        }

        if (utility.isNetworkAvailable() && !PreferenceStore.getSingerProfileNameFlag(this)) {
            SingerRequestTask singerRequestTask = new SingerRequestTask(ApiConfig.allSingerNamesUrl, Integer.toString(singerCount), 33, this);
            singerRequestTask.execute();
        }
    }

    /**
     * First of three chained steps: menu, then search, then swipe. Skip here marks the tutorial
     * seen. Next or a touch outside moves to the search step.
     */
    private void showMenuTutorial() {
        tutorial = com.RenraTo.HindiSongsLyrics.CustomClass.guide.GuideBuilder.with(this);
        tutorial
                .setTarget(iv_back_home)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescriptionLayout(R.layout.description_menu, Gravity.BOTTOM)
                .setHighlightCircle(false)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorial.dismiss();
                        showSearchTutorial();
                        return false;
                    }
                });
        tutorial
                .setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tutorial.dismiss();
                        PreferenceStore.setNavigationActivityFlag(NavigationDrawerActivity.this, true);
                    }

                });
        tutorial
                .setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tutorial.dismiss();
                        showSearchTutorial();
                    }

                });
        tutorial.show();

    }

    /**
     * Reuses the builder from the menu step and points it at the search icon. The seen flag is set
     * on entry, so reaching this step is enough to stop the tutorial on later launches.
     */
    private void showSearchTutorial() {
        PreferenceStore.setNavigationActivityFlag(NavigationDrawerActivity.this, true);
        tutorial
                .setTarget(iv_search)
                .setDescriptionLayout(R.layout.description_search, Gravity.BOTTOM)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorial.dismiss();
                        showSwipeTutorial();
                        return false;
                    }
                });

        tutorial
                .setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tutorial.dismiss();
                    }

                });
        tutorial
                .setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tutorial.dismiss();
                        // Turns the refresh spinner on while the swipe step is shown. Both
                        // handlers of that step turn it off again.
                        swipeRefreshLayout.setRefreshing(true);
                        showSwipeTutorial();
                    }

                });
        tutorial.show();
    }

    /**
     * Last step, highlighting dummy_swipe_view with a circle. Both handlers stop the spinner and
     * refresh the adapter; only tv_ok calls dismiss itself. movieAdapter is still null if no list
     * has been built yet, which is why it is checked before use.
     */
    private void showSwipeTutorial() {
        tutorial.setTarget(dummy_swipe_view).setDescriptionLayout(R.layout.description_swip_down, Gravity.CENTER).setHighlightCircle(true)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (movieAdapter != null){
                            movieAdapter.notifyDataSetChanged();
                        }
                        return false;
                    }
                });

        tutorial.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                swipeRefreshLayout.setRefreshing(false);
                tutorial.dismiss();
                if (movieAdapter != null){
                    movieAdapter.notifyDataSetChanged();
                }
            }
        });

        tutorial.show();


    }

    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            super.onBackPressed();
            return;
        } else {
            this.drawerLayout.closeDrawers();
            backPressedOnce = true;
            utility.showToast(getResources().getString(R.string.backpress));

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ThemeHelper.onActivityCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        ThemeHelper.onContentViewSet(this);

        Log.d(logTag,"On create NavigationDrawerActivity");

        initData();
        setupNavigation();
        showModeChangeDialog();
        checkAppVersion();
        loadAssignedApps();

        if (!PreferenceStore.getNavigationActivityFlag(this)) {
            showMenuTutorial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            savedCount = database.getAllMovies().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ThemeHelper.onActivityResume(this);
        updateDayNightIcon();

        tracker.resume();
        try {
            if (UpdateManager.getInstance().isRefreshNeeded()) {
                UpdateManager.getInstance().setRefreshNeeded(false);
                offset = 0;

                progressDialog.show();
                loadFromServer();
            } else if (database.getAllMovies().size() != savedCount) {

                setArrayToAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.start();

    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {

        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {

        loadFromServer();
    }

    @Override
    public void onVersionCheckResult(String result) {
        try {
            if (!result.equals("[]")) {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Attachment attachment = new Attachment();
                    jsonObject = jsonArray.getJSONObject(i);
                    attachment.versionCode = jsonObject.optString("VersionCode");
                    attachment.versionDetails = jsonObject.optString("VersionDetails");
                    attachment.appLink = jsonObject.optString("App_Link");
                    PreferenceStore.setAppServerVersion(this, attachment.versionCode);
                    if (attachment.versionDetails != null && attachment.versionDetails.trim().length() > 0) {
                        PreferenceStore.setNewAppFunctionality(this, attachment.versionDetails);
                    }
                    if (attachment.appLink != null && attachment.appLink.trim().length() > 0) {
                        PreferenceStore.setServerAppLink(this, attachment.appLink);
                    }
                    PreferenceStore.setAppServerVersionCheckDate(this, currentDateText);
                    PreferenceStore.setShowAgainFlag(this, true);
                }
            }
        } catch (Exception e) {

            sendFeedback(e.toString(), "OnTaskComplete -> Version Code check service");
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileResult(String result, int method, PagingState state) {


            // first page of actor names
            if (method == 11) {

                try {
                    if (result.equals("[]\n")) {
                        return;
                    }

                    JSONArray jsonArray = new JSONArray(result);

                    // The old actor list is deleted only after the first page has parsed, so a
                    // malformed first reply leaves it untouched.
                    database.deleteProfiles("Profile_Actor");
                    JSONObject object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);

                        if (object != null) {
                            String name = object.optString("ActorName");
                            database.insertProfile(name, "Profile_Actor");
                            // actorCount counts every non-null object and doubles as the offset of
                            // the next request.
                            actorCount++;
                        }
                    }
                    if (utility.isNetworkAvailable()){
                        ActorRequestTask requestTask = new ActorRequestTask( ApiConfig.allActorNamesUrl,Integer.toString(actorCount), 22, this);
                        requestTask.execute();
                    }

                } catch (Exception e) {
                    utility.reportError(e.toString(), "OnActorProfileResultCome -> " + "Actor Profile service", state);
                    e.printStackTrace();
                }
            }

            // following pages of actor names
            if (method == 22) {

                try {
                    if (result.equals("[]\n")) {
                        PreferenceStore.setActorProfileNameFlag(this,true);
                        return;
                    }

                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);

                        if (object != null) {
                            String name = object.optString("ActorName");
                            database.insertProfile(name, "Profile_Actor");
                            actorCount++;
                        }
                    }

                    if (utility.isNetworkAvailable()){
                        ActorRequestTask requestTask = new ActorRequestTask(ApiConfig.allActorNamesUrl,Integer.toString(actorCount), 22, this);
                        requestTask.execute();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    utility.reportError(e.toString(), "OnActorProfileResultCome -> " + "Actor Profile service", state);
                }
            }
    }

    @Override
    public void onSingerProfileResult(String result, int method, PagingState state) {

            // first page of singer names
            if (method == 33) {

                try {
                    if (result.equals("[]\n")) {
                        return;
                    }

                    database.deleteProfiles("Profile_Singer");
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);

                        if (object != null) {
                            String name = object.optString("SingerName");
                            database.insertProfile(name, "Profile_Singer");
                            singerCount++;
                        }
                    }


                    if (utility.isNetworkAvailable()) {
                        SingerRequestTask requestTask = new SingerRequestTask(ApiConfig.allSingerNamesUrl,Integer.toString(singerCount), 44, this);
                       requestTask.execute();
                    }

                } catch (Exception e) {
                    utility.reportError(e.toString(), "OnSingerProfileResultCome -> " + "Singer Profile service", state);
                    e.printStackTrace();
                }
            }

            // following pages of singer names
            if (method == 44) {

                try {

                    if (result.equals("[]\n")) {
                        PreferenceStore.setSingerProfileNameFlag(this,true);
                        return;
                    }

                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);

                        if (object != null) {
                            String name = object.optString("SingerName");
                            database.insertProfile(name, "Profile_Singer");
                            singerCount++;
                        }
                    }
                    if (utility.isNetworkAvailable()) {

                        SingerRequestTask requestTask = new SingerRequestTask(ApiConfig.allSingerNamesUrl,Integer.toString(singerCount), 44, this);
                        requestTask.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    utility.reportError(e.toString(), "OnSingerProfileResultCome -> " + "Singer Profile service", state);
                }
            }

    }

    /**
     * The report subject is ApiConfig.errorSubjectPrefix, then "8 ", then the package name. The
     * body comes from utility's builder with methodType and the error text.
     */
    public void sendFeedback(String typeOfFeedBack, String methodType) {

        StringBuilder stringBuilder = utility.buildErrorReportWithMethod(this, methodType, typeOfFeedBack);
        ErrorReportTask task = new ErrorReportTask(ApiConfig.errorSubjectPrefix + "8 " + getPackageName(), stringBuilder.toString());
        task.execute();
    }

    @Override
    public void onErrorThrow(String result, int method, PagingState state) {

        utility.reportError(result, "OnErrorThrow", state);

    }

    @Override
    public void onErrorFind(String result, int method, PagingState state) {
        utility.reportError(result, "OnErrorFind", state);
    }

    @Override
    public void onAssignedAppsResult(String resultOut, int method, PagingState state) {

        if (resultOut != null) {
            try {
                jsonArray = new JSONArray(resultOut);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        AppItem item = new AppItem();

                        item.assignAppId = jsonObject.optInt("Assignapp_ID");
                        item.assignAppPackage = jsonObject.optString("Assignapp_Package");
                        item.appName = jsonObject.optString("App_Name");
                        item.appPackage = jsonObject.optString("App_Package");
                        item.appLink = jsonObject.optString("App_Link");
                        item.appIcon = jsonObject.optString("App_Icon");
                        item.priorityId = jsonObject.optString("PriorityID");
                        item.description = jsonObject.optString("Description");
                        item.entryDate = jsonObject.optString("EntryDate");

                        database.insertMoreApp(item.assignAppId, item.assignAppPackage, item.appName, item.appPackage, item.appLink, item.appIcon, item.priorityId, item.description, item.entryDate);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                utility.reportError(e.toString(), "OnResultOut", state);
            }
        }
    }

    @Override
    public void onProcessFinish(String resultOut, int method, PagingState state) {

        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {

            case 1: // load from server
                try {
                    // movies is emptied first. A catch creates a new list if it is null, and
                    // setArrayToAdapter later replaces it with a database read anyway.
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }


                try {
                    // The server's end-of-data reply is a JSON string literal, quotes included.
                    // Removing the footer ends the loading indicator.
                    if (resultOut.equals("\"No Record Found\"")) {
                        listView.removeFooterView(loadingFooterView);
                        loadingFooterView.setVisibility(View.GONE);
                    } else {
                        jsonArray = new JSONArray(resultOut);

                        // The last-update date is stamped and the table wiped before inserting.
                        // After a good reply the table therefore holds only this first page.
                        database.updateLastUpdate(1, currentDateText);
                        database.deleteAllMovies();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            if (jsonObject != null) {

                                Movie movieAdd = new Movie();
                                movieAdd = parseMovie(jsonObject);

                                long status = database.insertMovie(movieAdd.movieId, movieAdd.releaseDate, movieAdd.movieName, movieAdd.actors, movieAdd.updateSongDate, movieAdd.modifiedDate, movieAdd.plot, movieAdd.director, movieAdd.language,
                                        movieAdd.country, movieAdd.awards, movieAdd.writer, movieAdd.rated, movieAdd.runtime, movieAdd.genre, movieAdd.metascore, movieAdd.imdbRating, movieAdd.imdbVotes, movieAdd.wikiLink, movieAdd.updateDialoguesDate);
                                // Only an insert status of 1 adds the movie to movies.
                                if (status == 1) {

                                    movies.add(movieAdd);
                                }
                                offset++;
                            }
                        }

                        // The list is rebuilt from the database, so it shows exactly the rows
                        // inserted above.
                        setArrayToAdapter();

                        isLoadingMore=false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure leaves the no-data layout visible in place of the list.
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    isLoadingMore = false;
                    swipeRefreshLayout.setRefreshing(false);
                    utility.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", state);
                }
                break;

            case 2: // load more data
                if (resultOut.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooterView);
                    loadingFooterView.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(resultOut);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            if (jsonObject != null) {


                                Movie movieAdd = new Movie();
                                movieAdd = parseMovie(jsonObject);

                                long status = database.insertMovie(movieAdd.movieId, movieAdd.releaseDate, movieAdd.movieName, movieAdd.actors, movieAdd.updateSongDate, movieAdd.modifiedDate, movieAdd.plot, movieAdd.director, movieAdd.language,
                                        movieAdd.country, movieAdd.awards, movieAdd.writer, movieAdd.rated, movieAdd.runtime, movieAdd.genre, movieAdd.metascore, movieAdd.imdbRating, movieAdd.imdbVotes, movieAdd.wikiLink, movieAdd.updateDialoguesDate);
                                if (status == 1) {
                                    movies.add(movieAdd);
                                }
                                offset++;
                            }
                        }
                        // Keeps the scroll position across setAdapter. The first visible index and
                        // the top offset of its view are saved, the adapter is set again, and
                        // setSelectionFromTop restores both. For example, row 37 scrolled 12 px up
                        // has top -12 and returns to the same spot.
                        movieAdapter.notifyDataSetChanged();
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setAdapter(movieAdapter);
                        movieAdapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);
                        isLoadingMore = false;
                        try {
                            // Clearing the search field fires the watcher with an empty query, so
                            // no old query hides the new rows.
                            et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag,"error: 459"+e.toString());
                        swipeRefreshLayout.setRefreshing(false);
                        utility.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", state);
                        isLoadingMore = false;
                    }
                }
                break;

            case 3: // load data until the stored list is matched

                try {
                    jsonArray = new JSONArray(resultOut);

                    // The id at index 30 of getAllMovies becomes the stop marker before
                    // deleteFirstMovies(30) runs. For example, with 100 stored rows, row 30's id
                    // is taken. With 30 rows or fewer the marker stays 0.
                    lastMatchedId=0;
                    if (database.getAllMovies().size()>30){
                        try {
                             lastMatchedId = ((Movie) database.getAllMovies().get(30)).getMovieId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    database.deleteFirstMovies(30);
                    Log.d(logTag,"DeleteFirst N Record");

                    database.updateLastUpdate(1, currentDateText);

                    boolean isIdMatched=false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject != null) {

                            Movie movieAdd = new Movie();
                            movieAdd = parseMovie(jsonObject);

                            // Rows in the reply that come before the marker are inserted. Reaching
                            // the marker id ends the loop, because the rows from there on are
                            // already stored.
                            if (movieAdd.movieId == lastMatchedId){
                                isIdMatched=true;
                                break;
                            }

                            long status = database.insertMovie(movieAdd.movieId, movieAdd.releaseDate, movieAdd.movieName, movieAdd.actors, movieAdd.updateSongDate, movieAdd.modifiedDate, movieAdd.plot, movieAdd.director, movieAdd.language,
                                    movieAdd.country, movieAdd.awards, movieAdd.writer, movieAdd.rated, movieAdd.runtime, movieAdd.genre, movieAdd.metascore, movieAdd.imdbRating, movieAdd.imdbVotes, movieAdd.wikiLink, movieAdd.updateDialoguesDate);
                            if (status == 1) {

                                movies.add(movieAdd);
                            }
                            offset++;
                        }
                    }
                    offset = database.getAllMovies().size();
                    // If the marker was not in these 40 rows and the marker is 0, the list is
                    // simply rebuilt. Otherwise code 4 asks for 10 more rows starting at offset
                    // 40, or the list is rebuilt when offline.
                    if (!isIdMatched) {
                        Log.d(logTag,"!isIdMatched");
                        if (lastMatchedId==0){
                            setArrayToAdapter();
                        }else {
                            if (utility.isNetworkAvailable()) {
                                ApiRequestTask task = new ApiRequestTask("10", "40", 4);
                                task.listener = this;
                                task.execute();
                            } else {
                                setArrayToAdapter();
                            }
                        }
                    }else {
                        Log.d(logTag,"data matched");
                        setArrayToAdapter();
                    }
                } catch (Exception e) {
                    // A parse failure rebuilds the list from whatever the table holds.
                    e.printStackTrace();
                    setArrayToAdapter();
                    utility.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", state);
                }

                break;

            case 4: // load the remaining unmatched data

                try {
                    jsonArray = new JSONArray(resultOut);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject != null) {

                            Movie movieAdd = new Movie();
                            movieAdd = parseMovie(jsonObject);

                            // Stops at the marker as case 3 does. Unlike case 3, it sends no
                            // further request when the marker is missing, and the list is rebuilt
                            // either way.
                            if (movieAdd.movieId == lastMatchedId) {
                                break;
                            }

                            long status = database.insertMovie(movieAdd.movieId, movieAdd.releaseDate, movieAdd.movieName, movieAdd.actors, movieAdd.updateSongDate, movieAdd.modifiedDate, movieAdd.plot, movieAdd.director, movieAdd.language,
                                    movieAdd.country, movieAdd.awards, movieAdd.writer, movieAdd.rated, movieAdd.runtime, movieAdd.genre, movieAdd.metascore, movieAdd.imdbRating, movieAdd.imdbVotes, movieAdd.wikiLink, movieAdd.updateDialoguesDate);
                            if (status == 1) {
                                movies.add(movieAdd);
                            }
                            offset++;
                        }
                    }
                    setArrayToAdapter();
                } catch (Exception e) {
                    setArrayToAdapter();
                    utility.reportError(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", state);
                }

                break;

        }
    }

    @Override
    public void onError(String resultOut, int method, PagingState state) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        utility.reportError(resultOut, "OnError", state);

        switch (method) {
            case 1:
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isLoadingMore = false;
                break;

            case 2:

                isLoadingMore = false;
                loadingFooterView.setVisibility(View.GONE);
                break;

            case 3:
                loadFromDatabase();
                break;

            case 4:
                setArrayToAdapter();
                break;
        }
    }

}
