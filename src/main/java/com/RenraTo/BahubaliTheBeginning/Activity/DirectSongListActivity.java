/*
 * Shows the songs of one movie chosen by the M_ID intent extra. The songs come from the local
 * database when the cached rows still match the movie's two date strings, and from the server
 * otherwise. onCreate binds the views and runs setupViews, which finds the movie's index in
 * AppConstants.movieList and shows a progress dialog; loadSongs then picks cache or network. A
 * server response reaches onProcessFinish, which parses it, writes and reconciles database rows
 * and calls bindAdapter. bindAdapter publishes AppConstants.songList through a SongAdapter2 and
 * wires the search box to the adapter's filter. Back navigation always returns to
 * NavigationDrawerActivity.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.SongFetchTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectSongListActivity extends BaseActivity implements SongFetchTask.SongFetchListener {
    /*Common: Global Varibales*/
    int position = 0;
    /*Helper Class*/
    AppUtils messenger;
    /**
     * Shown in setupViews and cancelled by bindAdapter or by any failure path.
     */
    ProgressDialog progressDialog;
    DatabaseHelper database;
    SongAdapter2 adapter;
    /*JSON*/
    JSONArray songsJson;
    /*Lists*/
    List<Song> songs, cachedSongs;
    /*Others*/
    JSONObject songJson;
    Filter filter;
    InputMethodManager inputManager;
    View focusedView;
    /**
     * Copied from the selected movie in loadSongs and sent as a string to SongFetchTask.
     */
    int movieId;
    /**
     * These fields hold the movie's ModifiedDate and UpdateSongDate strings. They are compared
     * against the first cached song and stored with every song row written.
     */
    String movieName, movieType;
    String logTag = ":::::::";
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.iv_search_canclce)
    ImageView iv_search_cancle;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.lv_main)
    ListView lv_main;
    int intentMovieId;
    @Bind(R.id.scroll_view)
    LinearLayout scrollView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    /*View Setup*/
    private void setupViews() {
        // Defaults to 0 when the extra is absent.
        intentMovieId = getIntent().getIntExtra("M_ID", 0);
        // Index 0 is tried first, and the list is scanned only on a mismatch; the last matching
        // entry wins. If no id matches, position stays 0 and the first movie is shown. An empty
        // movieList makes this get throw.
        if (AppConstants.movieList.get(position).getId() != intentMovieId) {
            for (int i = 0; i < AppConstants.movieList.size(); i++) {
                if (AppConstants.movieList.get(i).getId() == intentMovieId) {
                    position = i;
                }
            }
        }
        AppUtils.logDebug(logTag, "Position:" + position);

        /*Helpers*/
        database = new DatabaseHelper(this);
        messenger = new AppUtils(this);
        /*Progress Bar*/
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog stays up until songs are bound or a failure path cancels it.
        progressDialog.show();
        /*Others*/
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);

        /*Pull Down Refresh*/
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchSongsFromServer();
            }
        });
    }

    /**
     * Chooses the data source. A fresh cache is bound directly, and a stale cache is refetched
     * when online but still shown when offline. An empty cache triggers a fetch.
     */
    private void loadSongs() {
        tv_header_name.setText(AppConstants.movieList.get(position).getName());
        movieId = AppConstants.movieList.get(position).getId();
        movieName = AppConstants.movieList.get(position).getModifiedDate();
        movieType = AppConstants.movieList.get(position).getUpdateSongDate();
        try {
            cachedSongs = database.getSongsByMovieId(AppConstants.movieList.get(position).getId());
            if (cachedSongs.size() > 0) {
                // Only the first cached row is checked. For example, if the movie's dates are A
                // and B and row 0 stores A and C, the cache counts as stale.
                if (cachedSongs.get(0).getModifiedDate().equals(movieName) && cachedSongs.get(0).getUpdateSongDate().equals(movieType)) {
                    AppConstants.songList = cachedSongs;
                    bindAdapter();
                } else {
                    if (messenger.isNetworkAvailable()) {
                        fetchSongsFromServer();
                    } else {
                        AppConstants.songList = cachedSongs;
                        bindAdapter();
                    }
                }

            } else {
                fetchSongsFromServer();
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            fetchSongsFromServer();
        }
    }

    private void fetchSongsFromServer() {
        if (messenger.isNetworkAvailable()) {
            // The movie id is sent as a string. Results arrive in onProcessFinish or onError
            // through the listener set next.
            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(movieId));
            songFetchTask.listener = this;
            songFetchTask.execute();
        } else {
            // With no network, the dialog and refresh spinner are stopped so the screen is not
            // left waiting.
            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            messenger.showSnackbar(scrollView, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Closing the search bar clears the text. That fires the search watcher with an empty query,
     * so the list filter resets.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    @Override
    public void onProcessFinish(String json, RequestInfo requestInfo) {
        songs = new ArrayList<>();
        songs.clear();
        try {
            songsJson = new JSONArray(json);
            for (int i = 0; i < songsJson.length(); i++) {
                songJson = songsJson.getJSONObject(i);
                // getJSONObject throws for an element that is not an object. That skips to the
                // outer catch, which falls back to the cache.
                if (songJson != null) {
                    Song song = new Song();
                    // Missing keys yield 0 from optInt and an empty string from optString. The
                    // name, artist, actors and movie name fields are passed through Html.fromHtml
                    // to turn markup into plain text.
                    song.songId = songJson.optInt("SongId");
                    song.movieId = songJson.optInt("MovieId");
                    song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
                    song.lyrics = songJson.optString("Lyrics");
                    song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
                    song.releaseDate = songJson.optString("ReleaseDate");
                    song.modifiedDate = songJson.optString("ModifiedDate");
                    song.updateSongDate = songJson.optString("UpdateSongDate");
                    // lastModifiedDate reads the same ModifiedDate key. It is the value the update
                    // check below compares.
                    song.lastModifiedDate = songJson.optString("ModifiedDate");
                    song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                    song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
                    song.language = songJson.optString("Language");
                    song.music = songJson.optString("Music");
                    songs.add(song);
                    // Each parsed song is written at once with the movie's date strings rather
                    // than the song's own.
                    database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, movieName, movieType, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                }
            }
            // The fresh list is published before reconciliation, so a failure below still leaves
            // it bound.
            AppConstants.songList = songs;

            // Reconciliation runs only when the earlier cache read had rows. A null cachedSongs
            // throws here and is caught, and bindAdapter still runs.
            try {
                if (cachedSongs.size() > 0) {
                    /*Checking If song present in Data base or not*/
                    for (int i = 0; i < cachedSongs.size(); i++) {
                        boolean isSongAvalible = false;
                        for (int j = 0; j < songs.size(); j++) {

                            if (cachedSongs.get(i).getSongId() == songs.get(j).getSongId()) {
                                isSongAvalible = true;
                            }
                        }
                        if (!isSongAvalible)
                            database.deleteSong(cachedSongs.get(i).getSongId());
                    }
                    try {
                        cachedSongs = null;
                        // The cache is re-read after the deletions, so the comparison below sees
                        // the current rows.
                        cachedSongs = database.getSongsByMovieId(AppConstants.movieList.get(position).getId());
                        if (cachedSongs.size() > 0) {
                            for (int i = 0; i < songs.size(); i++) {
                                // This flag turns true when the response song's id is already
                                // cached. A match with a different lastModifiedDate is updated,
                                // and no match means an insert. Continuing the example, song 2
                                // with a changed date is updated, and song 4 is inserted if no row
                                // for it is found.
                                boolean isNewSong = false;
                                for (int j = 0; j < cachedSongs.size(); j++) {
                                    if (songs.get(i).getSongId() == cachedSongs.get(j).getSongId()) {
                                        isNewSong = true;
                                        if (!songs.get(i).getLastModifiedDate().equals(cachedSongs.get(j).getLastModifiedDate())) {
                                            database.updateSong(songs.get(i).getSongId(), songs.get(i).getMovieId(), songs.get(i).getTitle(), songs.get(i).releaseDate, songs.get(i).getArtist(), songs.get(i).getLyrics(), movieName, movieType, songs.get(i).getLastModifiedDate(), songs.get(i).getActors(), songs.get(i).getMovieName(), songs.get(i).getLanguage(), songs.get(i).getMusic());
                                        }
                                    }
                                }

                                if (!isNewSong) {
                                    database.insertSong(songs.get(i).getSongId(), songs.get(i).getMovieId(), songs.get(i).getTitle(), songs.get(i).releaseDate, songs.get(i).getArtist(), songs.get(i).getLyrics(), movieName, movieType, songs.get(i).getLastModifiedDate(), songs.get(i).getActors(), songs.get(i).getMovieName(), songs.get(i).getLanguage(), songs.get(i).getMusic());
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
            // Binding happens whether or not reconciliation threw.
            bindAdapter();

            swipe_refresh_song.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
            messenger.sendErrorReport(e.toString(), "OnProcessFinish", requestInfo);
            // On a parse failure, the cached songs of this movie are kept and shown.
            try {
                if (cachedSongs.size() > 0) {
                    AppConstants.songList = cachedSongs;
                    bindAdapter();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            messenger.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * Failure from the fetch task: the progress indicators are stopped, the user is told, and the
     * error is reported with the request details.
     */
    @Override
    public void onError(String error, RequestInfo requestInfo) {
        progressDialog.cancel();
        swipe_refresh_song.setRefreshing(false);
        messenger.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
        messenger.sendErrorReport(error, "OnError", requestInfo);
    }

    /**
     * Builds a new adapter over AppConstants.songList on every call. The filter field is replaced,
     * and because the watcher reads that field on each keystroke, it always filters the latest
     * adapter.
     */
    public void bindAdapter() {
        adapter = new SongAdapter2(AppConstants.songList, this);
        filter = adapter.getSongFilter();
        lv_main.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.cancel();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter.filter(s);
                lv_main.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The focused view's window token is required to hide the keyboard. With nothing focused this
     * does nothing.
     */
    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * The only gate is that some view has focus. SHOW_FORCED toggles the keyboard open regardless
     * of how it was hidden.
     */
    public void showKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing drawer activity and removes the screens above
     * it. finish then closes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters. The content view must exist before bind, and setupViews must set position,
     * database and messenger before loadSongs uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        setupViews();
        loadSongs();
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    /**
     * An empty box closes the search bar. Otherwise only the text is cleared and the bar stays
     * open.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches(""))
            SetSearchBack();
        else
            et_search.setText("");
    }

    /**
     * The main header is hidden and the search bar shown. Focus goes to the text box before the
     * keyboard opens, because showKeyboard needs a focused view.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }
}
