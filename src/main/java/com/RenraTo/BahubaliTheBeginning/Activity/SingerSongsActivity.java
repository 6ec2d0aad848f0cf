/*
 * Lists the songs of the singer named in the launching intent, fetching them page by page through
 * SingerSongsTask and appending more as the user scrolls to the bottom. loadSongs requests the
 * first page (request type 1); offline, it falls back to the singer's cached songs. Reaching the
 * end of the list calls loadMoreSongs for the next page (type 2), starting at offset.
 * onProcessFinish parses each page and moves offset on by one per song. It then rebuilds the list
 * for type 1 or appends for type 2, keeping the scroll position. Errors swap the list for a
 * no-data panel whose retry button restarts at offset 0.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.RenraTo.BahubaliTheBeginning.tasks.SingerSongsTask;
import com.RenraTo.BahubaliTheBeginning.tasks.ProfileDetailTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerSongsActivity extends BaseActivity implements SingerSongsTask.SingerSongsListener {

	JSONArray songsJson;
	JSONObject songJson;
	ArrayList<Song> songs;
	SongAdapter2 songAdapter;
	String singerName = "";
	LayoutInflater inflater;
	DatabaseHelper database;
	AppUtils networkHelper;
	/**
	 * offset counts the songs received so far and is sent as the start of the next page.
	 * loadingMore stops the scroll listener from asking for another page while one is pending, or
	 * after the server reports no more records.
	 */
	int offset = 0; boolean loadingMore = false;
	ProgressDialog progressDialog;

	@Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.lv_movie_list) ListView listview;
	@Bind(R.id.linearlayout) LinearLayout linearLayout;
	@Bind(R.id.ll_no_data) LinearLayout ll_no_data;
	@Bind(R.id.tv_header_name) TextView tv_header_name;
	@Bind(R.id.iv_search) ImageView iv_search;
	View footerView;

	/**
	 * optInt and optString give 0 and an empty string for missing keys. Only the name, artist,
	 * actors and movie name pass through Html.fromHtml; lyrics, dates, language and music are
	 * stored as sent.
	 */
	private Song parseSong(JSONObject songJson) {
		Song son = new Song();
		son.songId = songJson.optInt("SongId");
		son.movieId = songJson.optInt("MovieId");
		son.songName = Html.fromHtml(songJson.optString("SongName")).toString();
		son.lyrics = songJson.optString("Lyrics");
		son.artist = Html.fromHtml(songJson.optString("Artist")).toString();
		son.releaseDate = songJson.optString("ReleaseDate");
		son.modifiedDate = songJson.optString("ModifiedDate");
		son.updateSongDate = songJson.optString("UpdateSongDate");
		son.lastModifiedDate = songJson.optString("ModifiedDate");
		son.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
		son.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
		son.language = songJson.optString("Language");
		son.music = songJson.optString("Music");
		return son;
	}

	private void setupViews() {
		networkHelper = new AppUtils(this);
		database = new DatabaseHelper(this);
		singerName = getIntent().getStringExtra("Singer_name");
		tv_header_name.setText(singerName);
		new ProfileDetailTask(this, singerName, "Singer").execute();
		iv_search.setVisibility(View.GONE);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loading footer is inflated once and reused. showSongs adds it to the list, and the
		// callbacks switch its visibility.
		footerView = inflater.inflate(R.layout.listview_loading_layout, null);
		// The dialog is only set up here; each online call to loadSongs shows it.
		progressDialog = new ProgressDialog(this, R.style.MyTheme);
		progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
	}

	private void setupListeners() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting offset makes the refresh fetch the first page again, and the type 1
				// reply replaces the list.
				offset = 0;
				loadSongs();
			}
		});
		loadSongs();
	}

	private void loadSongs() {
		if (networkHelper.isNetworkAvailable()) {
			progressDialog.show();
			SingerSongsTask singerSongsTask = new SingerSongsTask(singerName, AppConstants.SINGER_SONGS_URL,
					Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
			singerSongsTask.listener = this;
			singerSongsTask.execute();
		} else {
			networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
			// Offline, the singer's cached songs replace the list; showSongs does nothing when the
			// cache is empty.
			songs = database.getSongsBySinger(singerName);
			swipeRefreshLayout.setRefreshing(false);
			showSongs();
		}
	}

	private void showSongs() {
		if (songs.size() > 0) {
			songAdapter = new SongAdapter2(songs, this);
			listview.setAdapter(songAdapter);
			// Checked so that later calls after a refresh don't add a second footer.
			if (listview.getFooterViewsCount()<=0){
				listview.addFooterView(footerView);
			}
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {}
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// totalItemCount includes the footer. With 20 songs plus the footer (21
					// items), firstVisibleItem 15 and visibleItemCount 6 give 21, which triggers
					// loadMoreSongs.
					if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
						loadMoreSongs();
					}
				}
			});
		}
	}

	@Override
	public void onProcessFinish(String response, int requestType, RequestInfo requestInfo) {
		try {
			// Shared reset for both request types: spinner, refresh indicator and footer off,
			// paging unblocked, and the list shown in place of the no-data panel.
			footerView.setVisibility(View.GONE);
			loadingMore = false;
			progressDialog.dismiss();
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			ll_no_data.setVisibility(View.GONE);
			switch (requestType) {
				case 1: {
					// The marker is checked before any parsing. Setting loadingMore to true stops
					// the scroll listener from asking for more pages until a later load clears it.
					if (response.contains("No Record Found")) {
						networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
						footerView.setVisibility(View.GONE);
						loadingMore = true;
					} else {
						songsJson = new JSONArray(response);
						// A type 1 reply builds a new list. Since offset starts at 0 here, a page
						// of 20 songs leaves it at 20 for the next request.
						songs = new ArrayList<>();
						for (int i = 0; i < songsJson.length(); i++) {
							songJson = songsJson.getJSONObject(i);
							if (songJson != null) {
								Song son = parseSong(songJson);
								songs.add(son);
								offset++;
							}
						}
						showSongs();
					}
				} break;
				case 2: {
					if (response.contains("No Record Found")) {
						footerView.setVisibility(View.GONE);
						loadingMore = true;
					} else {
						songsJson = new JSONArray(response);
						for (int i = 0; i < songsJson.length(); i++) {
							songJson = songsJson.getJSONObject(i);
							if (songJson != null) {
								Song son = parseSong(songJson);
								songs.add(son);
								offset++;
							}
						}
                    /*Refresh Current ListView*/
						int index = listview.getFirstVisiblePosition();
						View v = listview.getChildAt(0);
						int top = (v == null) ? 0 : v.getTop();
						listview.setAdapter(songAdapter);
						songAdapter.notifyDataSetChanged();
						listview.setSelectionFromTop(index, top);
						loadingMore = false;
					}
				} break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			swipeRefreshLayout.setVisibility(View.GONE);
			ll_no_data.setVisibility(View.VISIBLE);
			networkHelper.sendErrorReport(e.toString(), "OnProcessFinish", requestInfo);
		}
	}

	@Override
	public void onError(String requestResponse, int requestType, RequestInfo requestInfo) {
		footerView.setVisibility(View.GONE);
		loadingMore = false;
		progressDialog.dismiss();
		swipeRefreshLayout.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.VISIBLE);
		networkHelper.sendErrorReport(requestResponse, "OnError", requestInfo);
		swipeRefreshLayout.setRefreshing(false);
	}

	public void loadMoreSongs() {
		try {
			// When offset is still 0, as after an offline load from the cache, paging starts after
			// the cached rows: with 12 cached songs, the next request asks from offset 12.
			if (offset == 0) offset = database.getSongsBySinger(singerName).size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (networkHelper.isNetworkAvailable()) {
			loadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			SingerSongsTask singerSongsTask = new SingerSongsTask(singerName, AppConstants.SINGER_SONGS_URL,
					Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
			singerSongsTask.listener = this;
			singerSongsTask.execute();
		} else {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actor_movies);
		ButterKnife.bind(this);
		setupViews();
		setupListeners();
	}

	@OnClick(R.id.iv_back_home)
	public void setBack() {
		onBackPressed();
	}

	@OnClick(R.id.btn_retry)
	public void setRetry() {
		offset = 0;
		loadSongs();
	}
}
