/*
 * Shows the song list for one movie, taken from the shared ApiConfig.movieList. onCreate binds the
 * views, then setUpActivity resolves which movie the "M_ID" extra names and prepares the helpers.
 * loadSongs then chooses between cached database rows and a network fetch. A fetch runs through
 * SongListFetcher, which calls back onSongsFetched or onFetchError. Parsed songs are written to
 * the database, cached rows are reconciled with the server result, and the list is published in
 * ApiConfig.songList. setupAdapter shows that shared list and wires the search box to the
 * adapter's filter, while header buttons toggle the search bar or return to
 * NavigationDrawerActivity.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.RenraTo.HindiSongsLyrics.Adapter.SongAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.task.SongListFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectSongListActivity extends BaseActivity implements SongListFetcher.FetchListener {
    SongAdapter songListAdapter;
    /**
     * This is an index into ApiConfig.movieList for the movie on screen. It starts at 0, and
     * setUpActivity moves it to the entry whose id matches the intent extra.
     */
    int categoryPosition = 0;
    String logTag = ":::::::";
    GeneralUtils connectionHelper;
    ProgressDialog progressDialog;
    /**
     * songsJson and songJson are reused parse buffers for onSongsFetched.
     */
    JSONArray songsJson;
    JSONObject songJson;
    /**
     * songs holds the latest server result. dbSongs holds the cached rows read from the database,
     * used both for the cache decision and for reconciliation.
     */
    List<Song> songs, dbSongs;
    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.iv_search_canclce)
    ImageView iv_search_cancle;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.scroll_view)
    LinearLayout scrollView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;
    Filter songFilter;
    InputMethodManager inputMethodManager;
    View currentFocus;

    /**
     * movieId is the id handed to SongListFetcher, set in loadSongs. intentMovieId is the raw
     * "M_ID" extra.
     */
    int movieId, intentMovieId;
    /**
     * movieName is filled with the movie's modified date and movieDate with its update-song date.
     * Both are stored with every song and compared later to judge whether the cache is current.
     */
    String movieName, movieDate;

    com.RenraTo.HindiSongsLyrics.database.DatabaseHelper songDatabase;

    /**
     * Reading index 0 first means movieList must hold at least one entry. The scan has no break,
     * so with duplicate ids the last match wins, and with no match the index stays 0. For example,
     * ids [5, 9, 12] and M_ID 12 give position 2.
     */
    private void setUpActivity() {
        intentMovieId = getIntent().getIntExtra("M_ID", 0);
        if (ApiConfig.movieList.get(categoryPosition).getId() != intentMovieId) {
            for (int position = 0; position < ApiConfig.movieList.size(); position++) {
                if (ApiConfig.movieList.get(position).getId() == intentMovieId) {
                    categoryPosition = position;
                }
            }
        }
        GeneralUtils.logDebug(logTag, "Position:" + categoryPosition);
        songDatabase = new com.RenraTo.HindiSongsLyrics.database.DatabaseHelper(this);
        connectionHelper = new GeneralUtils(this);
        // The dialog shown here stays up until setupAdapter or one of the failure paths cancels
        // it.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        // Pull-to-refresh always goes straight to fetchSongs and skips the cache check in
        // loadSongs.
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchSongs();
            }
        });
    }

    /**
     * With cached rows whose stamps match, the cache is shown without any network call. With stale
     * stamps, the method fetches when online and shows the stale cache when offline. With no rows,
     * it fetches. For example, cached modified date "A" against current "B" while online leads to
     * fetchSongs.
     */
    private void loadSongs() {
        tv_header_name.setText(ApiConfig.movieList.get(categoryPosition).getName());
        movieId = ApiConfig.movieList.get(categoryPosition).getId();
        movieName = ApiConfig.movieList.get(categoryPosition).getModifiedDate();
        movieDate = ApiConfig.movieList.get(categoryPosition).getUpdateSongDate();
        try {
            dbSongs = songDatabase.getSongsByMovieId(ApiConfig.movieList.get(categoryPosition).getId());
            if (dbSongs.size() > 0) {
                // Cached songs are used as long as they match the movie's current stamps
                if (dbSongs.get(0).getMovieModifiedDate().equals(movieName) && dbSongs.get(0).getMovieUpdateDate().equals(movieDate)) {
                    ApiConfig.songList = dbSongs;
                    setupAdapter();
                } else {
                    if (connectionHelper.isNetworkAvailable()) {
                        fetchSongs();
                    } else {
                        ApiConfig.songList = dbSongs;
                        setupAdapter();
                    }
                }
            } else {
                fetchSongs();
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            fetchSongs();
        }
    }

    /**
     * Online, it starts an asynchronous fetch with this activity as the listener, and the
     * callbacks later close the dialog and the spinner. Offline, it closes both itself and shows
     * the no_internet snackbar, leaving the list as it was.
     */
    private void fetchSongs() {
        if (connectionHelper.isNetworkAvailable()) {
            SongListFetcher songListFetcher = new SongListFetcher(Integer.toString(movieId));
            songListFetcher.listener = this;
            songListFetcher.execute();
        } else {
            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            connectionHelper.showSnackbar(scrollView, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The keyboard is hidden first, while the search field still holds focus. Clearing the text
     * fires the TextWatcher with empty input, which resets the filter.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    /**
     * Parses result as a JSON array. Each object becomes a Song that is added to songs and
     * inserted into the database with the movie's current stamps. A malformed result throws into
     * the outer catch.
     */
    @Override
    public void onSongsFetched(String result, PagingState fetchPages) {
        songs = new ArrayList<>();
        songs.clear();
        try {
            songsJson = new JSONArray(result);
            for (int i = 0; i < songsJson.length(); i++) {
                songJson = songsJson.getJSONObject(i);
                if (songJson != null) {
                    Song song = new Song();
                    // Fields are filled from the JSON keys exactly as mapped here, and the Song
                    // getters used below read them back. The opt calls return 0 or "" for missing
                    // keys instead of throwing. Html.fromHtml turns entities into plain text.
                    song.duration = songJson.optInt("SongId");
                    song.releaseYear = songJson.optInt("MovieId");
                    song.title = Html.fromHtml(songJson.optString("SongName")).toString();
                    song.actor = songJson.optString("Lyrics");
                    song.singer = Html.fromHtml(songJson.optString("Artist")).toString();
                    song.movie = songJson.optString("ReleaseDate");
                    song.lyricsUrl = songJson.optString("ModifiedDate");
                    song.imageUrl = songJson.optString("UpdateSongDate");
                    song.category = songJson.optString("ModifiedDate");
                    song.audioUrl = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                    song.language = Html.fromHtml(songJson.optString("MovieName")).toString();
                    song.lyrics = songJson.optString("Language");
                    song.genre = songJson.optString("Music");
                    songs.add(song);
                    songDatabase.insertSong(song.duration, song.releaseYear, song.title, song.movie, song.singer, song.actor, movieName, movieDate, song.category, song.audioUrl, song.language, song.lyrics, song.genre);
                }
            }
            // The server list replaces the shared list before reconciliation, so the adapter shows
            // server data even if the cache steps fail.
            ApiConfig.songList = songs;
            try {
                // Reconciliation runs only when rows were cached before the fetch. If dbSongs is
                // null, the size check throws and the catch below skips this whole block.
                if (dbSongs.size() > 0) {
                    // Drop cached songs that the server no longer returns
                    for (int i = 0; i < dbSongs.size(); i++) {
                        boolean allreadyExists = false;
                        for (int j = 0; j < songs.size(); j++) {
                            if (dbSongs.get(i).getSongId() == songs.get(j).getSongId()) {
                                allreadyExists = true;
                            }
                        }
                        if (!allreadyExists) {
                            songDatabase.deleteSong(dbSongs.get(i).getSongId());
                        }
                    }
                    try {
                        dbSongs = null;
                        // The cache is read again after the deletions, so this pass compares
                        // against the rows that remain.
                        dbSongs = songDatabase.getSongsByMovieId(ApiConfig.movieList.get(categoryPosition).getId());
                        if (dbSongs.size() > 0) {
                            // Update changed songs and insert the ones missing from the cache
                            for (int i = 0; i < songs.size(); i++) {
                                boolean allreadyExists = false;
                                for (int j = 0; j < dbSongs.size(); j++) {
                                    if (songs.get(i).getSongId() == dbSongs.get(j).getSongId()) {
                                        if (!songs.get(i).getModifiedDate().equals(dbSongs.get(j).getModifiedDate())) {
                                            // A matching id whose modified date differs is
                                            // rewritten with the server values and the current
                                            // movie stamps. An equal date leaves the row alone.
                                            songDatabase.updateSong(songs.get(i).getSongId(), songs.get(i).getMovieId(), songs.get(i).getSongName(), songs.get(i).movie, songs.get(i).getArtist(), songs.get(i).getLyrics(), movieName, movieDate, songs.get(i).getModifiedDate(), songs.get(i).getActors(), songs.get(i).getMovieName(), songs.get(i).getLanguage(), songs.get(i).getMusic());
                                        }
                                        allreadyExists = true;
                                    }
                                }
                                if (!allreadyExists) {
                                    songDatabase.insertSong(songs.get(i).getSongId(), songs.get(i).getMovieId(), songs.get(i).getSongName(), songs.get(i).movie, songs.get(i).getArtist(), songs.get(i).getLyrics(), movieName, movieDate, songs.get(i).getModifiedDate(), songs.get(i).getActors(), songs.get(i).getMovieName(), songs.get(i).getLanguage(), songs.get(i).getMusic());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is shown whether or not reconciliation succeeded. setupAdapter also cancels
            // the progress dialog.
            setupAdapter();
            swipe_refresh_song.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
            // The error report carries the exception text, a fixed tag and the paging state passed
            // in by the fetcher.
            connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish", fetchPages);
            try {
                // On a parse failure this movie's cached rows are kept and shown. If dbSongs is
                // null, the check throws and the exception is swallowed.
                if (dbSongs.size() > 0) {
                    ApiConfig.songList = dbSongs;
                    setupAdapter();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The indicators are closed and the error snackbar shown even when cached rows were
            // put on screen.
            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            connectionHelper.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onFetchError(String error, PagingState fetchPages) {
        // A fetch error leaves the list as it was. It only clears the progress indicators, tells
        // the user, and sends a report.
        progressDialog.cancel();
        swipe_refresh_song.setRefreshing(false);
        connectionHelper.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
        connectionHelper.sendErrorReport(error, "OnError", fetchPages);
    }

    /**
     * Builds a fresh adapter over ApiConfig.songList, so callers must set that list first. The
     * filter is taken from this same adapter, and each call registers a TextWatcher on et_search.
     */
    public void setupAdapter() {
        songListAdapter = new SongAdapter(ApiConfig.songList, DirectSongListActivity.this);
        songFilter = songListAdapter.getSongFilter();
        lv_main.setAdapter(songListAdapter);
        songListAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters the adapter with the full current text, passed unchanged in
                // case.
                songFilter.filter(s);
                lv_main.setFilterText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The window token comes from whichever view currently has focus. With no focused view,
     * nothing happens.
     */
    public void hideKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED makes the keyboard appear even though no tap opened it. It only runs when a view
     * has focus, which setSearchLayout arranges first.
     */
    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }


    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing NavigationDrawerActivity to the front and
     * removes the activities above it, instead of stacking a new instance. finish then closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The order matters. Binding must come before setUpActivity, which uses the views.
     * setUpActivity must come before loadSongs, which needs categoryPosition, songDatabase and
     * connectionHelper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        setUpActivity();
        loadSongs();
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }


    /**
     * The first tap with text present clears it, and a tap on an empty field closes the search
     * bar. matches("") is true only for an empty string.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Focus is requested before showKeyboard, because showKeyboard does nothing without a focused
     * view.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }
}
