/*
 * Searches songs by typed text. A query with at least two non-space characters is sent page by
 * page to a server through SongServiceTask, or is looked up in the local MovieDatabase when there
 * is no network. Server replies come back in onProcessFinish with a method code: 1 replaces the
 * list with the first page, and 2 appends a further page while keeping the scroll position.
 * Reaching the end of the list requests the next page, using the current list size as the offset
 * and guarded by isLoading. A failed first-page request falls back to the local database, and
 * failures are passed to sendErrorReport.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.Adapter.SongListAdapter;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.SongServiceTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as SongServiceTask's callback, so every request it starts ends in onProcessFinish or
 * onErrorFound.
 */
public class SongSearchActivity extends com.RenraTo.Aashiqui2.base.BaseActivity implements SongServiceTask.TaskCallback {
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;

    @Bind(R.id.ac_textview)
    AutoCompleteTextView ac_textview;

    @Bind(R.id.lv_movie_list)
    ListView listView;

    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;

    @Bind(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;


    /**
     * Number of songs the next server request skips: reset to 0 for a new search and set to
     * songList.size() when more is loaded.
     */
    int offset = 0;
    int pageCount = 0;
    /**
     * The trimmed query kept for paging, so later pages reuse it even after the input text
     * changes.
     */
    String searchText = "";
    String logTag = "_song_search_activity__";
    /**
     * When true, scrolling to the bottom requests no more pages. It is set true while a next page
     * is loading, when the server answers "No Record Found" and when local results are shown, and
     * cleared whenever a request finishes or fails.
     */
    boolean isLoading = false;
    LayoutInflater layoutInflater;

    MiscUtils networkHelper;
    MovieDatabase dbHelper;
    /**
     * Null until the first search fills it; onProcessFinish relies on that by catching the failed
     * clear.
     */
    ArrayList<Song> songList;

    View focusedView;
    ProgressDialog progressDialog;
    JSONObject jsonObject;
    JSONArray jsonArray;
    /**
     * Replaced with a new adapter on each showSongList call, so the list starts again from the
     * top.
     */
    SongListAdapter adapter;
    InputMethodManager inputMethodManager;
    /**
     * Loading row added under the list once; it is hidden when the server reports no more records.
     */
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        setupSearchInput();
    }

    @OnClick(R.id.iv_back_home)
    public void setSearchBack(){
        onBackPressed();
    }

    private void initViews(){
        // The refresh layout serves only as a container to show or hide; the pull gesture is off.
        swipeRefreshLayout.setEnabled(false);
        networkHelper = new MiscUtils(this);
        progressDialog = new ProgressDialog(this,R.style.MyTheme);
        dbHelper = new MovieDatabase(this);
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout,null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        listView.setDivider(null);
        // The check keeps the footer from being added twice to the same list.
        if (listView.getFooterViewsCount() <= 0)
            listView.addFooterView(footerView);
    }

