/*
 * Hosts the app's main screen: a navigation drawer that launches the other screens, and a
 * swipe-to-refresh list of movies backed by a local MovieDatabase. onCreate binds the views, then
 * initViews creates the helpers and reads the last-update date, and setupNavigation decides
 * whether to show stored movies, fetch a fresh first page, or merge the newest server entries into
 * the store. Network tasks report back through the listener callbacks, which parse JSON into Movie
 * rows, write them to the database and call showMovieList, which rereads the whole list from the
 * database before building the adapter. The offset and loadingMore fields are shared by paging,
 * search and refresh; they decide where the next page request starts and whether scrolling may
 * trigger one.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter2;
import com.RenraTo.Aashiqui2.CustomClass.AdManager;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.CustomClass.overlay.TutorialOverlay;
import com.RenraTo.Aashiqui2.GetterSetter.AppItem;
import com.RenraTo.Aashiqui2.GetterSetter.AppVersion;
import com.RenraTo.Aashiqui2.GetterSetter.DateRecord;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.SessionFlags;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.db.MovieDatabase;
import com.RenraTo.Aashiqui2.task.ActorLoadTask;
import com.RenraTo.Aashiqui2.task.AppLinksTask;
import com.RenraTo.Aashiqui2.task.MovieListFetchTask;
import com.RenraTo.Aashiqui2.task.PostTask;
import com.RenraTo.Aashiqui2.task.SingerLoadTask;
import com.RenraTo.Aashiqui2.task.VersionCheckTask;
import com.RenraTo.BahubaliTheBeginning.R;
import com.nightmode.theme.ThemeHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationDrawerActivity extends BaseActivity implements
        VersionCheckTask.VersionCheckListener,
        ActorLoadTask.ActorLoadListener, AppLinksTask.AppListListener,
        MovieListFetchTask.MovieListFetchListener, SingerLoadTask.SingerLoadListener {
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
    ImageView dayNightIcon;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    /**
     * Serves only as the target highlighted by the swipe-down tutorial step.
     */
    @Bind(R.id.dummy_swipe_view)
    View dummy_swipe_view;
    /**
     * Set by the first back press and cleared two seconds later. A second press while it is set
     * leaves the activity.
     */
    boolean backPressedOnce = false;
    LayoutInflater inflater;
    /**
     * Footer row shown while another page loads. showMovieList adds it once, and it is hidden or
     * removed when the server reports no more records.
     */
    View loadingFooter;
    ProgressDialog progressDialog;
    MiscUtils utils;
    MovieDatabase database;
    /**
     * movieAdapter and movieFilter are replaced together each time showMovieList runs. Until the
     * first such call movieAdapter is null.
     */
    MovieListAdapter2 movieAdapter;
    Filter movieFilter;
    /**
     * In-memory copy of the stored movies; showMovieList replaces it with a fresh database read.
     */
    ArrayList<Movie> movies;
    ArrayList<DateRecord> lastUpdateList;
    /**
     * Shared scratch fields reused by the version, assigned-app and movie-list callbacks. The
     * profile handlers use locals of the same names instead.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    AdManager adManager;
    /**
     * lastMovieCount is the stored movie count taken in onPause and compared in onResume. offset
     * counts movies already fetched and is sent as the start index of the next page request;
     * actorOffset and singerOffset do the same for profile paging.
     */
    int lastMovieCount = 0, offset = 0, actorOffset = 0, singerOffset = 0;
    String logTag = "_navigation_";
    /**
     * Guards the scroll listener against requesting another page while one is pending. Search mode
     * also sets it so a filtered list does not page.
     */
    boolean loadingMore = false;
    /**
     * Id of the stored movie at index 30, captured at the start of a match refresh. Cases 3 and 4
     * stop inserting when they reach it; 0 means no such movie existed.
     */
    int lastMatchId = 0;
    Date currentDate, savedDate;
    DateFormat dateFormat;
    Calendar calendar;
    /**
     * currentDateText is captured once in initViews. It stamps every update-date write this
     * activity makes for the rest of its lifetime.
     */
    String currentDateText, savedDateText;
    public TutorialOverlay tutorial;
    View focusedView;
    InputMethodManager inputMethodManager;

    /**
     * Maps one server row to a Movie. optInt and optString return defaults for absent keys instead
     * of throwing, so a partial row still yields a Movie. Text fields that may carry HTML entities
     * or tags go through Html.fromHtml and are flattened to plain strings; dates, ratings, votes
     * and the link are kept as they came.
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
     * Creates the shared helpers and must run before setupNavigation, which reads the dateFormat,
     * currentDateText, savedDateText, utils and database set here. The progress dialog is shown at
     * once and stays up until a load result or the database fallback dismisses it.
     */
    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.movie_list_header));
        iv_back_home.setImageResource(R.drawable.vac_menu);

        adManager = new AdManager(this);
        listView.setDivider(null);
        database = new MovieDatabase(this);
        movies = new ArrayList<>();
        utils = new MiscUtils(this);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();


        inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same pattern both writes and parses stored dates. setupNavigation and checkUpdates
        // can parse text saved here only while this pattern matches what is already stored.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // On first run no update record exists yet, so one is written with the current time; this
        // makes getLastUpdate(1) below return a row for get(0) to read. The version-check date
        // starts from the same moment.
        if (AppPreferences.isFirstRun(getApplicationContext())) {
            database.insertLastUpdate(1, currentDateText);
            AppPreferences.setFirstRun(getApplicationContext(), false);
            AppPreferences.setLastVersionCheckDate(NavigationDrawerActivity.this, currentDateText);
        }
        lastUpdateList = database.getLastUpdate(1);
        savedDateText = lastUpdateList.get(0).getDate();

    }

    /**
     * Syncs the theme with the saved preference, wires the drawer menu and pull-to-refresh, then
     * picks the initial data source and starts profile loading.
     */
    private void setupNavigation() {
        View hView = navigationView.getHeaderView(0);
        dayNightIcon = (ImageView) hView.findViewById(R.id.iv_nav_header_day_night_mode);

        dayNightIcon.invalidate();
        // A saved mode of 1 shows the day icon. If ThemeHelper's current mode disagrees with the
        // saved one, it is toggled once so the two match.
        if (AppPreferences.getThemeMode(NavigationDrawerActivity.this) == 1) {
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
        // Tapping the icon flips ThemeHelper's mode, shows the opposite icon and saves the
        // resulting mode. onResume is then called so ThemeHelper.onResume and the icon update run
        // for the new mode.
        dayNightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayNightIcon.invalidate();
                if (ThemeHelper.getMode() == 1) {
                    ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                }
                AppPreferences.setThemeMode(NavigationDrawerActivity.this, ThemeHelper.getMode());
                onResume();
            }
        });

        // Each menu id is compared in turn and at most one matches. The drawer is closed before
        // launching, so it is not left open on return. Returning true keeps the tapped item shown
        // as selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();

                        drawerLayout.closeDrawer(Gravity.LEFT);
                        if (id == R.id.nav_movies_tab) {
                            Intent i = new Intent(getApplicationContext(), MoviesTabActivity.class);
                            startActivity(i);
                        }
                        if (id == R.id.nav_songs_tab) {
                            Intent i = new Intent(getApplicationContext(), SongsTabActivity.class);
                            startActivity(i);
                        }
                        if (id == R.id.nav_about_us) {
                            Intent i = new Intent(getApplicationContext(), AboutUsActivity.class);
                            startActivity(i);
                        }
                        if (id == R.id.nav_share_app) {
                            // The configured link prefix followed by this package name forms the
                            // share text. The rate-us item below builds its URL the same way.
                            String shareBody = getResources().getString(R.string.share_link) + getPackageName();
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Share link!"));

                        }
                        if (id == R.id.nav_rate_us) {
                            String url = getString(R.string.rate_us_link) + getPackageName();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        }
                        if (id == R.id.nav_more_app) {
                            Intent i = new Intent(getApplicationContext(), MoreAppActivity.class);
                            startActivity(i);
                        }
                        if (id == R.id.nav_setting) {
                            Intent i = new Intent(getApplicationContext(), SettingActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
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
                            Intent intent = new Intent(NavigationDrawerActivity.this, MyAlbumActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        return true;
                    }
                });

        swipeRefreshLayout.setColorSchemeResources(R.color.border_blue, R.color.border_red,
                R.color.border_Yellow, R.color.border_Green);
        // Pull-to-refresh restarts paging from zero and reloads the first page under code 1.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        offset = 0;
                        loadFromServer();
                    }
                }
        );

        // Chooses the first data source from whole days since the last stored update. Example: a
        // saved time 71 hours ago gives a difference that toDays truncates to 2; with an interval
        // of 3, stored movies are shown if any exist, otherwise the first page is fetched. Once
        // the interval is reached, a match refresh runs when online and stored data is shown
        // offline. Any parse or database failure falls back to loadFromServer, which itself uses
        // the database when offline.
        try {
            currentDate = dateFormat.parse(currentDateText);
            savedDate = dateFormat.parse(savedDateText);
            long diff = currentDate.getTime() - savedDate.getTime();
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);

            if (diffDays >= AppPreferences.getUpdateIntervalDays(getApplicationContext())) {
                try {
                    if (utils.isNetworkAvailable())
                        loadMatchData();
                    else
                        loadFromDatabase();
                } catch (Exception e) {
                    loadFromServer();
                }
            } else {
                try {
                    ArrayList<Movie> movieArrayList = database.getMovies();
                    if (movieArrayList.size() > 0)
                        loadFromDatabase();
                    else
                        loadFromServer();

                } catch (Exception e) {
                    loadFromServer();
                }
            }
        } catch (Exception e) {
            loadFromServer();
        }

        // Profile loading runs whichever branch above was taken.
        fetchProfiles();
    }

    /**
     * Suggests the theme that fits the time of day, picking the day or night message from
     * utils.isDayTime. The dialog is built first and shown only when the checks below pass.
     */
    private void showModeDialog() {
        String msg;
        if (utils.isDayTime(this)) {
            msg = getResources().getString(R.string.day_mode_message);
        } else {
            msg = getResources().getString(R.string.night_mode_message);
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Change mode");
        alertDialog.setMessage(msg);
        // Accepting flips ThemeHelper's mode and saves the result explicitly: 0 after leaving mode
        // 1, otherwise 1.
        alertDialog.setPositiveButton("try it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayNightIcon.invalidate();
                if (ThemeHelper.getMode() == 1) {
                    ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                    AppPreferences.setThemeMode(NavigationDrawerActivity.this, 0);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    ThemeHelper.toggleMode(NavigationDrawerActivity.this);
                    AppPreferences.setThemeMode(NavigationDrawerActivity.this, 1);
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The suggestion is shown at most once per day value for each mode
        if (utils.isDayTime(this)) {
            // In daytime the prompt is skipped when the saved mode is already 0. The day value is
            // saved right after showing, so it is not shown again on that day value.
            if (AppPreferences.getThemeMode(NavigationDrawerActivity.this) != 0) {
                if (AppPreferences.getDayModePromptDay(NavigationDrawerActivity.this) != utils.getCurrentDay()) {
                    alertDialog.show();
                    AppPreferences.setDayModePromptDay(NavigationDrawerActivity.this, utils.getCurrentDay());
                }
            }
        } else {
            // At night the prompt is skipped when the saved mode is already 1.
            if (AppPreferences.getThemeMode(NavigationDrawerActivity.this) != 1) {
                if (AppPreferences.getNightModePromptDay(NavigationDrawerActivity.this) != utils.getCurrentDay()) {
                    alertDialog.show();
                    AppPreferences.setNightModePromptDay(NavigationDrawerActivity.this, utils.getCurrentDay());
                }
            }
        }
    }

    /**
     * Runs two independent checks. The first starts a version-check task when more than
     * VERSION_CHECK_DAYS whole days have passed since the last check and the network is up. The
     * second compares the saved version code against the fixed value 8.0. A parse failure in the
     * first block does not stop the second.
     */
    private void checkUpdates() {
        try {
            Date currentDate, updateDate;
            currentDate = dateFormat.parse(currentDateText);
            updateDate = dateFormat.parse(AppPreferences.getLastVersionCheckDate(this));
            long diff = currentDate.getTime() - updateDate.getTime();

            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
            // The comparison is strict: with VERSION_CHECK_DAYS of N, the check runs only from day
            // N+1.
            if ((diffDays > AppConstants.VERSION_CHECK_DAYS) && utils.isNetworkAvailable()) {
                VersionCheckTask versionCheckTask = new VersionCheckTask(getPackageName());
                versionCheckTask.listener = this;
                versionCheckTask.execute();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Example: a saved code of 9 parses to 9.0, which exceeds 8.0 and opens the dialog. A
            // saved 8 does not, and a non-numeric string is caught as NumberFormatException.
            double version = 8.0;
            double saved_version = Double.parseDouble(AppPreferences.getVersionCode(this));
            if (version < saved_version)
                showUpdateDialog();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom title-less dialog only while the update prompt is enabled. Ticking the
     * checkbox and cancelling disables it until onVersionCheckResult enables it again.
     */
    private void showUpdateDialog() {
        if (AppPreferences.isUpdatePromptEnabled(this)) {
            View view = View.inflate(this, R.layout.dialogu_update_version, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            TextView tv_dialogue_header = (TextView) view.findViewById(R.id.tv_dialogue_header);
            TextView tv_description = (TextView) view.findViewById(R.id.tv_description);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_update = (TextView) view.findViewById(R.id.tv_update);

            tv_dialogue_header.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));
            tv_description.setText(AppPreferences.getVersionDetails(this));

            final Dialog dialog = new Dialog(this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked())
                        AppPreferences.setUpdatePromptEnabled(NavigationDrawerActivity.this, false);
                    dialog.cancel();
                }
            });

            // Update opens the rate-us link prefix followed by the app link that
            // onVersionCheckResult saved, then closes the dialog.
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.rate_us_link) + AppPreferences.getAppLink(NavigationDrawerActivity.this)));
                    startActivity(i);
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Requests the assigned app list only when none are stored and the network is up. Results
     * arrive in onAssignedAppResult, which inserts each row, so once any row is stored later
     * launches skip the request.
     */
    private void fetchAssignedApps() {
        ArrayList<AppItem> appArrayList = database.getAssignedApps();
        if (appArrayList.size() < 1)
            if (utils.isNetworkAvailable()) {
                AppLinksTask appLinksTask = new AppLinksTask(getPackageName(), AppConstants.ASSIGNED_APPS_SERVICE, "0", 1);
                appLinksTask.listener = this;
                appLinksTask.execute();
            }
    }

    /**
     * Chooses the icon from ThemeHelper's live mode rather than the saved preference, so it
     * reflects the last toggle.
     */
    private void updateDayNightIcon() {
        dayNightIcon.invalidate();
        if (ThemeHelper.getMode() == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
        }
    }

    /**
     * Starts the first page of actor profiles (code 11) and of singer profiles (code 33), unless
     * that list is already marked fully loaded. Paging then continues in onActorProfileResult and
     * onSingerProfileResult.
     */
    private void fetchProfiles() {
        if (utils.isNetworkAvailable() && !(AppPreferences.isActorProfileLoaded(this))) {
            new ActorLoadTask(AppConstants.ACTOR_PROFILE_SERVICE, Integer.toString(actorOffset), 11, this).execute();
        }

        if (utils.isNetworkAvailable() && !(AppPreferences.isSingerProfileLoaded(this))) {
            new SingerLoadTask(AppConstants.SINGER_PROFILE_SERVICE, Integer.toString(singerOffset), 33, this).execute();
        }

    }

    /**
     * First of three chained overlay steps: menu button, then search button, then swipe area. Skip
     * marks the tutorial as shown and stops. Next, or touching outside, moves on to the search
     * step.
     */
    private void showTutorial() {
        tutorial = TutorialOverlay.create(NavigationDrawerActivity.this);
        // Stroke width and highlight padding are given in dp and converted to pixels for the
        // current screen density.
        tutorial.setTarget(iv_back_home).setBackgroundColor(-296923827).setHighlightColor(-863072626).
                setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())).
                setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())).
                setDescriptionLayout(R.layout.description_menu, Gravity.BOTTOM).
                setAutoDismiss(false).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tutorial.dismiss();
                showSearchTutorial();
                return false;
            }
        });

        tutorial.setViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.dismiss();
                AppPreferences.setTutorialShown(NavigationDrawerActivity.this, true);
            }
        });

        tutorial.setViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.dismiss();
                showSearchTutorial();
            }
        });

        tutorial.show();

    }

    /**
     * Reuses the same overlay, retargeted at the search icon with its own description. The shown
     * flag is set on entry, so later launches skip the tutorial even if the chain stops here; Skip
     * therefore only dismisses.
     */
    private void showSearchTutorial() {
        AppPreferences.setTutorialShown(NavigationDrawerActivity.this, true);

        tutorial.setTarget(iv_search).setDescriptionLayout(R.layout.description_search, Gravity.BOTTOM).
                setDescriptionOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())).
                setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorial.dismiss();
                        showSwipeTutorial();
                        return false;
                    }
                });
        tutorial.setViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.dismiss();
            }
        });

        tutorial.setViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.dismiss();
                // The refresh spinner stays on during the swipe step. That step's OK button or an
                // outside touch turns it off.
                swipeRefreshLayout.setRefreshing(true);
                showSwipeTutorial();
            }
        });
        tutorial.show();
    }

    /**
     * Final step, targeting dummy_swipe_view with auto-dismiss on. Both exits stop the spinner and
     * refresh the adapter when a list already exists.
     */
    private void showSwipeTutorial() {

        tutorial.setTarget(dummy_swipe_view).setDescriptionLayout(R.layout.description_swip_down, Gravity.CENTER).
                setAutoDismiss(true).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeRefreshLayout.setRefreshing(false);
                if (movieAdapter != null)
                    movieAdapter.notifyDataSetChanged();
                return false;
            }
        });

        tutorial.setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(false);
                tutorial.dismiss();

                if (movieAdapter != null)
                    movieAdapter.notifyDataSetChanged();
            }
        });

        tutorial.show();


    }

    /**
     * Stores the version rows from the server; a reply of exactly [] leaves the preferences
     * untouched. For each row the version code is always saved, while details and link are saved
     * only when non-blank, so blank details keep the previous text. Each row also resets the
     * last-check date and re-enables the update prompt, and with several rows the last one wins.
     * Failures are reported through sendAppInfo.
     */
    @Override
    public void onVersionCheckResult(String result) {
        try {
            if (!result.equals("[]")) {

                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    AppVersion appVersion = new AppVersion();
                    appVersion.versionCode = jsonObject.optString("VersionCode");
                    appVersion.versionDetails = jsonObject.optString("VersionDetails");
                    appVersion.appLink = jsonObject.optString("App_Link");

                    AppPreferences.setVersionCode(NavigationDrawerActivity.this, appVersion.versionCode);
                    if ((appVersion.versionDetails != null) && (appVersion.versionDetails.trim().length() > 0))
                        AppPreferences.setVersionDetails(NavigationDrawerActivity.this, appVersion.versionDetails);

                    if ((appVersion.appLink != null) && (appVersion.appLink.trim().length() > 0))
                        AppPreferences.setAppLink(NavigationDrawerActivity.this, appVersion.appLink);

                    AppPreferences.setLastVersionCheckDate(NavigationDrawerActivity.this, currentDateText);
                    AppPreferences.setUpdatePromptEnabled(NavigationDrawerActivity.this, true);
                }
            }
        } catch (Exception e) {
            sendAppInfo(e.toString(), "OnTaskComplete -> Version Code check service");
            e.printStackTrace();
        }
    }

    /**
     * Pages through actor names. Code 11 is the first page: stored actor profiles are deleted only
     * after a non-empty reply parses as JSON, so an empty or malformed first reply keeps the old
     * list. Later pages use code 22 starting at actorOffset, and an empty reply to a code 22
     * request marks the list fully loaded. Example: pages of 50 and 50 followed by an empty one
     * give requests at 0, 50 and 100.
     */
    @Override
    public void onActorProfileResult(String output, int processFinishCode, RequestInfo requestInfo) {
        if (processFinishCode == 11) {
            try {
                if (output.equals("[]\n")) {

                } else {
                    JSONArray jsonArray = new JSONArray(output);
                    database.deleteProfiles("Profile_Actor");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            database.insertProfile(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorOffset++;
                        }
                    }

                    // Offline, paging stops without setting the loaded flag. The next launch then
                    // starts again from the first page, which replaces the stored list.
                    if (utils.isNetworkAvailable()) {
                        new ActorLoadTask(AppConstants.ACTOR_PROFILE_SERVICE, Integer.toString(actorOffset), 22, NavigationDrawerActivity.this).execute();

                    }
                }
            } catch (Exception e) {
                utils.logError(e.toString(), "OnActorProfileResultCome -> Actor Profile service", requestInfo);
                e.printStackTrace();
            }
        }
        if (processFinishCode == 22) {
            try {
                if (output.equals("[]\n")) {
                    AppPreferences.setActorProfileLoaded(NavigationDrawerActivity.this, true);
                } else {
                    JSONArray jsonArray = new JSONArray(output);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            database.insertProfile(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorOffset++;
                        }
                    }

                    if (utils.isNetworkAvailable()) {
                        new ActorLoadTask(AppConstants.ACTOR_PROFILE_SERVICE, Integer.toString(actorOffset), 22, NavigationDrawerActivity.this).execute();

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                utils.logError(e.toString(), "OnActorProfileResultCome -> Actor Profile service", requestInfo);
            }
        }
    }

    /**
     * Posts an error report built by MiscUtils to the error-report service. The URL appends a
     * fixed prefix and the package name, and no listener is set for the PostTask.
     */
    public void sendAppInfo(String er_msg, String work) {
        new PostTask(AppConstants.ERROR_REPORT_SERVICE + "8 " + getPackageName(),
                utils.buildErrorReport(NavigationDrawerActivity.this, work, er_msg).toString()).execute();
    }

    /**
     * Task-level failures are only logged together with the request details. Unlike onError, they
     * change no UI state and trigger no fallback.
     */
    @Override
    public void onErrorThrown(String error, int processFinishCode, RequestInfo requestInfo) {
        utils.logError(error, "OnErrorThrow", requestInfo);
    }

    @Override
    public void onErrorFound(String error, int processFinishCode, RequestInfo requestInfo) {
        utils.logError(error, "OnErrorFind", requestInfo);
    }

    /**
     * Inserts every row of the assigned-apps reply; null output is ignored. A parse failure is
     * logged, and any rows inserted before it stay stored.
     */
    @Override
    public void onAssignedAppResult(String app_output, int processFinishCode, RequestInfo requestInfo) {
        if (app_output != null) {
            try {
                jsonArray = new JSONArray(app_output);

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        AppItem appItem = new AppItem();
                        appItem.assignAppId = jsonObject.optInt("Assignapp_ID");
                        appItem.assignAppPackage = jsonObject.optString("Assignapp_Package");
                        appItem.appName = jsonObject.optString("App_Name");
                        appItem.appPackage = jsonObject.optString("App_Package");
                        appItem.appLink = jsonObject.optString("App_Link");
                        appItem.appIcon = jsonObject.optString("App_Icon");
                        appItem.priorityId = jsonObject.optString("PriorityID");
                        appItem.description = jsonObject.optString("Description");
                        appItem.entryDate = jsonObject.optString("EntryDate");

                        database.insertAssignedApp(appItem.assignAppId, appItem.assignAppPackage, appItem.appName, appItem.appPackage, appItem.appLink, appItem.appIcon, appItem.priorityId, appItem.description, appItem.entryDate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                utils.logError(e.toString(), "OnResultOut", requestInfo);
            }
        }
    }

    /**
     * Handles all four movie-list requests, told apart by processFinishCode: 1 is the first page,
     * 2 the next page, 3 the match refresh, and 4 the follow-up after an unmatched refresh. Before
     * the switch the no-data view is hidden, the list is shown and both progress indicators stop.
     * Every code therefore ends the loading state, even when parsing later fails.
     */
    @Override
    public void onProcessFinish(String output, int processFinishCode, RequestInfo requestInfo) {
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        switch (processFinishCode) {
            case 1:
                try {
                    // movies is emptied up front; showMovieList reloads it from the database
                    // afterwards anyway.
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }
                try {
                    // The server signals no rows with the quoted string No Record Found rather
                    // than an empty array. In that case the footer is removed and the current list
                    // is left as it is.
                    if (output.equals("\"No Record Found\"")) {
                        listView.removeFooterView(loadingFooter);
                        loadingFooter.setVisibility(View.GONE);
                    } else {
                        jsonArray = new JSONArray(output);
                        // A fresh first page replaces the whole store. A reply that fails to parse
                        // is rejected by new JSONArray before the update date is stamped or any
                        // movie is deleted.
                        database.updateLastUpdate(1, currentDateText);
                        database.deleteAllMovies();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie movie = parseMovie(jsonObject);
                                int res = database.insertMovie(movie.movieId, movie.releaseDate,
                                        movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language,
                                        movie.country, movie.awards,
                                        movie.writer, movie.rated,
                                        movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating,
                                        movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                // Only rows for which insertMovie returns 1 are added to movies.
                                // offset advances for every parsed row either way, so it tracks
                                // the server index of the next page.
                                if (res == 1)
                                    movies.add(movie);
                                offset++;
                            }
                        }

                        showMovieList();
                        loadingMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadingMore = false;
                    swipeRefreshLayout.setRefreshing(false);
                    utils.logError(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                }
                break;
            // Appends a page to the store without deleting anything.
            case 2:
                if (output.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(output);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie movie = parseMovie(jsonObject);
                                int res = database.insertMovie(movie.movieId, movie.releaseDate,
                                        movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language,
                                        movie.country, movie.awards,
                                        movie.writer, movie.rated,
                                        movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating,
                                        movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                if (res == 1)
                                    movies.add(movie);
                                offset++;
                            }
                        }

                        movieAdapter.notifyDataSetChanged();
                        // Captures the scroll position as the first visible index plus its pixel
                        // offset, reattaches the adapter, then restores that position, so the list
                        // does not jump to the top. Example: row 40 sitting 12 px above the top
                        // gives setSelectionFromTop(40, -12).
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setAdapter(movieAdapter);
                        movieAdapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);
                        loadingMore = false;
                        try {
                            // Emptying the search box also resets any active filter through the
                            // text watcher.
                            et_search.setText("");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 459" + e.toString());
                        swipeRefreshLayout.setRefreshing(false);
                        utils.logError(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                        loadingMore = false;
                    }
                }
                break;
            case 3:
                // Replace the newest stored movies, stopping at the first one that was already stored
                try {
                    jsonArray = new JSONArray(output);
                    boolean isIdMatched = false;
                    // lastMatchId is reset so that a store of 30 or fewer movies leaves it at 0,
                    // and no meeting point is searched for.
                    lastMatchId = 0;
                    // The movie at index 30, just past the 30 that deleteFirstMovies(30) is asked
                    // to remove, is read before the delete. It marks where incoming rows meet the
                    // stored ones.
                    if (database.getMovies().size() > 30) {
                        try {
                            lastMatchId = database.getMovies().get(30).getMovieId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    database.deleteFirstMovies(30);
                    Log.d(logTag, "DeleteFirst N Record");
                    database.updateLastUpdate(1, currentDateText);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            // Reaching lastMatchId means the rest of the reply is already stored,
                            // so the loop stops without inserting it.
                            if (movie.movieId == lastMatchId) {
                                isIdMatched = true;
                                break;
                            }
                            int res = database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                    movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot,
                                    movie.director, movie.language, movie.country, movie.awards,
                                    movie.writer, movie.rated, movie.runtime, movie.genre,
                                    movie.metascore, movie.imdbRating, movie.imdbVotes,
                                    movie.wikiLink, movie.updateDialoguesDate);

                            if (res == 1)
                                movies.add(movie);
                            offset++;
                        }
                    }
                    // offset is reset from the stored count, so paging resumes after everything
                    // now in the store.
                    offset = database.getMovies().size();

                    // The reply held no meeting point. With lastMatchId at 0 there was none to
                    // find, so the list is shown. Otherwise, when online, a second request for 10
                    // rows starting at 40, just past the 40 already read, continues under code 4.
                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");

                        if (lastMatchId == 0)
                            showMovieList();
                        else if (utils.isNetworkAvailable()) {
                            MovieListFetchTask unmatchedTask = new MovieListFetchTask("10", "40", 4);
                            unmatchedTask.listener = this;
                            unmatchedTask.execute();
                        } else
                            showMovieList();
                    } else {
                        Log.d(logTag, "data matched");
                        showMovieList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMovieList();
                    utils.logError(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", requestInfo);
                }
                break;
            // Continues an unmatched refresh: rows are inserted until lastMatchId appears or the
            // reply ends. The list is shown whether parsing succeeds or fails.
            case 4:
                try {
                    jsonArray = new JSONArray(output);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            if (movie.movieId == lastMatchId) {
                                break;
                            }

                            int res = database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                    movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot,
                                    movie.director, movie.language, movie.country, movie.awards,
                                    movie.writer, movie.rated, movie.runtime, movie.genre,
                                    movie.metascore, movie.imdbRating, movie.imdbVotes,
                                    movie.wikiLink, movie.updateDialoguesDate);

                            if (res == 1)
                                movies.add(movie);
                            offset++;
                        }
                    }
                    showMovieList();
                } catch (Exception e) {
                    showMovieList();
                    utils.logError(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInfo);
                }
                break;
        }
    }

    /**
     * Recovers from a failed movie request: stops both indicators, logs, then acts per code. Code
     * 1 shows the no-data view, code 2 re-enables paging and hides the footer, code 3 falls back
     * to the stored list, and code 4 shows what the match refresh already stored.
     */
    @Override
    public void onError(String output, int processFinishCode, RequestInfo requestInfo) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        utils.logError(output, "OnError", requestInfo);
        switch (processFinishCode) {
            case 1:
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
                break;
            case 2:
                loadingMore = false;
                loadingFooter.setVisibility(View.GONE);
                break;
            case 3:
                loadFromDatabase();
                break;
            case 4:
                showMovieList();
                break;
        }
    }

    /**
     * Uses the same paging scheme as the actor profiles, with codes 33 and 44 and singerOffset.
     * The first non-empty page replaces the stored singer profiles, and code 44 pages follow until
     * an empty reply sets the loaded flag.
     */
    @Override
    public void onSingerProfileResult(String output, int processFinishCode, RequestInfo requestInfo) {
        if (processFinishCode == 33) {
            try {
                if (output.equals("[]\n")) {

                } else {
                    database.deleteProfiles("Profile_Singer");
                    JSONArray jsonArray = new JSONArray(output);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            database.insertProfile(jsonObject.optString("SingerName"), "Profile_Singer");
                            singerOffset++;
                        }
                    }

                    // The next page starts at singerOffset, the number of singer rows read so far.
                    if (utils.isNetworkAvailable())
                        new SingerLoadTask(AppConstants.SINGER_PROFILE_SERVICE, Integer.toString(singerOffset), 44, NavigationDrawerActivity.this).execute();

                }
            } catch (Exception e) {
                utils.logError(e.toString(), "OnSingerProfileResultCome -> Singer Profile service", requestInfo);
                e.printStackTrace();
            }
        }

        if (processFinishCode == 44) {
            try {
                if (output.equals("[]\n")) {
                    AppPreferences.setSingerProfileLoaded(NavigationDrawerActivity.this, true);
                } else {
                    JSONArray jsonArray = new JSONArray(output);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            database.insertProfile(jsonObject.optString("SingerName"), "Profile_Singer");
                            singerOffset++;
                        }
                    }
                    if (utils.isNetworkAvailable())
                        new SingerLoadTask(AppConstants.SINGER_PROFILE_SERVICE, Integer.toString(singerOffset), 44, NavigationDrawerActivity.this).execute();

                }
            } catch (Exception e) {
                e.printStackTrace();
                utils.logError(e.toString(), "OnSingerProfileResultCome -> Singer Profile service", requestInfo);
            }
        }

    }

    /**
     * The retry and refresh buttons both restart from the first page; offline, loadFromServer
     * shows stored movies instead.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        loadFromServer();
    }

    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        loadFromServer();
    }

    /**
     * Opens from the left edge, the same Gravity.LEFT that menu selection uses to close it.
     */
    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Requests the first page under code 1 with offset reset to 0, and onProcessFinish then
     * replaces the whole store with the reply. Offline it falls back to the database.
     */
    public void loadFromServer() {
        offset = 0;
        MiscUtils.logDebug(logTag, "LoadFromServer Offset: " + offset);

        if (utils.isNetworkAvailable()) {
            MovieListFetchTask fetchTask = new MovieListFetchTask(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
            fetchTask.listener = this;
            fetchTask.execute();
        } else
            loadFromDatabase();
    }

    /**
     * Requests the next page under code 2, starting from offset. An offset of 0 is first replaced
     * by the stored count: with 60 stored movies the request starts at 60. loadingMore is set
     * before the request so the scroll listener cannot send a duplicate; the result or error
     * handler clears it.
     */
    public void loadMoreData() {
        try {
            if (offset == 0)
                offset = database.getMovies().size();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (utils.isNetworkAvailable()) {

            loadingMore = true;
            loadingFooter.setVisibility(View.VISIBLE);
            Log.d(logTag, "footer visible");
            MovieListFetchTask fetchTask = new MovieListFetchTask(Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            // Offline nothing is requested and loadingMore stays false, so the next scroll to the
            // bottom tries again.
            loadingMore = false;
            loadingFooter.setVisibility(View.GONE);
            Log.d(logTag, "footer gone");
        }
    }

    /**
     * Requests 40 rows from offset under code 3 for the match refresh handled in onProcessFinish.
     * Offline it shows stored movies and a no-internet message.
     */
    public void loadMatchData() {
        MiscUtils.logDebug(logTag, "LoadMatchData");
        if (utils.isNetworkAvailable()) {
            MovieListFetchTask fetchTask = new MovieListFetchTask("40", Integer.toString(offset), 3);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            loadFromDatabase();
            utils.showMessage(linearLayout, getResources().getString(R.string.no_internet));
        }

    }

    /**
     * Shows stored movies if there are any, and sets offset to their count so the next page
     * continues after them. With none, the progress dialog and spinner stop and the no-internet
     * view replaces the list, as it also does when reading the list throws.
     */
    public void loadFromDatabase() {
        MiscUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> etc_movie_list = new ArrayList<>();
        etc_movie_list = database.getMovies();
        try {
            if (etc_movie_list.size() > 0) {
                movies = etc_movie_list;
                showMovieList();
                offset = etc_movie_list.size();
                MiscUtils.logDebug(logTag, "etc_movie_list.size: " + etc_movie_list.size());
            } else {
                MiscUtils.logDebug(logTag, "else ");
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
     * Rebuilds the list from the database: hides the no-internet view, reloads movies, and returns
     * early on an empty store before touching the adapter or indicators. Otherwise it creates a
     * new adapter and filter, attaches the loading footer only if none is present, and wires
     * search and paging.
     */
    public void showMovieList() {
        Log.d(logTag, "setArrayToAdap");
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        try {
            movies.clear();
            movies = database.getMovies();
        } catch (Exception e) {
            movies = new ArrayList<>();
            movies = database.getMovies();
        }
        try {
            if (movies.size() == 0)
                return;
        } catch (Exception e) {
            return;
        }
        movieAdapter = new MovieListAdapter2(movies, NavigationDrawerActivity.this);
        movieFilter = movieAdapter.getMovieFilter();
        // Checking the footer count keeps repeated calls from stacking several loading footers.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(loadingFooter, null, false);
        listView.setAdapter(movieAdapter);
        movieAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        // Each keystroke filters on the lowercased text, using the filter of the adapter just
        // created.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                movieFilter.filter(s.toString().toLowerCase());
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
                // Paging starts once the last row, the footer included, is in view and no load is
                // pending. Example: first visible 35, 10 visible and 45 total triggers
                // loadMoreData.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Switches to the search bar and sets loadingMore so that scrolling a filtered list does not
     * fetch more movies. SetSearchBack undoes both.
     */
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        loadingMore = true;
        loadingFooter.setVisibility(View.GONE);
    }

    /**
     * A tap clears any typed text; a tap on an already empty box leaves search mode instead.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else
            et_search.setText("");
    }

    /**
     * Hides the keyboard while the search field still has focus, then swaps layouts, clears the
     * filter text and re-enables paging.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        loadingMore = false;
        loadingFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when some view has focus, since it needs that view's window token.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.
                    getWindowToken(), 0);
        }
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED, and only when a view has focus.
     */
    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * First press closes the drawers, shows a toast and sets backPressedOnce for 2000 ms. A second
     * press within that time runs the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            drawerLayout.closeDrawers();
            backPressedOnce = true;
            utils.showToast(getResources().getString(R.string.backpress));
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * The theme is applied before super.onCreate and setContentView so the inflated views use it.
     * ButterKnife.bind must come before initViews, which uses the bound views. Steps then run in
     * this order: helpers, navigation and first load, mode prompt, update checks, assigned apps,
     * and the tutorial on first use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        ThemeHelper.onContentSet(this);

        Log.d(logTag, "On create NavigationDrawerActivity");

        initViews();

        setupNavigation();

        showModeDialog();

        checkUpdates();

        fetchAssignedApps();

        if (!AppPreferences.isTutorialShown(this))
            showTutorial();
    }

    /**
     * Records the stored movie count so onResume can tell whether the store changed while the
     * activity was paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            lastMovieCount = database.getMovies().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reload flag in the shared SessionFlags instance forces a fresh first page and clears the
     * flag. Otherwise the list is rebuilt only when the stored count differs from the one saved in
     * onPause: 80 at pause and 90 now rebuilds, equal counts skip. adManager and the icon exist
     * because onCreate runs before the first onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ThemeHelper.onResume(this);

        updateDayNightIcon();

        adManager.resume();

        try {
            if (SessionFlags.getInstance().isReloadRequired()) {
                SessionFlags.getInstance().setReloadRequired(false);
                offset = 0;
                progressDialog.show();
                loadFromServer();
            } else {
                if (database.getMovies().size() != lastMovieCount)
                    showMovieList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the ad manager created in initViews; onCreate always runs before onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adManager.start();
    }
}
