/*
 * Shows a paged list of songs whose dates fall in a window computed from today, fetched with
 * SongListTask and delivered to onReceiveResult with a tag that says how to merge the result.
 * setup runs initData then startLoading once the view exists and the page has been made visible.
 * fetchLatest restarts at offset 0, scrolling near the end calls loadNextPage, and an empty first
 * result moves the window via shiftDateAndFetch. The loading and searching flags gate paging,
 * offset counts parsed songs so the next page starts after them, and typed text filters the
 * adapter and pauses paging.
 */
package com.RenraTo.Aashiqui2.Fragment.Songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.listener.api.ApiCallback;
import com.RenraTo.Aashiqui2.task.SongListTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.RenraTo.Aashiqui2.Utility.AppConstants.LIMIT;
import static com.RenraTo.Aashiqui2.Utility.AppConstants.NEW_RELEASE_ADD_DAYS;
import static com.RenraTo.Aashiqui2.Utility.AppConstants.NEW_RELEASE_OFFSET;
import static com.RenraTo.Aashiqui2.Utility.AppConstants.NEW_RELEASE_SHIFT_DAYS;

public class NewReleaseSongFragment extends Fragment implements ApiCallback, SongListTask.ResultListener {
    public static CharSequence title = "Latest Release";
    @Bind(R.id.rv_new_release_song)
    RecyclerView recyclerView;
    ArrayList<Song> songs;
    MiscUtils appUtils;
    SongListCustomAdapter adapter;
    ProgressDialog progressDialog;
    JSONObject songObject;
    JSONArray songArray;
    /**
     * Number of songs parsed since the last reset to 0, sent as the start of the next page
     * request; for example it is 20 after a first page of 20.
     */
    int offset = 0;
    /**
     * True while a request is out or after an empty page; while it is true the scroll listener
     * requests no page.
     */
    boolean loading = false;
    /**
     * Set while the search box holds text, which pauses paging so that filtered rows don't trigger
     * loads.
     */
    boolean searching = false;
    /**
     * Distance from the end used by the scroll listener: with 1, a page is requested once total is
     * at most last plus 1.
     */
    int threshold = 1;
    /**
     * After initData it holds the toDate instant, and each shiftDateAndFetch moves it further by
     * NEW_RELEASE_SHIFT_DAYS.
     */
    Calendar calendar;
    String fromDate, toDate;
    SongsTabActivity activity;
    View focusedView;
    InputMethodManager inputMethodManager;
    /**
     * Records that setMenuVisibility(true) has been seen, so onCreateView can start loading if
     * visibility came before the view.
     */
    boolean visibleToUser = false;
    /**
     * Kept across view recreation so the layout is inflated and bound only the first time
     * onCreateView runs for this instance.
     */
    View rootView;
    @Bind(R.id.swipe_refresh_new_release)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // A tap while the box has text only empties it, which through the TextWatcher clears the
        // filter and resumes paging; a tap on an empty box closes the search bar and the keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            MiscUtils.hideWithAnimation(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        fetchLatest();
    }

    /**
     * The opt getters give 0 or an empty string for missing keys instead of throwing. Name,
     * artist, actors and movie name pass through Html.fromHtml to turn markup and entities into
     * plain text. lastModifiedDate is filled from the same ModifiedDate key as modifiedDate.
     */
    private Song parseSong(JSONObject object) {
        Song song = new Song();
        song.songId = object.optInt("SongId");
        song.movieId = object.optInt("MovieId");
        song.songName = Html.fromHtml(object.optString("SongName")).toString();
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

    @Override
    public void showSearch() {
        // Acts only while the bar is hidden, so repeated calls don't replay the animation.
        if (ll_search.getVisibility() == View.GONE) {
            MiscUtils.showWithAnimation(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    public static NewReleaseSongFragment newInstance() {
        return new NewReleaseSongFragment();
    }

    /**
     * Must run after ButterKnife.bind because it configures recyclerView. It also makes songs
     * non-null, which setMenuVisibility uses to tell that setup already ran.
     */
    private void initData() {
        songs = new ArrayList<>();
        appUtils = new MiscUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // fromDate is today plus NEW_RELEASE_ADD_DAYS and toDate is today plus NEW_RELEASE_OFFSET.
        // A fresh Calendar is taken for each so the two offsets don't add up, and calendar is left
        // at the toDate instant.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, NEW_RELEASE_ADD_DAYS);
        fromDate = appUtils.formatDate(calendar.getTime());
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, NEW_RELEASE_OFFSET);
        toDate = appUtils.formatDate(calendar.getTime());

    }

    /**
     * The dialog shows before the first fetch, and onReceiveResult or onGenerateError dismisses
     * it. Pull-to-refresh is wired here and repeats the same first-page fetch.
     */
    private void startLoading() {
        progressDialog.show();
        fetchLatest();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLatest();
            }
        });
    }

    /**
     * Restarts paging at offset 0 with tag 1, which replaces the list. Without a network it only
     * dismisses the dialog, stops the refresh spinner and leaves loading unchanged.
     */
    private void fetchLatest() {
        if (appUtils.isNetworkAvailable()) {
            loading = true;
            offset = 0;
            SongListTask task = new SongListTask(toDate, fromDate, Integer.toString(LIMIT), Integer.toString(offset), 1);
            task.listener = this;
            task.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same request as fetchLatest but tagged 5, so onReceiveResult replaces the list with the
     * shifted window's songs, or shows the no-data view when that window is empty too.
     */
    private void fetchEarlier() {
        if (appUtils.isNetworkAvailable()) {
            loading = true;
            offset = 0;
            SongListTask task = new SongListTask(toDate, fromDate, Integer.toString(LIMIT), Integer.toString(offset), 5);
            task.listener = this;
            task.execute();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike the other fetches it keeps offset, so the request continues after the songs already
     * parsed, and tag 2 makes onReceiveResult append. Without a network it clears loading so a
     * later scroll can try again.
     */
    private void loadNextPage() {
        if (appUtils.isNetworkAvailable()) {
            loading = true;
            SongListTask task = new SongListTask(toDate, fromDate, Integer.toString(LIMIT), Integer.toString(offset), 2);
            task.listener = this;
            task.execute();
        } else {
            loading = false;
            adapter.hideFooter();
        }
    }

    /**
     * Builds a new adapter over the current songs list each time a result arrives, which is why
     * the tag 2 path saves and restores the scroll position around this call.
     */
    private void setupList() {
        adapter = new SongListCustomAdapter(getActivity(), songs, false, true);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = layoutManager.F();
                int last = layoutManager.n();
                // No page is requested while loading is set, which covers both an outstanding
                // request and an earlier empty page, or while a search filter is active.
                if (!loading && !searching) {
                    if (total <= last + threshold) {
                        loading = true;
                        loadNextPage();
                    }
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the lower-cased text; a non-empty query hides the paging footer and
                // sets searching, an empty one restores both.
                adapter.getFilter().filter(s.toString().toLowerCase());
                if (s.length() > 0) {
                    searching = true;
                    adapter.hideFooter();
                } else {
                    searching = false;
                    adapter.showFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Moves the calendar left by initData, or by an earlier shift, by NEW_RELEASE_SHIFT_DAYS and
     * recomputes toDate only; fromDate keeps its first value.
     */
    private void shiftDateAndFetch() {
        calendar.add(Calendar.DATE, NEW_RELEASE_SHIFT_DAYS);
        toDate = appUtils.formatDate(calendar.getTime());
        progressDialog.show();
        fetchEarlier();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a SongsTabActivity; the fragment
        // then registers itself in the activity's lyricsFragment field.
        this.activity = (SongsTabActivity) activity;
        this.activity.lyricsFragment = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup runs here only when visibility was already reported; otherwise setMenuVisibility
        // starts it later.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_release_song, container, false);
            ButterKnife.bind(this, rootView);
            if (visibleToUser) {
                setup();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            visibleToUser = true;
            // songs stays null until initData, so this starts loading only after the view is
            // bound, and later calls skip it.
            if (rootView != null && songs == null) {
                setup();
            }
        }
    }

    @Override
    public void onReceiveResult(String response, int tag, RequestInfo requestInfo) {
        // Reset shared by every tag: the request is finished, the spinner and dialog stop, and the
        // list is shown with no-data hidden before the tag decides what to display.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        progressDialog.dismiss();
        switch (tag) {
            case 1:
                try {
                    // Both an empty JSON array and the quoted No Record Found string count as no
                    // results. An empty first window falls back to shiftDateAndFetch, with loading
                    // kept true so scrolling can't start paging meanwhile.
                    if (!response.equals("[]") && !response.equals("\"No Record Found\"")) {
                        songs = new ArrayList<>();
                        songArray = new JSONArray(response);
                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                // offset ends at the number of songs parsed, for example 20 for a
                                // page of 20, and loadNextPage sends it as the next start.
                                offset++;
                            }
                        }
                        setupList();
                    } else {
                        loading = true;
                        shiftDateAndFetch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    appUtils.sendErrorReport(e.toString(), "OnReceiveResult", requestInfo);
                }
                break;
            case 2:
                try {
                    if (!response.equals("[]") && !response.equals("\"No Record Found\"")) {
                        songArray = new JSONArray(response);
                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                offset++;
                            }
                        }
                        // The position is read before setupList replaces the adapter and restored
                        // after it, so appending a page doesn't jump back to the top.
                        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        setupList();
                        recyclerView.scrollToPosition(firstVisiblePosition);
                    } else {
                        // An empty page ends paging: loading stays true so the scroll listener
                        // stops asking, and the footer is hidden.
                        loading = true;
                        adapter.hideFooter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    appUtils.sendErrorReport(e.toString(), "OnReceiveResult", requestInfo);
                }
                break;
            case 5:
                try {
                    if (!response.equals("[]") && !response.equals("\"No Record Found\"")) {
                        songs = new ArrayList<>();
                        songArray = new JSONArray(response);
                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                offset++;
                            }
                        }
                        setupList();
                    } else {
                        // The shifted window was empty as well, so the no-data view is shown and
                        // paging stays blocked.
                        loading = true;
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    appUtils.sendErrorReport(e.toString(), "OnReceiveResult", requestInfo);
                }
                break;
        }
    }

    @Override
    public void onGenerateError(String message, int tag, RequestInfo requestInfo) {
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        // adapter is still null when the first request fails, because only setupList creates it.
        if (adapter != null) {
            adapter.hideFooter();
        }
        appUtils.sendErrorReport(message, "OnGenerateError", requestInfo);
    }

    /**
     * The order matters: initData creates the dialog, the list's layout manager and the date
     * window that startLoading's fetch uses.
     */
    public void setup() {
        initData();
        startLoading();
    }

    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        // There is nothing to hide when no view in the activity has focus.
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the soft keyboard open; this is tried only when some view
            // already has focus.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
