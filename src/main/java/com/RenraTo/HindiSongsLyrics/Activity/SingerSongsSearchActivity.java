/*
 * Shows a searchable, sectioned list of singers and, once one is picked, a paged list of that
 * singer's songs, with a local database serving as cache and offline fallback. Singer pages come
 * back through onResultCome: method code 1 replaces the stored singers, and code 2 appends the
 * next page and requests another until the server answers "No Record Found", an error occurs or
 * the network drops. Song pages come back through onProcessFinish with the same 1/2 split.
 * singerOffset and songOffset count the rows received and are sent as the start of the next page.
 * isLoadingMore stops the scroll listener from requesting another song page while one is pending,
 * and ll_main and ll_search are toggled so that only the song screen or the singer search screen
 * is visible.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.Activity;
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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.ActorListAdapter;
import com.RenraTo.HindiSongsLyrics.Adapter.SongListAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.ActorInfo;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.DialogueTask;
import com.RenraTo.HindiSongsLyrics.task.SearchRequestTask;
import com.theme.mode.ThemeHelper;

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

public class SingerSongsSearchActivity extends BaseActivity implements DialogueTask.DialogueTaskListener, SearchRequestTask.SearchCallback {
    boolean isSearchAllowed = true;
    /**
     * This is true while a song request is pending, or after the server reported no more songs.
     * The scroll listener in showSongs asks for another page only when it is false.
     */
    boolean isLoadingMore;
    /**
     * Counts the songs taken from the server for currentSinger and is sent as the start of the
     * next page. setRetry and a singer click reset it to 0 before asking for a fresh first page.
     */
    int songOffset = 0;
    /**
     * Each parsed singer row adds one. After a first page of 50 rows, for example, the next page
     * request starts at 50.
     */
    int singerOffset = 0;
    DatabaseHelper dbHelper;
    ArrayList<Song> songs;
    ArrayList<ActorInfo> singers;
    JSONObject jsonObject;
    JSONArray jsonArray;
    Handler handler;
    /**
     * Runs 7000 ms after showLoadingDialog and makes the dialog cancellable again, so the user can
     * dismiss it if a request does not answer.
     */
    Runnable dialogTimeoutTask;
    GeneralUtils internetChecker;
    InputMethodManager inputMethodManager;
    View focusedView;
    LayoutInflater inflater;
    View footerView;
    View singerFooterView;
    ProgressDialog progressDialog;
    DateFormat dateFormat;
    Calendar calendar;
    /**
     * Launch time formatted with dateFormat. It is stored as the last singer call date and later
     * parsed back in checkDataExpiry, so both sides rely on the same pattern.
     */
    String currentTime;
    /**
     * Trimmed name of the singer picked in the list. It stays empty until the first pick and is
     * used for every song request and database lookup.
     */
    String currentSinger = "";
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
    SongListAdapter songAdapter;
    ActorListAdapter singerAdapter;
    LayoutInflater singerInflater;
    String logTag = "#############";

    /**
     * Focuses the search box before asking for the keyboard, because showKeyboard does nothing
     * unless some view has focus.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHints();
        et_search.requestFocus();
        showKeyboard();
    }

    /**
     * Restarts the song list from its first page for the current singer.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        songOffset = 0;
        searchSongs(currentSinger);
    }

    /**
     * Both singer retry buttons rerun loadSingers. That fetches from the server only when the
     * cached list is not marked complete and a network is available; otherwise it shows the stored
     * singers.
     */
    @OnClick(R.id.btn_retry_internet_name) public void SetRetryInternetName() {
        loadSingers();
    }

    @OnClick(R.id.btn_retry_name) public void SetRetryName() {
        loadSingers();
    }

    /**
     * Returns to the singer search screen the same way onBackPressed does from the song screen,
     * but never leaves the activity.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHints();
    }

    /**
     * Unlike setRetry, this keeps songOffset as it is, so the request starts after the songs
     * already counted.
     */
    @OnClick(R.id.btn_retry_internet)
    public void SetRetriInternet() {
        searchSongs(currentSinger);
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    /**
     * Delegates to onBackPressed, so the button first leaves the song screen and closes the
     * activity only from the search screen.
     */
    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    /**
     * Must run after ButterKnife.bind, because it reads the bound views. It must also run before
     * checkDataExpiry, which needs dateFormat, currentTime and internetChecker.
     */
    private void initViews() {
        dbHelper = new DatabaseHelper(this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.singer_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        handler = new Handler();
        calendar = Calendar.getInstance();
        // The same pattern formats currentTime and parses both dates in checkDataExpiry. Changing
        // it makes dates stored with the old pattern fail to parse, which skips the expiry check.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentTime = dateFormat.format(calendar.getTime());
        internetChecker = new GeneralUtils(this);
        iv_search_back.setImageResource(R.drawable.ic_back);
        iv_search_back.setPadding(10, 10, 10, 10);
        lv_dialogues.setDivider(null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Two separate footer views are inflated because a single view can have only one parent
        // list.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        singerFooterView = inflater.inflate(R.layout.listview_loading_layout, null);
// The footer is added only if none is present, so repeated setup does not stack extra footers.
if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(footerView);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh marks the cached singers as incomplete and reloads from offset
                // 0. Without a network it only stops the spinner.
                if (internetChecker.isNetworkAvailable()) {
                    PreferenceStore.setSingerHintNameStored(SingerSongsSearchActivity.this, false);
                    singerOffset = 0;
                    showLoadingDialog();
                    DialogueTask singerTask = new DialogueTask(ApiConfig.singersCountUrl, ApiConfig.buildPagedRequestParams(ApiConfig.defaultSongLimit, String.valueOf(singerOffset)), 1);
                    singerTask.listener = SingerSongsSearchActivity.this;
                    singerTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The dialog is made non-cancellable while a singer request starts; this task lifts that
        // restriction.
        dialogTimeoutTask = new Runnable() {
            @Override
            public void run() {
                progressDialog.setCancelable(true);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        ButterKnife.bind(this);
        initViews();
        checkDataExpiry();
    }

    /**
     * Marks the cached singers stale when at least ApiConfig.singerPageSize whole days have passed
     * since the stored call date. toDays truncates, so 47 hours count as 1 day; if the constant
     * held 7, a gap from the 1st to the 9th (8 days) would force a reload. An unparsable date
     * skips the check, and singers still load.
     */
    private void checkDataExpiry() {
        Date currentDate;
        Date previousDate;
        try {
            currentDate = dateFormat.parse(currentTime);
            previousDate = dateFormat.parse(PreferenceStore.getSingerServiceCallDate(this));
            long difference = currentDate.getTime() - previousDate.getTime();
            long datedifference = TimeUnit.MILLISECONDS.toDays(difference);
            if (datedifference >= ApiConfig.singerPageSize) {
                PreferenceStore.setSingerHintNameStored(this, false);
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        loadSingers();
    }

    private void loadSingers() {
        // Fetches only when the list is not marked complete and the device is online. The call
        // date is stored as soon as the request starts, not when it succeeds.
        if (PreferenceStore.getSingerHintNameStored(this) == false && internetChecker.isNetworkAvailable()) {
            showLoadingDialog();
            DialogueTask singerTask = new DialogueTask(ApiConfig.singersCountUrl, ApiConfig.buildPagedRequestParams(ApiConfig.defaultSongLimit, String.valueOf(singerOffset)), 1);
            singerTask.listener = this;
            singerTask.execute();
            PreferenceStore.setSingerServiceCallDate(this, currentTime);
        } else {
            displaySingers();
        }
    }

    /**
     * Reads the singers back from the database instead of using the in-memory list, so it shows
     * the rows that onResultCome has just stored. If the table is empty, it requests a fresh first
     * page when online, or shows the no-internet panel when offline.
     */
    private void displaySingers() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        singers = dbHelper.getArtistsByType("Singer");
        if (singers.size() > 0) {
            // A new adapter is built on each call, and onResultCome calls this method once for
            // each page it receives.
            singerInflater = LayoutInflater.from(this);
            singerAdapter = new ActorListAdapter(this, singers, singerInflater, false);
            int textColor;
            int bgColor;
            // Mode 0 takes the text color and the theme background; any other mode uses the night
            // colors.
            if (ThemeHelper.getMode() == 0) {
                textColor = getResources().getColor(R.color.text_color_black);
                bgColor = getResources().getColor(ActorSongSearchActivity.getThemeResourceId(this, android.R.attr.colorBackground));
            } else {
                textColor = getResources().getColor(R.color.night_white);
                bgColor = getResources().getColor(R.color.night_background);
            }
            singerAdapter.setTextColor(textColor);
            singerAdapter.setBackgroundColor(bgColor);
            pinnedHeaderListView.setPinnedHeaderView(singerInflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(singerAdapter);
            pinnedHeaderListView.setOnScrollListener(singerAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);
if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(singerFooterView);
            }
            // The footer starts hidden. onResultCome shows it again while more pages are being
            // fetched, and the text watcher shows it when the search box is emptied.
            singerFooterView.setVisibility(View.GONE);
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a singer switches to the song screen, hides the keyboard and
                    // requests the first song page from offset 0.
                    isSearchAllowed = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    tv_header.setText(singerAdapter.getItemAt(position).getName());
                    // Clearing the text also fires the text watcher with an empty string, which
                    // removes the singer filter.
                    et_search.setText("");
                    hideKeyboard();
                    currentSinger = singerAdapter.getItemAt(position).getName().trim();
                    songOffset = 0;
                    progressDialog.show();
                    searchSongs(currentSinger);
                    showSongList();
                }
            });
            // The watcher reads the singerAdapter field each time the text changes, so it always
            // filters the most recently built adapter.
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters on the lowercased text. Section headers, fast scroll and the footer
                    // show only while the box is empty.
                    singerAdapter.getFilter().filter(s.toString().toLowerCase());
                    singerAdapter.setHeaderViewVisible(TextUtils.isEmpty(s));
                    if (s.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);
                        singerFooterView.setVisibility(View.VISIBLE);
                    } else {
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                        singerFooterView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // An empty singer table with a network available starts the singer chain from offset
            // 0.
            if (internetChecker.isNetworkAvailable()) {
                progressDialog.show();
                singerOffset = 0;
                DialogueTask singerTask = new DialogueTask(ApiConfig.singersCountUrl, ApiConfig.buildPagedRequestParams(ApiConfig.defaultSongLimit, String.valueOf(singerOffset)), 1);
                singerTask.listener = this;
                singerTask.execute();
            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the next song page from songOffset with method code 2, so onProcessFinish appends
     * to the existing list. When offline, isLoadingMore stays false, so the next scroll to the
     * bottom tries again.
     */
    private void loadMoreSongs() {
        if (internetChecker.isNetworkAvailable()) {
            isLoadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            SearchRequestTask singerTask = new SearchRequestTask(currentSinger, ApiConfig.songsBySingerNameUrl, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(songOffset), 2);
            singerTask.listener = this;
            singerTask.execute();
        } else {
            footerView.setVisibility(View.GONE);
            internetChecker.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Removing any pending timer before posting a new one means only the latest call's 7000 ms
     * delay applies.
     */
    private void showLoadingDialog() {
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.removeCallbacks(dialogTimeoutTask);
        handler.postDelayed(dialogTimeoutTask, 7000);
    }

    /**
     * The parameter shadows the field. The online request uses the argument, while the offline
     * database lookup reads this.currentSinger; every caller in this class passes the field, so
     * the two match.
     */
    public void searchSongs(String currentSinger) {
        ll_no_internet.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        if (internetChecker.isNetworkAvailable()) {
            footerView.setVisibility(View.GONE);
            // Set before the request, so the scroll listener cannot start a second page until
            // onProcessFinish answers.
            isLoadingMore = true;
            SearchRequestTask songTask = new SearchRequestTask(currentSinger, ApiConfig.songsBySingerNameUrl, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(songOffset), 1);
            songTask.listener = this;
            songTask.execute();
            // Clearing the adapter removes the previous singer's songs while the new page loads.
            lv_dialogues.setAdapter(null);
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            footerView.setVisibility(View.GONE);
            try {
                // When offline, any songs cached for the singer are shown; otherwise the
                // no-internet panel replaces the list.
                songs = dbHelper.getSongsByArtist(this.currentSinger);
                if (songs.size() > 0) {
                    showSongs();
                } else {
                    internetChecker.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                internetChecker.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onProcessFinish(String output, int methodCode, PagingState state) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        // Reset for every answer. It is set again below when the server has no more songs, which
        // stops further paging.
        isLoadingMore = false;
        switch (methodCode) {
            // first page of songs
            case 1:
                songs = new ArrayList<Song>();
                songs.clear();
                try {
                    // The server reports an empty result with the text "No Record Found" instead
                    // of a JSON array.
                    if (output.contains("No Record Found")) {
                        lv_dialogues.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        isLoadingMore = true;
                    } else {
                        jsonArray = new JSONArray(output);
                        // The singer is recorded as searched once, before its songs are stored.
                        if (!dbHelper.hasSearchedArtist(currentSinger, "Singer")) {
                            dbHelper.addSearchedArtist(currentSinger, "Singer");
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song item = parseSong(jsonObject);
                                songs.add(item);
                                dbHelper.insertSong(item.duration, item.releaseYear, item.title, item.movie, item.singer, item.actor, " ", " ", item.category, item.audioUrl, item.language, item.lyrics, item.genre);
                                // Only non-null rows increase the offset, so it matches the number
                                // of songs added.
                                songOffset++;
                            }
                        }
                        showSongs();
                    }
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                    internetChecker.sendErrorReport(jsonException.toString(), "OnProcessFinish->Constant.LOAD_FROM_SERVER_METHOD:", state);
                    try {
                        songs = dbHelper.getSongsByArtist(currentSinger);
                        if (songs.size() > 0) {
                            showSongs();
                        } else {
                            // we are here because we got invalid json response and no data found in database
                            ll_no_data.setVisibility(View.VISIBLE);
                            lv_dialogues.setVisibility(View.GONE);
                        }
                    } catch (Exception exception) {
                        internetChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;

            // next page of songs
            case 2:
                try {
                    if (output.contains("No Record Found")) {
                        isLoadingMore = true;
                        footerView.setVisibility(View.GONE);
                    } else {
                        jsonArray = new JSONArray(output);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song item = parseSong(jsonObject);
                                songs.add(item);
                                // A failed insert of one song is logged and skipped. The song
                                // still appears in the list and still counts toward songOffset.
                                try {
                                    dbHelper.insertSong(item.duration, item.releaseYear, item.title, item.movie, item.singer, item.actor, " ", " ", item.category, item.audioUrl, item.language, item.lyrics, item.genre);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                songOffset++;
                            }
                        }
                        // The first visible row and its pixel offset are saved before the refresh
                        // and restored afterwards. For example, row 12 sitting 30 px above the top
                        // comes back as row 12 at -30.
                        int currentPosition = lv_dialogues.getFirstVisiblePosition();
                        View view = lv_dialogues.getChildAt(0);
                        int top = (view == null) ? 0 : view.getTop();
                        songAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(currentPosition, top);
                    }
                } catch (Exception e) {
                    Log.d(logTag, "Error: " + e.toString());
                    internetChecker.sendErrorReport(e.toString(), "OnProcessFinish -> Constant.LOAD_MORE_DATA_METHOD:", state);
                }
                break;
        }
    }

    @Override
    public void onError(String exceptionMessage, int methodCode, PagingState state) {
        progressDialog.dismiss();
        internetChecker.sendErrorReport(exceptionMessage, "OnError", state);
        // Code 1, a first page, shows the no-data panel; any other code shows the no-record panel.
        // Both hide the song list.
        if (methodCode == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultCome(String output, int methodCode, PagingState state) {
        // Every singer answer stops the refresh spinner and shows the list again before the method
        // code is checked.
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (methodCode) {
            // first page of singers
            case 1:
                if (!output.contains("No Record Found")) {
                    try {
                        jsonArray = new JSONArray(output);
                        singers = new ArrayList<ActorInfo>();
                        // Stored singers are deleted before the new first page is written, so a
                        // refresh replaces the cache rather than merging into it.
                        dbHelper.deleteArtistsByType("Singer");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorInfo item = parseArtist(jsonObject);
                                singers.add(item);
                                dbHelper.insertArtist(item.artistId, item.name, item.songCount, item.sectionIndex, item.movieCount, item.firstMovie, item.lastMovie, item.entryDate, item.modifiedDate, item.type);
                                singerOffset++;
                            }
                        }
                        // The first page is shown at once, then the next page is requested
                        // straight away with code 2. All singers therefore load in a chain without
                        // any scrolling.
                        displaySingers();
                        if (internetChecker.isNetworkAvailable()) {
                            singerFooterView.setVisibility(View.VISIBLE);
                            DialogueTask singerTask = new DialogueTask(ApiConfig.singersCountUrl, ApiConfig.buildPagedRequestParams(ApiConfig.defaultSongLimit, String.valueOf(singerOffset)), 2);
                            singerTask.listener = this;
                            singerTask.execute();
                        } else {
                            singerFooterView.setVisibility(View.GONE);
                        }
                    } catch (Exception jsonException) {
                        jsonException.printStackTrace();
                        ll_no_data_name.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        internetChecker.sendErrorReport(jsonException.toString(), "OnResultCome -> LOAD_FROM_SERVER_METHOD", state);
                    }
                }
                break;

            // next page of singers
            case 2:
                // The end of the chain marks the stored singer list as complete. loadSingers then
                // reads from the database until checkDataExpiry or a refresh clears the flag.
                if (output.contains("No Record Found")) {
                    singerFooterView.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    PreferenceStore.setSingerHintNameStored(this, true);
                } else {
                    try {
                        jsonArray = new JSONArray(output);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorInfo item = parseArtist(jsonObject);
                                singers.add(item);
                                dbHelper.insertArtist(item.artistId, item.name, item.songCount, item.sectionIndex, item.movieCount, item.firstMovie, item.lastMovie, item.entryDate, item.modifiedDate, item.type);
                                singerOffset++;
                            }
                        }
                        // displaySingers rebuilds the adapter from the database, so the first
                        // visible position is saved before it and restored after it.
                        int currentPosition = pinnedHeaderListView.getFirstVisiblePosition();
                        displaySingers();
                        pinnedHeaderListView.setSelection(currentPosition);
                        if (internetChecker.isNetworkAvailable()) {
                            DialogueTask singerTask = new DialogueTask(ApiConfig.singersCountUrl, ApiConfig.buildPagedRequestParams(ApiConfig.defaultSongLimit, String.valueOf(singerOffset)), 2);
                            singerTask.listener = this;
                            singerTask.execute();
                        } else {
                            singerFooterView.setVisibility(View.GONE);
                        }
                    } catch (Exception jsonException) {
                        jsonException.printStackTrace();
                        internetChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        internetChecker.sendErrorReport(jsonException.toString(), "OnResultCome -> LOAD_MORE_DATA_METHOD", state);
                    }
                }
                break;
        }
    }

    /**
     * Stops the dialog and the refresh spinner and reports the error. The flag that marks the
     * singer list complete is left as it was.
     */
    @Override
    public void onErrorThrow(String exceptionMessage, int methodCode, PagingState state) {
        internetChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        internetChecker.sendErrorReport(exceptionMessage, "OnErrorThrow", state);
    }

    /**
     * Builds a new adapter for songs and attaches a scroll listener that asks for the next page
     * once the last row is visible.
     */
    public void showSongs() {
        showSongList();
        songAdapter = new SongListAdapter(songs, this);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(songAdapter);
        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when the first visible index plus the visible count
                // equals the total. For example, rows 40 to 49 of 50 give 40 + 10 = 50.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!isLoadingMore) {
                        loadMoreSongs();
                    }
                }
            }
        });
    }

    public void showHints() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showSongList() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED toggles the soft keyboard. Nothing happens if no view has focus.
     */
    public void showKeyboard() {
        focusedView = getCurrentFocus();
        if (null != focusedView) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // From the song screen, back returns to the singer search; the activity closes only from
        // the search screen.
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHints();
        }
    }

    /**
     * optInt and optString turn missing keys into 0 or an empty string, so a partial row still
     * yields a Song. Each field reads the key named beside it, and the insert in onProcessFinish
     * stores these same fields. Three values pass through Html.fromHtml so that markup and
     * entities become plain text.
     */
    private Song parseSong(JSONObject jsonObject) {
        Song item = new Song();
        item.duration = jsonObject.optInt("SongId");
        item.releaseYear = jsonObject.optInt("MovieId");
        item.title = jsonObject.optString("SongName");
        item.actor = jsonObject.optString("Lyrics");
        item.singer = Html.fromHtml(jsonObject.optString("Artist")).toString();
        item.movie = jsonObject.optString("ReleaseDate");
        item.lyricsUrl = jsonObject.optString("ModifiedDate");
        item.imageUrl = jsonObject.optString("UpdateSongDate");
        item.category = jsonObject.optString("ModifiedDate");
        item.audioUrl = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        item.language = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        item.lyrics = jsonObject.optString("Language");
        item.genre = jsonObject.optString("Music");
        return item;
    }

    /**
     * sectionIndex is set to -1 and type is fixed to "Singer", the type that displaySingers and
     * deleteArtistsByType query by.
     */
    private ActorInfo parseArtist(JSONObject jsonObject) {
        ActorInfo item = new ActorInfo();
        item.artistId = jsonObject.optInt("Artist_SC_ID");
        item.name = jsonObject.optString("Name");
        item.songCount = jsonObject.optInt("SongCount");
        item.sectionIndex = -1;
        item.movieCount = jsonObject.optInt("MovieCount");
        item.firstMovie = jsonObject.optString("First_Movie");
        item.lastMovie = jsonObject.optString("Last_Movie");
        item.entryDate = jsonObject.optString("Entry_Date");
        item.modifiedDate = jsonObject.optString("Modified_Date");
        item.type = "Singer";
        return item;
    }
}
