/*
 * Shows a searchable list of singers and, after one is picked, that singer's songs, caching both
 * in a local database. Startup runs onCreate, then initViews, then checkDateAndLoad, then
 * loadActorsOrFallback. That either starts a paged singer download, whose pages arrive in
 * onResultCome and chain until the server answers "No Record Found", or shows the cached singers
 * through showActors. Tapping a singer calls loadSongs, whose pages arrive in onProcessFinish;
 * method code 1 replaces the song list and code 2 appends to it. songOffset and actorOffset count
 * parsed rows and become the offset of the next request, and isLoading blocks scroll-triggered
 * paging while a request is open. Two panels, ll_search with the singer list and ll_main with the
 * songs, swap visibility, and onBackPressed reads that state.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.ActorSectionAdapter;
import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.DialogueFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.SingerSongsTask;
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

public class SingerSongsSearchActivity extends BaseActivity implements DialogueFetchTask.DialogueFetchListener, SingerSongsTask.SingerSongsListener {

    /**
     * Bound fields are not private because the view binder in this package assigns them directly.
     * unbind sets them back to null.
     */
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

    boolean hintMode = true;

    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;

    LayoutInflater inflater;
    /**
     * Two separate loading footers are needed: footerView belongs to the song list and
     * singerFooter to the pinned singer list. An Android view can have only one parent.
     */
    View footerView, singerFooter;
    AppUtils appUtils;
    DatabaseHelper databaseHelper;
    ArrayList<Song> songs;
    ArrayList<ActorModel> actorModels;
    /**
     * Each offset equals the number of rows parsed since it was last reset to 0, and it is sent as
     * the next page's offset. For example, a first page of 20 songs leaves songOffset at 20, so
     * the next request starts after them.
     */
    int songOffset = 0, actorOffset = 0;
    Handler handler;
    Runnable dismissRunnable;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    SongAdapter songAdapter;
    /**
     * While true, the song list's scroll listener requests no further pages. It also stays true
     * once the server reports no more songs, which ends paging for that singer.
     */
    boolean isLoading = false;
    Calendar calendar;
    DateFormat dateFormat;
    /**
     * Holds the time initViews ran, formatted with dateFormat. It is compared against the last
     * stored service-call date and saved as the new one when a fetch starts.
     */
    String dateString;
    /**
     * The singer currently shown. loadSongs, loadMoreSongs, the retry buttons and the database
     * fallbacks all read this field.
     */
    String singerName = "";

    String logTag = "#############";

    @Bind(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;


    ActorSectionAdapter actorSectionAdapter;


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
     * bind must run before initViews, which touches bound views. initViews must run before
     * checkDateAndLoad, which needs dateFormat and dateString set there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        ButterKnife.bind(this);
        tv_header.setText(R.string.songs_by_singer_header);
        initViews();
        checkDateAndLoad();
    }

    /**
     * Measures whole days between now and the last stored singer-service call, truncating any part
     * day. For example, a stored time 36 hours ago gives a difference of 129,600,000 ms, which
     * becomes 1 day. At REFRESH_DAYS or more, clearing the stored flag forces the next load to go
     * to the network. If either date fails to parse, the check is skipped and loading continues
     * with the flag unchanged.
     */
    private void checkDateAndLoad() {

        try {
            Date d1 = dateFormat.parse(dateString);
            Date d2 = dateFormat.parse(AppPreferences.getSingerServiceCallDate(this));
            long diff = d1.getTime() - d2.getTime();
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);

            if (diffDays >= AppConstants.REFRESH_DAYS) {
                AppPreferences.setSingerHintNameStored(this, false);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadActorsOrFallback();

    }

    /**
     * The network is used only when the full singer list is not marked as stored and a connection
     * exists. The call date is saved when the request starts, not when it succeeds. Otherwise the
     * cached singers are shown.
     */
    private void loadActorsOrFallback() {

        if (!AppPreferences.isSingerHintNameStored(this) && appUtils.isNetworkAvailable()) {
            showProgress();
            // Method code 1 asks for the first page, starting at actorOffset. Its answer lands in
            // onResultCome's first case, which replaces the stored singers.
            DialogueFetchTask task = new DialogueFetchTask(AppConstants.singersCountUrl, AppConstants.buildParam(AppConstants.maxSongsLimit,
                    String.valueOf(actorOffset)), 1);
            task.listener = this;
            task.execute();
            AppPreferences.setSingerServiceCallDate(this, dateString);
        } else {
            showActors();
        }

    }

    /**
     * Rebuilds the singer list from the database rows of type "Singer". onResultCome calls it
     * after every page, so each call builds a fresh adapter, pinned header and colors from
     * whatever is stored so far.
     */
    private void showActors() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        actorModels = databaseHelper.getActorsByType("Singer");

        if (actorModels.size() > 0) {

            LayoutInflater listInflater = LayoutInflater.from(SingerSongsSearchActivity.this);

            actorSectionAdapter = new ActorSectionAdapter(SingerSongsSearchActivity.this, actorModels, listInflater, false);

            int txtColor, bgColor;
            // Theme mode 0 takes the background from the current theme's colorBackground
            // attribute. Any other mode uses the fixed night colors.
            if (ThemeHelper.getThemeMode() == 0) {
                txtColor = getResources().getColor(R.color.text_color_black);
                bgColor = getResources().getColor(ActorSongSearchActivity.getAttrResourceId(this, android.R.attr.colorBackground));
            } else {
                txtColor = getResources().getColor(R.color.night_white);
                bgColor = getResources().getColor(R.color.night_background);
            }

            actorSectionAdapter.setTextColor(txtColor);
            actorSectionAdapter.setBackgroundColor(bgColor);

            View view = listInflater.inflate(R.layout.pinned_header_listview_side_header,
                    pinnedHeaderListView, false);
            pinnedHeaderListView.setPinnedHeaderView(view);
            pinnedHeaderListView.setAdapter(actorSectionAdapter);
            pinnedHeaderListView.setOnScrollListener(actorSectionAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);

            // Because showActors runs once per downloaded page, this guard keeps the footer from
            // being added more than once.
            if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(singerFooter);
            }

            // The footer starts hidden. onResultCome shows it again after showActors when it
            // chains another page request.
            singerFooter.setVisibility(View.GONE);

            // A tap switches to the song panel, clears the search text, and records the singer's
            // trimmed name. It also resets songOffset to 0 so the first song request starts from
            // the beginning.
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    hintMode = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);

                    tv_header.setText(actorSectionAdapter.getActor(position).getName());

                    et_search.setText("");
                    hideKeyboard();

                    singerName = actorSectionAdapter.getActor(position).getName().trim();
                    songOffset = 0;
                    progressDialog.show();
                    loadSongs(singerName);

                    showDialogList();
                }
            });

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The query is lowercased before filtering. Section headers, the
                    // always-visible fast-scroll bar and the loading footer appear only while the
                    // query is empty, since a filtered list no longer matches the alphabetical
                    // sections.
                    String text = s.toString().toLowerCase();
                    actorSectionAdapter.getFilter().filter(text);
                    actorSectionAdapter.setShowSectionHeaders(TextUtils.isEmpty(s));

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


            // No cached singers: online, a first-page fetch from offset 0 is started; offline, the
            // no-internet panel replaces the swipe-refresh list.
            if (appUtils.isNetworkAvailable()) {
                progressDialog.show();
                actorOffset = 0;
                DialogueFetchTask task1 = new DialogueFetchTask(AppConstants.singersCountUrl,
                        AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)), 1);
                task1.listener = this;
                task1.execute();
            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }

        }

    }

    private void initViews() {
        databaseHelper = new DatabaseHelper(this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.singer_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        handler = new Handler();
        calendar = Calendar.getInstance();
        // The same formatter writes dateString and parses the stored date in checkDateAndLoad, so
        // both strings share one pattern.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        dateString = dateFormat.format(calendar.getTime());

        appUtils = new AppUtils(this);
        iv_search_back.setImageResource(R.drawable.ic_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        lv_dialogues.setDivider(null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        singerFooter = inflater.inflate(R.layout.listview_loading_layout, null);

        // The song footer is added once here and only shown or hidden later, so the song list
        // never stacks a second footer.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(footerView);
        }


        // A pull-to-refresh clears the stored flag and restarts the singer download at offset 0,
        // which leads onResultCome to replace the stored singers. Offline, only the spinner is
        // stopped.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appUtils.isNetworkAvailable()) {
                    AppPreferences.setSingerHintNameStored(SingerSongsSearchActivity.this, false);
                    actorOffset = 0;
                    showProgress();
                    DialogueFetchTask task = new DialogueFetchTask(AppConstants.singersCountUrl, AppConstants.buildParam(AppConstants.maxSongsLimit,
                            String.valueOf(actorOffset)), 1);
                    task.listener = SingerSongsSearchActivity.this;
                    task.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        // Posted by showProgress, it makes the progress dialog cancelable again once the delay has
        // passed.
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.setCancelable(true);
            }
        };

    }

    /**
     * Returns from the song panel to the singer search panel without leaving the activity.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    /**
     * Retries reuse the last selected singer and restart from the first song page.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // Restarting at offset 0 makes onProcessFinish's first case rebuild the song list from
        // scratch, not append to it.
        songOffset = 0;
        loadSongs(singerName);
    }

    /**
     * Focus is requested before showKeyboard because showKeyboard does nothing when no view has
     * focus.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_retry_internet)
    public void SetRetriInternet() {
        loadSongs(singerName);
    }

    @OnClick(R.id.btn_retry_internet_name)
    public void SetRetryInternetName() {
        loadActorsOrFallback();
    }

    @OnClick(R.id.btn_retry_name)
    public void SetRetryName() {
        loadActorsOrFallback();
    }

    /**
     * Online, the first song page is requested with method code 1, and isLoading stays true until
     * onProcessFinish clears it. Offline, the cached songs for singerName are shown. If there are
     * none, the no-internet panel replaces the list, and a database exception only shows a
     * snackbar.
     */
    public void loadSongs(String singer) {
        ll_no_internet.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        if (appUtils.isNetworkAvailable()) {

            footerView.setVisibility(View.GONE);

            isLoading = true;

            SingerSongsTask task = new SingerSongsTask(singer, AppConstants.SINGER_SONGS_URL, Integer.toString(AppConstants.PAGE_LIMIT),
                    Integer.toString(songOffset), 1);
            task.listener = this;
            task.execute();
            lv_dialogues.setAdapter(null);
        } else {

            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            footerView.setVisibility(View.GONE);
            try {
                songs = databaseHelper.getSongsBySinger(singerName);

                if (songs.size() > 0) {
                    setupSongList();
                } else {
                    appUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                appUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }

        }
    }

    /**
     * Receives song pages. Every result first dismisses the dialog, hides the error panels and
     * clears isLoading, so paging can resume unless a branch below sets it again.
     */
    @Override
    public void onProcessFinish(String result, final int method, RequestInfo requestInfo) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        isLoading = false;
        switch (method) {

            // first page of songs
            case 1:

                // A first page always starts a new list. The singer is added to the actors table
                // as type "Singer" only if it is not already there, and each parsed song is
                // written to the database and counted into songOffset.
                songs = new ArrayList<>();
                songs.clear();

                try {

                    if (!result.contains("No Record Found")) {
                        jsonArray = new JSONArray(result);

                        if (!databaseHelper.isActorStored(singerName, "Singer"))
                            databaseHelper.storeActorType(singerName, "Singer");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = parseSong(jsonObject);
                                songs.add(song);
                                databaseHelper.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist,
                                        song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                                songOffset++;
                            }
                        }
                        setupSongList();
                    } else {
                        // With no songs from the server, isLoading is set true so the scroll
                        // listener never asks for another page.
                        lv_dialogues.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        isLoading = true;
                    }

                } catch (Exception e) {
                    // A parse or database failure is reported. The singer's cached songs are then
                    // shown instead, or the no-data panel if the cache is empty too.
                    e.printStackTrace();
                    appUtils.sendErrorReport(e.toString(), "OnProcessFinish->Constant.LOAD_FROM_SERVER_METHOD:", requestInfo);
                    try {
                        songs = databaseHelper.getSongsBySinger(singerName);

                        if (songs.size() > 0) {
                            setupSongList();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            lv_dialogues.setVisibility(View.GONE);
                        }
                    } catch (Exception e1) {
                        appUtils.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    }
                    break;
                }
                break;

            // next page of songs
            case 2:

                // Appends to the list built by case 1 and keeps its adapter. A failed insert of
                // one song is logged and skipped, so the remaining songs on the page are still
                // kept.
                try {
                    if (!result.contains("No Record Found")) {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = parseSong(jsonObject);
                                songs.add(song);
                                try {
                                    databaseHelper.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist,
                                            song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName,
                                            song.language, song.music);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                songOffset++;
                            }
                        }

                        // The first visible index and its child's pixel offset are captured before
                        // the adapter refreshes and restored after it, so appended rows do not
                        // move the user's view.
                        int index = lv_dialogues.getFirstVisiblePosition(); // Get The Current Visible Position
                        View v = lv_dialogues.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop(); // Get The top Position
                        songAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(index, top); // Go To the Previous Position

                    } else {
                        // An empty next page ends paging: isLoading stays true and the footer
                        // disappears.
                        isLoading = true;
                        footerView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Log.d(logTag, "Error: " + e.toString());
                    appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> Constant.LOAD_MORE_DATA_METHOD:", requestInfo);
                }
                break;
        }
    }

    /**
     * A failed first page shows the no-data panel, and a failed later page shows the no-record
     * panel. Both hide the song list.
     */
    @Override
    public void onError(String result, final int method, RequestInfo requestInfo) {
        progressDialog.dismiss();
        appUtils.sendErrorReport(result, "OnError", requestInfo);
        if (method == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        }
    }

    /**
     * Receives singer pages. Within this method the progress dialog is dismissed only when a later
     * page reports "No Record Found", so it stays up across the whole chain. It becomes cancelable
     * after showProgress's delay.
     */
    @Override
    public void onResultCome(String result, int method, RequestInfo requestInfo) {
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        switch (method) {
            // first page of singers: replaces the stored list
            case 1:

                // The first page deletes all stored singers before inserting the new ones, so the
                // database ends up holding only this download. A first page that reports no
                // records leaves the stored list untouched.
                if (!result.contains("No Record Found")) {

                    try {
                        jsonArray = new JSONArray(result);
                        actorModels = new ArrayList<>();
                        databaseHelper.deleteActorsByType("Singer");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorModel actorModel = parseActor(jsonObject);
                                actorModels.add(actorModel);
                                databaseHelper.insertActor(actorModel.artistScId, actorModel.name, actorModel.songCount,
                                        actorModel.sectionIndex, actorModel.movieCount, actorModel.firstMovie,
                                        actorModel.lastMovie, actorModel.entryDate, actorModel.modifiedDate, actorModel.type);
                                actorOffset++;
                            }
                        }
                        showActors();

                        // The next request asks for the page after actorOffset with method code 2.
                        // Each later page triggers another, until no records remain, the network
                        // drops, or parsing fails.
                        if (appUtils.isNetworkAvailable()) {
                            singerFooter.setVisibility(View.VISIBLE);
                            DialogueFetchTask task = new DialogueFetchTask(AppConstants.singersCountUrl,
                                    AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)), 2);
                            task.listener = this;
                            task.execute();
                        } else {
                            singerFooter.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data_name.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        appUtils.sendErrorReport(e.toString(), "OnResultCome -> LOAD_FROM_SERVER_METHOD", requestInfo);
                    }

                }

                break;

            // further pages, requested until the server has no more records
            case 2:

                // Only here is the singer list marked complete. Later launches then read the cache
                // until REFRESH_DAYS pass or the user pulls to refresh.
                if (result.contains("No Record Found")) {
                    singerFooter.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    AppPreferences.setSingerHintNameStored(this, true);
                } else {
                    try {

                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorModel actorModel = parseActor(jsonObject);
                                actorModels.add(actorModel);
                                databaseHelper.insertActor(actorModel.artistScId, actorModel.name, actorModel.songCount,
                                        actorModel.sectionIndex, actorModel.movieCount, actorModel.firstMovie,
                                        actorModel.lastMovie, actorModel.entryDate, actorModel.modifiedDate, actorModel.type);
                                actorOffset++;
                            }
                        }

                        // showActors installs a new adapter, which resets the scroll, so the first
                        // visible position is saved first and restored afterwards.
                        int index = pinnedHeaderListView.getFirstVisiblePosition();

                        showActors();

                        pinnedHeaderListView.setSelection(index);

                        if (appUtils.isNetworkAvailable()) {
                            DialogueFetchTask task = new DialogueFetchTask(AppConstants.singersCountUrl,
                                    AppConstants.buildParam(AppConstants.maxSongsLimit, String.valueOf(actorOffset)), 2);
                            task.listener = this;
                            task.execute();
                        } else {
                            singerFooter.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appUtils.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        appUtils.sendErrorReport(e.toString(), "OnResultCome -> LOAD_MORE_DATA_METHOD", requestInfo);
                    }

                }

                break;
        }
    }

    /**
     * Ends both the progress dialog and the pull-to-refresh spinner, whichever is showing, and
     * sends an error report.
     */
    @Override
    public void onErrorThrow(String msg, int method, RequestInfo requestInfo) {

        appUtils.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));

        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        appUtils.sendErrorReport(msg, "OnErrorThrow", requestInfo);
    }

    /**
     * Each call installs a new adapter on the current songs and replaces the scroll listener.
     */
    public void setupSongList() {

        showDialogList();
        songAdapter = new SongAdapter(songs, this);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(songAdapter);


        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so paging starts once the footer scrolls
                // into view. For example, 10 + 5 == 15 triggers a request when not loading.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                    loadMoreSongs();
                }
            }
        });

    }


    /**
     * isLoading is set before the request so the stream of onScroll calls cannot start duplicate
     * pages. Method code 2 makes onProcessFinish append.
     */
    private void loadMoreSongs() {
        if (appUtils.isNetworkAvailable()) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            SingerSongsTask task = new SingerSongsTask(singerName, AppConstants.SINGER_SONGS_URL, Integer.toString(AppConstants.PAGE_LIMIT),
                    Integer.toString(songOffset), 2);
            task.listener = this;
            task.execute();
        } else {
            footerView.setVisibility(View.GONE);
            appUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * optInt and optString give 0 and an empty string for missing keys, so a partial object still
     * yields a Song. Artist, actors and movie name pass through Html.fromHtml to drop markup and
     * decode entities. ModifiedDate fills both modifiedDate and lastModifiedDate.
     */
    private Song parseSong(JSONObject object) {
        Song song = new Song();

        song.songId = object.optInt("SongId");
        song.movieId = object.optInt("MovieId");
        song.songName = object.optString("SongName");
        song.lyrics = object.optString("Lyrics");
        song.artist = Html.fromHtml(object.optString("Artist")).toString();
        song.releaseDate = object.optString("ReleaseDate");
        song.modifiedDate = object.optString("ModifiedDate");
        song.updateSongDate = object.optString("UpdateSongDate");
        song.lastModifiedDate = object.optString("ModifiedDate");
        song.actors = Html.fromHtml(object.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(object.optString("MovieName")).toString();
        song.language = object.optString("Language");
        song.music = object.optString("Music");

        return song;
    }

    /**
     * sectionIndex is fixed at -1 and type at "Singer" rather than read from the JSON. The other
     * fields use opt defaults when a key is absent.
     */
    private ActorModel parseActor(JSONObject object) {
        ActorModel actorModel = new ActorModel();

        actorModel.artistScId = object.optInt("Artist_SC_ID");
        actorModel.name = object.optString("Name");
        actorModel.songCount = object.optInt("SongCount");
        actorModel.sectionIndex = -1;
        actorModel.movieCount = object.optInt("MovieCount");
        actorModel.firstMovie = object.optString("First_Movie");
        actorModel.lastMovie = object.optString("Last_Movie");
        actorModel.entryDate = object.optString("Entry_Date");
        actorModel.modifiedDate = object.optString("Modified_Date");
        actorModel.type = "Singer";

        return actorModel;
    }

    // the dialog cannot be cancelled during the first 7 seconds
    private void showProgress() {
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Removing any pending runnable first restarts the window on each call, so an earlier
        // timer cannot make a later dialog cancelable too soon.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 7000);
    }

    /**
     * The hint container and the song container are shown one at a time; showDialogList is the
     * reverse switch.
     */
    public void showHintList() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showDialogList() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    InputMethodManager inputMethodManager;
    View focusedView;

    /**
     * The keyboard is closed through the focused view's window token, so nothing happens if no
     * view has focus.
     */
    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {

        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the soft keyboard on even without an explicit request from the
            // view. Because it toggles, calling it while the keyboard is open closes it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    /**
     * Back closes the activity only from the singer panel. From the song panel it first returns to
     * the singer search.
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

}
