package com.RenraTo.HindiSongsLyrics.Fragment.Songs;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.SongsTabActivity;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.CustomClass.guide.GuideBuilder;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.sensor.ShakeDetector;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.listeners.tabs.ArtistsFragment;
import com.RenraTo.HindiSongsLyrics.task.SongsAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shuffle tab. Songs come from the server and are cached in the local shuffle table, which is
 * shown when there is no network. A shake or a swipe-down reloads the list.
 */
public class ShuffleSongFragment extends Fragment implements ArtistsFragment, SongsAsyncTask.SongsFetchListener
{
    public static String tabName = "Shuffle";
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

    private SensorManager sensorManager;
    private Sensor shakeSensor;
    private ShakeDetector shakeDetector;

    private View rootView;
    SongsTabActivity songsTab;
    boolean loading = false;

    DatabaseHelper songDb;
    JSONObject songJson;
    JSONArray songsJson;
    ArrayList<Song> songs;
    GeneralUtils networkHelper;
    SongListCustomAdapter songAdapter;
    ProgressDialog progressDialog;
    GuideBuilder tutorialBuilder;
    InputMethodManager inputMethodManager;
    View currentFocus;

    /**
     * Parses a song from its json object
     * @param songJson json object containing the song data
     * @return Song object
     */
    private Song parseSong(JSONObject songJson) {
        Song song = new Song();
        // optInt gives 0 and optString gives "" when a key is absent, so a partial record still
        // yields a Song. Lyrics are kept raw, while the display fields are HTML-decoded.
        song.songId = songJson.optInt("SongId");
        song.movieId = songJson.optInt("MovieId");
        song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
        song.lyrics = songJson.optString("Lyrics");
        song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
        song.releaseDate = songJson.optString("ReleaseDate");
        song.modifiedDate = songJson.optString("ModifiedDate");
        song.updateSongDate = songJson.optString("UpdateSongDate");
        // Reads the same "ModifiedDate" key as modifiedDate. This is the value written to the
        // local database.
        song.lastModifiedDate = songJson.optString("ModifiedDate");
        song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();

        song.language = Html.fromHtml(songJson.optString("Language")).toString();
        song.music = Html.fromHtml(songJson.optString("Music")).toString();
        return song;
    }

    /**
     * Creates a new instance of this fragment
     */
    public static ShuffleSongFragment newInstance() {
        ShuffleSongFragment fragment = new ShuffleSongFragment();
        return fragment;
    }

    /**
     * Prepares the fragment interface
     */
    private void setUp() {
        // Order matters: initViews creates networkHelper, progressDialog, songDb and songs, and
        // initListeners immediately calls loadSongs, which uses all of them.
        initViews();
        initListeners();
        //Show tutorial for this screen only once throughout the app
        if(!PreferenceStore.getShuffleSongActivityFlag(getActivity())) {
            showTutorial();
        }
    }

    /**
     * Initailize global variables
     */
    private void initViews() {
        //Initaizlie Datbase Object
        songDb = new DatabaseHelper(getActivity());

        //Initialize Network Helper Object
        networkHelper = new GeneralUtils(getActivity());

        //Initialzie Progress Dialog Instance
        this.progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        this.progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();

        //Initialize Recycle View
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Initialize new songs array list
        songs = new ArrayList<>();
    }

