/*
 * Screen that lists singers and, once one is picked, shows that singer's songs. The singer list is
 * read from a local database. It is downloaded page by page when its stored flag is unset or older
 * than the refresh interval, with each page chaining to the next until the server answers with no
 * records. Picking a singer swaps the search panel for the results panel and requests songs a page
 * at a time, loading more as the list is scrolled to its end; offline, songs cached for the same
 * query are shown instead. The offsets, the loading flag and the current query are shared between
 * the methods that start requests and the callbacks that handle results.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Adapter.ActorListAdapter;
import com.RenraTo.Aashiqui2.Adapter.SongAdapter;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.GetterSetter.ActorModel;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.network.JsonRequestTask;
import com.RenraTo.Aashiqui2.network.SearchTask;
import com.RenraTo.BahubaliTheBeginning.R;
import com.theme.util.ThemeHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onResultCome parses singer-list pages and onProcessFinish parses song pages. In both, methodId 1
 * marks a first page and 2 a following page.
 */
public class SingerSongsSearchActivity extends BaseActivity implements JsonRequestTask.JsonRequestListener, SearchTask.SearchCallback {


    @Bind(R.id.lv_dialogues)
    ListView lv_dialogues;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.tv_header_name)
    TextView tv_header;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;


    @Bind(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;

    @Bind(R.id.ll_hint_list)
    LinearLayout ll_hint_list;

    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;


    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;

    @Bind(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @Bind(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;

    /**
     * These are two separate views inflated from the same loading layout. loadingFooter belongs to
     * the song list and singerFooter to the singer list, because a view can have only one parent.
     */
    View loadingFooter, singerFooter;

    boolean hintMode = true;
    /**
     * Both offsets count the items received so far and are sent as the start of the next page:
     * songOffset for song search, singerOffset for the singer list. Each grows by one per parsed
     * item and is reset to 0 before a first-page request.
     */
    int songOffset = 0, singerOffset = 0;
    /**
     * While true, scrolling to the end of the song list does not request another page. It is set
     * when a request starts, cleared when a result arrives, and set again once the server reports
     * no more records.
     */
    boolean loadingMore = false;
    /**
     * The singer name that the song search runs on. It is also the query used to read cached songs
     * when offline.
     */
    String searchQuery = "";

    SongAdapter songAdapter;

    ArrayList<Song> songs;

    ArrayList<ActorModel> artists;

    ActorListAdapter artistAdapter;

    MiscUtils networkHelper;
    MovieDatabase database;

    LayoutInflater inflater, systemInflater;

    JSONObject jsonObject;

    JSONArray jsonArray;

    ProgressDialog progressDialog;

    String logTag = "#############";
    View focusedView;

    Handler handler;

    DateFormat dateFormat;

    Calendar calendar;
    /**
     * Formatted once in setupViews, so both the staleness check and the saved call date use the
     * time the screen was created.
     */
    String currentTimestamp;
    InputMethodManager inputMethodManager;

    /**
     * Posted by showLoadingDialog to make the dialog cancelable again after a delay.
     */
    Runnable enableCancelRunnable;

    /**
     * Maps one singer JSON object to a model. Missing keys become 0 or an empty string through
     * optInt and optString instead of throwing. type is fixed to "Singer" so the rows match the
     * database reads and deletions by that type, and status is always -1.
     */
    private ActorModel parseArtist(JSONObject jsonObject) {
        ActorModel artist = new ActorModel();


        artist.artistId = jsonObject.optInt("Artist_SC_ID");
        artist.name = jsonObject.optString("Name");
        artist.songCount = jsonObject.optInt("SongCount");
        artist.status = -1;
        artist.movieCount = jsonObject.optInt("MovieCount");
        artist.firstMovie = jsonObject.optString("First_Movie");
        artist.lastMovie = jsonObject.optString("Last_Movie");
        artist.entryDate = jsonObject.optString("Entry_Date");
        artist.modifiedDate = jsonObject.optString("Modified_Date");
        artist.type = "Singer";
        return artist;
    }

    /**
     * Maps one song JSON object to a model. Artist, Actors_Actresses and MovieName go through
     * Html.fromHtml, which decodes entities and drops tags, so the stored text is plain.
     * modifiedDate and lastModifiedDate both take the ModifiedDate value.
     */
    private Song parseSong(JSONObject currentJsonObject) {

        Song song = new Song();


        song.songId = currentJsonObject.optInt("SongId");
        song.movieId = currentJsonObject.optInt("MovieId");
        song.songName = currentJsonObject.optString("SongName");
        song.lyrics = currentJsonObject.optString("Lyrics");
        song.artist = Html.fromHtml(currentJsonObject.optString("Artist")).toString();
        song.releaseDate = currentJsonObject.optString("ReleaseDate");
        song.modifiedDate = currentJsonObject.optString("ModifiedDate");
        song.updateSongDate = currentJsonObject.optString("UpdateSongDate");
        song.lastModifiedDate = currentJsonObject.optString("ModifiedDate");
        song.actors = Html.fromHtml(currentJsonObject.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(currentJsonObject.optString("MovieName")).toString();
        song.language = currentJsonObject.optString("Language");
        song.music = currentJsonObject.optString("Music");

        return song;
    }

    /**
     * Builds the non-view state that every later step relies on: database, handler, date format,
     * network helper, progress dialog and footers. It also starts the screen in search mode. It
     * must run after binding and before refreshIfStale.
     */
    private void setupViews() {
        database = new MovieDatabase(this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.singer_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        handler = new Handler();
        calendar = Calendar.getInstance();
        // The same pattern formats currentTimestamp here and parses it back in refreshIfStale, so
        // the saved date and the current one are read with one format.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentTimestamp = dateFormat.format(calendar.getTime());

        networkHelper = new MiscUtils(this);

        iv_search_back.setImageResource(R.drawable.ic_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        lv_dialogues.setDivider(null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        systemInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = systemInflater.inflate(R.layout.listview_loading_layout, null);
        singerFooter = systemInflater.inflate(R.layout.listview_loading_layout, null);

        // The guard stops the footer from being added a second time if this runs again on the same
        // list.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(loadingFooter);
        }

        // Pull-to-refresh clears the stored flag and restarts the singer download from offset 0 as
        // a first page (methodId 1), whose handler replaces the stored singers. Offline, it only
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (networkHelper.isNetworkAvailable()) {
                    AppPreferences.setSingerHintNameStore(SingerSongsSearchActivity.this, false);
                    singerOffset = 0;
                    showLoadingDialog();
                    JsonRequestTask jsonRequestTask = new JsonRequestTask(AppConstants.ARTIST_LIST_URL, AppConstants.buildArtistListParams(AppConstants.SINGER_LIST_KEY, String.valueOf(singerOffset)), 1);
                    jsonRequestTask.listener = SingerSongsSearchActivity.this;
                    jsonRequestTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        enableCancelRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.setCancelable(true);
            }
        };
    }

    private void refreshIfStale() {
        /*
         * Clears the stored singer list flag when the last service call is older than the refresh interval
         */

        try {
            // Example: two timestamps 69 hours apart give a difference that toDays truncates to 2.
            // The list then counts as stale only if SERVICE_REFRESH_DAYS is 2 or less.
            Date date1 = dateFormat.parse(currentTimestamp);
            Date date2 = dateFormat.parse(AppPreferences.getSingerServiceCallDate(this));
            long difference = date1.getTime() - date2.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(difference);
            if (days >= AppConstants.SERVICE_REFRESH_DAYS) {
                AppPreferences.setSingerHintNameStore(this, false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Runs whether or not the flag was cleared; loadData decides between the network and the
        // database.
        loadData();


    }

    /**
     * Downloads only when the singer list is not marked as stored and a network is available;
     * otherwise it shows what the database holds. The call date is saved when the request starts,
     * not when it succeeds.
     */
    private void loadData() {
        if (!AppPreferences.isSingerHintNameStored(this) && networkHelper.isNetworkAvailable()) {
            showLoadingDialog();
            JsonRequestTask jsonRequestTask = new JsonRequestTask(AppConstants.ARTIST_LIST_URL, AppConstants.buildArtistListParams(AppConstants.SINGER_LIST_KEY, String.valueOf(singerOffset)), 1);
            jsonRequestTask.listener = SingerSongsSearchActivity.this;
            jsonRequestTask.execute();
            AppPreferences.setSingerServiceCallDate(SingerSongsSearchActivity.this, currentTimestamp);
        } else {
            showSingerList();
        }
    }

    /**
     * Shows the singer list from the database. When rows exist, it builds the adapter, colours it
     * by theme, and wires up item clicks and text filtering. When there are none, it downloads the
     * first page if online or shows the no-internet panel. It runs again after each downloaded
     * page, building a fresh adapter each time.
     */
    private void showSingerList() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        artists = database.getArtistsByType("Singer");
        if (artists.size() > 0) {

            inflater = LayoutInflater.from(this);
            artistAdapter = new ActorListAdapter(SingerSongsSearchActivity.this, artists, inflater, false);
            int color;


            int theme = ThemeHelper.getThemeMode();
            // Theme mode 0 uses black text on the theme's own background colour; any other mode
            // uses the night colours.
            if (theme == 0) {
                artistAdapter.setTextColor(getResources().getColor(R.color.text_color_black));
                color = getResources().getColor(ActorSongSearchActivity.getResourceFromAttr(SingerSongsSearchActivity.this, android.R.attr.colorBackground));
            } else {
                artistAdapter.setTextColor(getResources().getColor(R.color.night_white));
                color = getResources().getColor(R.color.night_background);
            }
            artistAdapter.setBackgroundColor(color);

            pinnedHeaderListView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(artistAdapter);
            pinnedHeaderListView.setOnScrollListener(artistAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);
            // Added only once, then hidden straight away. The text watcher shows it again when the
            // query is empty, and so does onResultCome while pages are still arriving.
            if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(singerFooter);
            }

            singerFooter.setVisibility(View.GONE);


            // Picking a singer switches to the results panel and starts a fresh song search from
            // offset 0 using the trimmed name. The header and the query both come from the
            // adapter's row at the clicked position.
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hintMode = false;

                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    tv_header.setText(artistAdapter.getArtistAt(position).getName());
                    // Clearing the text fires the watcher below, which resets the filter to the
                    // full list.
                    et_search.setText("");
                    hideKeyboard();
                    searchQuery = artistAdapter.getArtistAt(position).getName().trim();

                    songOffset = 0;
                    // Uses plain show() instead of showLoadingDialog, so the dialog's
                    // cancelability stays as it last was.
                    progressDialog.show();
                    searchSongs(searchQuery);
                    showDialogList();
                }
            });


            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    // Filters on the lowercased text and tells the adapter whether the query is
                    // empty. An empty query brings back fast scroll and the footer, since the full
                    // list is showing; any text turns both off.
                    artistAdapter.getFilter().filter(s.toString().toLowerCase());
                    artistAdapter.setQueryEmpty(TextUtils.isEmpty(s));
                    if (s.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);

                        singerFooter.setVisibility(View.VISIBLE);
                    } else {
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);

                        singerFooter.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        } else {
            // With an empty database, fetch the first singer page if online; its result comes back
            // into this method. Otherwise show the no-internet panel.
            if (networkHelper.isNetworkAvailable()) {
                progressDialog.show();
                singerOffset = 0;
                JsonRequestTask jsonRequestTask = new JsonRequestTask(AppConstants.ARTIST_LIST_URL, AppConstants.buildArtistListParams(AppConstants.SINGER_LIST_KEY, String.valueOf(singerOffset)), 1);
                jsonRequestTask.listener = SingerSongsSearchActivity.this;
                jsonRequestTask.execute();
            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Despite its name, this requests the next page of songs for searchQuery, starting at
     * songOffset, as methodId 2 so that onProcessFinish appends instead of replacing. The song
     * list's scroll listener calls it.
     */
    private void loadMoreSingers() {

        if (networkHelper.isNetworkAvailable()) {
            // Set before the request so further scroll events do not start a second one;
            // onProcessFinish clears it.
            loadingMore = true;
            loadingFooter.setVisibility(View.VISIBLE);
            SearchTask searchTask = new SearchTask(searchQuery, AppConstants.SINGER_SEARCH_KEY, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(songOffset), 2);
            searchTask.listener = SingerSongsSearchActivity.this;
            searchTask.execute();
        } else {
            loadingFooter.setVisibility(View.GONE);
            networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }


    }

    /**
     * Shows the dialog as non-cancelable and lets it be cancelled after 7 seconds. Removing any
     * pending runnable first means a second call restarts the 7-second window, instead of an
     * earlier post unlocking the dialog early.
     */
    private void showLoadingDialog() {
        progressDialog.setCancelable(false);
        progressDialog.show();
        // enable cancel after 7 seconds
        handler.removeCallbacks(enableCancelRunnable);
        handler.postDelayed(enableCancelRunnable, 7 * 1000);

    }

    /**
     * Restarts the song search from the first page.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        songOffset = 0;
        searchSongs(searchQuery);
    }


    @OnClick(R.id.btn_retry_internet_name)
    public void SetRetryInternetName() {
        loadData();
    }


    /**
     * Unlike setRetry, this leaves songOffset as it is, so the request starts from the current
     * offset.
     */
    @OnClick(R.id.btn_retry_internet)
    public void SetRetriInternet() {
        searchSongs(searchQuery);
    }

    @OnClick(R.id.btn_retry_name)
    public void SetRetryName() {
        loadData();
    }

    /**
     * Online, clears the song list and requests the first page as methodId 1, with loadingMore set
     * so scrolling cannot fire a second request meanwhile. Offline, shows the songs cached for
     * searchQuery (the field, not searchText), or the no-internet panel when there are none.
     */
    public void searchSongs(String searchText) {
        ll_no_internet.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        if (networkHelper.isNetworkAvailable()) {
            loadingFooter.setVisibility(View.GONE);
            loadingMore = true;
            SearchTask searchTask = new SearchTask(searchText, AppConstants.SINGER_SEARCH_KEY, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(songOffset), 1);
            searchTask.listener = SingerSongsSearchActivity.this;
            searchTask.execute();
            lv_dialogues.setAdapter(null);


        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            loadingFooter.setVisibility(View.GONE);
            try {
                songs = database.getSongsBySearchTerm(searchQuery);
                if (songs.size() > 0) {
                    showSongList();
                } else {
                    networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }

        }

    }


    /**
     * Handles song results. Case 1 replaces the list with a first page and shows it; case 2
     * appends a page to the list already shown. Every song is also written to the database, and
     * songOffset grows by one per song, so a first page of 20 songs leaves it at 20 for the next
     * request. A reply that contains "No Record Found" anywhere is treated as empty.
     */
    @Override
    public void onProcessFinish(String output, int methodId, RequestInfo requestInfo) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        // Cleared before parsing so the scroll listener can ask for the next page. The empty-reply
        // branches set it back to true to end paging.
        loadingMore = false;
        switch (methodId) {
            case 1:
                songs = new ArrayList<>();
                songs.clear();
                try {
                    if (!output.contains("No Record Found")) {
                        jsonArray = new JSONArray(output);
                        // Records the query under the singer type only when it is not already
                        // present, so it is stored once.
                        if (!database.hasSearchTerm(searchQuery,"Singer"))
                        {
                            database.addSearchTerm(searchQuery,"Singer");
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = parseSong(jsonObject);
                                songs.add(song);
                                database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                                songOffset++;
                            }
                        }

                        showSongList();

                    } else {

                        lv_dialogues.setVisibility(View.GONE);
                        loadingFooter.setVisibility(View.GONE);
                        loadingMore = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    networkHelper.sendErrorReport(e.toString(), "OnProcessFinish->Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                    try {
                        songs = database.getSongsBySearchTerm(searchQuery);
                        if (songs.size() > 0) {
                            showSongList();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            lv_dialogues.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {

                        networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;


            case 2:

                try {

                    if (!output.contains("No Record Found")) {
                        jsonArray = new JSONArray(output);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = parseSong(jsonObject);
                                // Appends to songs; the adapter is then notified below instead of
                                // being rebuilt.
                                songs.add(song);

                                // Insert failures are caught per song, so one bad row does not
                                // stop the rest of the page or the offset count.
                                try {
                                    database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                songOffset++;
                            }
                        }


                        // Saves the first visible row and its pixel offset before the refresh and
                        // restores both afterwards, so the list does not jump when rows are added.
                        int position = lv_dialogues.getFirstVisiblePosition();
                        View v = lv_dialogues.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        songAdapter.notifyDataSetChanged();
                        // Set the new position
                        lv_dialogues.setSelectionFromTop(position, top);

                    } else {
                        // No more songs: loadingMore stays true so the end of the list no longer
                        // triggers requests, and the footer is hidden.
                        loadingMore = true;
                        loadingFooter.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                    Log.d(logTag, "Error: " + e.toString());
                    networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                }
                break;
        }
    }

    /**
     * When a song request fails, a first page shows the no-data panel and any other page shows the
     * no-record panel; both hide the list.
     */
    @Override
    public void onError(String output, int methodId, RequestInfo requestInfo) {
        progressDialog.dismiss();
        networkHelper.sendErrorReport(output, "OnError", requestInfo);
        if (methodId == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        }

    }

    /**
     * Handles singer-list pages. Case 1 is a first page: it deletes the stored singers, stores the
     * new ones and immediately requests the next page as case 2. Each case 2 page is appended and
     * requests the one after it, so the list downloads in a chain until the server answers "No
     * Record Found". singerOffset counts the singers received, for example 50 after a first page
     * of 50, and is used as the start of the next request.
     */
    @Override
    public void onResultCome(String output, int methodId, RequestInfo requestInfo) {
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (methodId) {
            case 1:


                if (!output.contains("No Record Found")) {
                    try {
                        jsonArray = new JSONArray(output);
                        artists = new ArrayList<>();

                        // Deleting before inserting makes the first page replace the stored
                        // singers instead of adding to them.
                        database.deleteArtistsByType("Singer");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorModel artist = parseArtist(jsonObject);
                                artists.add(artist);
                                database.insertArtist(artist.artistId, artist.name, artist.songCount, artist.status, artist.movieCount, artist.firstMovie, artist.lastMovie, artist.entryDate, artist.modifiedDate, artist.type);
                                singerOffset++;
                            }
                        }


                        // Rebuilds the list from the database, which now holds this page.
                        showSingerList();
                        // Chains the next page (methodId 2) from the updated offset, with the
                        // footer showing that more is coming.
                        if (networkHelper.isNetworkAvailable()) {
                            singerFooter.setVisibility(View.VISIBLE);
                            JsonRequestTask jsonRequestTask = new JsonRequestTask(AppConstants.ARTIST_LIST_URL, AppConstants.buildArtistListParams(AppConstants.SINGER_LIST_KEY, String.valueOf(singerOffset)), 2);
                            jsonRequestTask.listener = SingerSongsSearchActivity.this;
                            jsonRequestTask.execute();
                        } else {
                            singerFooter.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data_name.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        networkHelper.sendErrorReport(e.toString(), "OnResultCome -> LOAD_FROM_SERVER_METHOD", requestInfo);
                    }
                }

                break;


            case 2:


                if (!output.contains("No Record Found")) {
                    try {
                        jsonArray = new JSONArray(output);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorModel artist = parseArtist(jsonObject);
                                artists.add(artist);

                                database.insertArtist(artist.artistId, artist.name, artist.songCount, artist.status, artist.movieCount, artist.firstMovie, artist.lastMovie, artist.entryDate, artist.modifiedDate, artist.type);
                                singerOffset++;
                            }
                        }
                        // showSingerList sets a new adapter, which resets the scroll position, so
                        // the first visible row is saved before the call and restored after it.
                        int firstvisiblePosition = pinnedHeaderListView.getFirstVisiblePosition();
                        showSingerList();
                        pinnedHeaderListView.setSelection(firstvisiblePosition);

                        if (networkHelper.isNetworkAvailable()) {


                            JsonRequestTask jsonRequestTask = new JsonRequestTask(AppConstants.ARTIST_LIST_URL, AppConstants.buildArtistListParams(AppConstants.SINGER_LIST_KEY, String.valueOf(singerOffset)), 2);
                            jsonRequestTask.listener = SingerSongsSearchActivity.this;
                            jsonRequestTask.execute();
                        } else {
                            singerFooter.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        networkHelper.sendErrorReport(e.toString(), "OnResultCome -> LOAD_MORE_DATA_METHOD", requestInfo);
                    }
                } else {
                    // End of the chain: hides the footer, closes the loading dialog and marks the
                    // singer list as stored. loadData then reads from the database until refresh
                    // or staleness clears the flag.
                    singerFooter.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    AppPreferences.setSingerHintNameStore(this, true);
                }
                break;
        }


    }

    /**
     * Failure path that closes both loading indicators, so the screen is not left blocked, and
     * reports the error.
     */
    @Override
    public void onErrorThrow(String output, int methodId, RequestInfo requestInfo) {
        networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        networkHelper.sendErrorReport(output, "OnErrorThrow", requestInfo);

    }

    /**
     * Shows the results panel with a new adapter over songs and attaches the scroll listener that
     * loads further pages.
     */
    public void showSongList() {

        showDialogList();
        songAdapter = new SongAdapter(songs, this);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(songAdapter);
        lv_dialogues
                .setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView arg0, int arg1) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // load the next page once the end of the list is visible
                        int lastInScreen = firstVisibleItem + visibleItemCount;
                        // Fires when the last visible position reaches the item count, which
                        // includes the footer. For example, a first visible item of 5 plus 10
                        // visible gives 15; if the total is 15, the next page is requested unless
                        // one is already loading.
                        if ((lastInScreen == totalItemCount) && !loadingMore) {
                            loadMoreSingers();
                        }
                    }
                });
    }

    /**
     * The two panels are exclusive: the hint list is for picking singers and the dialog list is
     * for song results.
     */
    public void showHintList() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showDialogList() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Clearing the text fires the search box watcher, which restores the full singer list.
     */
    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    /**
     * Returns from the song results to the singer search panel.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    /**
     * Needs a focused view, so callers request focus first, as setSearchLayout does.
     */
    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);

        showHintList();
        et_search.requestFocus();
        showKeyboard();
    }

    /**
     * A visible ll_main means song results are showing. Back then returns to the singer search
     * instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintList();
        }
    }

    /**
     * Order matters here. The layout must be set before binding looks up its ids. setupViews must
     * create the date format, network helper and dialog before refreshIfStale uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        ButterKnife.bind(this);
        setupViews();
        refreshIfStale();
    }
}
