package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.ActivityHelper;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.CustomClass.tutorial.TutorialOverlay;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.AppVersionInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.AssignedApp;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppSession;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.ActorListTask;
import com.RenraTo.BahubaliTheBeginning.tasks.AssignedAppsTask;
import com.RenraTo.BahubaliTheBeginning.tasks.ErrorReportTask;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieListFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.SingerListTask;
import com.RenraTo.BahubaliTheBeginning.tasks.VersionCheckTask;
import com.theme.daynight.ThemeHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* Implementation of this Activity:
*       1. Use case:
*
                Navigation Bar Activity is our home Activity.
                User can check out movies, songs and profile list from here.
*       2. Used POJO/Entity class:
*                   Movie
*                   AppVersionInfo
*                   AssignedApp
*                   RequestInfo
*
*       3. External Services used:
*                   Create Error log
                    Get Assigned Apps
                    Load Movie list
                    Load Movie list by offset
                    Load Movie list until the last stored movie
                    Check app version
                    Get Actor list to add in profile tab
                    Get Singer list to add in profile tab
* */
public class NavigationDrawerActivity extends BaseActivity implements VersionCheckTask.VersionCheckListener,
        ActorListTask.ActorListListener,
        AssignedAppsTask.AssignedAppsListener, MovieListFetchTask.Callback,
        SingerListTask.SingerListListener {


    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.et_search)
    EditText et_search;
    /**
     * The list gets loadingFooter as its single footer in populateListAdapter, and that footer is
     * removed once the server reports no more records.
     */
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    /**
     * The swipe layout is hidden when a first load fails or nothing is stored, and shown again by
     * onMovieListResult and populateListAdapter.
     */
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    /**
     * Shown by loadFromDatabase when the database holds no movies (or reading it fails);
     * populateListAdapter hides it again.
     */
    @Bind(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    /**
     * This view has no behavior of its own here; it only serves as the highlighted target of the
     * swipe-down tutorial step.
     */
    @Bind(R.id.dummy_swipe_view)
    View dummy_swipe_view;
    /**
     * Shown only when the full reload (request code 1) fails to parse or returns an error.
     */
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /* instance variable */
    ProgressDialog progressDialog;
    /**
     * Stays null until populateListAdapter finds at least one stored movie; each call to that
     * method replaces it with a new adapter.
     */
    MovieListAdapter2 movieAdapter;
    ActivityHelper activityHelper;
    InputMethodManager inputMethodManager;
    View focusedView;
    JSONArray responseArray;
    JSONObject responseItem;
    /**
     * Taken from the current adapter in populateListAdapter and read by the search TextWatcher on
     * every keystroke.
     */
    Filter filter;
    Date currentDate, lastDate;
    Calendar calendar;
    /**
     * currentDateText is the start-up time formatted with dateFormat and is written as the new
     * sync date after successful reloads; lastUpdateText is the stored sync date of record 1 read
     * in initialize.
     */
    String currentDateText, lastUpdateText;
    /**
     * True for 2000 ms after the first back press; a second press inside that window closes the
     * activity.
     */
    boolean backPressed = false;
    /**
     * Number of stored movies when the activity was paused; onResume rebuilds the list only if the
     * stored count differs from it.
     */
    int moviesBeforePause = 0;
    /**
     * Paging position sent with load-more requests; reset to 0 by full reloads, advanced once per
     * movie object received, and set to the stored row count after loadFromDatabase and request
     * code 3.
     */
    int offset = 0;
    /**
     * Each counter grows by one per name received, and its current value is sent as the offset of
     * the next page request for that list.
     */
    int actorOffset = 0;
    int singerOffset = 0;
    /**
     * Id of the row at index 30 of getAllMovies before request code 3 trims the table, or 0 when
     * 30 or fewer rows are stored; codes 3 and 4 stop inserting when they reach a movie with this
     * id.
     */
    int lastMatchedId = 0;
    /**
     * True while a load-more request is in flight, after the server says no records remain, and
     * while the search bar is open; onScroll only starts a new page when it is false.
     */
    boolean footerLoading = false;
    /**
     * Inflated once in initialize and reused as the list footer; its visibility signals whether
     * more pages are being loaded.
     */
    View loadingFooter;
    LayoutInflater inflater;
    ImageView dayNightIcon;
    DateFormat dateFormat;
    public TutorialOverlay tutorialOverlay;
    DatabaseHelper movieDatabase;
    ArrayList<Movie> movies;
    ArrayList<SyncRecord> loadedRecords;
    String logTag = "_navigation_";
    AppUtils logger;

    /**
     * Builds one Movie from a server JSON object; optInt and optString return 0 or an empty string
     * for missing keys instead of throwing, and the free-text fields go through Html.fromHtml so
     * entities and markup become plain text, while dates, ratings, awards and the wiki link are
     * copied as received.
     */
    private Movie parseMovie(JSONObject jsonObject) {
        Movie record = new Movie();
        record.movieId = jsonObject.optInt("MovieId");
        record.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        record.releaseDate = jsonObject.optString("ReleaseDate");
        record.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        record.updateSongDate = jsonObject.optString("UpdateSongDate");
        record.modifiedDate = jsonObject.optString("ModifiedDate");
        record.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
        record.director = Html.fromHtml(jsonObject.optString("Director")).toString();
        record.language = Html.fromHtml(jsonObject.optString("Language")).toString();
        record.country = Html.fromHtml(jsonObject.optString("Country")).toString();
        record.awards = jsonObject.optString("Awards");
        record.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
        record.rated = jsonObject.optString("Rated");
        record.runtime = jsonObject.optString("Runtime");
        record.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
        record.metascore = jsonObject.optString("Metascore");
        record.imdbRating = jsonObject.optString("ImdbRating");
        record.imdbVotes = jsonObject.optString("ImdbVotes");
        record.wikiLink = jsonObject.optString("Wiki_Link");
        record.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
        return record;
    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views, and before setupNavigation,
     * which parses currentDateText and lastUpdateText with dateFormat; the progress dialog shown
     * here is dismissed by the first movie result, error or list rebuild.
     */
    private void initialize() {
        tv_header_name.setText(getResources().getString(R.string.movie_list_header));
        iv_back_home.setImageResource(R.drawable.vac_menu);
        activityHelper = new ActivityHelper(this);
        listView.setDivider(null);
        movieDatabase = new DatabaseHelper(this);
        movies = new ArrayList<>();
        logger = new AppUtils(this);

        //Show Progress Dialog
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Cancelable, so the back key can close the spinner even if no load callback arrives.
        progressDialog.setCancelable(true);
        progressDialog.show();

        //footer for loading more
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so it can be attached later as a list footer;
        // populateListAdapter adds it only when the list has no footer yet.
        loadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);

        //Get Initial Date
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same format writes and parses the sync date and the version-check date, so any
        // stored date string must round-trip through this pattern or the parse in setupNavigation
        // or checkForUpdates fails.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // On the first run the flag is set, so sync record 1 and the version-check date are seeded
        // with the current time and the flag is cleared, making this block run once; a fresh
        // install therefore starts with a day difference of 0 in setupNavigation.
        if (AppPreferences.isEnabled(getApplicationContext())) {
            movieDatabase.insertSyncDate(1, currentDateText);
            AppPreferences.setEnabled(getApplicationContext(), false);
            AppPreferences.setAppServerVersionCheckDate(this, currentDateText);
        }
        loadedRecords = movieDatabase.getSyncRecords(1);
        // Relies on at least one sync record with id 1 existing, which the first-run branch above
        // guarantees once it has run.
        lastUpdateText = loadedRecords.get(0).getSyncDate();


    }

    /**
     * Brings the theme in line with the stored mode, installs the day/night, drawer and
     * pull-to-refresh listeners, chooses where the first movie list comes from, and starts the
     * actor and singer name downloads.
     */
    private void setupNavigation() {
        View header = navigationView.getHeaderView(0);
        dayNightIcon = (ImageView) header.findViewById(R.id.iv_nav_header_day_night_mode);
        dayNightIcon.invalidate();
        // mode 1 is night mode (the icon offers day), mode 0 is day mode
        if (AppPreferences.getCurrentMode(this) == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
            // ThemeHelper is toggled only when its mode disagrees with the stored preference, so
            // after this block both hold the same mode.
            if (ThemeHelper.getThemeMode() != 1)
                ThemeHelper.toggleTheme(this);
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
            if (ThemeHelper.getThemeMode() != 0)
                ThemeHelper.toggleTheme(this);
        }
        // The header icon flips the theme, shows the icon for the new mode, saves that mode, and
        // calls onResume directly so the theme and icon are reapplied and the reload check in
        // onResume runs again.
        dayNightIcon.setOnClickListener(new View.OnClickListener() {
            /*Handle onClick functionality for changing the mode*/
            @Override
            public void onClick(View v) {
                dayNightIcon.invalidate();
                if (ThemeHelper.getThemeMode() == 1) {
                    ThemeHelper.toggleTheme(NavigationDrawerActivity.this);
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    ThemeHelper.toggleTheme(NavigationDrawerActivity.this);
                }
                AppPreferences.setCurrentMode(NavigationDrawerActivity.this, ThemeHelper.getThemeMode());
                NavigationDrawerActivity.this.onResume();
            }
        });

        /*
        * Handle navigation drawer item selection*/
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();

                        // The drawer is closed first for every item, including ones that match
                        // none of the ids below.
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        // Items are tested with separate if statements rather than else-if; since
                        // the menu ids differ, at most one branch runs, and returning true marks
                        // the tapped item as selected.
                        if (id == R.id.nav_movies_tab) {
                            Intent intent = new Intent(getApplicationContext(), MoviesTabActivity.class);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_songs_tab) {
                            Intent intent = new Intent(getApplicationContext(), SongsTabActivity.class);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_about_us) {
                            Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_share_app) {
                            // The shared text is the share_link string with this app's package
                            // name appended.
                            String shareMessage = getResources().getString(R.string.share_link) + getPackageName();
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                        }
                        if (id == R.id.nav_rate_us) {
                            // The rate link is the rate_us_link string plus the package name,
                            // opened with ACTION_VIEW by whatever app handles that URI.
                            String rateUsLink = getString(R.string.rate_us_link) +
                                    getPackageName();
                            Intent rateUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateUsLink));
                            startActivity(rateUsIntent);
                        }
                        if (id == R.id.nav_more_app) {
                            Intent intent = new Intent(getApplicationContext(), MoreAppActivity.class);
                            startActivity(intent);
                        }
                        // These screens are started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added.
                        if (id == R.id.nav_setting) {
                            Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_fav) {
                            Intent intent = new Intent(getApplicationContext(), FavouriteListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_request_song) {
                            Intent intent = new Intent(getApplicationContext(), RequestLyricsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // The Type extra tells the search screen which kind of list to show, here
                        // singer; the actor item below passes actor.
                        if (id == R.id.nav_singer_song) {
                            Intent intent = new Intent(getApplicationContext(), SingerSongsSearchActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Type", "singer");
                            startActivity(intent);
                        }
                        if (id == R.id.nav_actor_song) {
                            Intent intent = new Intent(getApplicationContext(), ActorSongSearchActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Type", "actor");
                            startActivity(intent);
                        }
                        if (id == R.id.nav_search_movie) {
                            Intent intent = new Intent(getApplicationContext(), MovieSearchActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_song_search) {
                            Intent intent = new Intent(getApplicationContext(), SongSearchActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_movie_by_year) {
                            Intent intent = new Intent(getApplicationContext(), MovieByYearActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_profile_tab) {
                            Intent intent = new Intent(getApplicationContext(), ProfileTabActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_today_release) {
                            Intent intent = new Intent(getApplicationContext(), TodayReleaseActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_dialogues_by_actor) {
                            Intent intent = new Intent(getApplicationContext(), DialoguesByActorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_dialogues_by_category) {
                            Intent intent = new Intent(getApplicationContext(), DialoguesByCategoryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_dialogues_by_movie_name) {
                            Intent intent = new Intent(getApplicationContext(), DialoguesByMovieNameActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_how_to_use) {
                            Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        if (id == R.id.nav_my_album) {
                            // Started from the activity itself rather than the application
                            // context, with the same new-task flag.
                            Intent intent = new Intent(NavigationDrawerActivity.this, MyAlbumActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        return true;
                    }
                });

        //Progress
        swipeRefreshLayout.setColorSchemeResources(R.color.border_blue, R.color.border_red, R.color.border_Yellow, R.color.border_Green);
        // Pull-to-refresh always does a full reload from the first page; loadFromServer resets
        // offset to 0 as well.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        offset = 0;
                        loadFromServer();
                    }
                });
        // movie list load methods initialize
        try {
            //get last date from  loadedRecords
            currentDate = dateFormat.parse(currentDateText);
            // The gap is truncated to whole days by TimeUnit.DAYS.convert: a gap of 2 days 18
            // hours gives 2, so with an update interval of 3 the stored list is reused.
            lastDate = dateFormat.parse(lastUpdateText);
            long daysDiff = TimeUnit.DAYS.convert(currentDate.getTime() - lastDate.getTime()
                    , TimeUnit.MILLISECONDS);
            // If the stored list is at least the interval old, refresh from the server through
            // loadMatchData when online or read the database when offline; otherwise use the
            // database if it has rows and fall back to a full server load when it is empty or
            // reading it throws.
            if (daysDiff >= AppPreferences.getUpdateInterval(getApplicationContext())) {
                try {
                    if (logger.isNetworkAvailable()) {
                        // loadMatchData checks the network again and falls back to the database
                        // itself if it went away in between.
                        loadMatchData();
                    } else {
                        loadFromDatabase();
                    }
                } catch (Exception ex) {
                    loadFromServer();
                }
            } else {
                try {
                    if (movieDatabase.getAllMovies().size() > 0)
                        loadFromDatabase();
                    else
                        loadFromServer();
                } catch (Exception ex) {
                    loadFromServer();
                }

            }
        } catch (Exception ex) {
            // Reached when either date string cannot be parsed, so a damaged sync date leads to a
            // full server load.
            loadFromServer();
        }

        // calls the actor and singer List
        fetchProfiles();
    }

    /**
     * Offers a mode switch at most once per day of the month in each direction: inside the time
     * window it needs the current mode to be other than 0 and the stored night-prompt day to
     * differ from today, outside it the mode must be other than 1 and the stored day-prompt day
     * must differ; e.g. a prompt recorded on day 14 is skipped for the rest of day 14 and can show
     * again on day 15.
     */
    private void showModeChangeDialog() {
        String message;
        if (logger.isWithinTimeWindow(this)) {
            message = getResources().getString(R.string.day_mode_message);
        } else {
            message = getResources().getString(R.string.night_mode_message);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDrawerActivity.this);
        builder.setTitle("Change mode");
        builder.setMessage(message);
        // Accepting flips the theme and stores the new mode explicitly as 0 or 1; unlike the
        // header icon listener, it does not call onResume afterwards.
        builder.setPositiveButton("try it",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dayNightIcon.invalidate();
                        if (ThemeHelper.getThemeMode() == 1) {
                            ThemeHelper.toggleTheme(NavigationDrawerActivity.this);
                            dayNightIcon.setImageResource(R.drawable.vac_night);
                            AppPreferences.setCurrentMode(NavigationDrawerActivity.this, 0);
                        } else {
                            dayNightIcon.setImageResource(R.drawable.vac_day);
                            ThemeHelper.toggleTheme(NavigationDrawerActivity.this);
                            AppPreferences.setCurrentMode(NavigationDrawerActivity.this, 1);
                        }
                    }
                });
        // The negative button only closes the dialog, which AlertDialog does by itself when a
        // button is pressed.
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // create and show the alert dialog
        if (logger.isWithinTimeWindow(this) && AppPreferences.getCurrentMode(this) != 0 && AppPreferences.getNightMode(this) != logger.getDayOfMonth()) {
            builder.show();
            AppPreferences.setNightMode(this, logger.getDayOfMonth());
        } else if (!logger.isWithinTimeWindow(this) && AppPreferences.getCurrentMode(this) != 1 && AppPreferences.getDayMode(this) != logger.getDayOfMonth()) {
            builder.show();
            AppPreferences.setDayMode(this, logger.getDayOfMonth());
        }

    }

    /**
     * Has two independent parts: it starts a version check only when more than
     * VERSION_CHECK_INTERVAL_DAYS whole days have passed since the last check and the network is
     * up, and it then reads the server version already stored in preferences, so a newer version
     * found by this launch's asynchronous check is normally prompted on a later launch.
     */
    private void checkForUpdates() {
        try {
            Date now = dateFormat.parse(currentDateText);
            // A stored check date that cannot be parsed only skips the network check; the dialog
            // test below still runs.
            Date appServerVersionCheckDate = dateFormat.parse(AppPreferences.getAppServerVersionCheckDate(this));
            long dateDiff = now.getTime() - appServerVersionCheckDate.getTime();
            long diffDays = TimeUnit.DAYS.convert(dateDiff, TimeUnit.MILLISECONDS);
            if (diffDays > AppConstants.VERSION_CHECK_INTERVAL_DAYS && logger.isNetworkAvailable()) {
                VersionCheckTask versionCheck = new VersionCheckTask(getPackageName());
                versionCheck.listener = NavigationDrawerActivity.this;
                versionCheck.execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // show the update dialog when the server version is newer than 8.0
            if (8.0 < Double.parseDouble(AppPreferences.getAppServerVersion(NavigationDrawerActivity.this))) {
                showUpdateDialog();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the update dialog only while the show-again flag is set; cancelling with the box
     * ticked clears that flag until onVersionCheckResult sets it again after the next successful
     * version check.
     */
    private void showUpdateDialog() {
        if (AppPreferences.isShowAgain(this)) {
            View view = View.inflate(this, R.layout.dialogu_update_version, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            TextView dialogHeader = (TextView) view.findViewById(R.id.tv_dialogue_header);
            TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);

            // The header text fills the new_update format string with the app name, and the
            // description is the version details stored by the last version check.
            dialogHeader.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));
            tvDescription.setText(AppPreferences.getNewAppFunctionality(this));

            final Dialog dialog = new Dialog(this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked())
                        AppPreferences.setShowAgain(NavigationDrawerActivity.this, false);
                    dialog.cancel();
                }
            });
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Update opens the rate_us_link string followed by the app link saved from the
                    // version check, then closes the dialog.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.rate_us_link) +
                                    AppPreferences.getServerAppLink(NavigationDrawerActivity.this))));
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Requests the assigned apps only while none are stored and the network is up; the reply
     * arrives in onRequestResult, which inserts the rows.
     */
    private void fetchAssignedApps() {
        if (movieDatabase.getAssignedApps().size() < 1 && logger.isNetworkAvailable()) {
            AssignedAppsTask assignedAppsTask = new AssignedAppsTask(getPackageName(), AppConstants.ASSIGNED_APPS_PARAM, "0", 1);
            assignedAppsTask.listener = NavigationDrawerActivity.this;
            assignedAppsTask.execute();
        }
    }

    /**
     * Shows the day icon when ThemeHelper is in mode 1 and the night icon otherwise, the same
     * mapping setupNavigation uses.
     */
    private void refreshDayNightIcon() {
        /*Refresh the current day night image icon*/
        dayNightIcon.invalidate();
        if (ThemeHelper.getThemeMode() == 1)
            dayNightIcon.setImageResource(R.drawable.vac_day);
        else dayNightIcon.setImageResource(R.drawable.vac_night);
    }

    /**
     * Starts the actor name download with request code 11 and the singer name download with code
     * 33, each from its current offset; once a list's preference flag is set the download is
     * skipped on every later launch.
     */
    private void fetchProfiles() {
        if (logger.isNetworkAvailable() && !AppPreferences.hasActorProfileName(this)) {
            new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorOffset), 11, this).execute();
        }
        if (logger.isNetworkAvailable() && !AppPreferences.hasSingerProfileName(this)) {
            new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(singerOffset), 33, this).execute();

        }
    }

    /**
     * Runs a three-step tutorial over the menu button, the search icon and the swipe area; Skip on
     * this first step marks the tutorial as shown, while Next or a touch outside moves to the
     * search step.
     */
    private void showIntroTutorial() {
        tutorialOverlay = TutorialOverlay.create(this);
        tutorialOverlay.
                setTarget(iv_back_home)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescription(R.layout.description_menu, Gravity.BOTTOM)
                .setHideOnOutsideTouch(false)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the touch event unconsumed after the overlay has
                        // been hidden and the next step shown.
                        tutorialOverlay.hide();
                        showSearchTutorial();
                        return false;
                    }
                });
        tutorialOverlay.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.hide();
                AppPreferences.setNavigationActivityShown(NavigationDrawerActivity.this, true);
            }
        });
        tutorialOverlay.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.hide();
                showSearchTutorial();
            }
        });
        tutorialOverlay.show();
    }

    /**
     * Marks the tutorial as shown as soon as this step starts, so reaching the second step by any
     * path keeps it from appearing on later launches; the same overlay is reused with a new
     * target.
     */
    private void showSearchTutorial() {
        AppPreferences.setNavigationActivityShown(this, true);
        tutorialOverlay.
                setTarget(iv_search)
                .setDescription(R.layout.description_search, Gravity.BOTTOM)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorialOverlay.hide();
                        showSwipeTutorial();
                        return false;
                    }
                });
        tutorialOverlay.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.hide();
            }
        });

        tutorialOverlay.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.hide();
                // Next turns on the refresh spinner so the swipe-down step shows it; both handlers
                // in showSwipeTutorial turn it off again.
                swipeRefreshLayout.setRefreshing(true);
                showSwipeTutorial();
            }
        });
        tutorialOverlay.show();
    }

    /**
     * Last tutorial step; its handlers stop the spinner and, if a list adapter exists, redraw the
     * list.
     */
    private void showSwipeTutorial() {
        tutorialOverlay.
                setTarget(dummy_swipe_view)
                .setDescription(R.layout.description_swip_down, Gravity.CENTER)
                .setHideOnOutsideTouch(true)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (movieAdapter != null) {
                            movieAdapter.notifyDataSetChanged();
                        }
                        return false;
                    }
                });
        tutorialOverlay.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(false);
                tutorialOverlay.hide();
                if (movieAdapter != null) {
                    movieAdapter.notifyDataSetChanged();
                }
            }
        });
        tutorialOverlay.show();

    }

    /**
     * Leaves search mode: restores the normal header, clears the query, which resets the filter
     * through the TextWatcher if one is attached, and clears footerLoading so scrolling can fetch
     * pages again.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        footerLoading = false;
        loadingFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVersionCheckResult(String output) {
        try {
            // An empty JSON array means the server had no version info, and nothing is stored.
            if (!output.equals("[]")) {
                responseArray = new JSONArray(output);
                for (int i = 0; i < responseArray.length(); i++) {
                    responseItem = responseArray.getJSONObject(i);
                    AppVersionInfo record = new AppVersionInfo();
                    record.versionCode = responseItem.optString("VersionCode");
                    record.versionDetails = responseItem.optString("VersionDetails");
                    record.appLink = responseItem.optString("App_Link");
                    // Each element overwrites the stored version, so with several elements the
                    // last one wins; details and link are saved only when they are not blank,
                    // keeping earlier values otherwise.
                    AppPreferences.setAppServerVersion(this, record.versionCode);
                    if (record.versionDetails != null && record.versionDetails.trim().length() > 0) {
                        AppPreferences.setNewAppFunctionality(this, record.versionDetails);
                    }
                    if (record.appLink != null && record.appLink.trim().length() > 0) {
                        AppPreferences.setServerAppLink(this, record.appLink);
                    }
                    // After a successful result the check date becomes this launch's time and the
                    // update dialog is re-enabled.
                    AppPreferences.setAppServerVersionCheckDate(this, currentDateText);
                    AppPreferences.setShowAgain(this, true);
                }
            }
        } catch (Exception ex) {
            // Version-check failures go through this class's sendErrorReport, which needs no
            // RequestInfo.
            sendErrorReport(ex.toString(), "OnTaskComplete -> Version Code check service");
            ex.printStackTrace();
        }
    }

    /**
     * Code 11 is the first page: an empty reply ends the chain without changes, otherwise the
     * stored actor names are deleted and replaced, and the next page is requested with code 22.
     * Code 22 appends pages until an empty reply sets the preference flag; e.g. pages of 50 and 20
     * names move actorOffset from 0 to 50 to 70 before the final empty reply.
     */
    @Override
    public void onActorProfileResult(String result, int requestCode, RequestInfo requestInfo) {
        if (requestCode == 11) {
            try {
                // The empty check compares the whole reply with an empty array followed by a
                // newline, so only that exact text counts as no data.
                if (result.equals("[]\n"))
                    return;

                JSONArray jsonArray = new JSONArray(result);
                movieDatabase.deleteProfileNames("Profile_Actor");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        movieDatabase.insertProfileName(jsonObject.optString("ActorName"), "Profile_Actor");
                        actorOffset++;
                    }
                }
                if (logger.isNetworkAvailable())
                    new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorOffset), 22, this).execute();
            } catch (Exception ex) {
                logger.sendErrorReport(ex.toString(), "OnActorProfileResultCome -> Actor Profile service", requestInfo);
                ex.printStackTrace();
            }
        }
        if (requestCode == 22) {
            try {
                if (result.equals("[]\n")) {
                    AppPreferences.setActorProfileName(this, true);
                } else {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            movieDatabase.insertProfileName(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorOffset++;
                        }
                    }
                    if (logger.isNetworkAvailable())
                        new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorOffset), 22, this).execute();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                logger.sendErrorReport(ex.toString(), "OnActorProfileResultCome -> Actor Profile service", requestInfo);
            }
        }
    }

    /**
     * Builds the error tag from ERROR_LOG_PREFIX, the text 8 and a space, and the package name,
     * with the body produced by logger for the given method name and message; only the
     * version-check handler calls it.
     */
    public void sendErrorReport(String errorMessage, String methodName) {
        ErrorReportTask task = new ErrorReportTask(AppConstants.ERROR_LOG_PREFIX + "8 " + getPackageName(),
                logger.buildErrorReportWithMethod(this, methodName, errorMessage).toString());
        task.execute();
    }

    /**
     * Only forwards the raw result to the error report under a fixed label; the screen does not
     * change.
     */
    @Override
    public void onThrowError(String result, int requestCode, RequestInfo requestInfo) {
        logger.sendErrorReport(result, "OnErrorThrow", requestInfo);
    }

    @Override
    public void onRequestError(String result, int requestCode, RequestInfo requestInfo) {
        // Same as onThrowError but reported under a different label.
        logger.sendErrorReport(result, "OnErrorFind", requestInfo);
    }

    @Override
    public void onRequestResult(String result, int requestCode, RequestInfo requestInfo) {
        // A null result is ignored; otherwise one assigned-app row is inserted per JSON object,
        // and a parse or insert failure stops the loop and is reported.
        if (result != null)
            try {
                responseArray = new JSONArray(result);
                for (int i = 0; i < responseArray.length(); i++) {
                    responseItem = responseArray.getJSONObject(i);
                    if (responseItem != null) {
                        AssignedApp record = new AssignedApp();
                        record.assignedAppId = responseItem.optInt("Assignapp_ID");
                        record.assignPackage = responseItem.optString("Assignapp_Package");
                        record.appName = responseItem.optString("App_Name");
                        record.appPackage = responseItem.optString("App_Package");
                        record.appLink = responseItem.optString("App_Link");
                        record.appIcon = responseItem.optString("App_Icon");
                        record.priorityId = responseItem.optString("PriorityID");
                        record.description = responseItem.optString("Description");
                        record.entryDate = responseItem.optString("EntryDate");
                        movieDatabase.insertAssignedApp(record.assignedAppId, record.assignPackage, record.appName,
                                record.appPackage, record.appLink, record.appIcon, record.priorityId,
                                record.description, record.entryDate);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                logger.sendErrorReport(ex.toString(), "OnResultOut", requestInfo);
            }

    }

    /**
     * Every result first hides the no-data panel, shows the list, dismisses the progress dialog
     * and stops the spinner, then handles the reply according to the request code it was sent
     * with.
     */
    @Override
    public void onMovieListResult(String movieListResult, int requestCode, RequestInfo requestInfo) {
        Movie movieRecord;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        switch (requestCode) {
            case 1:
                try {
                    // Clearing is wrapped so that a failure there still leaves movies as a usable
                    // empty list.
                    movies.clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    movies = new ArrayList<>();
                }
                try {
                    // The server signals no data with a quoted JSON string rather than an array;
                    // the footer is then removed and hidden and the stored rows are left
                    // unchanged.
                    if (movieListResult.equals("\"No Record Found\"")) {
                        listView.removeFooterView(loadingFooter);
                        loadingFooter.setVisibility(View.GONE);
                        break;
                    }
                    responseArray = new JSONArray(movieListResult);
                    // The sync date is updated and the whole movie table is emptied before
                    // inserting, so this page becomes the complete stored list.
                    movieDatabase.updateSyncDate(1, currentDateText);
                    movieDatabase.deleteAllMovies();
                    for (int i = 0; i < responseArray.length(); i++) {
                        responseItem = responseArray.getJSONObject(i);
                        if (responseItem != null) {
                            movieRecord = parseMovie(responseItem);
                            long inserted = movieDatabase.insertMovie(movieRecord.movieId, movieRecord.releaseDate, movieRecord.movieName,
                                    movieRecord.actors, movieRecord.updateSongDate, movieRecord.modifiedDate,
                                    movieRecord.plot, movieRecord.director, movieRecord.language, movieRecord.country,
                                    movieRecord.awards, movieRecord.writer, movieRecord.rated, movieRecord.runtime,
                                    movieRecord.genre, movieRecord.metascore, movieRecord.imdbRating, movieRecord.imdbVotes,
                                    movieRecord.wikiLink, movieRecord.updateDialoguesDate);
                            // Only insertMovie results equal to 1 are appended to movies.
                            // populateListAdapter then reloads the list from the database in any
                            // case.
                            if (inserted == 1) {
                                movies.add(
                                        movieRecord);
                            }
                            // offset counts every object received, whether or not the insert
                            // returned 1, so 20 objects give offset 20 and the next page is
                            // requested from 20.
                            offset++;
                        }
                    }

                    // The list is rebuilt from the database, and footerLoading is cleared so
                    // scrolling to the end can request the next page.
                    populateListAdapter();
                    footerLoading = false;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure of the full reload swaps the list for the no-data panel, where the
                    // refresh and retry buttons start another full load.
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    footerLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    logger.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                }
                break;
            case 2:
                // No more records: the footer is removed, and footerLoading keeps the value true
                // set by loadMoreData, so onScroll stops requesting further pages.
                if (movieListResult.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                    break;
                }
                try {
                    responseArray = new JSONArray(movieListResult);
                    for (int i = 0; i < responseArray.length(); i++) {
                        responseItem = responseArray.getJSONObject(i);
                        if (responseItem != null) {
                            movieRecord = parseMovie(responseItem);
                            long inserted = movieDatabase.insertMovie(movieRecord.movieId, movieRecord.releaseDate, movieRecord.movieName,
                                    movieRecord.actors, movieRecord.updateSongDate, movieRecord.modifiedDate,
                                    movieRecord.plot, movieRecord.director, movieRecord.language, movieRecord.country,
                                    movieRecord.awards, movieRecord.writer, movieRecord.rated, movieRecord.runtime,
                                    movieRecord.genre, movieRecord.metascore, movieRecord.imdbRating, movieRecord.imdbVotes,
                                    movieRecord.wikiLink, movieRecord.updateDialoguesDate);
                            if (inserted == 1) {
                                movies.add(
                                        movieRecord);
                            }
                            offset++;
                        }
                    }

                    // Resetting the adapter moves the list back to its top, so the first visible
                    // row and its pixel offset are captured first and restored with
                    // setSelectionFromTop; e.g. row 12 with its top at -35 px is put back at row
                    // 12, -35 px.
                    movieAdapter.notifyDataSetChanged();
                    //position of the ListItem
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    //delta pixel y on the screen
                    int top = (v == null) ? 0 : v.getTop();
                    listView.setAdapter(movieAdapter);
                    movieAdapter.notifyDataSetChanged();
                    //set it exactly as it was before
                    listView.setSelectionFromTop(index, top);

                    footerLoading = false;
                    try {
                        // Clearing the query resets any filter through the TextWatcher, so the
                        // newly added rows are not hidden by an earlier search.
                        et_search.setText("");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d(logTag, "error: 459" + ex.toString());
                    swipeRefreshLayout.setRefreshing(false);
                    logger.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                    footerLoading = false;
                }
                break;
            // Refreshes the newest part of the stored list: it remembers the id at index 30 of
            // getAllMovies as a boundary, deletes the first 30 rows, then inserts the fetched rows
            // in order until it meets the boundary id; e.g. if the boundary movie is the 25th
            // object, 24 rows are inserted.
            case 3:
                try {
                    responseArray = new JSONArray(movieListResult);
                    boolean isIdMatched = false;
                    lastMatchedId = 0;
                    if (movieDatabase.getAllMovies().size() > 30) {
                        try {
                            // If reading the row fails, lastMatchedId stays 0, which is handled
                            // the same as having 30 or fewer rows.
                            lastMatchedId = movieDatabase.getAllMovies().get(30).getId();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The first 30 rows are deleted whatever the table size, and the sync date is
                    // set to this launch's time.
                    movieDatabase.deleteFirstMovies(30);
                    Log.d(logTag, "DeleteFirst N Record");
                    movieDatabase.updateSyncDate(1, currentDateText);
                    for (int i = 0; i < responseArray.length(); i++) {
                        responseItem = responseArray.getJSONObject(i);
                        if (responseItem != null) {
                            movieRecord = parseMovie(responseItem);
                            if (movieRecord.movieId == lastMatchedId) {
                                isIdMatched = true;
                                break;
                            } else {
                                long inserted = movieDatabase.insertMovie(movieRecord.movieId, movieRecord.releaseDate, movieRecord.movieName,
                                        movieRecord.actors, movieRecord.updateSongDate, movieRecord.modifiedDate,
                                        movieRecord.plot, movieRecord.director, movieRecord.language, movieRecord.country,
                                        movieRecord.awards, movieRecord.writer, movieRecord.rated, movieRecord.runtime,
                                        movieRecord.genre, movieRecord.metascore, movieRecord.imdbRating, movieRecord.imdbVotes,
                                        movieRecord.wikiLink, movieRecord.updateDialoguesDate);
                                if (inserted == 1) {
                                    movies.add(
                                            movieRecord);
                                }
                                offset++;
                            }
                        }
                    }
                    // After the inserts offset equals the stored row count, so the next load-more
                    // continues after the last stored row.
                    offset = movieDatabase.getAllMovies().size();

                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");
                        // A boundary of 0 means there was nothing older to match, so the list is
                        // shown as it is; a boundary that was not found among the 40 objects leads
                        // to one more request, sent with 10 and 40 as its first two arguments and
                        // code 4, when online.
                        if (lastMatchedId == 0) {
                            populateListAdapter();
                        } else {
                            if (logger.isNetworkAvailable()) {
                                MovieListFetchTask unMatchTask = new MovieListFetchTask("10", "40", 4);
                                unMatchTask.listener = NavigationDrawerActivity.this;
                                unMatchTask.execute();
                            } else {
                                populateListAdapter();
                            }
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        populateListAdapter();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Even on failure the list is rebuilt from whatever is stored, and the error
                    // is reported.
                    populateListAdapter();
                    logger.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", requestInfo);
                }


                break;
            // Continues inserting after the code 3 request until the boundary id appears; the list
            // is then shown whether or not it appeared, and no further request is made.
            case 4:
                try {
                    responseArray = new JSONArray(movieListResult);
                    for (int i = 0; i < responseArray.length(); i++) {
                        responseItem = responseArray.getJSONObject(i);
                        if (responseItem != null) {
                            movieRecord = parseMovie(responseItem);
                            if (movieRecord.movieId == lastMatchedId) {
                                break;
                            } else {
                                long inserted = movieDatabase.insertMovie(movieRecord.movieId, movieRecord.releaseDate, movieRecord.movieName,
                                        movieRecord.actors, movieRecord.updateSongDate, movieRecord.modifiedDate,
                                        movieRecord.plot, movieRecord.director, movieRecord.language, movieRecord.country,
                                        movieRecord.awards, movieRecord.writer, movieRecord.rated, movieRecord.runtime,
                                        movieRecord.genre, movieRecord.metascore, movieRecord.imdbRating, movieRecord.imdbVotes,
                                        movieRecord.wikiLink, movieRecord.updateDialoguesDate);
                                if (inserted == 1) {
                                    movies.add(
                                            movieRecord);
                                }
                                offset++;
                            }
                        }
                    }

                    populateListAdapter();
                } catch (Exception ex) {
                    populateListAdapter();
                    logger.sendErrorReport(ex.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInfo);
                }

                break;
        }
    }

    /**
     * Every error dismisses the progress dialog, stops the spinner and is reported; then a failed
     * full reload shows the no-data panel, a failed page hides the footer and clears footerLoading
     * so the next scroll to the end tries again, a failed refresh falls back to the database, and
     * a failed follow-up shows what is stored.
     */
    @Override
    public void onMovieListError(String output, int requestCode, RequestInfo requestInfo) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        logger.sendErrorReport(output, "OnError", requestInfo);
        switch (requestCode) {
            case 1:
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                footerLoading = false;
                break;
            case 2:
                footerLoading = false;

                loadingFooter.setVisibility(View.GONE);
                break;
            case 3:
                loadFromDatabase();
                break;
            case 4:
                populateListAdapter();
                break;
        }
    }

    @Override
    public void onSingerProfileResult(String result, int requestCode, RequestInfo requestInfo) {
        // Mirrors the actor handler with codes 33 and 44: the first page replaces the stored
        // singer names, later pages are appended, and an empty reply on a later page sets the
        // preference flag so fetchProfiles skips singers from then on.
        if (requestCode == 33) {
            try {
                if (result.equals("[]\n"))
                    return;
                movieDatabase.deleteProfileNames("Profile_Singer");
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        movieDatabase.insertProfileName(jsonObject.optString("SingerName"), "Profile_Singer");
                        singerOffset++;
                    }
                }
                if (logger.isNetworkAvailable())
                    new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(singerOffset), 44, this).execute();

            } catch (Exception ex) {
                logger.sendErrorReport(ex.toString(), "OnSingerProfileResultCome -> Singer Profile service", requestInfo);
                ex.printStackTrace();
            }
        }
        if (requestCode == 44) {
            try {
                if (result.equals("[]\n")) {
                    AppPreferences.setSingerProfileName(this, true);
                } else {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            movieDatabase.insertProfileName(jsonObject.optString("SingerName"), "Profile_Singer");
                            singerOffset++;
                        }
                    }
                    if (logger.isNetworkAvailable())
                        new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(singerOffset), 44, this).execute();

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                logger.sendErrorReport(ex.toString(), "OnSingerProfileResultCome -> Singer Profile service", requestInfo);
            }
        }

    }

    /**
     * Full reload from the first page with MOVIE_PAGE_SIZE rows and request code 1; without a
     * network connection it shows the stored rows instead.
     */
    public void loadFromServer() {
        offset = 0;
        AppUtils.logDebug(logTag, "LoadFromServer Offset: " + offset);
        if (logger.isNetworkAvailable()) {
            MovieListFetchTask task = new MovieListFetchTask(Integer.toString(AppConstants.MOVIE_PAGE_SIZE), Integer.toString(offset), 1);
            task.listener = this;
            task.execute();
        } else {
            loadFromDatabase();
        }


    }

    /**
     * The refresh button does the same full reload as pull-to-refresh and the retry button.
     */
    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        loadFromServer();
    }

    /**
     * Requests the next page from offset with request code 2; if offset is still 0 it first takes
     * the stored row count, so paging resumes after what the list already holds.
     */
    public void loadMoreData() {
        try {
            if (offset == 0)
                offset = movieDatabase.getAllMovies().size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (logger.isNetworkAvailable()) {
            // footerLoading is set before the request so further scroll events do not start a
            // second page request while this one is running.
            footerLoading = true;
            loadingFooter.setVisibility(View.VISIBLE);
            Log.d(logTag, "footer visible");
            MovieListFetchTask loadMoreTask = new MovieListFetchTask(Integer.toString(AppConstants.MOVIE_PAGE_SIZE), Integer.toString(offset), 2);
            loadMoreTask.listener = NavigationDrawerActivity.this;
            loadMoreTask.execute();
        } else {
            // Offline, the footer is hidden and the flag cleared, so the next scroll to the end
            // tries again.
            footerLoading = false;
            loadingFooter.setVisibility(View.GONE);
            Log.d(logTag, "footer gone");
        }

    }

    /**
     * Sends the refresh request with 40 and the current offset, which is still 0 at its single
     * call in setupNavigation, and request code 3; offline it shows the stored rows and a
     * no-internet snackbar.
     */
    public void loadMatchData() {
        AppUtils.logDebug(logTag, "LoadMatchData");
        if (logger.isNetworkAvailable()) {
            MovieListFetchTask task = new MovieListFetchTask("40", Integer.toString(offset), 3);
            task.listener = NavigationDrawerActivity.this;
            task.execute();
        } else {
            loadFromDatabase();
            logger.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }

    }

    /**
     * With stored rows it shows them and sets offset to their count so load-more continues after
     * them; with none, or if reading fails, it closes the spinner and progress dialog and shows
     * the no-internet panel instead of the list.
     */
    public void loadFromDatabase() {
        AppUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> storedMovies = movieDatabase.getAllMovies();
        try {
            if (storedMovies.size() > 0) {
                movies = storedMovies;
                populateListAdapter();
                offset = storedMovies.size();
                AppUtils.logDebug(logTag, "etc_movie_list.size: " + storedMovies.size());
            } else {
                AppUtils.logDebug(logTag, "else ");
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_nointernet.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_nointernet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always reloads movies from the database, so rows added only to the in-memory list are not
     * what is shown; an empty table returns early, leaving the progress dialog and any earlier
     * adapter as they were.
     */
    public void populateListAdapter() {
        Log.d(logTag, "setArrayToAdap");
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        try {
            movies.clear();
            movies = movieDatabase.getAllMovies();
        } catch (Exception ex) {
            movies = new ArrayList<>();
            movies = movieDatabase.getAllMovies();
        }
        try {
            if (movies.size() == 0)
                return;
        } catch (Exception ex) {
            return;
        }
        movieAdapter = new MovieListAdapter2(movies, this);
        filter = movieAdapter.getMovieFilter();
        // The footer is attached only if the list has none, because the same footer view is reused
        // on every rebuild.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(loadingFooter, null, false);
        listView.setAdapter(movieAdapter);
        movieAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased before it reaches the adapter filter and the list's own
                // filter text.
                filter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last row, counting the footer, is on screen and no page is
                // loading: first row 15 with 6 rows visible out of 21 gives 21, so the next page
                // is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !footerLoading) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from
     * that view.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Switches to the search bar, focuses the input and opens the keyboard; footerLoading is set
     * so that reaching the end of a filtered list does not fetch more pages.
     */
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        footerLoading = true;
        loadingFooter.setVisibility(View.GONE);
    }

    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the keyboard open even though the focus was set by code rather
            // than by a touch.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Exit needs two back presses within 2000 ms: the first closes any open drawer, shows a toast
     * and arms the flag, which a delayed runnable clears again.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
        } else {
            drawerLayout.closeDrawers();
            backPressed = true;
            logger.showShortToast(getResources().getString(R.string.backpress));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so views inflate with it;
        // ButterKnife.bind must come before initialize, which writes to the bound views.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        ThemeHelper.applyThemeAfterContent(this);
        Log.d(logTag, "On create NavigationDrawerActivity");
        initialize();
        setupNavigation();
        showModeChangeDialog();
        checkForUpdates();
        fetchAssignedApps();
        // The tutorial runs only until it is marked as shown, which the Skip button or the search
        // step does.
        if(!AppPreferences.isNavigationActivityShown(this)){
            showIntroTutorial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The stored row count is saved so onResume can tell whether another screen changed
            // the table.
            moviesBeforePause = movieDatabase.getAllMovies().size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeHelper.applyThemeOnResume(this);
        refreshDayNightIcon();
        activityHelper.onActivityResume();
        try {
            // A refresh flag set in the shared session is consumed once and triggers a full reload
            // with the progress dialog; otherwise the list is rebuilt only when the stored count
            // differs from the one saved in onPause, which is 0 on the first resume after
            // onCreate, so a non-empty table is rebuilt then.
            if (AppSession.getInstance().isRefreshNeeded()) {
                AppSession.getInstance().setRefreshNeeded(false);
                offset = 0;
                progressDialog.show();
                loadFromServer();
            }
            else {
                if (movieDatabase.getAllMovies().size() != moviesBeforePause) {
                    populateListAdapter();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the start event to the activity helper, as onResume does for the resume event.
        activityHelper.onActivityStart();
    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        // Opens the drawer from the left edge; it is bound both here and through the view binder's
        // click listener.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // The retry button shown with the no-data panel starts another full reload.
        loadFromServer();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // On the cancel icon, a non-empty query is cleared first; a tap on an empty field leaves
        // search mode through SetSearchBack.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }
}
