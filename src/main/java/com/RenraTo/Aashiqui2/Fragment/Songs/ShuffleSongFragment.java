/*
 * Shows a list of songs in a tab. The songs come from the network when it is available and
 * otherwise from a local song database. Setup waits until the tab is both visible and its view is
 * inflated: setMenuVisibility and onCreateView each check the other's condition. initialize then
 * builds the helpers, starts the first load, and wires pull-to-refresh and a shake detector to
 * reload. A successful fetch arrives in onResponse, which replaces the stored songs and rebuilds
 * the adapter, while onError swaps the list for a no-data view. A two-step tutorial overlay
 * appears on the first run.
 */
package com.RenraTo.Aashiqui2.Fragment.Songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Activity.SongsTabActivity;
import com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.CustomClass.overlay.TutorialOverlay;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.shake.ShakeDetector;
import com.RenraTo.Aashiqui2.listener.search.SearchToggleListener;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.SongFetchTask3;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleSongFragment extends Fragment implements SearchToggleListener, SongFetchTask3.SongFetchListener {

    /**
     * Public and static, so all instances share one value and any class can reassign it.
     */
    public static String title = "Shuffle";
    @Bind(R.id.rv_shuffle_song)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_shuffle_song)
    LinearLayout linearLayout;
    MiscUtils appHelper;
    MovieDatabase songDatabase;
    ArrayList<Song> songs;
    SongListCustomAdapter adapter;
    @Bind(R.id.dummy_view)
    View dummy_view;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    ProgressDialog progressDialog;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    SongsTabActivity tabActivity;
    InputMethodManager inputManager;
    View focusedView;
    TutorialOverlay guideOverlay;
    /**
     * Set to true when a network fetch starts and back to false in onResponse or onError. Refresh
     * and shake skip reloading while it is true. The offline branch of loadSongs never sets it.
     */
    boolean loading = false;
    /**
     * Inflated once and kept, so later onCreateView calls return the same view without binding or
     * initializing again.
     */
    private View rootView;
    //for shaking device
    private SensorManager sensorManager;
    private Sensor shakeSensor;
    private ShakeDetector shakeDetector;
    /**
     * Set by setMenuVisibility; onCreateView calls initialize immediately only when this is
     * already true.
     */
    boolean visibleToUser = false;
    JSONArray songsJson;
    JSONObject currentJson;

    /**
     * Builds a Song from one response object. optInt gives 0 and optString gives an empty string
     * for missing keys, so a partial object still yields a Song. Text fields pass through
     * Html.fromHtml, which turns "&amp;" into "&", while lyrics and dates are stored raw.
     */
    private Song parseSong(JSONObject jsonObject) {
        Song song = new Song();
        song.songId = jsonObject.optInt("SongId");
        song.movieId = jsonObject.optInt("MovieId");
        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
        song.lyrics = jsonObject.optString("Lyrics");
        song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
        song.releaseDate = jsonObject.optString("ReleaseDate");
        song.modifiedDate = jsonObject.optString("ModifiedDate");
        song.updateSongDate = jsonObject.optString("UpdateSongDate");
        // modifiedDate and songModifiedDate are both read from the same ModifiedDate key.
        song.songModifiedDate = jsonObject.optString("ModifiedDate");
        song.actorsActresses = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        song.language = Html.fromHtml(jsonObject.optString("Language")).toString();
        song.music = Html.fromHtml(jsonObject.optString("Music")).toString();
        return song;
    }

    public static ShuffleSongFragment newInstance() {
        ShuffleSongFragment fragment = new ShuffleSongFragment();
        return fragment;
    }

    /**
     * Runs once per fragment. Both callers require rootView to be set, and setMenuVisibility also
     * requires songs to be null, which initViews then makes non-null.
     */
    private void initialize() {
        initViews();
        initListeners();
        // The guide shows only while the stored flag is false.
        if (!AppPreferences.isShuffleSongActivityShown(getActivity())) {
            showGuide();
        }
    }

    /**
     * Must run before initListeners, because loadSongs uses the appHelper, songDatabase and
     * progressDialog created here.
     */
    private void initViews() {
        songDatabase = new MovieDatabase(getActivity());
        appHelper = new MiscUtils(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Making songs non-null here is what stops setMenuVisibility from calling initialize a
        // second time.
        songs = new ArrayList<>();
    }

    private void initListeners() {
        progressDialog.show();
        // The first load starts before the refresh and shake listeners are attached.
        loadSongs();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading)
                    loadSongs();
            }
        });
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                // The shake count is ignored; any shake reloads unless a fetch is already running.
                if (!loading) {
                    progressDialog.show();
                    loadSongs();
                }
            }
        });
        // A tab reached by swiping is resumed before this runs, so onResume found no sensorManager.
        sensorManager.registerListener(shakeDetector, shakeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * With a network, starts an async fetch whose result returns through onResponse or onError and
     * marks loading. Offline, it stops both progress indicators and shows the songs the database
     * holds. With zero stored songs, the list and no-data views keep whatever visibility they had.
     */
    private void loadSongs() {
        if (appHelper.isNetworkAvailable()) {
            SongFetchTask3 song = new SongFetchTask3();
            song.listener = this;
            song.execute();
            loading = true;
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            songs = songDatabase.getAllSongs();
            if (songs.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                setupAdapter();
            }
        }
    }

    /**
     * Builds a new adapter over the current songs on each successful load. The text watcher
     * filters through the adapter field, so typing filters the newest list.
     */
    private void setupAdapter() {
        adapter = new SongListCustomAdapter(getActivity(), songs, false, false);
        recyclerView.setAdapter(adapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is lowercased before filtering, so typing "Tum" filters on "tum".
                adapter.getFilter().filter(charSequence.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * First tutorial step, which highlights dummy_view with the shake description. Next, or a
     * touch outside, moves on to showSwipeGuide; Skip only dismisses, which ends the tutorial.
     */
    private void showGuide() {
        guideOverlay = TutorialOverlay.getInstance(getActivity());
        // The flag is saved before the overlay appears, so leaving the screen mid-tutorial still
        // counts as shown.
        AppPreferences.setShuffleSongActivityShown(getActivity(), true);
        // Radius, padding and margin are given in dp and converted to pixels for the screen
        // density; for example, 8 dp becomes 16 px at density 2.0.
        guideOverlay.setTarget(dummy_view)
                .setBackgroundColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescriptionLayout(R.layout.description_shake_device, Gravity.BOTTOM)
                .setCircleShape(false)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        guideOverlay.dismiss();
                        showSwipeGuide();
                        return false;
                    }
                });
        guideOverlay.setViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideOverlay.dismiss();
            }
        });
        guideOverlay.setViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideOverlay.dismiss();
                showSwipeGuide();
            }
        });
        guideOverlay.show();
    }

    /**
     * Second step, which reuses the same overlay instance and target but switches to a circular
     * highlight and the swipe-down description.
     */
    private void showSwipeGuide() {
        guideOverlay.setTarget(dummy_view)
                .setDescriptionLayout(R.layout.description_swip_down, Gravity.BOTTOM)
                .setCircleShape(true)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        guideOverlay.dismiss();
                        return false;
                    }
                });
        // Next here only dismisses, so the tutorial ends after this step.
        guideOverlay.setViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideOverlay.dismiss();
            }
        });
        guideOverlay.show();
    }

    /**
     * Reloads without checking loading and without showing the progress dialog.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadSongs();
    }

    /**
     * Cancel works in two stages. With "abc" typed, the first tap empties the field; a tap on the
     * already empty field hides the search bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            MiscUtils.hideWithAnimation(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Opens the bar only when it is fully hidden, so calls made while it is showing do nothing.
     */
    @Override
    public void showSearch() {
        if (ll_search.getVisibility() == View.GONE) {
            MiscUtils.showWithAnimation(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onResponse(String res, RequestInfo tag) {
        // Nothing is shown once the screen has been left while the request ran.
        if (getActivity() == null) {
            return;
        }
        // The view reset runs before parsing, so the list is shown first; if parsing then fails,
        // the catch block switches back to the no-data view.
        loading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        try {
            songs = new ArrayList<>();
            songs.clear();
            // The response is parsed before the database is cleared, so text that is not a JSON
            // array leaves the stored songs untouched.
            songsJson = new JSONArray(res);
            // From here the response replaces the cache; an exception later in the loop leaves
            // only the songs saved before it.
            songDatabase.clearSongs();
            for (int i = 0; i < songsJson.length(); i++) {
                currentJson = songsJson.getJSONObject(i);
                if (currentJson != null) {
                    Song song = parseSong(currentJson);
                    songs.add(song);
                    int update = songDatabase.saveSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, " ", " ", song.songModifiedDate, song.actorsActresses, song.movieName, song.language, song.music);
                    if (update != 0) {
                    } else {
                    }
                }
            }
            // The adapter is built only after every item has been saved. An empty array gives an
            // empty list, not the no-data view.
            setupAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            // Any exception while parsing or saving is reported with the request tag, and the
            // no-data view stays visible.
            appHelper.sendErrorReport(e.toString(), "OnResponse", tag);
        }
    }

    @Override
    public void onError(String error, RequestInfo tag) {
        // Nothing is shown once the screen has been left while the request ran.
        if (getActivity() == null) {
            return;
        }
        // Clearing loading lets refresh and shake start a new fetch after a failure.
        loading = false;
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        appHelper.sendErrorReport(error, "OnError", tag);
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the keyboard open, but only when some view already has focus.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a SongsTabActivity. The
        // fragment then stores itself in that activity's artistFragment field.
        tabActivity = (SongsTabActivity) activity;
        tabActivity.artistFragment = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shuffle_song, container, false);
            ButterKnife.bind(this, rootView);
            // If the tab became visible before its view existed, setup runs now; otherwise
            // setMenuVisibility runs it later.
            if (visibleToUser) {
                initialize();
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // sensorManager stays null until initListeners has run, so a tab paused before setup skips
        // unregistering.
        if (rootView != null && sensorManager != null)
            sensorManager.unregisterListener(shakeDetector);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the shake detector after a pause. Before initialize there is nothing to
        // register, which is why initListeners registers directly.
        if (rootView != null && sensorManager != null)
            sensorManager.registerListener(shakeDetector, shakeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Hiding the tab never resets visibleToUser, so once the tab has been shown it counts as
        // visible for later onCreateView calls.
        if (visible) {
            visibleToUser = true;
            // Initialize only once the view exists and nothing has been loaded yet
            if (rootView != null && songs == null)
                initialize();
        }
    }
}
