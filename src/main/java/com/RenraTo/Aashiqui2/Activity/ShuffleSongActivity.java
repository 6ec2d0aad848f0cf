/*
 * Shows a list of shuffled songs. On creation it shows a progress dialog and then fetches songs
 * through ShuffleSongsTask when the network is up, or shows the shuffle songs cached in the
 * database when it is not. Swipe to refresh and shaking the device both start the same load. The
 * task's callbacks parse the JSON reply, rewrite the cached shuffle table and rebuild the list
 * adapter. On first run a two-step guide overlay points out the shake and swipe gestures.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.Adapter.SongListAdapter;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.CustomClass.Guide.GuideView;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.Shake.ShakeDetector;
import com.RenraTo.Aashiqui2.Task.ShuffleSongsTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleSongActivity extends com.RenraTo.Aashiqui2.Base.BaseActivity implements ShuffleSongsTask.ShuffleCallback {

    com.RenraTo.Aashiqui2.Database.MovieDatabase songDatabase;
    ArrayList<Song> songs;
    /**
     * Set to true when a task starts and back to false in either callback. Only the shake listener
     * checks it; swipe to refresh does not.
     */
    boolean loading = false;
    /** Set in onDestroy; task callbacks arriving later are ignored. */
    boolean destroyed = false;
    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    MiscUtils connectivity;
    SongListAdapter songAdapter;
    ProgressDialog progressDialog;
    @Bind(R.id.scroll_view)
    LinearLayout linearLayout;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;
    @Bind(R.id.dummy_view)
    View dummy_view;
    JSONArray songsJson;
    JSONObject songJson;
    GuideView guideView;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ShakeDetector shakeDetector;
    String activityTag = "_ShuffleSongActivity_";

    /**
     * The preference is saved before the overlay is shown, so the guide is marked as seen even if
     * the user skips it. The Next button and a touch outside the overlay both move on to
     * showSwipeGuide, which reuses this guideView instance.
     */
    private void showShakeGuide() {
        guideView = GuideView.create(this);
        AppPreferences.setShakeGuideShown(this, true);
        // Sizes are given in dp and converted to pixels for the screen. For example, the 5 dp
        // padding becomes 10 px at a density of 2.0.
        guideView.setTarget(dummy_view)
                .setBackgroundColor(0xee4d4d4d)
                .setHighlightColor(0xcc8e8e8e)
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setHighlightRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescriptionLayout(R.layout.description_shake_device, Gravity.BOTTOM)
                .setLastStep(false)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        guideView.dismiss();
                        showSwipeGuide();
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.dismiss();
                    }
                });


        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.dismiss();
                        showSwipeGuide();
                    }
                });
        guideView.show();
    }

    /**
     * Reuses the guideView created in showShakeGuide, so it only works after that method has run.
     * It marks itself as the last step and rebinds tv_next so that Next only dismisses the
     * overlay.
     */
    private void showSwipeGuide() {
        guideView.setTarget(dummy_view)
                .setDescriptionLayout(R.layout.description_swip_down, Gravity.BOTTOM)
                .setLastStep(true)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        guideView.dismiss();
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.dismiss();
                    }
                });

        guideView.show();
    }

    /**
     * Creates the database, the connectivity helper and the progress dialog that loadShuffleSongs
     * needs, so it must run before setupListeners. The dialog is shown at once and later closed by
     * a callback or by the offline branch.
     */
    private void initViews() {
        songDatabase = new com.RenraTo.Aashiqui2.Database.MovieDatabase(this);
        connectivity = new MiscUtils(this);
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
     * Sets the header, starts the first load at once, then installs the refresh and shake
     * triggers.
     */
    private void setupListeners() {
        tv_header_name.setText(getResources().getString(R.string.shuffle_song_header));
        loadShuffleSongs();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShuffleSongs();
            }
        });

        // The shake detector is only created here. onResume registers it with the sensor manager
        // and onPause unregisters it.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                // Shakes are ignored while a task is still running, so several shakes in a row do
                // not stack up requests.
                if (!loading) {
                    loadShuffleSongs();
                }
            }
        });
    }

    /**
     * When online, this starts the task and sets loading; the task's callbacks take over from
     * there. When offline, it shows a snackbar, stops both progress indicators and replaces songs
     * with the cached shuffle songs. The list is rebuilt only when the cache is not empty.
     */
    private void loadShuffleSongs() {
        if (connectivity.isNetworkAvailable()) {
            ShuffleSongsTask shuffleSongs = new ShuffleSongsTask();
            shuffleSongs.listener = this;
            shuffleSongs.execute();
            loading = true;
        } else {
            connectivity.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            progressDialog.dismiss();
            swipe_refresh.setRefreshing(false);
            // songs is still null on an offline first load, so clear throws; the exception is
            // swallowed on purpose.
            try {
                songs.clear();
            } catch (Exception ignored) {
            }
            songs = songDatabase.getShuffleSongs();
            if (songs.size() > 0)
                showSongList();
        }
    }

    /**
     * A new adapter is built on the current songs list each time, replacing any earlier one.
     */
    private void showSongList() {
        songAdapter = new SongListAdapter(songs, this);
        lv_main.setAdapter(songAdapter);
        songAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);

        ButterKnife.bind(this);

        initViews();
        setupListeners();
        // Runs after setupListeners, so the guide appears above the list while the first load is
        // under way.
        if (!AppPreferences.isShakeGuideShown(this)) {
            showShakeGuide();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here stops accelerometer events and shake reloads while the screen is not
        // in the foreground.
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
        // Set first, so any task that finishes during or after teardown is ignored by the
        // callbacks.
        destroyed = true;
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onShuffleSongsLoaded(String response, RequestInfo ri) {
        // The task can finish after the activity is gone. Returning early avoids touching the
        // dismissed dialog and the released views.
        if (destroyed) return;
        loading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        try {
            songs = new ArrayList<>();
            songs.clear();
            // A malformed reply throws here, before the cache is cleared, so the stored shuffle
            // songs survive. A failure later in the loop leaves the cache only partly rewritten.
            songsJson = new JSONArray(response);
            // The whole shuffle table is replaced by this reply, so the offline fallback shows the
            // most recent successful shuffle.
            songDatabase.clearShuffleSongs();
            for (int j = 0; j < songsJson.length(); j++) {
                songJson = songsJson.getJSONObject(j);
                if (songJson != null) {
                    Song s = new Song();
                    s.songId = songJson.optInt("SongId");
                    s.movieId = songJson.optInt("MovieId");
                    // Html.fromHtml decodes entities in display fields, so "Rock &amp; Roll"
                    // becomes "Rock & Roll". Lyrics and dates are stored as received.
                    s.songName = Html.fromHtml(songJson.optString("SongName")).toString();
                    s.lyrics = songJson.optString("Lyrics");
                    s.artist = Html.fromHtml(songJson.optString("Artist")).toString();
                    s.releaseDate = songJson.optString("ReleaseDate");
                    s.modifiedDate = songJson.optString("ModifiedDate");

                    s.updateSongDate = songJson.optString("UpdateSongDate");
                    // Both modifiedDate and lastModifiedDate come from the same ModifiedDate key.
                    s.lastModifiedDate = songJson.optString("ModifiedDate");
                    s.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                    s.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
                    s.language = Html.fromHtml(songJson.optString("Language")).toString();
                    s.music = Html.fromHtml(songJson.optString("Music")).toString();
                    songs.add(s);

                    // Two columns are filled with single-space strings. A result of 0 is only
                    // logged, together with the current cache size and the song id; the song stays
                    // in the displayed list.
                    int res = songDatabase.insertShuffleSong(s.songId, s.movieId, s.songName, s.releaseDate, s.artist, s.lyrics, " ", " ", s.lastModifiedDate, s.actors, s.movieName, s.language, s.music);
                    if (res == 0) {
                        Log.e("res = 0", songDatabase.getShuffleSongs().size() + "");
                        Log.e("son.SId", s.songId + "");
                    }
                }
            }

            showSongList();
        } catch (Exception e) {
            e.printStackTrace();
            connectivity.sendErrorReport(e.toString(), "OnResponse", ri);
        }
    }

    @Override
    public void onShuffleSongsError(String ErrorMsg, RequestInfo ri) {
        if (destroyed) return;
        loading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        connectivity.sendErrorReport(ErrorMsg, "OnError", ri);
    }
}
