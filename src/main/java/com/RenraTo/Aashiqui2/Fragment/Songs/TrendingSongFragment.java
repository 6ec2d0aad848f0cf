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
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.DateRecord;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Interfaces.Listeners.SearchListener;
import com.RenraTo.Aashiqui2.Database.MovieDatabase;
import com.RenraTo.Aashiqui2.Tasks.SongFetchTask2;
import com.RenraTo.BahubaliTheBeginning.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts a paged, locally cached song list. Result types shared by onResult and onFailure: 1 is a
 * full refresh, 2 is the next page, 3 is the match load and 4 is the follow-up fetch when the
 * match load did not find its marker.
 */
public class TrendingSongFragment extends Fragment implements SearchListener, SongFetchTask2.FetchCallback{

    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText et_search;

    //swipe to refresh & recycler view
    @Bind(R.id.rv_trending_song)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;

    //used for loading next page when list is scrolled near its end
    int loadThreshold = 1;

    MovieDatabase dbHelper;
    ArrayList<Song> songList;

    //adapter
    SongListCustomAdapter songAdapter;

    //flag to check if the list is loading new content or not
    boolean isLoading = false;
    boolean isSearching = false;

    //song list Parameter
    int lastSongId = 0;
    //offset will be number of local list count i.e the number of items already loaded
    int songOffset = 0;

    ///arrays
    JSONArray songsArray;
    JSONObject songObject;
    //parent activity
    SongsTabActivity songsTabActivity;
    /**
     * Set once this page becomes visible, so onCreateView can start the load if visibility arrived
     * before the view existed.
     */
    boolean pendingLoad = false;

    //progressDialog
    ProgressDialog progressDialog;

    MiscUtils utils;

    ArrayList<DateRecord> dateRecords;
    //Current Date
    Date currentDate;
    //Date saved in database
    Date savedDate;
    DateFormat dateFormat;
    Calendar calendar;
    //Current date
    String currentDateString;
    //Saved date from database
    String savedDateString;

    //used for setting json response in song list
    private Song parseSong(JSONObject songObject){
        String songName,songArtists,actors_actresses,movieName;
        Song song = new Song();
        song.popId = songObject.optInt("PopId");
        song.movieId = songObject.optInt("MovieId");
        songName = songObject.optString("SongName");
        // Html.fromHtml turns markup and entities into plain text for the display fields; lyrics
        // are stored as received.
        song.songName = Html.fromHtml(songName).toString();
        song.lyrics = songObject.optString("Lyrics");
        songArtists = songObject.optString("Artist");
        song.artist = Html.fromHtml(songArtists).toString();
        song.releaseDate = songObject.optString("ReleaseDate");
        song.modifiedDate = songObject.optString("ModifiedDate");
        song.updateSongDate = songObject.optString("UpdateSongDate");
        song.songModifiedDate = songObject.optString("ModifiedDate");
        actors_actresses = songObject.optString("Actors_Actresses");
        song.actorsActresses = Html.fromHtml(actors_actresses).toString();
        movieName = songObject.optString("MovieName");
        song.movieName = Html.fromHtml(movieName).toString();
        song.language = songObject.optString("Language");
        song.music = songObject.optString("Music");

        return song;
    }

    public static TrendingSongFragment newInstance(){
       return new TrendingSongFragment();
    }

    //get an instance of the database helper
    //and create recyclerview layout manager
    //and create progress dialog object
    //and create date format object
    private void initData(){
        // The fields set here are later used with no null checks, so this must run before
        // setupRefresh and any fetch.
        dbHelper = new MovieDatabase(getActivity());
        utils = new MiscUtils(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //adding text change listener to et_search
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //nothing to filter when no list is shown
                if(songAdapter == null){
                    return;
                }

                //filter data
                songAdapter.getFilter().filter(s.toString().toLowerCase());

                // Paging is paused and the footer hidden while a filter is active; clearing the
                // text resumes both.
                if(s.length() > 0){
                    isSearching = true;
                    //hide footer
                    songAdapter.hideFooter();
                }else {
                    isSearching = false;
                    //show footer
                    songAdapter.showFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        //initialize song list
        songList = new ArrayList<>();

        //get today date string
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        //get date format
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        //current date
        currentDateString =  dateFormat.format(currentDate);

        //if the preference is set then update the saved date to current date
        if(AppPreferences.isPopular(getActivity())){
            //update saved date
            dbHelper.setSavedDate(3,currentDateString);
            //reset preference to false
            AppPreferences.setPopularKey(getActivity(),false);
        }
        //get saved date string
        dateRecords = dbHelper.getSavedDates(3);
        // Expects at least one saved-date record for key 3; an empty list throws here.
        savedDateString = dateRecords.get(0).getDate();
    }

    private void setupRefresh(){
        //adding swipeRefreshLayout listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //request data when user swipe to refresh
                //reset offset to 0
                songOffset = 0;
                //load from server
                refreshFromServer();
            }
        });