    /**
     * Initailize event listeners
     */
    private void initListeners() {
        this.progressDialog.show();
        //Load songs initially
        loadSongs();

        //Manage Swipe Refrsh Layout for refreshing songs onSwipe
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips a second fetch while one is running. In that case the spinner stays until
                // the running task's callback clears it.
                if (loading == false) {
                    loadSongs();
                }
            }
        });

        //Initialzie Shake Detector for Loading Songs onShake of the device
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                if (loading == false) {
                    progressDialog.show();
                    loadSongs();
                }
            }
        });
        // A tab reached by swiping is resumed before this runs, so onResume found no sensorManager.
        sensorManager.registerListener(shakeDetector, shakeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Calls the async task for loading all songs from server
     */
    private void loadSongs() {
        // loading is set only on the network path. The offline path finishes synchronously.
        if(networkHelper.isNetworkAvailable()) {
            SongsAsyncTask songsAsyncTask = new SongsAsyncTask();
            songsAsyncTask.listener = this;
            songsAsyncTask.execute();
            loading = true;
        }else{
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);

            //No network get data from local db
            songs = songDb.getShuffleSongs();
            if(songs.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                showSongs();
            }
        }
    }

    /**
     * This method gets called onSongs load
     * and setup the Songs onScreen
     */
    private void showSongs() {
        // Builds a new adapter over the current list. The search text is lowercased before it is
        // passed to the filter.
        songAdapter = new SongListCustomAdapter(getActivity(), songs, false, false);
        recyclerView.setAdapter(songAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                songAdapter.getFilter().filter(charSequence.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Displays tutorial for this screen
     */
    private void showTutorial() {
        tutorialBuilder = GuideBuilder.with(getActivity());
        // Marks the tutorial as seen before it is displayed.
        PreferenceStore.setShuffleSongActivityFlag(getActivity(), true);
        tutorialBuilder
                .setTargetView(dummy_view)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setHighlightRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setHighlightPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setDescriptionLayout(R.layout.description_shake_device, Gravity.BOTTOM)
                .setLastStep(false)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching outside the first step moves on to the swipe step, like Next.
                        // Only Skip ends the tutorial here.
                        tutorialBuilder.dismiss();
                        showSwipeTutorial();
                        return false;
                    }
                });
        tutorialBuilder.setViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialBuilder.dismiss();
            }
        });
        tutorialBuilder.setViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialBuilder.dismiss();
                showSwipeTutorial();
            }
        });
        tutorialBuilder.show();
    }
    /**
     * Second and last tutorial step. It reuses the same builder and points at the same target
     * view.
     */
    private void showSwipeTutorial() {
        tutorialBuilder
                .setTargetView(dummy_view)
                .setDescriptionLayout(R.layout.description_swip_down, Gravity.BOTTOM)
                .setLastStep(true)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        tutorialBuilder.dismiss();
                        return false;
                    }
                });
        tutorialBuilder.setViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialBuilder.dismiss();
            }
        });
        tutorialBuilder.show();
    }

    /**
     * This method gets fired when user presses Retry button
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        //reload songs data
        loadSongs();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap clears the query. A tap on an empty field collapses the bar and hides the
        // keyboard.
        if(et_search.getText().toString().length() > 0) {
            et_search.setText("");
        }else{
            GeneralUtils.collapseView(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Shows the search bar and the keyboard if the search bar is hidden
     */
    @Override
    public void showSearch() {
        // Has no effect while the bar is already open.
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.expandView(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    /**
     * This method gets fired when songs json data is fetched successfully from the given url
     * it parses this json data, saves to pojo and put all pojo object into array list
     * @param songsContent Json String that is fetched from the network
     * @param state request state passed on to error reporting
     */
    @Override
    public void onSongsLoaded(String songsContent, PagingState state) {
        // Nothing is shown once the screen has been left while the request ran.
        if (getActivity() == null) {
            return;
        }
        // Reset loading and the spinners before parsing, so they are cleared even when parsing
        // throws.
        loading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        try {
            //Initialize Song array list
            songs = new ArrayList<>();
            songs.clear();

            //Get data from json array
            songsJson = new JSONArray(songsContent);

            //Clear all songs from local Db
            songDb.deleteShuffleSongs();

            for (int i = 0; i < songsJson.length(); i++) {

                // getJSONObject throws for an entry that is not an object, and that lands in the
                // catch below.
                songJson = songsJson.getJSONObject(i);
                if (songJson != null) {
                    //Parse song from json object
                    Song s1 = parseSong(songJson);

                    //Add this song to array list
                    songs.add(s1);

                    //Insert this songs into local database
                    long id = songDb.insertShuffleSong(s1.songId, s1.movieId, s1.songName, s1.releaseDate, s1.artist, s1.lyrics, " ", " ", s1.lastModifiedDate, s1.actors, s1.movieName, s1.language, s1.music);
                    if (id == 0) {

                    }
                }
            }
            showSongs();
        }catch(Exception e) {
            e.printStackTrace();
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            // Tagged "OnResponse" so that parse failures are reported separately from network
            // errors ("OnError").
            networkHelper.reportError(e.toString(), "OnResponse", state);
        }
    }

    /**
     * This method gets fired when songs is failed to fetched from the given url
     * and displays ui error
     * @param error ui error message
     * @param state request state passed on to error reporting
     */
    @Override
    public void onSongsError(String error, PagingState state) {
        // Nothing is shown once the screen has been left while the request ran.
        if (getActivity() == null) {
            return;
        }
        loading = false;
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        networkHelper.reportError(error, "OnError", state);
    }

    /**
     * This method hides the keyboard
     */
    public void hideKeyboard() {
        // getCurrentFocus is null when nothing in the window has focus. In that case this does
        // nothing.
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * This method shows the keyboard
     */
    public void showKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only runs when some view already has focus. showSearch requests focus for the search
            // field after this call.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SongsTabActivity, or the cast throws. Registering this fragment lets
        // the activity call showSearch.
        songsTab = (SongsTabActivity)activity;
        this.songsTab.artistsFragment = this;
    }

    /**
     * Records whether the tab has been shown at least once. setMenuVisibility can arrive before or
     * after onCreateView, so setUp runs in whichever of the two sees both a view and visibility.
     */
    boolean menuVisible = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned again on recreation. Binding and the
        // visibility-triggered setUp therefore happen once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shuffle_song, container, false);
            ButterKnife.bind(this, rootView);
            if(menuVisible){
                setUp();
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // sensorManager stays null until setUp has run, which registers the shake listener itself.
        if(rootView != null && sensorManager != null)
            sensorManager.unregisterListener(shakeDetector);
    }
    @Override
    public void onResume() {
        super.onResume();
        if(rootView != null && sensorManager != null)
            sensorManager.registerListener(shakeDetector, shakeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            menuVisible = true;
            // songs is null only before initViews has run, so this prevents a second setUp.
            if (rootView != null  && songs == null) {
                setUp();
            }
        }
    }
}