    private void setupSearchInput(){
        ac_textview.setHint(getResources().getString(R.string.song_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the field's suggestion drop-down as soon as it gains focus.
                if(hasFocus){
                    ac_textview.showDropDown();
                }
            }
        });
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion runs the search at once with the chosen text.
                performSearch();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    performSearch();
                }
                // Returning false leaves the event unconsumed even after a search has started.
                return false;
            }
        });
    }
    private void performSearch(){
        // Spaces are removed only for the length check: "a b" counts 2 and passes, while " a "
        // counts 1 and gets the character-limit message.
        String searchCharacterLength = ac_textview.getText().toString().replace(" ","") ;
        if(searchCharacterLength.length() == 0){
            networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.song_name_error));
        }else if(searchCharacterLength.length()<2) {
            networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.movie_character_limit));
        }else{
            hideKeyboard();
            // Only the ends are trimmed, so inner spaces remain part of the query.
            searchText = ac_textview.getText().toString().trim();
            if(networkHelper.isNetworkAvailable()){
                // A new search always starts from the first page.
                offset = 0;
                loadFirstPage();
            }else{
                try{
                    songList = dbHelper.searchSongs(searchText);
                    if(songList.size()>0){
                        // Local results are complete, so isLoading stays true to keep scrolling
                        // from asking the server for pages.
                        isLoading = true;
                        showSongList();
                    }else{
                        networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
                    }
                }catch(Exception e){
                    // Any database failure is shown with the same no-internet message as an empty
                    // result.
                    networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
                }
            }
        }
    }
    private void showSongList(){
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter = new SongListAdapter(songList,this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row. With 10 songs plus the footer (11),
                // first visible 5 and 6 visible gives 11, so page loading starts with offset 10. A
                // list that fits on screen already meets the condition.
                if((firstVisibleItem+visibleItemCount) == totalItemCount && !isLoading){
                    offset = songList.size();
                    isLoading = true;
                    loadNextPage();
                }
            }
        });
    }

    private void loadFirstPage(){
        // Only the first page blocks with the dialog; later pages rely on the list footer.
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + offset);
        // The final argument 1 is the method code handed back to the callbacks to select
        // first-page handling.
        SongServiceTask movieServiceTask = new SongServiceTask(searchText, Integer.toString(AppConstants.PAGE_LIMIT), Integer.toString(offset), 1);
        movieServiceTask.callback = this;
        movieServiceTask.execute();
    }
    private void loadNextPage(){
        Log.d(logTag, "Offset :" + offset);
        // Method code 2 makes the callbacks append this page instead of replacing the list.
        SongServiceTask movieServiceTask = new SongServiceTask(searchText, Integer.toString(AppConstants.PAGE_LIMIT), Integer.toString(offset), 2);
        movieServiceTask.callback = this;
        movieServiceTask.execute();
    }

    private void hideKeyboard(){
        Log.d(logTag,"method call close keyboard");
        focusedView = getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard for.
        if(focusedView != null){
            Log.d(logTag,"close keyboard");
            inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onProcessFinish(String result,int method,RequestInfo requestInfo){
        Log.d(logTag,"OnProcessFinish");
        // Cleared first so a later scroll can page again; branches below set it back when no more
        // pages should be asked for.
        isLoading = false;
        progressDialog.cancel();
        // The footer is visible by default; the no-record branches hide it again.
        footerView.setVisibility(View.VISIBLE);
        switch (method){
            case 1:
                // The server's no-result answer is matched as a JSON string literal, quotes
                // included.
                if(result.equals("\"No Record Found\"")){
                    footerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    ll_empty_display.setVisibility(View.VISIBLE);
                    networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_match_record_found));
                    // Nothing more can come for this query, so paging stays blocked.
                    isLoading=true;
                }else{
                    try{
                        // Before any search songList is null; the resulting exception is caught
                        // and a fresh list is created.
                        songList.clear();
                    }catch(Exception e){
                        e.printStackTrace();
                        songList = new ArrayList<>();
                    }
                    try{
                        jsonArray = new JSONArray(result);
                        for(int s=0; s<jsonArray.length(); s++){
                            jsonObject = jsonArray.getJSONObject(s);
                            if(jsonObject!=null){
                                Song song = new Song();
                                song.songId = jsonObject.optInt("SongId");
                                song.movieId = jsonObject.optInt("MovieId");
                                // Html.fromHtml turns markup and entities in names into plain
                                // text; lyrics, dates, music and language are kept as received.
                                song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                                song.lyrics = jsonObject.optString("Lyrics");
                                song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                                song.releaseDate = jsonObject.optString("ReleaseDate");
                                song.modifiedDate = jsonObject.optString("ModifiedDate");
                                song.updateSongDate = jsonObject.optString("UpdateSongDate");
                                song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                                song.actorsActresses = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                song.music = jsonObject.optString("Music");
                                song.language = jsonObject.optString("Language");
                                songList.add(song);
                            }
                        }
                        showSongList();
                        break;
                    }catch(Exception e){
                        e.printStackTrace();
                        // The list may already be cleared or partly filled, so an existing adapter
                        // is told to redraw from it.
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        networkHelper.sendErrorReport(e.toString()," OnTrueResult -> case: LOAD_FROM_SERVER_METHOD ",requestInfo);
                        networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;
            case 2:
                // An empty next page means the end was reached: the footer goes and paging stops.
                if(result.equals("\"No Record Found\"")){
                    footerView.setVisibility(View.GONE);
                    isLoading=true;
                }else{
                    try{
                        jsonArray = new JSONArray(result);
                        for(int s2=0; s2<jsonArray.length(); s2++){
                            jsonObject = jsonArray.getJSONObject(s2);
                            if(jsonObject!=null){
                                Song song2 = new Song();
                                song2.songId = jsonObject.optInt("SongId");
                                song2.movieId = jsonObject.optInt("MovieId");
                                song2.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                                song2.lyrics = jsonObject.optString("Lyrics");
                                song2.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                                song2.releaseDate = jsonObject.optString("ReleaseDate");
                                song2.modifiedDate = jsonObject.optString("ModifiedDate");
                                song2.updateSongDate = jsonObject.optString("UpdateSongDate");
                                song2.lastModifiedDate = jsonObject.optString("ModifiedDate");
                                song2.actorsActresses = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                song2.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                song2.music = jsonObject.optString("Music");
                                song2.language = jsonObject.optString("Language");
                                songList.add(song2);
                            }
                        }
                        // The first visible row and its pixel offset are saved before the data
                        // change and restored after it, so appended rows do not move what the user
                        // sees.
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        adapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);
                        // The next page starts after every song now held.
                        offset = songList.size();
                        Log.d(logTag, "songList.size" + songList.size());
                        break;
                    }catch(Exception e){
                        e.printStackTrace();
                        networkHelper.sendErrorReport(e.toString(), " OnTrueResult -> case: LOAD_MORE_DATA_METHOD ",requestInfo);
                        networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorFound(String result,int method,RequestInfo requestInfo){
        // On any error paging is unblocked and the dialog closed before the method-specific
        // fallback.
        isLoading = false;
        progressDialog.dismiss();
        switch (method){
            case 1:
                try{
                    // A failed first page falls back to local results, which are complete, so
                    // paging stays blocked when they are shown.
                    songList = dbHelper.searchSongs(searchText);
                    if(songList.size()>0){
                        isLoading = true;
                        showSongList();
                    }else{
                        networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
                    }
                }catch(Exception e){
                    networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                // A failed next page keeps the current list; isLoading stays false, so reaching
                // the end again retries.
                networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
                break;
        }
        // Every error is reported, whichever request failed.
        networkHelper.sendErrorReport(result,"OnError",requestInfo);
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSearchCancel(){
        // Only the input is cleared; results already shown stay in the list.
        ac_textview.setText("");
    }
}
