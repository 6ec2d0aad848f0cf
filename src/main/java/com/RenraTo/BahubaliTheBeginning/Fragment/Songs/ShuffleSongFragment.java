/*
 * Shows a shuffled song list that loads only once its tab is shown: setMenuVisibility or
 * onCreateView calls setUp, which builds the views and progress dialog and then starts loadSongs.
 * loadSongs either runs ShuffleSongsTask, whose onResponse or onError reports back to this
 * fragment, or, with no network, fills the list from the DatabaseHelper cache. A successful
 * response replaces the cached songs and rebuilds the adapter that the search field filters.
 * Pull-to-refresh and the shake listener share the loading flag, so neither starts a second
 * request while one runs. The shake listener is registered in setUpListeners and toggled in
 * onPause and onResume.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Songs;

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

import com.RenraTo.BahubaliTheBeginning.Activity.SongsTabActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.CustomClass.tutorial.TutorialOverlay;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.Callback.Tab.LyricsTabFragment;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.ShuffleSongsTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.shake.ShakeDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleSongFragment extends Fragment implements LyricsTabFragment, ShuffleSongsTask.ShuffleSongsListener {
    @Bind(R.id.rv_shuffle_song)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_shuffle_song)
    LinearLayout linearLayout;
    @Bind(R.id.dummy_view)
    View dummy_view;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;
    /**
     * True from the moment a ShuffleSongsTask starts until onResponse or onError runs; the offline
     * path never sets it.
     */
    boolean loading = false;
    ProgressDialog progressDialog;
    SongListCustomAdapter adapter;
    /**
     * Stays null until initViews runs, so setMenuVisibility uses null here to tell whether setUp
     * has happened. Each load replaces the whole list.
     */
    ArrayList<Song> songs;
    TutorialOverlay tutorial;
    SongsTabActivity songsTabActivity;
    InputMethodManager inputMethodManager;
    View currentFocus;
    DatabaseHelper songDatabase;
    AppUtils networkUtil;
    JSONArray songsArray;
    JSONObject songObject;
    /**
     * Remembers that the tab has been shown. It is set true and never cleared, so a view created
     * later still runs setUp.
     */
    boolean menuVisible = false;
    public static String TAG = "Shuffle";
    private Sensor accelerometer;
    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;
    /**
     * Inflated once and returned again by later onCreateView calls, so bindings and loaded data
     * are kept across view re-creation.
     */
    private View rootView;

    /**
     * Builds a Song from one JSON item; optInt gives 0 and optString an empty string for a missing
     * key, so a partial item still parses. Song name, artist, actors, movie, language and music
     * pass through Html.fromHtml to turn entities and tags into plain text, while lyrics and dates
     * are kept as given. Both modifiedDate and lastModifiedDate come from the ModifiedDate key;
     * onResponse stores lastModifiedDate in the database.
     */
    private Song parseSong(JSONObject songObject) {
        Song song = new Song();
        song.songId = songObject.optInt("SongId");
        song.movieId = songObject.optInt("MovieId");
        song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
        song.lyrics = songObject.optString("Lyrics");
        song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
        song.releaseDate = songObject.optString("ReleaseDate");
        song.modifiedDate = songObject.optString("ModifiedDate");
        song.updateSongDate = songObject.optString("UpdateSongDate");
        song.lastModifiedDate = songObject.optString("ModifiedDate");
        song.actors = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
        song.language = Html.fromHtml(songObject.optString("Language")).toString();
        song.music = Html.fromHtml(songObject.optString("Music")).toString();
        return song;
    }

    public ShuffleSongFragment() {
    }

    public static ShuffleSongFragment newInstance() {
        return new ShuffleSongFragment();
    }

    /**
     * initViews must run first, because loadSongs, started from setUpListeners, needs networkUtil,
     * songDatabase and progressDialog. The intro tour shows only while the stored flag is unset,
     * and showIntroTour sets that flag itself.
     */
    private void setUp() {
        initViews();
        setUpListeners();

        if (!AppPreferences.isShuffleSongActivityShown(getActivity())) {
            showIntroTour();
        }
    }

    /**
     * Creating songs here marks setup as done for setMenuVisibility. The dialog is shown before
     * any request starts; loadSongs dismisses it when offline, and the task callbacks dismiss it
     * otherwise.
     */
    private void initViews() {
        songDatabase = new DatabaseHelper(getActivity());
        networkUtil = new AppUtils(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        songs = new ArrayList<>();
    }

    /**
     * Starts the first load at once, then hooks pull-to-refresh and shakes to the same loader.
     * Each of them does nothing while loading is true.
     */
    private void setUpListeners() {
        progressDialog.show();
        loadSongs();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    loadSongs();
                }
            }
        });
        // ShakeListener
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                if (!loading) {
                    progressDialog.show();
                    loadSongs();
                }
            }
        });
        // A tab reached by swiping is resumed before this runs, so onResume found no sensorManager.
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Online, the result arrives later through onResponse or onError, which clear loading and stop
     * the spinners. Offline, the spinners stop at once and cached rows are shown. When the cache
     * is empty nothing else changes, so whichever panel was visible stays.
     */
    private void loadSongs() {


        if (networkUtil.isNetworkAvailable()) {
            ShuffleSongsTask shuffleSongsTask = new ShuffleSongsTask();
            shuffleSongsTask.listener = this;
            shuffleSongsTask.execute();
            loading = true;
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            songs = songDatabase.getSongs();
            if (songs.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                setUpAdapter();
            }
        }
    }

    /**
     * Builds a fresh adapter over the current songs each time. The search box passes its text to
     * the adapter's filter in lowercase, so typing "Love" filters with "love".
     */
    private void setUpAdapter() {
        adapter = new SongListCustomAdapter(getActivity(), songs, false, false);
        recyclerView.setAdapter(adapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Stores the tour as seen before showing it, so leaving mid-tour still keeps it from
     * returning. The first step points at dummy_view with the shake hint. Next or an outside touch
     * moves on to the swipe step, and Skip only hides the overlay. Padding, corner radius and
     * margin are given in dp and converted to pixels; on a screen with density 3, the 24 dp margin
     * becomes 72 px.
     */
    private void showIntroTour() {
        tutorial = TutorialOverlay.create(getActivity());
        AppPreferences.setShuffleSongActivityShown(getActivity(), true);
        //set tutorial parameters

        tutorial.setTarget(dummy_view)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescription(R.layout.description_shake_device, Gravity.BOTTOM)
                .setHideOnOutsideTouch(false)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    // Returning false leaves the touch event unconsumed by this listener.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorial.hide();
                        showSwipeTour();
                        return false;
                    }
                });
        tutorial.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.hide();
            }
        });

        tutorial.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.hide();
                showSwipeTour();
            }
        });
        //display tutorial
        tutorial.show();
    }

    /**
     * Reuses the same overlay and target and swaps in the swipe-down hint. This step hides on any
     * outside touch. tv_next is rebound so that it only closes the tour instead of opening this
     * step again.
     */
    private void showSwipeTour() {
        tutorial.setTarget(dummy_view)
                .setDescription(R.layout.description_swip_down, Gravity.BOTTOM)
                .setHideOnOutsideTouch(true)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorial.hide();
                        return false;
                    }
                });

        tutorial.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorial.hide();
            }
        });

        //display tutorial
        tutorial.show();
    }

    /**
     * Bound to btn_retry; runs the same loader as a refresh, which falls back to the cache when
     * offline.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadSongs();
    }

    /**
     * Two-stage cancel: a tap while text is present clears it, and once an adapter exists the text
     * watcher then filters with an empty query. A tap on an empty field hides the search bar and
     * the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            AppUtils.hideViewUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }


    /**
     * Acts only while the bar is GONE, so a repeated call does not toggle the keyboard back off.
     */
    @Override
    public void showSearchBar() {
        if (ll_search.getVisibility() == View.GONE) {
            AppUtils.showViewDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    /**
     * The list and cache are refreshed only when the body parses as a JSON array. A parse failure
     * throws before deleteSongs, so the cached rows survive and the no-data panel replaces the
     * list. Each object is parsed, added to songs and inserted, and then the adapter is rebuilt
     * over the new list.
     */
    @Override
    public void onResponse(String response, RequestInfo requestInfo) {
        // Nothing is shown once the screen has been left while the request ran.
        if (getActivity() == null) {
            return;
        }
        loading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        try {
            songs = new ArrayList<>();
            songs.clear();
            songsArray = new JSONArray(response);
            // The cache is cleared only after the new array has parsed, and rows are then written
            // one by one. An exception partway through leaves only the rows inserted so far and
            // skips setUpAdapter.
            songDatabase.deleteSongs();
            for (int i = 0; i < songsArray.length(); i++) {
                songObject = songsArray.getJSONObject(i);
                if (songObject != null) {
                    Song song = parseSong(songObject);
                    songs.add(song);
                    if (songDatabase.insertSong(song.songId, song.movieId, song.songName,
                            song.releaseDate, song.artist, song.lyrics, " ", " ", song.lastModifiedDate, song.actors,
                            song.movieName, song.language, song.music) == 0) {

                    }
                }

            }
            setUpAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            networkUtil.sendErrorReport(e.toString(), "OnResponse", requestInfo);
        }
    }

    /**
     * Stops every spinner and swaps the list for the no-data panel, then passes the message and
     * its request details to sendErrorReport.
     */
    @Override
    public void onError(String error, RequestInfo requestInfo) {
        // Nothing is shown once the screen has been left while the request ran.
        if (getActivity() == null) {
            return;
        }
        loading = false;
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        networkUtil.sendErrorReport(error, "OnError", requestInfo);
    }

    /**
     * The keyboard is closed through the focused view's window token. With nothing focused there
     * is no token, and the call is skipped.
     */
    public void hideKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * The SHOW_FORCED toggle runs only if some view already has focus; showSearchBar moves focus
     * to et_search right after this call.
     */
    public void showKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Casts the host to SongsTabActivity, so attaching to any other activity throws
     * ClassCastException. It then stores this fragment in the activity's shuffleTab field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        songsTabActivity = (SongsTabActivity) activity;
        songsTabActivity.shuffleTab = this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflating only once means a re-created view reuses rootView and its bound fields. setUp runs
     * here only if the tab was already marked visible; otherwise setMenuVisibility starts it
     * later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shuffle_song, container, false);
            ButterKnife.bind(this, rootView);
            if (menuVisible) {
                setUp();
            }
        }
        return rootView;
    }

    /**
     * sensorManager stays null until setUp has run, so a tab that was never shown has no shake
     * listener to remove or add back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (rootView != null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(shakeDetector);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            if (sensorManager != null) {
                sensorManager.registerListener(shakeDetector, accelerometer,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * A true value is remembered for onCreateView. If the view already exists but songs is still
     * null, setUp starts now, so loading happens only for a tab that has been shown.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            this.menuVisible = true;
            if (rootView != null) {
                if (songs == null) {
                    setUp();
                }
            }
        }
    }
}
