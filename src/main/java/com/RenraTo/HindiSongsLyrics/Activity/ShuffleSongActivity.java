/*
 * Shows a list of songs fetched from the server, reloads it on swipe-down or on a phone shake, and
 * falls back to songs cached in the local database when the network is unavailable. onCreate binds
 * the views, then initViews builds the helpers and shows the progress dialog. setupListeners then
 * starts the first loadSongs and wires the refresh and shake triggers. Online loads run a
 * SongsAsyncTask whose callbacks parse the JSON reply, replace the cached shuffle songs row by row
 * and rebuild the adapter. isLoading keeps shakes from starting a second fetch, destroyed makes
 * late callbacks return early, and a two-step overlay explains shaking and swiping on the first
 * visit.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.SongAdapter;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.CustomClass.guide.GuideBuilder;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.shake.ShakeDetector;
import com.RenraTo.HindiSongsLyrics.task.SongsAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for the list of Songs.
 */
public class ShuffleSongActivity extends BaseActivity implements SongsAsyncTask.SongsFetchListener {
    /**
     * Obtained in setupListeners from onCreate, which runs before onResume registers the shake
     * listener with it.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * True from the start of a network fetch until either callback runs; only the shake trigger
     * checks it.
     */
    boolean isLoading = false;
    /**
     * Set in onDestroy; task callbacks arriving later are ignored.
     */
    boolean destroyed = false;
    /**
     * Tag String for the class.
     */
    String logTag = "_ShuffleSongActivity_";

    /**
     * Builder for the tutorial overlay.
     */
    GuideBuilder tutorialOverlay;
    /**
     * Network and error reporting helper.
     */
    GeneralUtils connectionHelper;
    /**
     * An ProgressDialog variable.
     */
    ProgressDialog progressDialog;
    /**
     * Adapter for the song list.
     */
    SongAdapter songAdapter;
    /**
     * An ArrayList<Song> object.
     */
    ArrayList<Song> songList;

    /**
     * Local song database.
     */
    DatabaseHelper songDatabase;
    /**
     * An JSONArray variable.
     */
    JSONArray songsArray;
    /**
     * An JSONObject variable.
     */
    JSONObject songObject;

    @Bind(R.id.lv_main)
    ListView lv_main;

    /**
     * An ImageView variable.
     */
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    /**
     * An ImageView variable.
     */
    @Bind(R.id.iv_search)
    ImageView iv_search;

    /**
     * An TextView variable.
     */
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    /**
     * An LinearLayout variable.
     */
    @Bind(R.id.scroll_view)
    LinearLayout linearLayout;

    /**
     * An View variable.
     */
    @Bind(R.id.dummy_view)
    View dummy_view;

    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;
    /**
     * Receives accelerometer readings only between onResume and onPause. It calls back with a
     * shake count that the listener does not use.
     */
    private ShakeDetector shakeDetector;

