/*
 * Lists recently released songs fetched by LyricsFetchTask for a date window, with paging, swipe
 * refresh and an in-list search filter. Loading starts lazily: setMenuVisibility and onCreateView
 * call startLoading once the view is bound, which computes the window and fires the first fetch.
 * Each fetch reports to onResult or onError with a request type (1 first page, 2 next page, 5
 * widened window) that decides how the response is merged into songs and the list rebuilt. The
 * loading and searching flags, loadedCount and the shared calendar carry state between these
 * calls.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Songs;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.SongsTabActivity;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Listener.Search.AlbumsFragment;
import com.RenraTo.HindiSongsLyrics.Task.LyricsFetchTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewReleaseSongFragment extends Fragment implements AlbumsFragment,LyricsFetchTask.ResultListener {

    public static CharSequence latestReleaseTitle = "Latest Release";
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.rv_new_release_song)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_new_release)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.et_search)
    EditText et_search;
    ProgressDialog progressDialog;
    GeneralUtils utils;
    View rootView;
    SongsTabActivity activity;
    View focusedView;
    InputMethodManager inputMethodManager;
    SongListCustomAdapter adapter;
    ArrayList<Song> songs;
    Calendar calendar;
    /**
     * Offset sent with each request; reset to 0 by first and widened loads and raised by one per
     * parsed song, so after pages of 20 and 20 the third page asks for offset 40.
     */
    int loadedCount = 0;
    /**
     * True while a fetch is pending; also left true after an empty response so scrolling stops
     * asking for more pages.
     */
    boolean loading = false;

    /**
     * True while the search box holds text; the scroll listener does not page while it is set.
     */
    boolean searching = false;

    int prefetchThreshold = 1;


    String fromDate, toDate;
    JSONArray songsArray;
    JSONObject songJson;


    /**
     * Set when the menu becomes visible; onCreateView reads it to start loading once the view
     * exists.
     */
    boolean pendingLoad = false;



    /**
     * Copies each JSON key into a Song field exactly as listed; keys passed through Html.fromHtml
     * have HTML entities and tags turned into plain text, the others are kept raw. optInt and
     * optString do not throw on a missing key.
     */
    private Song parseSong(JSONObject songJson) {


        Song song = new Song();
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


        return song;
    }


    public static NewReleaseSongFragment newInstance() {
        NewReleaseSongFragment fragment = new NewReleaseSongFragment();
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, since it uses recyclerView. Both offsets are added as days
     * from now: toDate is now plus maxYearOffset days, fromDate now plus minYearOffset days.
     * calendar is left holding fromDate's time, which loadPreviousPeriod shifts further.
     */
    private void initData() {
        songs = new ArrayList<>();
        utils = new GeneralUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, ApiConfig.maxYearOffset);
        toDate = utils.formatDate(calendar.getTime());

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, ApiConfig.minYearOffset);
        fromDate = utils.formatDate(calendar.getTime());
    }

    /**
     * Shows the dialog for the first fetch; the refresh listener set here reloads page one without
     * the dialog, relying on the layout's own spinner.
     */
    private void refreshData() {
        progressDialog.show();
        loadNewReleases();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewReleases();
            }
        });
    }

    /**
     * Request type 1 always starts from offset 0, so a refresh replaces the list instead of
     * appending.
     */
    private void loadNewReleases() {

        // With no network only the dialog and the refresh spinner are stopped. The list and the
        // no-data view are left as they are.
        if (utils.isNetworkAvailable()) {
            loading = true;
            loadedCount = 0;
            LyricsFetchTask fetchTask = new LyricsFetchTask(fromDate, toDate, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(loadedCount), 1);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same as loadNewReleases but with request type 5, whose empty answer shows the no-data view
     * rather than widening again; offline it only dismisses the dialog.
     */
    private void loadSongsForDate() {

        if (utils.isNetworkAvailable()) {
            loading = true;
            loadedCount = 0;
            LyricsFetchTask fetchTask = new LyricsFetchTask(fromDate, toDate, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(loadedCount), 5);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Keeps loadedCount as the offset. Offline it clears loading so a later scroll can try again,
     * and hides the adapter footer.
     */
    private void loadMoreSongs() {

        if (utils.isNetworkAvailable()) {
            loading = true;
            LyricsFetchTask fetchTask = new LyricsFetchTask(fromDate, toDate, Integer.toString(ApiConfig.defaultPageSize), Integer.toString(loadedCount), 2);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            loading = false;
            adapter.hideFooter4();
        }
    }


    /**
     * Builds a fresh adapter over the current songs each time, which resets the scroll position;
     * onResult restores it for page loads.
     */
    private void setupList() {
        adapter = new SongListCustomAdapter(getActivity(), songs, false, true);
        recyclerView.setAdapter(adapter);

        // Pagination
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleProductPosition = layoutManager.F();
                int visibleProductCount = layoutManager.n();

                // Pages only when no fetch is pending and no search is active, comparing the two
                // values read from the layout manager plus prefetchThreshold; loading is set here
                // at once so further scroll events do not start a second fetch.
                if (!loading && !searching && firstVisibleProductPosition <= (visibleProductCount + prefetchThreshold)) {
                    loading = true;
                    loadMoreSongs();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // filter your list from your input
                adapter.getFilter().filter(charSequence.toString().toLowerCase());
                // Typing hides the footer and pauses paging; clearing the text shows the footer
                // and lets paging resume.
                if (charSequence.length() > 0) {
                    searching = true;
                    adapter.hideFooter4();
                } else {
                    searching = false;
                    adapter.showFooter4();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * calendar is never reset after initData, so each call moves fromDate a further minDaysOffset
     * days from its previous value while toDate stays put.
     */
    private void loadPreviousPeriod() {
        calendar.add(Calendar.DATE, ApiConfig.minDaysOffset);
        fromDate = utils.formatDate(calendar.getTime());

        progressDialog.show();
        loadSongsForDate();
    }

    // Retry onClick
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        loadNewReleases();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // First tap clears the text, which resets the filter through the watcher; a tap on an
        // empty box hides the bar and the keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            GeneralUtils.animateDisappear(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearchBar() {
        // Acts only when the bar is hidden, so repeated requests do not replay the animation.
        if (ll_search.getVisibility() == View.GONE) {
            GeneralUtils.animateAppear(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onResult(String response, int requestType, PagingState pagingState) {

        // Done for every request type before parsing; the no-data view is shown again only if
        // parsing fails or a widened window comes back empty.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);

        progressDialog.dismiss();

        switch (requestType) {
            case 1:

                try {
                    // Only these two exact strings count as empty; anything else goes to the JSON
                    // parser, and a non-array answer ends in the catch block.
                    if (response.equals("[]") || response.equals("\"No Record Found\"")) {
                        loading = true;

                        // An empty first page widens the window and refetches with type 5 instead
                        // of showing no data.
                        loadPreviousPeriod();
                        return;
                    }

                    // A new list replaces the old one, so a refresh does not duplicate songs.
                    songs = new ArrayList<>();

                    songsArray = new JSONArray(response);
                    Song song;

                    for (int i = 0; i < songsArray.length(); i++) {
                        //get content wise json object
                        songJson = songsArray.getJSONObject(i);
                        if (songJson != null) {

                            song = parseSong(songJson); // Parse Song

                            //add value in arraylist
                            songs.add(song);
                            // Null entries are skipped and not counted, so the offset matches the
                            // songs actually added.
                            loadedCount++;
                        }
                    }
                    setupList();
                } catch (Exception e) {
                    e.printStackTrace();

                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);

                    utils.sendErrorReport(e.toString(), "OnReceiveResult", pagingState);
                }

                break;
            case 2:

                try {
                    if (response.equals("[]") || response.equals("\"No Record Found\"")) {
                        loading = true;       // Loading is complete, stop loading any further

                        // Hides the footer as the end of the list; loading stays true, so
                        // scrolling no longer fetches until a refresh.
                        adapter.hideFooter4();
                        return;
                    }


                    songsArray = new JSONArray(response);
                    Song song;

                    for (int i = 0; i < songsArray.length(); i++) {
                        //get content wise json object
                        songJson = songsArray.getJSONObject(i);
                        if (songJson != null) {
                            song = parseSong(songJson); // Parse Song

                            //add value in arraylist
                            songs.add(song);
                            loadedCount++;
                        }
                    }


                    // Saved before setupList, whose new adapter starts at the top; scrolling back
                    // keeps the user at the same row.
                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).l();
                    setupList();
                    recyclerView.scrollToPosition(firstVisiblePosition);
                } catch (Exception e) {
                    e.printStackTrace();

                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);

                    utils.sendErrorReport(e.toString(), "OnReceiveResult", pagingState);
                }

                break;
            case 5:

                try {
                    if (response.equals("[]") || response.equals("\"No Record Found\"")) {
                        // An empty widened window ends the attempt: the window is not moved again
                        // and the no-data view is shown.
                        loading = true;       // Loading is complete, stop loading any further
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Replaces the list with the widened window's songs, counted from offset 0.
                    songs = new ArrayList<>();

                    songsArray = new JSONArray(response);
                    Song song;

                    for (int i = 0; i < songsArray.length(); i++) {
                        //get content wise json object
                        songJson = songsArray.getJSONObject(i);
                        if (songJson != null) {
                            song = parseSong(songJson); // Parse Song

                            //add value in arraylist
                            songs.add(song);
                            loadedCount++;
                        }
                    }


                    setupList();
                } catch (Exception e) {
                    e.printStackTrace();

                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);

                    utils.sendErrorReport(e.toString(), "OnReceiveResult", pagingState);
                }

                break;
        }
    }

    @Override
    public void onError(String errorMsg, int requestType, PagingState pagingState) {

        // Any failed request swaps the list for the no-data view, whose retry button restarts from
        // page one.
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        // adapter is still null when the very first fetch fails, since setupList has not run yet.
        if(adapter!=null)
        adapter.hideFooter4();

        utils.sendErrorReport(errorMsg, "OnGenerateError", pagingState);



    }

    /**
     * Runs once per fragment: callers start it only while songs is null, and initData sets songs
     * at once.
     */
    public void startLoading() {
        initData();
        refreshData();
    }

    /**
     * A focused view is needed for its window token; with nothing focused the keyboard is left as
     * it is.
     */
    public void hideKeyboard() {
        // Hide keyboard
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Show keyboard
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as SetSearchClear
            // does.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a SongsTabActivity; the fragment
        // then stores itself in the activity's albumsFragment field.
        this.activity = (SongsTabActivity) activity;
        this.activity.albumsFragment = NewReleaseSongFragment.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        if (rootView == null) {
            // rootView is kept across view recreation, so inflation and binding happen once and
            // the list survives.
            rootView = inflater.inflate(R.layout.fragment_new_release_song, container, false);
            ButterKnife.bind(this, rootView);

            // Covers the case where the menu became visible before the view existed.
            if(pendingLoad)
                startLoading();
        }


        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Starts loading only once the view is bound and nothing has been loaded; otherwise
        // pendingLoad defers it to onCreateView.
        if (visible) {
            pendingLoad = true;
            if(rootView!=null && songs==null)
             startLoading();
        }
    }


}
