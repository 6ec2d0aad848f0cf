/*
 * Shows a pageable, filterable list of actors and, for the chosen actor, a pageable list of that
 * actor's songs, with both lists cached in a local database. Actor rows come from the database
 * when the stored flag is set or the device is offline. Otherwise the first page is fetched and
 * onResultCome stores it and rebuilds the list through showActors. Picking an actor switches from
 * ll_search to ll_main and calls searchSongs, whose results arrive in onProcessFinish; failures go
 * to onError or onErrorThrow. Method code 1 means a first page and 2 a following page. The offsets
 * and the noMoreData and isLoading flags are shared between scroll listeners and callbacks to keep
 * one page request in flight per list.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Adapter.ActorSectionAdapter;
import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.tasks.DialogueFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.SingerSongsTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.theme.daynight.ThemeHelper;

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
 * Registers itself as the scroll listener of the actor list, so actor paging starts from onScroll
 * below; the song list gets its own anonymous listener in showSongList.
 */
public class ActorSongSearchActivity extends BaseActivity implements DialogueFetchTask.DialogueFetchListener, SingerSongsTask.SingerSongsListener, AbsListView.OnScrollListener {
    LayoutInflater inflater;
    /**
     * Formatted once in initViews; it serves as "now" in checkCacheExpiry and is also stored as
     * the last actor service call date.
     */
    String currentDate;
    DateFormat dateFormat;
    Calendar calendar;
    AppUtils connectionHelper;
    boolean firstOpen = true;
    InputMethodManager inputMethodManager;
    View focusedView;
    @Bind(R.id.lv_dialogues)
    ListView lv_dialogues;
    SongAdapter songAdapter;
    ArrayList<Song> songs;
    /**
     * Number of songs held for the selected actor, sent as the offset of the next song page. It is
     * reset to 0 on each actor pick, raised by one per parsed song, and set to the cached count
     * when offline.
     */
    int songOffset = 0;
    /**
     * Offset sent with the next actor page. showActors overwrites it with the number of stored
     * actor rows, so paging continues after what the database holds.
     */
    int actorOffset = 0;
    /**
     * Guard read by the song list's scroll listener. It is true while a song page is in flight,
     * after a "No Record Found" page, and while the actor search box holds text.
     */
    boolean isLoading = false;
    /**
     * Guards actor paging. It is set before a page request and after the last page, so
     * loadMoreActors does not start a second request.
     */
    boolean noMoreData = false;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    ProgressDialog progressDialog;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_header_name)
    TextView tv_header;
    /**
     * Trimmed name of the clicked actor, used both as the request parameter and as the database
     * key for cached songs.
     */
    String selectedActor = "";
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
    DatabaseHelper database;
    ActorSectionAdapter actorAdapter;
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
    ArrayList<ActorModel> actors;
    LayoutInflater loadingInflater;
    /**
     * Two separate instances of the same loading layout are needed, because a View can be attached
     * to only one parent list.
     */
    View loadingView, actorFooter;
    JSONArray jsonArray;
    JSONObject jsonObject;

    String logTag = "_ActorSongSearchActivity_";

    /**
     * Resolves a theme attribute to the resource it points to, following references because
     * resolveRefs is true; attr 0 short-circuits to 0 without touching the theme.
     */
    public static int getAttrResourceId(Activity activity, int attr) {
        if (attr == 0) {
            return 0;
        }
        TypedValue outValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, outValue, true);
        return outValue.resourceId;
    }

    /**
     * Missing keys fall back to 0 or "" through optInt and optString. Name, artist, actors and
     * movie name are passed through Html.fromHtml to turn markup and entities into plain text,
     * while lyrics are kept raw. Both modifiedDate and lastModifiedDate come from "ModifiedDate".
     */
    private Song parseSong(JSONObject songJson) {
        Song song = new Song();

        song.songId = songJson.optInt("SongId");
        song.movieId = songJson.optInt("MovieId");
        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
        song.lyrics = songJson.optString("Lyrics");
        song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
        song.releaseDate = songJson.optString("ReleaseDate");
        song.modifiedDate = songJson.optString("ModifiedDate");

        song.updateSongDate = songJson.optString("UpdateSongDate");
        song.lastModifiedDate = songJson.optString("ModifiedDate");
        song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
        song.language = songJson.optString("Language");
        song.music = songJson.optString("Music");

        return song;
    }

    /**
     * Maps one actor object. Category is fixed to "Actor" so stored rows are found by
     * getActorsByType("Actor") and removed by deleteActorsByType("Actor"). sectionIndex is always
     * -1.
     */
    private ActorModel parseActor(JSONObject actorJson) {
        ActorModel actor = new ActorModel();

        actor.artistScId = actorJson.optInt("Actors_SC_ID");
        actor.name = actorJson.optString("Name");
        actor.songCount = actorJson.optInt("SongCount");

        actor.sectionIndex = -1;

        actor.movieCount = actorJson.optInt("MovieCount");
        actor.firstMovie = actorJson.optString("First_Movie");
        actor.lastMovie = actorJson.optString("Last_Movie");
        actor.entryDate = actorJson.optString("Entry_Date");
        actor.modifiedDate = actorJson.optString("Modified_Date");

        actor.type = "Actor";

        return actor;
    }


    /**
     * Must run after ButterKnife.bind because it configures bound views. It also creates the
     * database helper, dateFormat and connectionHelper that loadData and checkCacheExpiry depend
     * on.
     */
    private void initViews() {
        database = new DatabaseHelper(this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance();
        // The same pattern both writes and parses the stored call date, so changing it can make an
        // earlier stored date unparsable and push checkCacheExpiry into its ParseException path.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");

        currentDate = dateFormat.format(calendar.getTime());
        et_search.setHint(getResources().getString(R.string.actor_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        connectionHelper = new AppUtils(this);
        iv_search_back.setImageResource(R.drawable.ic_back);
        iv_search_back.setPadding(10, 10, 10, 10);
        lv_dialogues.setDivider(null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        loadingInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = loadingInflater.inflate(R.layout.listview_loading_layout, null);
        actorFooter = loadingInflater.inflate(R.layout.listview_loading_layout, null);
        // The footer count check keeps a repeated call from stacking a second loading footer under
        // the song list.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(loadingView);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the stored flag first, so if the request fails, the next loadData
                // still fetches from the server instead of trusting the old rows. Offline, it only
                // stops the spinner and leaves the list as it is.
                if (connectionHelper.isNetworkAvailable()) {
                    AppPreferences.setActorHintNameStored(ActorSongSearchActivity.this,false);
                    actorOffset = 0;

                    DialogueFetchTask dialogueTask = new DialogueFetchTask(
                            AppConstants.actorsCountUrl,
                            AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)),
                            1);
                    dialogueTask.listener = ActorSongSearchActivity.this;
                    dialogueTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }


    /**
     * Whole days since the last actor service call are compared with AppConstants.defaultPageSize. The
     * conversion truncates, so 3 days 23 hours counts as 3. On a ParseException the flag is left
     * as it is and loading continues.
     */
    private void checkCacheExpiry(){
        // Mark the stored actor list as stale once the last service call is old enough
        try {
            Date now = dateFormat.parse(currentDate);
            Date lastCallDate = dateFormat.parse(AppPreferences.getActorServiceCallDate(this));
            long difference = now.getTime() - lastCallDate.getTime();
            long diff = TimeUnit.MILLISECONDS.toDays(difference);
            if (diff >= AppConstants.defaultPageSize) {
                AppPreferences.setActorHintNameStored(this,false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Loading continues whether or not the date check succeeded.
        loadData();
    }

    /**
     * Uses stored rows when they are marked current or when there is no network. Otherwise it
     * requests the first actor page with method 1.
     */
    private void loadData() {

        if (AppPreferences.isActorHintNameStored(this) || !connectionHelper.isNetworkAvailable()) {
            showActors();
        } else {
            progressDialog.show();
            actorOffset = 0;

            DialogueFetchTask dialogueTask = new DialogueFetchTask(
                    AppConstants.actorsCountUrl,
                    AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)),
                    1);
            dialogueTask.listener = ActorSongSearchActivity.this;
            dialogueTask.execute();
            // The call date is written when the request is sent, not when it succeeds. Because the
            // stored flag only becomes true in onResultCome, a failed request is still retried on
            // the next open.
            AppPreferences.setActorServiceCallDate(this, currentDate);
        }
    }

    /**
     * Runs at startup and again after every actor page. Each call rereads all "Actor" rows and
     * builds a fresh adapter, so what is shown is the database content, not the list parsed in
     * onResultCome.
     */
    private void showActors() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        //Get the list of actors
        actors = database.getActorsByType("Actor");
        //If list is greater than 0
        if (actors.size() > 0) {
            // Example: 60 stored rows make the next page request start at offset 60.
            actorOffset = actors.size();

            inflater = LayoutInflater.from(this);
            actorAdapter = new ActorSectionAdapter(this, actors, inflater,false);

            int textColor;
            int backgroundColor;

            // Theme mode 0 takes the text color from resources and the background from the theme's
            // colorBackground attribute. Any other mode uses the fixed night colors.
            if (ThemeHelper.getThemeMode() == 0) {
                textColor = ContextCompat.getColor(this, R.color.text_color_black);
                backgroundColor = ContextCompat.getColor(this, getAttrResourceId(this, android.R.attr.colorBackground));
            } else {
                textColor = ContextCompat.getColor(this, R.color.night_white);
                backgroundColor = ContextCompat.getColor(this, R.color.night_background);
            }
            //Storing value for for text color and background color
            actorAdapter.setTextColor(textColor);
            actorAdapter.setBackgroundColor(backgroundColor);

            pinnedHeaderListView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(actorAdapter);
            pinnedHeaderListView.setOnScrollListener(this);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);
            // Same footer guard as for the song list, needed here because showActors runs once per
            // page.
            if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(actorFooter);
            }

            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                    // Moves from the actor search panel to the song panel and starts the first
                    // song page for the clicked actor, with songOffset reset so the new actor
                    // starts at offset 0.
                    firstOpen = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    ActorModel actor = actorAdapter.getActor(position);
                    tv_header.setText(actor.getName());
                    et_search.setText("");
                    hideKeyboard();
                    selectedActor = actorAdapter.getActor(position).getName().trim();
                    songOffset = 0;
                    progressDialog.show();
                    searchSongs(selectedActor);
                    showDialogList();

                }
            });
            et_search.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Filtering uses the lower-cased query, section headers and fast scroll are shown
                // only for an empty query, and isLoading mirrors whether a query is present.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    actorAdapter.getFilter().filter(s.toString().toLowerCase());
                    actorAdapter.setShowSectionHeaders(TextUtils.isEmpty(s));
                    if (s.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);
                        isLoading = false;
                    } else {
                        isLoading = true;
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                    }
                }
            });
        } else {

            // With no stored actors and a network, the first page is requested; its result comes
            // back through onResultCome, which calls showActors again. Offline with nothing
            // stored, the no-internet panel replaces the list.
            if (connectionHelper.isNetworkAvailable()) {
                AppUtils.logDebug(logTag,"else if");
                progressDialog.show();
                actorOffset = 0;

                DialogueFetchTask dialogueTask = new DialogueFetchTask(
                        AppConstants.actorsCountUrl,
                        AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)),
                        1);
                dialogueTask.listener = ActorSongSearchActivity.this;
                dialogueTask.execute();
            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the next actor page with method 2 from actorOffset. Offline, the flag is released
     * and the footer hidden, so a later scroll to the end tries again.
     */
    private void loadMoreActors() {
        //If internet is available
        if (connectionHelper.isNetworkAvailable()) {
            //We will do paging
            noMoreData = true;
            actorFooter.setVisibility(View.VISIBLE);

            DialogueFetchTask dialogueTask = new DialogueFetchTask(
                    AppConstants.actorsCountUrl,
                    AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)),
                    2);
            dialogueTask.listener = ActorSongSearchActivity.this;
            dialogueTask.execute();
        } else {
            noMoreData = false;
            actorFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the next song page (method 2) from songOffset. isLoading stays true until
     * onProcessFinish or onError clears it, so repeated scroll events do not send duplicates.
     */
    private void loadMoreSearchResults() {

        if (connectionHelper.isNetworkAvailable()) {
            isLoading = true;
            SingerSongsTask task = new SingerSongsTask(selectedActor, AppConstants.songsByActorUrl,
                    Integer.toString(AppConstants.defaultLimit), Integer.toString(songOffset),
                    2);
            task.listener = this;
            task.execute();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // isLoading is left untouched here, so the next scroll event at the end of the list
            // attempts the page again.
            loadingView.setVisibility(View.GONE);
            connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Leaves through onBackPressed, which closes the activity only when the song panel is hidden.
     */
    @OnClick(R.id.btn_okay)
    public void SetOkay() {
        onBackPressed();
    }

    /**
     * Reruns the whole stored-or-fetch decision in loadData, including the current network check.
     */
    @OnClick(R.id.btn_retry_internet_name)
    public void SetRetryInternetName() {
        loadData();
    }

    @OnClick(R.id.btn_retry_name)
    public void SetRetryName() {
        loadData();
    }

    /**
     * Fires when the last row is reached and paging is not stopped. For example, first=40 and
     * visibleCount=10 with totalCount=50 gives 40+10==50, which loads more.
     */
    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
        // Forwarded on every event so the adapter can update its pinned header, even when no page
        // is requested.
        actorAdapter.onScroll(view, first, visibleCount, totalCount);
        // Paging is skipped while the search box holds text.
        if (first + visibleCount == totalCount && !noMoreData && TextUtils.isEmpty(et_search.getText())) {
            loadMoreActors();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Online, it requests one page starting at songOffset and clears the adapter until
     * onProcessFinish shows results. Offline, it shows cached songs or the no-internet panel.
     */
    public void searchSongs(String actor) {
        ll_no_internet.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        //Check if internet is available
        if (connectionHelper.isNetworkAvailable()) {
            //load from server
            ll_no_record.setVisibility(View.GONE);
            // Blocks song paging until the first page has been handled, and keeps the footer
            // hidden until results are shown.
            isLoading = true;
            loadingView.setVisibility(View.GONE);

            SingerSongsTask task = new SingerSongsTask(actor, AppConstants.songsByActorUrl,
                    Integer.toString(AppConstants.defaultLimit), Integer.toString(songOffset),
                    1);
            task.listener = this;
            task.execute();
            lv_dialogues.setAdapter(null);
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            try {
                // The cache is read for selectedActor; every caller shown passes selectedActor as
                // actor, so both refer to the same name.
                songs = database.getSongsByActor(selectedActor);
                if (songs.size() > 0) {
                    // Example: 12 cached songs make a later online page start at offset 12.
                    songOffset = songs.size();

                    showSongList();
                } else {
                    connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onProcessFinish(String jsonResponse, int method, RequestInfo pagingState) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        isLoading = false;
        switch (method) {
            case 1: {
                AppUtils.logDebug(logTag,"OnProcessFinish: LOAD_FROM_SERVER_METHOD");
                try {
                    songs = new ArrayList<>();
                    songs.clear();
                    // Song replies are matched by substring, whereas actor replies in onResultCome
                    // are compared to the exact quoted JSON string.
                    if (!jsonResponse.contains("No Record Found")) {
                        jsonArray = new JSONArray(jsonResponse);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = parseSong(jsonObject);
                                songs.add(song);

                                database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist,
                                        song.lyrics, " ", " ",
                                        song.lastModifiedDate, song.actors, song.movieName, song.language,
                                        song.music);
                                // Counted per stored song. Example: if the first page returns 20
                                // rows, songOffset goes from 0 to 20 and the next page starts at
                                // 20.
                                songOffset++;
                            }
                        }
                        showSongList();
                    } else {

                        ll_no_record.setVisibility(View.VISIBLE);
                        lv_dialogues.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        // Setting isLoading to true here stops the scroll listener from asking for
                        // pages that do not exist.
                        isLoading = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logDebug(logTag,e.toString());
                    connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", pagingState);
                    try {
                        // On a parse or storage error it falls back to whatever is cached for the
                        // actor, and shows ll_no_data only when nothing is cached.
                        songs = database.getSongsByActor(selectedActor);
                        if (songs.size() > 0) {
                            showSongList();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            lv_dialogues.setVisibility(View.GONE);
                        }
                    } catch (Exception e1) {
                        connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;
            }
            // Appends to the songs list and songAdapter built in showSongList, so this branch
            // relies on a first page or cached list having been shown.
            case 2: {
                //when there are no more results, the isLoading flag stays set to stop loading more results.
                AppUtils.logDebug(logTag,"Process finish: LOAD_MORE_DATA_METHOD");
                try {

                    if (!jsonResponse.contains("No Record Found")) {
                        jsonArray = new JSONArray(jsonResponse);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = parseSong(jsonObject);
                                songs.add(song);

                                // A failed insert for one row is only logged; the row stays in the
                                // list and songOffset still advances.
                                try {
                                    database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist,
                                            song.lyrics, " ", " ", song.lastModifiedDate, song.actors,
                                            song.movieName, song.language, song.music);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                songOffset++;
                            }
                        }
                        //scroll position
                        int position = lv_dialogues.getFirstVisiblePosition();
                        View v = lv_dialogues.getChildAt(0);
                        int topOffset = (v == null) ? 0 : v.getTop();
                        //Update list adapter
                        songAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(position, topOffset);
                    } else {

                        // End of results: paging stays blocked and the loading footer is hidden.
                        isLoading = true;
                        loadingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppUtils.logDebug(logTag,"Error: " + e.toString());
                    connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", pagingState);
                }

                break;
            }
            default: {
                //nothing to do
                break;
            }
        }
    }

    @Override
    public void onError(String errorMessage, int method, RequestInfo pagingState) {

        progressDialog.dismiss();
        isLoading = false;

        connectionHelper.sendErrorReport(errorMessage, "OnError", pagingState);
        if (method == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultCome(String jsonResponse, int method, RequestInfo pagingState) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();

        noMoreData = false;
        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (method) {
            case 1: {
                AppUtils.logDebug(logTag,"load from server");
                try {
                    if (!jsonResponse.equals("\"No Record Found\"")) {


                        jsonArray = new JSONArray(jsonResponse);
                        actors = new ArrayList<>();
                        // Existing "Actor" rows are deleted before the fresh first page is
                        // inserted, so a refresh replaces the stored list instead of duplicating
                        // it.
                        database.deleteActorsByType("Actor");
                        //saving service_call parameter
                        AppPreferences.setActorHintNameStored(this,true);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorModel actor = parseActor(jsonObject);
                                actors.add(actor);
                                database.insertActor(actor.artistScId, actor.name, actor.songCount, actor.sectionIndex,
                                        actor.movieCount, actor.firstMovie, actor.lastMovie,
                                        actor.entryDate, actor.modifiedDate, actor.type);

                                // The caller reset actorOffset to 0, so this counts the rows of
                                // the first page; showActors then sets it from the stored row
                                // count.
                                actorOffset++;
                            }
                        }

                        showActors();
                    } else {
                        //we will not do any further paging, as we have reached the end of list.
                        noMoreData = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // A bad first page replaces the list with the no-data panel.
                    ll_no_data_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    connectionHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> LOAD_FROM_SERVER_METHOD", pagingState);
                }
                break;
            }
            case 2: {
                AppUtils.logDebug(logTag,"load more data");
                try {
                    if (!jsonResponse.equals("\"No Record Found\"")) {

                        jsonArray = new JSONArray(jsonResponse);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorModel actor = parseActor(jsonObject);
                                actors.add(actor);
                                database.insertActor(actor.artistScId, actor.name, actor.songCount, actor.sectionIndex,
                                        actor.movieCount, actor.firstMovie, actor.lastMovie,
                                        actor.entryDate, actor.modifiedDate, actor.type);

                                actorOffset++;
                            }
                        }

                        // showActors builds a new adapter, which would send the list back to the
                        // top, so the first visible position is captured before and restored
                        // after.
                        int currentPosition = pinnedHeaderListView.getFirstVisiblePosition();
                        showActors();
                        pinnedHeaderListView.setSelection(currentPosition);
                    } else {
                        // An empty follow-up page means every actor is stored. Setting the flag
                        // lets the next open read from the database, and noMoreData stops further
                        // paging.
                        AppPreferences.setActorHintNameStored(this,true);
                        noMoreData = true;
                        actorFooter.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    connectionHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> LOAD_MORE_DATA_METHOD", pagingState);
                }
                break;
            }
            default: {
                //nothing to do
                break;
            }
        }
    }

    @Override
    public void onErrorThrow(String errorMessage, int method, RequestInfo pagingStateParam) {
        //Show a snackbar
        connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        //stop further paging
        noMoreData = true;
        //hiding progressbar
        progressDialog.dismiss();
        //hiding swipe spinner
        swipeRefreshLayout.setRefreshing(false);

        //sending the error message to server for debugging purpose.
        connectionHelper.sendErrorReport(errorMessage, "OnErrorThrow", pagingStateParam);
        //displaying the no data screen
        if (method == 1) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Rebuilds the adapter over the current songs list and installs a scroll listener that asks
     * for the next page when the last row, including the loading footer, is visible and isLoading
     * is false. Example: first 15, visible 6, total 21 (20 songs plus footer) gives 15+6==21,
     * which loads more.
     */
    public void showSongList() {
        showDialogList();

        songAdapter = new SongAdapter(songs, this);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(songAdapter);

        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                    loadMoreSearchResults();
                }
            }
        });
    }

    /**
     * Shows the actor hint panel and hides the song results panel; showDialogList does the
     * reverse.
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
     * The keyboard is hidden through the focused view's window token; with nothing focused there
     * is no token and nothing happens.
     */
    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

        }
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    /**
     * SHOW_FORCED toggling only runs when some view has focus, which setSearchLayout ensures by
     * calling requestFocus first.
     */
    public void showKeyboard() {
        focusedView = getCurrentFocus();

        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * From the song panel, back returns to the actor search panel; only from the search panel does
     * it close the activity.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        ButterKnife.bind(this);
        tv_header.setText(R.string.songs_by_actor_header);
        initViews();
        checkCacheExpiry();
    }

    /**
     * Returns to the actor search panel without closing the activity, whichever panel is showing.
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
     * Reruns searchSongs for the same actor; songOffset is not reset here, so an online retry
     * starts from the current offset.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        searchSongs(selectedActor);
    }

    /**
     * Opens the actor search panel, focuses the search box and raises the keyboard.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
        et_search.requestFocus();
        showKeyboard();
    }
}
