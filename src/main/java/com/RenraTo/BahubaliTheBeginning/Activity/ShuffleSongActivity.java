/*
 * Shows a random list of songs fetched by ShuffleSongsTask, fetching again on swipe-down or a
 * device shake, and falling back to the songs cached in DatabaseHelper when offline. onCreate
 * binds the views, builds the helpers and a progress dialog, then starts the first load. The task
 * reports back through onResponse or onError, which clear the loading state; onResponse also
 * replaces the database cache with the new songs and rebuilds the list adapter. The loading flag
 * keeps a shake from starting a second fetch while one is pending. A two-step tutorial overlay
 * runs on the first visit only.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.CustomClass.tutorial.TutorialOverlay;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.shake.ShakeDetector;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.ShuffleSongsTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleSongActivity extends BaseActivity implements ShuffleSongsTask.ShuffleSongsListener {

	JSONArray songsJson;
	JSONObject songJson;
	ArrayList<Song> songs;
	SongAdapter2 songAdapter;
    DatabaseHelper database;
    AppUtils networkHelper;
    ProgressDialog progressDialog;
    /**
     * True from the moment a task starts until onResponse or onError runs; only the shake path
     * checks it, so a swipe refresh can still start a second task.
     */
    boolean loading = false;
    /** Set in onDestroy; task callbacks arriving later are ignored. */
    boolean destroyed = false;

	/*Shake*/ private SensorManager sensorManager;
	private Sensor sensor;
	private ShakeDetector shakeDetector;

	@Bind(R.id.swipe_refresh_song) SwipeRefreshLayout swipe_refresh;
    @Bind(R.id.scroll_view) LinearLayout linearLayout;
    @Bind(R.id.tv_header_name) TextView tv_header_name;
	@Bind(R.id.lv_main) ListView lv_main;
    @Bind(R.id.iv_back_home) ImageView iv_back_home;
    @Bind(R.id.iv_search) ImageView iv_search;
	@Bind(R.id.dummy_view) View dummy_view;

    TutorialOverlay guideOverlay;

    String logTag = "_ShuffleSongActivity_";

    /**
     * Marks the guide as shown before displaying it, so it won't appear again even if the user
     * leaves partway through. Skip only hides the overlay; Next or an outside touch hides it and
     * moves on to the swipe guide.
     */
    private void showShuffleGuide() {
        guideOverlay = TutorialOverlay.create(this);

        AppPreferences.setShuffleSongActivityShown(this, true);

        guideOverlay.setTarget(dummy_view)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescription(R.layout.description_shake_device, Gravity.BOTTOM)
                .setHideOnOutsideTouch(false)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guideOverlay.hide();
                        showSwipeGuide();
                        return false;
                    }
                }
                );
        guideOverlay.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() { @Override public void onClick(View v) {
            guideOverlay.hide();
        }});
        guideOverlay.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() { @Override public void onClick(View v) {
            guideOverlay.hide(); showSwipeGuide();
        }});

        guideOverlay.show();
    }

    /**
     * Reuses the overlay created in showShuffleGuide, so it must only run after that method. It
     * swaps in the swipe-down description and lets an outside touch close it; Next is the last
     * step and only hides the overlay.
     */
    private void showSwipeGuide() {
        guideOverlay.setTarget(dummy_view)
                .setDescription(R.layout.description_swip_down, Gravity.BOTTOM)
                .setHideOnOutsideTouch(true)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                                                 @Override
                                                 public boolean onTouch(View v, MotionEvent event) {
                                                     guideOverlay.hide();
                                                     return false;
                                                 }
                                             }
                );
        guideOverlay.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() { @Override public void onClick(View v) {
            guideOverlay.hide();
        }});
        guideOverlay.show();
    }

    /**
     * Must run before setupListeners, because loadSongs uses the networkHelper, database and
     * progressDialog created here. The dialog is shown at once and stays up until the first load
     * finishes or falls back to the cache.
     */
    private void setupViews() {
		database = new DatabaseHelper(this);
        networkHelper = new AppUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
		progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
        progressDialog.show();
        iv_search.setVisibility(View.GONE);
        /*listview*/
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
	}

    private void setupListeners() {
        /*textview*/
        tv_header_name.setText(getResources().getString(R.string.shuffle_song_header));
        // The first load starts before the refresh and shake listeners are attached; the shake
        // listener only fires once onResume has registered it.
        loadSongs();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSongs();
            }
        });
		/*Shake*/
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// ShakeDetector initialization
		shakeDetector = new ShakeDetector();
		shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override public void onShake(int count) {
				if (!loading) {
					loadSongs();
				}
			}
		});
    }

    /**
     * Online, starts a task whose result comes back through onResponse or onError. Offline, it
     * shows a snackbar, stops both spinners and reloads songs from the database. The list is
     * replaced only when the cache holds at least one song, so an empty cache leaves the list as
     * it was.
     */
    private void loadSongs() {
        if (networkHelper.isNetworkAvailable()) {
            ShuffleSongsTask task = new ShuffleSongsTask();
            task.listener = this;
            task.execute();
            loading = true;
        } else {
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            progressDialog.dismiss();
            swipe_refresh.setRefreshing(false);
            // songs is still null on a first offline load, and the catch absorbs the exception
            // that clear then throws.
            try {
                songs.clear();
            } catch (Exception ignored) {}
            songs = database.getSongs();
            if (songs.size() > 0) {
                showSongs();
            }
        }
    }

    /**
     * Builds a fresh adapter over the current songs list on every call instead of updating the old
     * one, so the list starts again from the top.
     */
    private void showSongs() {
        songAdapter = new SongAdapter2(songs, ShuffleSongActivity.this);
        lv_main.setAdapter(songAdapter);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(String response, RequestInfo requestInfo) {
        if (destroyed) return;
        loading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        try {
            songs = new ArrayList<>();
            songs.clear();
            // The response must be a JSON array. It is parsed before deleteSongs, so a body that
            // is not an array throws here and the stored songs are left untouched.
            songsJson = new JSONArray(response);

            // The cache is emptied and then refilled one row at a time, so after this loop it
            // holds the new batch that the offline path in loadSongs reads back.
            database.deleteSongs();
            for (int i = 0; i < songsJson.length(); i++) {
                songJson = songsJson.getJSONObject(i);
                // getJSONObject throws for an entry that is not an object, so such an entry sends
                // the whole load to the catch below.
                if (songJson != null) {
                    Song son = new Song();
                    // optInt and optString give 0 and an empty string for missing keys, so a
                    // partial entry still yields a Song. Display fields pass through Html.fromHtml
                    // to turn markup and entities into plain text; lyrics and dates are kept as
                    // sent.
                    son.songId = songJson.optInt("SongId");
					son.movieId = songJson.optInt("MovieId");
					son.songName = Html.fromHtml(songJson.optString("SongName")).toString();
					son.lyrics = songJson.optString("Lyrics");
					son.artist = Html.fromHtml(songJson.optString("Artist")).toString();
					son.releaseDate = songJson.optString("ReleaseDate");
					son.modifiedDate = songJson.optString("ModifiedDate");
					son.updateSongDate = songJson.optString("UpdateSongDate");
					son.lastModifiedDate = songJson.optString("ModifiedDate");
					son.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
					son.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
					son.language = Html.fromHtml(songJson.optString("Language")).toString();
					son.music = Html.fromHtml(songJson.optString("Music")).toString();
                    songs.add(son);
                    int res = database.insertSong(son.songId, son.movieId, son.songName, son.releaseDate, son.artist, son.lyrics, " ", " ", son.lastModifiedDate, son.actors, son.movieName, son.language, son.music);
                    // A result of 0 from insertSong is only logged, with the stored row count and
                    // the song id; the song stays in the on-screen list either way.
                    if (res == 0) {
                        Log.e("res = 0", ""+database.getSongs().size());
                        Log.e("son.SId", ""+son.songId);
                    }
                }
            }
            showSongs();
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.sendErrorReport(e.toString(), "OnResponse", requestInfo);
        }
    }

    @Override
    public void onError(String requestResponse, RequestInfo requestInfo) {
        if (destroyed) return;
        loading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        networkHelper.sendErrorReport(requestResponse, "OnError", requestInfo);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
		if (!AppPreferences.isShuffleSongActivityShown(this)) showShuffleGuide();
	}

	//Shake//
	@Override public void onPause() {
		// Unregistered before super.onPause, so no shake can start a load while the activity is
		// paused.
		sensorManager.unregisterListener(shakeDetector);
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
		// SENSOR_DELAY_UI asks for readings at a rate meant for user-interface updates, which is
		// enough to catch a shake.
		sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	@Override protected void onDestroy() {
		destroyed = true;
		// destroyed is set before the dialog is dismissed, so a task callback that arrives later
		// does not try to touch the dialog or the views.
		progressDialog.dismiss();
		super.onDestroy();
	}

	@OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }
}