    /**
     * Method for showing the shake tutorial.
     */
    private void showShakeTutorial() {
        // The preference flag is written before the overlay appears, so onCreate will not show the
        // tutorial again even if it is skipped or the activity closes part way.
        tutorialOverlay = GuideBuilder.newInstance(ShuffleSongActivity.this);
        PreferenceStore.setShuffleSongActivityFlag(ShuffleSongActivity.this, true);
        // Sizes are given in dp and converted to pixels for the current screen. For example, at a
        // density of 2.0, 5 dp gives 10 px of highlight padding and 8 dp gives a 16 px radius.
        tutorialOverlay.setTargetView(dummy_view)
                .setOverlayColor(0xee4d4d4d).setHighlightColor(0xcc8e8e8e)
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics()))
                .setHighlightRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        getResources().getDisplayMetrics()))
                .setDescriptionLayout(R.layout.description_shake_device, Gravity.BOTTOM).setLastStep(false)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
            // Touching outside the highlight acts like Next: it hides this step and opens the
            // swipe step. Returning false leaves the touch unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tutorialOverlay.hide();
                showSwipeTutorial();
                return false;
            }
        });
        // Skip ends the whole tutorial without showing the swipe step.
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
                showSwipeTutorial();
            }
        });
        tutorialOverlay.show();

    }

    private void showSwipeTutorial() {
        // Reuses the builder created in showShakeTutorial, so this must only run after that method
        // has set tutorialOverlay. The target view and margin are set again, the description is
        // swapped for the swipe layout, and this step is marked as the last one.
        tutorialOverlay.setTargetView(dummy_view).setDescriptionLayout(R.layout.description_swip_down, Gravity.BOTTOM)
                .setLastStep(true).setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics())).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tutorialOverlay.hide();
                return false;
            }
        });
        // Next here only hides the overlay instead of chaining to another step.
        tutorialOverlay.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.hide();
            }
        });
        tutorialOverlay.show();
    }

    /**
     * Initialized the local variables.
     */
    private void initViews() {
        songDatabase = new DatabaseHelper(ShuffleSongActivity.this);
        connectionHelper = new GeneralUtils(ShuffleSongActivity.this);
        // The dialog is shown at once because setupListeners, called next from onCreate, starts
        // the first load. Either callback or the offline branch of loadSongs dismisses it. Making
        // it cancelable lets the user close it with Back while the fetch continues.
        progressDialog = new ProgressDialog(ShuffleSongActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        iv_search.setVisibility(View.GONE);
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);

    }

    /**
     * Setting up the listeners.
     */
    private void setupListeners() {
        //-----Set the header name
        tv_header_name.setText(getResources().getString(R.string.shuffle_song_header));
        loadSongs();
        // Pulling down reloads the whole list; this screen has no paging.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadSongs();
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without an accelerometer, and that value is
        // passed as is to registerListener in onResume.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                // Shakes during a running fetch are ignored, so repeated shaking starts at most
                // one shake-triggered request at a time.
                if (!isLoading) {
                    loadSongs();
                }
            }
        });
    }

    /**
     * Go back on the previous screen.
     */
    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    /**
     * Loading songs from the server or database.
     */
    private void loadSongs() {
        // Online, the task's callbacks do all UI cleanup. Offline, the dialog and refresh spinner
        // are stopped here, because no callback will come.
        if (connectionHelper.isNetworkAvailable()) {
            SongsAsyncTask songsTask = new SongsAsyncTask();
            songsTask.listener = ShuffleSongActivity.this;
            songsTask.execute();
            isLoading = true;
        } else {
            connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            progressDialog.dismiss();
            swipe_refresh.setRefreshing(false);
            // songList is null until a first load has assigned it, which is why this clear is
            // guarded.
            try {
                songList.clear();
            } catch (Exception e) {

            }
            // The cached list replaces the old one. If the cache is empty, showSongList is skipped
            // and no new adapter is set.
            songList = songDatabase.getShuffleSongs();
            if (songList.size() > 0) {
                showSongList();
            }
        }
    }


    /**
     * Display Songs on the listview.
     */
    private void showSongList() {
        // A new adapter is built on every load rather than updating the old one, so the list
        // starts again at its first row after each reload.
        songAdapter = new SongAdapter(songList, ShuffleSongActivity.this);
        lv_main.setAdapter(songAdapter);
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Called when the songs are received from the server.
     *
     * @param response : String data from the server.
     * @param from     : Source of the request.
     */
    @Override
    public void onSongsResponse(String response, PagingState from) {
        // Returns before any UI work once the activity has been destroyed, since its dialog and
        // views are no longer usable.
        if (destroyed) return;
        isLoading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        try {
            songList = new ArrayList<Song>();
            songList.clear();
            songsArray = new JSONArray(response);
            // The cached shuffle songs are deleted before the new rows are inserted, so the table
            // ends up holding only this reply. If parsing fails part way, the cache keeps only the
            // songs inserted before the failure.
            songDatabase.clearShuffleSongs();
            for (int p = 0; p < songsArray.length(); p++) {
                songObject = songsArray.getJSONObject(p);
                if (songObject != null) {
                    // Each Song field is filled from one JSON key. optInt and optString give 0 or
                    // an empty string for absent keys, and Html.fromHtml turns entity-encoded text
                    // into plain text; for example, an Artist value of A &amp; B becomes A & B.
                    Song song = new Song();
                    song.duration = songObject.optInt("SongId");
                    song.releaseYear = songObject.optInt("MovieId");
                    song.title = Html.fromHtml(songObject.optString("SongName")).toString();
                    song.actor = songObject.optString("Lyrics");
                    song.singer = Html.fromHtml(songObject.optString("Artist")).toString();
                    song.movie = songObject.optString("ReleaseDate");
                    song.lyricsUrl = songObject.optString("ModifiedDate");
                    song.imageUrl = songObject.optString("UpdateSongDate");
                    song.category = songObject.optString("ModifiedDate");
                    song.audioUrl = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                    song.language = Html.fromHtml(songObject.optString("MovieName")).toString();
                    song.lyrics = Html.fromHtml(songObject.optString("Language")).toString();
                    song.genre = Html.fromHtml(songObject.optString("Music")).toString();
                    songList.add(song);
                    // The two arguments passed as a single space are the only ones not taken from
                    // the Song.
                    int res = songDatabase.insertShuffleSong(song.duration, song.releaseYear, song.title, song.movie,
                            song.singer, song.actor, " ", " ", song.category,
                            song.audioUrl, song.language, song.lyrics, song.genre);
                    // A result of 0 is only logged, together with the current cache size and the
                    // song's duration value. The song stays in the displayed list.
                    if (res == 0) {
                        Log.e("res = 0", "" + songDatabase.getShuffleSongs().size());
                        Log.e("son.SId", "" + song.duration);
                    }
                }
            }
            showSongList();

        } catch (Exception e) {
            e.printStackTrace();
            connectionHelper.sendErrorReport(e.toString(), "OnResponse", from);
        }
    }

    /**
     * Called when the songs request fails.
     *
     * @param response : String data from the server.
     * @param from     : Source of the request.
     */
    @Override
    public void onSongsError(String response, PagingState from) {
        // An error reply only stops the loading indicators and sends a report; the list keeps its
        // current adapter.
        if (destroyed) return;
        isLoading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        connectionHelper.sendErrorReport(response, "OnError", from);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        initViews();
        setupListeners();

        // showShakeTutorial writes this flag, so the overlay appears on the first visit only.
        if (!PreferenceStore.getShuffleSongActivityFlag(ShuffleSongActivity.this)) {
            showShakeTutorial();
        }

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the accelerometer is not read while the
        // screen is in the background.
        sensorManager.unregisterListener(shakeDetector);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed, so any task callback still pending returns early in
        // onSongsResponse or onSongsError.
        destroyed = true;
        progressDialog.dismiss();
        super.onDestroy();
    }
}
