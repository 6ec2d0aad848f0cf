/*
 * Searches songs by name. The text box triggers a search, which asks the server for pages of
 * results through SongSearchTask when a network is available and otherwise queries the local
 * DatabaseHelper. Results come back through onSearchResult or onSearchError, where case 1 replaces
 * songList and shows it and case 2 appends the next page. showSearchResults installs a scroll
 * listener that requests another page when the end of the list is visible. That request uses
 * fetchFirstPage as the offset, and fetchNextPage guards against overlapping or pointless
 * requests.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.SongAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.SongSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongSearchActivity extends BaseActivity implements SongSearchTask.SearchCallback {


    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    SongAdapter songAdapter;
    /**
     * Replaced by a fresh search or the local fallback and appended to by later pages; the adapter
     * wraps whichever list is current when showSearchResults runs.
     */
    ArrayList<Song> songList;
    DatabaseHelper songStore;
    ProgressDialog progressDialog;
    View loadingFooter;
    View focusedView;
    /**
     * Offset sent with each page request: 0 for a new search, then the current songList size.
     */
    int fetchFirstPage = 0;
    /**
     * When true, scrolling to the end no longer requests pages. It is set while a page request is
     * running, when the server answers "No Record Found" and when local results are shown, and
     * every result or error resets it to false.
     */
    boolean fetchNextPage = false;
    int pageSize = 0;
    JSONArray responseArray;
    JSONObject responseObject;
    InputMethodManager initComponents;
    GeneralUtils connectionHelper;
    LayoutInflater layoutInflater;
    /**
     * Holds the trimmed text of the last accepted search, so later page requests and the offline
     * fallback use that query even if the box has since been edited.
     */
    String searchQuery = "";
    String logTag = "_song_search_activity__";
    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;

    private void initViews() {
        // Pull-to-refresh is switched off; the layout serves only as the results container whose
        // visibility toggles against the empty view.
        swipeRefreshLayout.setEnabled(false);
        connectionHelper = new GeneralUtils(SongSearchActivity.this);
        progressDialog = new ProgressDialog(SongSearchActivity.this, R.style.MyTheme);
        songStore = new DatabaseHelper(SongSearchActivity.this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        listView.setDivider(null);
        // The footer is added once, here, before showSearchResults sets any adapter; older Android
        // versions accept footer views only before setAdapter.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooter);
        }
    }

    private void setupListeners() {
        ac_textview.setHint(getResources().getString(R.string.song_hint));
        ac_textview.setSingleLine(true);
        // Makes the keyboard show a search key, which the editor-action listener below turns into
        // performSearch.
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Opens the suggestion dropdown as soon as the box gains focus, before any
                    // text is typed.
                    ac_textview.showDropDown();
                }
            }
        });

        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion puts its text in the box first, so performSearch reads the
                // chosen value.
                performSearch();
            }
        });

        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // still runs after the search starts.
                return false;
            }
        });
    }

    /**
     * The length check ignores spaces. "a b" counts as 2 and passes, while " a " counts as 1 and
     * gets the character-limit message. An empty or all-space entry gets the name-required message
     * instead. The query itself keeps inner spaces and is only trimmed at the ends. Offline, the
     * local database supplies the whole result, and an empty list or any exception ends in the
     * no-internet message.
     */
    private void performSearch() {
        String enteredString = ac_textview.getText().toString().replace(" ", "");
        if (enteredString.length() == 0) {
            connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.song_name_error));
        } else if (enteredString.length() >= 2) {
            hideKeyboard();
            searchQuery = ac_textview.getText().toString().trim();
            if (connectionHelper.isNetworkAvailable()) {
                // A new online search always restarts paging at offset 0.
                fetchFirstPage = 0;
                loadFirstPage();
            } else {
                try {
                    songList = songStore.searchSongs(searchQuery);
                    if (songList.size() > 0) {
                        fetchNextPage = true;
                        showSearchResults();
                    } else {
                        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception e) {
                    connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        } else {
            connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        }
    }

    /**
     * Builds a new adapter and scroll listener on every call, replacing the previous ones, so the
     * list starts again from the top.
     */
    private void showSearchResults() {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        songAdapter = new SongAdapter(songList, SongSearchActivity.this);
        listView.setAdapter(songAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastInScreen is one past the last visible row. With row 12 first, 8 rows visible
                // and 20 items counted (the footer included), 12 + 8 equals 20. If no request is
                // pending, the offset becomes songList.size() and the next page is requested.
                // fetchNextPage is set before the request so further scroll events do not start
                // another one.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if ((lastInScreen == totalItemCount) && !(fetchNextPage)) {
                    fetchFirstPage = songList.size();
                    fetchNextPage = true;
                    loadNextPage();
                }
            }
        });


    }

    /**
     * Shows the blocking progress dialog only for a first page; later pages show only the list
     * footer while loading.
     */
    private void loadFirstPage() {
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + fetchFirstPage);
        // 1: load the first page from the server
        SongSearchTask searchTask = new SongSearchTask(searchQuery, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(fetchFirstPage), 1);
        // The callback must be assigned before execute so the result can reach onSearchResult or
        // onSearchError.
        searchTask.callback = SongSearchActivity.this;
        searchTask.execute();
    }

    private void loadNextPage() {
        Log.d(logTag, "Offset :" + fetchFirstPage);
        // 2: load more data for the current list
        SongSearchTask searchTask = new SongSearchTask(searchQuery, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(fetchFirstPage), 2);
        searchTask.callback = SongSearchActivity.this;
        searchTask.execute();
    }

    /**
     * Takes the window token from whichever view has focus; with no focused view the keyboard is
     * left as it is.
     */
    private void hideKeyboard() {
        Log.d(logTag, "method call close keyboard");
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            Log.d(logTag, "close keyboard");
            initComponents = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            initComponents.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setSearchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSearchCancel() {
        // Only the text is cleared; the shown results, songList and paging state stay as they
        // were.
        ac_textview.setText("");
    }

    /**
     * Every result first clears fetchNextPage so paging may resume, closes the dialog and shows
     * the footer. The branches below set the flag back to true where no more pages should be
     * requested.
     */
    @Override
    public void onSearchResult(String stringResult, int caseMethod, PagingState pagingState) {
        Log.d(logTag, "OnProcessFinish");
        fetchNextPage = false;
        progressDialog.cancel();
        loadingFooter.setVisibility(View.VISIBLE);
        switch (caseMethod) {
            case 1: // load from server
                // The server signals no matches with this JSON string literal, quotes included, so
                // the raw text is compared before any parsing.
                if (!(stringResult.equals("\"No Record Found\""))) {
                    try {
                        // Clearing keeps the same list object; if songList is still null because
                        // nothing was searched yet, the exception path creates a new list.
                        songList.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        songList = new ArrayList<>();
                    }
                    try {
                        responseArray = new JSONArray(stringResult);

                        // Each array entry becomes a Song. Missing keys fall back to optInt's 0
                        // and optString's default, and HTML entities in the display names are
                        // decoded to plain text.
                        for (int j = 0; j < responseArray.length(); j++) {
                            responseObject = responseArray.getJSONObject(j);
                            if (responseObject != null) {
                                Song song = new Song();

                                song.songId = responseObject.optInt("SongId");
                                song.movieId = responseObject.optInt("MovieId");
                                song.songName = Html.fromHtml(responseObject.optString("SongName")).toString();
                                song.lyrics = responseObject.optString("Lyrics");
                                song.artist = Html.fromHtml(responseObject.optString("Artist")).toString();
                                song.releaseDate = responseObject.optString("ReleaseDate");
                                song.modifiedDate = responseObject.optString("ModifiedDate");
                                song.updateSongDate = responseObject.optString("UpdateSongDate");
                                // lastModifiedDate is filled from the same ModifiedDate key as
                                // modifiedDate.
                                song.lastModifiedDate = responseObject.optString("ModifiedDate");
                                song.actorsActresses = Html.fromHtml(responseObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(responseObject.optString("MovieName")).toString();
                                song.music = responseObject.optString("Music");
                                song.language = responseObject.optString("Language");

                                songList.add(song);
                            }
                        }
                        // Reached only when the whole array parsed; showSearchResults then wraps
                        // the refilled songList in a fresh adapter.
                        showSearchResults();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After a parse failure songList may hold only the rows parsed so far; an
                        // existing adapter is refreshed to match before the error is reported.
                        if (songAdapter != null) {
                            songAdapter.notifyDataSetChanged();
                        }
                        connectionHelper.sendErrorReport(e.toString(), " OnTrueResult -> case: " + "LOAD_FROM_SERVER_METHOD" + " ", pagingState);
                        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } else {
                    // No matches: the results and footer are hidden, the empty view is shown, and
                    // paging stays off.
                    loadingFooter.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_empty_display.setVisibility(View.VISIBLE);
                    connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    fetchNextPage = true;
                }
                break;
            case 2: // load more data
                if (!(stringResult.equals("\"No Record Found\""))) {
                    try {
                        responseArray = new JSONArray(stringResult);

                        for (int i = 0; i < responseArray.length(); i++) {
                            responseObject = responseArray.getJSONObject(i);
                            if (responseObject != null) {
                                Song song = new Song();

                                song.songId = responseObject.optInt("SongId");
                                song.movieId = responseObject.optInt("MovieId");
                                song.songName = Html.fromHtml(responseObject.optString("SongName")).toString();
                                song.lyrics = responseObject.optString("Lyrics");
                                song.artist = Html.fromHtml(responseObject.optString("Artist")).toString();
                                song.releaseDate = responseObject.optString("ReleaseDate");
                                song.modifiedDate = responseObject.optString("ModifiedDate");
                                song.updateSongDate = responseObject.optString("UpdateSongDate");
                                song.lastModifiedDate = responseObject.optString("ModifiedDate");
                                song.actorsActresses = Html.fromHtml(responseObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(responseObject.optString("MovieName")).toString();
                                song.music = responseObject.optString("Music");
                                song.language = responseObject.optString("Language");

                                songList.add(song);
                            }
                        }

                        // The first visible position and its pixel offset are captured before
                        // notifyDataSetChanged and restored after it, so appended rows do not move
                        // what is on screen. For example, row 15 sitting 30 px above the top (top
                        // = -30) is put back at -30.
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : (v.getTop());
                        songAdapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);
                        // The next offset becomes the enlarged list size.
                        fetchFirstPage = songList.size();

                        Log.d(logTag, "songList.size" + songList.size());

                    } catch (Exception e) {
                        e.printStackTrace();
                        connectionHelper.sendErrorReport(e.toString(), " OnTrueResult -> case: " + "LOAD_MORE_DATA_METHOD" + " ", pagingState);
                        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } else {
                    // An empty next page marks the end: the footer is hidden and paging stays off.
                    loadingFooter.setVisibility(View.GONE);
                    fetchNextPage = true;
                }
                break;
        }
    }

    @Override
    public void onSearchError(String errorReport, int caseMethod, PagingState pagingState) {
        fetchNextPage = false;
        progressDialog.dismiss();
        switch (caseMethod) {
            case 1: // load from server
                try {
                    songList = songStore.searchSongs(searchQuery);
                    if (songList.size() > 0) {
                        fetchNextPage = true;
                        showSearchResults();
                    } else {
                        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2: // load more data
                connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }
        connectionHelper.sendErrorReport(errorReport, "OnError", pagingState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // bind must precede initViews and setupListeners, which use the bound views.
        ButterKnife.bind(this);
        initViews();
        setupListeners();
    }

}