        //compare saved date with current date

        //get date difference
        try{
            // Both strings are parsed with the same format, so the difference is in whole seconds.
            currentDate = dateFormat.parse(currentDateString);
            savedDate = dateFormat.parse(savedDateString);

            long diff = currentDate.getTime() - savedDate.getTime();
            // Truncates toward zero, e.g. a 36 hour difference gives 1 day.
            long getDays = TimeUnit.MILLISECONDS.toDays(diff);

            // Once the interval has passed, a network match load runs; without a network, cached
            // data is used.
            if(getDays >= AppPreferences.getUpdateInterval(getActivity())){
                //update list
                try {
                    if (utils.isNetworkAvailable()) {
                        loadMatchSongs();
                    }else{
                        loadFromLocal();
                    }
                }catch (Exception e){
                    refreshFromServer();
                }
            }else {
                try{
                    // Cached songs within the interval are reused without a request; an empty
                    // cache falls through to the server.
                    if(dbHelper.getSongs().size() > 0){
                        //load from local
                        loadFromLocal();
                    }else{
                        //load from server
                        refreshFromServer();
                    }
                }catch (Exception e){
                    refreshFromServer();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //load songs to recyclerView
    private void showSongs() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        //clear previous list if it has any data
        try {
            songList.clear();
        }
        catch (Exception e){
            //list is already null then initialize new
            songList = new ArrayList<>();
        }

        // The list is replaced by whatever the database holds, not merged with songs already
        // shown.
        songList = dbHelper.getSongs();

        //check for null
        try{
            // When the database is empty or returns null, this exits before an adapter is created,
            // so songAdapter keeps its earlier value, which may be null.
            if(songList.size() == 0){
                return;
            }
        }catch (Exception e){
            return;
        }

        songAdapter = new SongListCustomAdapter(getActivity(),songList,false,true);
        recyclerView.setAdapter(songAdapter);
        progressDialog.dismiss();
        //cancel loading spinner if it is there
        swipeRefreshLayout.setRefreshing(false);

        //implement scroll listener
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                // Example: with 20 items and the last visible position at 19, 20 <= 19 + 1
                // triggers the next page.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //always load next data when last scroll reach threshold limit i.e one
                if (!isLoading && !isSearching) {
                    //when scroll reaches load threshold then request for data
                    if (totalItemCount <= lastVisibleItem + loadThreshold) {
                        // Set before the request, so further onScrolled calls cannot queue the
                        // same page twice. Paging is also blocked while a search filter is active.
                        isLoading = true;
                        //request for data
                        loadMoreSongs();
                    }
                }
            }
        });
    }

    //retry button on click
    @OnClick(R.id.btn_retry)
    public void SetRetry(){
        refreshFromServer();
    }

    //search layout close button onclick
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear(){
        if(et_search.getText().toString().length() > 0){
            et_search.setText("");
        }else {
            MiscUtils.hideWithAnimation(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    //method from interface
    //to show search layout
    @Override
    public void showSearch() {
        if(ll_search.getVisibility() == View.GONE){
            MiscUtils.showWithAnimation(getActivity(),ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    //implement callback from asyncTask
    @Override
    public void onResult(String result, int resultType, RequestInfo requestInfo) {

        // Cleared first, so every result unblocks paging unless a branch below sets it again.
        isLoading = false;
        //make sure swipeRefreshLayout is visible
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();


        switch (resultType){

            //load from server
            case 1:
                //make sure song list object is clear before we use
                try {
                    songList.clear();
                }catch (Exception e){
                    e.printStackTrace();
                    songList = new ArrayList<>();
                }
                // The server sends this as a JSON string literal, so the quotes are part of the
                // match. Setting isLoading here keeps the scroll listener from requesting more
                // pages.
                if(result.equals("\"No Record Found\"")){
                    isLoading = true;
                }
                else
                {
                    try {
                        songsArray = new JSONArray(result);
                        //update saved date
                        dbHelper.updateSavedDate(3,currentDateString);
                        //delete old record if it has any
                        dbHelper.deleteSongs();
                        for(int i = 0; i < songsArray.length(); i++){
                            songObject = songsArray.getJSONObject(i);
                            if(songObject != null){
                                Song song = parseSong(songObject);
                                songList.add(song);
                                //increase song offset by value of 1
                                songOffset++;
                                dbHelper.insertSong(song.popId,song.movieId,song.songName,song.releaseDate,song.artist,song.lyrics,song.modifiedDate,song.updateSongDate,song.songModifiedDate,song.actorsActresses,song.movieName,song.language,song.music);
                            }
                        }
                        //show songs
                        showSongs();
                        isLoading = false;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        //load from local database if any
                        loadFromLocal();

                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        utils.sendErrorReport(e.toString(),"OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:",requestInfo);
                    }
                }
                break;

            //load more data
            case 2:
                // On the last page, the footer is hidden and paging stays blocked.
                if (result.equals("\"No Record Found\"")) {
                    //hide more footer progress layout
                    songAdapter.hideFooter();
                    isLoading = true;
                }
                else {
                    try {
                        songsArray = new JSONArray(result);
                        for(int i = 0; i < songsArray.length(); i++){
                            songObject = songsArray.getJSONObject(i);
                            if(songObject != null){
                                Song song = parseSong(songObject);
                                songList.add(song);
                                //increase song offset by value of 1
                                songOffset++;
                                dbHelper.insertSong(song.popId,song.movieId,song.songName,song.releaseDate,song.artist,song.lyrics,song.modifiedDate,song.updateSongDate,song.songModifiedDate,song.actorsActresses,song.movieName,song.language,song.music);
                            }
                        }
                        songAdapter.finishLoadMore();
                        isLoading = false;
                    }catch (Exception e){
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        utils.sendErrorReport(e.toString(),"OnResult -> case Constant.LOAD_MORE_DATA_METHOD:",requestInfo);
                        isLoading = false;
                    }
                }
                break;

            //load matching data
            case 3:
                try{
                    songsArray = new JSONArray(result);

                    //the song id at position 30 of the local list is used as a marker:
                    //newly fetched songs are added until a song with this id is reached,
                    //so that songs already stored are not added again

                    lastSongId = 0;
                    //check if size is more than 30
                    if(dbHelper.getSongs().size() > 30){
                        //get song id used to prevent duplicate
                        try{
                            // The marker id is read before deleteOldSongs(30) runs, so it comes
                            // from the list as it was before deletion.
                            lastSongId = dbHelper.getSongs().get(30).getPopId();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    //delete old records
                    dbHelper.deleteOldSongs(30);
                    //offset starts from the cached songs still kept
                    songOffset = dbHelper.getSongs().size();
                    //update saved date
                    dbHelper.updateSavedDate(3,currentDateString);

                    // Records whether the marker was reached. If it was, everything newer than the
                    // cached songs has been stored.
                    boolean isBreak = false;
                    for(int i = 0; i < songsArray.length(); i++){
                        songObject = songsArray.getJSONObject(i);
                        if(songObject != null){
                            Song song = parseSong(songObject);
                            //if new loaded song id is equal to last song id then break
                            if(song.popId == lastSongId){
                                isBreak = true;
                                break;
                            }
                            //increase song offset by value of 1
                            songOffset++;
                            songList.add(song);
                            dbHelper.insertSong(song.popId,song.movieId,song.songName,song.releaseDate,song.artist,song.lyrics,song.modifiedDate,song.updateSongDate,song.songModifiedDate,song.actorsActresses,song.movieName,song.language,song.music);
                        }
                    }

                    //check for isBreak true or false
                    if(!isBreak){
                        //isBreak is false
                        //check for lastSongId if it is 0 (i.e initially empty of database)
                        if(lastSongId == 0){
                            showSongs();
                        }
                        else {
                            //isBreak false -> no complete loading occur -> load unmatched songs
                            //check for network to load unmatched song
                            if (utils.isNetworkAvailable()) {
                                // Arguments are page size, offset and result type. This requests
                                // 10 more songs starting at offset 40, just past the 40 asked for
                                // by loadMatchSongs.
                                SongFetchTask2 taskMatch = new SongFetchTask2("10", "40", 4);
                                taskMatch.callback = this;
                                taskMatch.execute();
                            } else {
                                showSongs();
                            }
                        }
                    }
                    else{
                        //isBreak is true
                        showSongs();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showSongs();
                    utils.sendErrorReport(e.toString(),"OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:",requestInfo);
                }
                break;

            //load unmatched data
            case 4:
                try{
                    songsArray = new JSONArray(result);
                    for(int i = 0; i < songsArray.length(); i++){
                        songObject = songsArray.getJSONObject(i);
                        if(songObject != null){
                            Song song = parseSong(songObject);

                            //if new loaded song id is equal to last song id then break
                            if(song.popId == lastSongId){
                                break;
                            }

                            songList.add(song);
                            //increase song offset by value of 1
                            songOffset++;

                            dbHelper.insertSong(song.popId,song.movieId,song.songName,song.releaseDate,song.artist,song.lyrics,song.modifiedDate,song.updateSongDate,song.songModifiedDate,song.actorsActresses,song.movieName,song.language,song.music);
                        }
                    }
                    showSongs();
                }catch (Exception e){
                    showSongs();
                    utils.sendErrorReport(e.toString(),"OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",requestInfo);
                }
                break;
        }
    }

    //implement callback from asyncTask
    @Override
    public void onFailure(String exception, int resultType, RequestInfo requestInfo) {
        // Every failure is reported before the fallback for its result type runs.
        utils.sendErrorReport(exception,"OnFailure",requestInfo);
        switch (resultType){
            case 1:
                //load from local database if any
                loadFromLocal();
                swipeRefreshLayout.setRefreshing(false);
                isLoading =false;
                break;
            case 2:
                isLoading = false;
                // Checked because a page failure can arrive when no adapter exists.
                if(songAdapter!=null){
                    //hide more footer progress layout
                    songAdapter.hideFooter();
                }
                break;
            case 3:
                //load from local
                loadFromLocal();
                break;
            case 4:
                showSongs();
                break;
        }
    }

    public void startLoading(){
        initData();
        setupRefresh();
    }

    public void refreshFromServer(){
        if(utils.isNetworkAvailable()) {
            // Arguments are page size, offset and result type 1.
            SongFetchTask2 task = new SongFetchTask2(Integer.toString(AppConstants.PAGE_SIZE),Integer.toString(songOffset),1);
            task.callback = this;
            task.execute();
        }
        else {
            loadFromLocal();
        }
    }

    public void loadMoreSongs(){
        if(utils.isNetworkAvailable()){
            songAdapter.showFooter();
            isLoading = true;
            SongFetchTask2 task = new SongFetchTask2(Integer.toString(AppConstants.PAGE_SIZE),Integer.toString(songOffset), 2);
            task.callback = this;
            task.execute();
        }
        else {
            isLoading = false;
            utils.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
        }
    }

    public void loadMatchSongs(){
        if(utils.isNetworkAvailable()){
            // Asks for 40 songs, enough to reach the marker at index 30 in most cases.
            SongFetchTask2 task = new SongFetchTask2("40", Integer.toString(songOffset), 3);
            task.callback = this;
            task.execute();
        }
        else {
            loadFromLocal();
            utils.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
        }
    }

    public void loadFromLocal(){
        //load from local database if any
        ArrayList<Song> songLocalList = new ArrayList<>();
        songLocalList = dbHelper.getSongs();
        try {
            if (songLocalList.size() > 0) {
                // The offset matches the cached count, so the next page continues after the local
                // items.
                songList = songLocalList;
                //set offset
                songOffset = songList.size();
                showSongs();
                // A footer is not needed for data that is already complete locally.
                songAdapter.hideFooter();
            }
            else
            {
                progressDialog.cancel();
                //cancel loading spinner if it is there
                swipeRefreshLayout.setRefreshing(false);

                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Without a list, the no-data view stays hidden and only the snackbar is shown.
            progressDialog.cancel();
            //cancel loading spinner if it is there
            swipeRefreshLayout.setRefreshing(false);
            utils.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    //hide keyboard
    View focusedView;
    InputMethodManager inputMethodManager;
    public void hideKeyboard(){
        focusedView = getActivity().getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if(focusedView != null){
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    //show keyboard
    public void showKeyboard(){
        focusedView = getActivity().getCurrentFocus();
        if(focusedView != null){
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the host to be SongsTabActivity; any other activity makes this cast throw
        // ClassCastException.
        songsTabActivity = (SongsTabActivity)activity;
        //set this to songsTabActivity
        songsTabActivity.songFragment = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound only once and reused when the pager asks for it again, so
        // the bound fields and loaded list survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trending_song, container, false);
            ButterKnife.bind(this,rootView);

            if(pendingLoad) {
                startLoading();
            }
        }
        return rootView;
    }

    //will load data when fragment will be in focus
    /*----current fragment of viewPager is set------*/
    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        if (menuVisibility) {
            // this check is required because method may get called before onCreateView()
            //so we need to wait untill rootView is created

            //if loading  request is pending
            pendingLoad = true;
            if (rootView != null) {
                // now its time to do the loading
                if (songList == null) {
                    startLoading();
                }
            }
        }
    }
}
