/*
 * Shows the song list for one movie. onCreate binds the views, then setupViews resolves the movie
 * id passed as the "M_ID" extra to an index in AppConstants.movieList. loadSongs then either shows
 * songs cached in MovieDatabase or starts a SongFetchTask, which reports back through
 * onSongsReceived or onFetchError. A successful reply is parsed into Song objects, written to the
 * database, reconciled against the earlier cache and published in AppConstants.songList before
 * showSongList builds the adapter. setupViews must run before loadSongs because it sets position,
 * the database and utility helpers, and the loading dialog that every later step uses.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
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
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.SongFetchTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectSongListActivity extends BaseActivity implements
		SongFetchTask.SongFetchListener {

	@Bind(R.id.lv_main)
	ListView lv_main;

	@Bind(R.id.ll_main)
	LinearLayout ll_main;

	@Bind(R.id.ll_search)
	LinearLayout ll_search;

	@Bind(R.id.iv_search_canclce)
	ImageView iv_search_cancle;

	@Bind(R.id.et_search)
	EditText et_search;

	@Bind(R.id.iv_back_home)
	ImageView iv_back_home;

	@Bind(R.id.tv_header_name)
	TextView tv_header_name;

	@Bind(R.id.scroll_view)
	LinearLayout scrollView;

	@Bind(R.id.swipe_refresh_song)
	SwipeRefreshLayout swipe_refresh_song;

	/**
	 * Id of the selected movie, set in loadSongs and sent to SongFetchTask by fetchSongs; a swipe
	 * refresh reuses it.
	 */
	int movieId;

	int requestedMovieId;
	MiscUtils uiHelper;
	SongListAdapter songAdapter;
	ProgressDialog loadingDialog;

	/**
	 * songList holds the latest server reply; cachedSongs holds what the database had for this
	 * movie and is reread during reconciliation.
	 */
	List<Song> songList, cachedSongs;
	JSONObject songJson;
	JSONArray songsJson;

	MovieDatabase songDbHelper;
	/**
	 * Dates of the selected movie; they decide whether the cache is current and are stored with
	 * every song row inserted or updated here.
	 */
	String modifiedDate, updateDate;
	Filter songFilter;
	InputMethodManager inputManager;
	View focusedView;
	/**
	 * Index into AppConstants.movieList; it starts at 0 and only setupViews moves it.
	 */
	int position = 0;
	
	String logTag = ":::::::";
	/*
	 * Init View
	 */
	private void setupViews() {

		// getIntExtra returns 0 when "M_ID" is missing.
		requestedMovieId = getIntent().getIntExtra("M_ID", 0);
		// The scan is skipped when index 0 already matches. Otherwise the last matching index
		// wins, and with no match position stays 0. Example: for ids 5, 9, 12 and M_ID 12, index 0
		// holds 5, so the loop runs and sets position to 2.
		if (AppConstants.movieList.get(position).getMovieId() != requestedMovieId) { // fetching
			// position for
			// selected
			// movie
			for (int i = 0; i < AppConstants.movieList.size(); i++) {
				if (AppConstants.movieList.get(i).getMovieId() == requestedMovieId) {
					position = i;
				}
			}
		}
		MiscUtils.logDebug(logTag, "Position:" + position);
		songDbHelper = new MovieDatabase(this);
		uiHelper = new MiscUtils(this);

		// Shown at once and dismissed by showSongList or by any failure path; it is cancelable, so
		// the user can close it while waiting.
		loadingDialog = new ProgressDialog(this, R.style.MyTheme);
		loadingDialog
				.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		lv_main.setDivider(null);
		lv_main.setTextFilterEnabled(false);

		// A pull-to-refresh always goes to the server, bypassing the cache check in loadSongs.
		swipe_refresh_song
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						fetchSongs();
					}
				});
	}

	/**
	 * The cache is used as is when its first row's modified and update dates both equal the
	 * movie's. With stale dates it refetches if online and falls back to the stale cache offline.
	 * An empty cache goes straight to a fetch.
	 */
	private void loadSongs() {

		tv_header_name.setText(AppConstants.movieList.get(position).getMovieName());

		movieId = AppConstants.movieList.get(position).getMovieId();
		modifiedDate = AppConstants.movieList.get(position).getModifiedDate();
		updateDate = AppConstants.movieList.get(position).getUpdateDate();
		
		try {

			cachedSongs = songDbHelper.getSongsByMovieId(AppConstants.movieList
					.get(position).getMovieId());

			if (cachedSongs.size() > 0) {

				if (cachedSongs.get(0).getModifiedDate()
						.equals(modifiedDate)
						&& cachedSongs.get(0).getUpdateDate()
								.equals(updateDate)) {
					AppConstants.songList = cachedSongs;
					showSongList();
				} else {
					if (uiHelper.isNetworkAvailable()) {
						fetchSongs();
					} else {
						AppConstants.songList = cachedSongs;
						showSongList();
					}
				}
			} else {
				fetchSongs();
			}
		} catch (IndexOutOfBoundsException e) {
			// An index or null failure while reading the cache, such as a null list from
			// getSongsByMovieId or a null date, is handled by fetching instead.
			fetchSongs();
		} catch (NullPointerException ex) {
			fetchSongs();
		}

	}

	/**
	 * Offline, it ends both progress indicators so neither keeps spinning and shows the
	 * no-internet message. Online, the listener is set before execute so the task's result reaches
	 * onSongsReceived or onFetchError on this activity.
	 */
	private void fetchSongs() {
		if (uiHelper.isNetworkAvailable()) {
			SongFetchTask songFetchTask = new SongFetchTask(
					Integer.toString(movieId));
			songFetchTask.listener = this;
			songFetchTask.execute();
		} else {
			loadingDialog.cancel();
			swipe_refresh_song.setRefreshing(false);
			uiHelper.showMessage(scrollView, getResources().getString(
					R.string.no_internet));
		}
	}

	/**
	 * Hides the keyboard first while the search field still has focus, then restores the header.
	 * Clearing the text runs the search TextWatcher, once one is registered, with an empty query.
	 */
	@OnClick(R.id.iv_search_back)
	public void SetSearchBack() {
		hideKeyboard();
		ll_main.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);
		et_search.setText("");
	}

	@Override
	public void onSongsReceived(String result, RequestInfo requestInfo) {

		// A fresh list per reply, so AppConstants.songList from an earlier load is replaced rather
		// than appended to.
		songList = new ArrayList<Song>();
		songList.clear();

		try {
			// A reply that is not a JSON array throws here and goes to the outer catch, which
			// falls back to the cache.
			songsJson = new JSONArray(result);

			for (int i = 0; i < songsJson.length(); i++) {

				songJson = songsJson.getJSONObject(i);

				if (songJson != null) {
					Song song = new Song();
					song.songId = songJson.optInt("SongId");
					song.movieId = songJson.optInt("MovieId");
					// Name, artist, actors and movie name pass through Html.fromHtml to turn HTML
					// entities and tags into plain text; lyrics and the other fields are kept as
					// sent.
					song.songName = Html.fromHtml(
							songJson.optString("SongName"))
							.toString();
					song.lyrics = songJson
							.optString("Lyrics");
					song.artist = Html.fromHtml(
							songJson.optString("Artist"))
							.toString();
					song.releaseDate = songJson
							.optString("ReleaseDate");
					song.modifiedDate = songJson
							.optString("ModifiedDate");
					// The update date comes from the "UpdateSongDate" key, while modifiedDate and
					// songModifiedDate both read "ModifiedDate".
					song.updateDate = songJson
							.optString("UpdateSongDate");
					song.songModifiedDate = songJson
							.optString("ModifiedDate");
					song.actors = Html.fromHtml(
							songJson.optString("Actors_Actresses"))
							.toString();
					song.movieName = Html.fromHtml(
							songJson.optString("MovieName"))
							.toString();
					song.language = songJson
							.optString("Language");
					song.music = songJson
							.optString("Music");

					songList.add(song);
					// Each parsed song is inserted right away with the movie's modifiedDate and
					// updateDate fields rather than the per-song dates just parsed.
					songDbHelper.insertSong(song.songId, song.movieId, song.songName,
							song.releaseDate, song.artist, song.lyrics, modifiedDate, updateDate,
							song.songModifiedDate, song.actors, song.movieName,
							song.language, song.music);

				}
			}
			AppConstants.songList = songList;
			
			try {
				// Reconciliation runs only when this movie had cached songs. A null cachedSongs
				// throws here, and the catch skips reconciliation while the fresh list is still
				// shown.
				if (cachedSongs.size() > 0) {
					// to remove Existing songs from internal storage if do not
					// exist in online storage from same movie
					for (int i = 0; i < cachedSongs.size(); i++) {
						// isDeletable becomes true when the cached id still appears in the reply,
						// and only songs left false are deleted. Example: with cached ids 1, 2, 3
						// and reply ids 2, 3, 4, song 1 is deleted.
						boolean isDeletable = false;
						for (int j = 0; j < songList.size(); j++) {
							if (cachedSongs.get(i).getSongId() == songList
									.get(j).getSongId()) {
								isDeletable = true;
							}
						}
						if (!isDeletable) {
							songDbHelper.deleteSong(cachedSongs
									.get(i).getSongId());
						}
					}
					// to update songs details in database
					// if values changed from server for existing songs
					try {
						
	
						cachedSongs = null;
						// Reread after the deletions so the comparison below sees the database as
						// it now stands.
						cachedSongs = songDbHelper.getSongsByMovieId(
								AppConstants.movieList
										.get(position).getMovieId());

						if (cachedSongs.size() > 0) {
							// to update songs details in database if values
							// changed from server for existing songs
							for (int i = 0; i < songList.size(); i++) {
								boolean isAvilable = false;
								for (int j = 0; j < cachedSongs.size(); j++) {
	
									if (songList.get(i).getSongId() == cachedSongs
											.get(j).getSongId()) {
										// Only a changed per-song modified date triggers an
										// update; a match with equal dates just marks the song as
										// present.
										if (!songList
												.get(i).getSongModifiedDate()
												.equals(cachedSongs
														.get(j).getSongModifiedDate())) {
	
											// update songs details for selected
											// song in database
											songDbHelper.updateSong(
													songList.get(i)
															.getSongId(),
													songList.get(i)
															.getMovieId(),
													songList.get(i)
															.getSongName(),
													songList.get(i).releaseDate,
													songList.get(i).getArtist(),
													songList.get(i).getLyrics(),
													modifiedDate,
													updateDate,
													songList.get(i).getSongModifiedDate(),
													songList.get(i).getActors(),
													songList.get(i).getMovieName(),
													songList.get(i).getLanguage(),
													songList.get(i).getMusic());
							
										}
										isAvilable = true;
									}
								}
								// add new record if not available in database
								if (!isAvilable) {
									// Reply songs with no matching cached id are inserted.
									songDbHelper.insertSong(
											songList.get(i)
													.getSongId(),
											songList.get(i)
													.getMovieId(),
											songList.get(i)
													.getSongName(),
											songList.get(i).releaseDate,
											songList.get(i).getArtist(),
											songList.get(i)
													.getLyrics(), modifiedDate,
											updateDate,
											songList.get(i)
													.getSongModifiedDate(),
											songList.get(i)
													.getActors(),
											songList.get(i)
													.getMovieName(),
											songList.get(i)
													.getLanguage(),
											songList.get(i)
													.getMusic());
								}
	
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
	
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		
			// Reached even when reconciliation failed, because its exceptions are caught inside.
			showSongList();
			swipe_refresh_song.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
			uiHelper.logError(e.toString(), "OnProcessFinish", requestInfo);
			
			// The cached list is shown only if it has songs; a null cache throws and is ignored,
			// leaving the list as it was.
			try {
				if (cachedSongs.size() > 0) {
					AppConstants.songList = cachedSongs;
					showSongList();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			loadingDialog.cancel();
			swipe_refresh_song.setRefreshing(false);
			uiHelper.showMessage(scrollView, getResources().getString(
					R.string.something_went_wrong));
		}
	}

	/**
	 * Called by SongFetchTask on a failed request. It ends both progress indicators, tells the
	 * user and logs the error with the request details. Unlike a parse failure, it does not fall
	 * back to cached songs.
	 */
	@Override
	public void onFetchError(String errorMessage, RequestInfo requestInfo) {
		loadingDialog.cancel();
		swipe_refresh_song.setRefreshing(false);
		uiHelper.showMessage(scrollView, getResources().getString(
				R.string.something_went_wrong));
		uiHelper.logError(errorMessage, "OnError", requestInfo);
	}

	/**
	 * Builds a new adapter over AppConstants.songList on each call, then hooks the search field to
	 * that adapter's filter. Every successful path, including a refresh, ends here, and it closes
	 * the loading dialog.
	 */
	public void showSongList() {
		songAdapter = new SongListAdapter(AppConstants.songList,DirectSongListActivity.this);
		songFilter = songAdapter.getSongFilter();
		lv_main.setAdapter(songAdapter);
		songAdapter.notifyDataSetChanged();
		loadingDialog.cancel();

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The query is passed to the adapter's filter as typed, without lowercasing.
				songFilter.filter(s);
				lv_main.setFilterText(s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Needs a focused view for its window token; with nothing focused it does nothing.
	 */
	public void hideKeyboard() {
		focusedView = this.getCurrentFocus();
		if (focusedView != null) {
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	/**
	 * toggleSoftInput with SHOW_FORCED toggles keyboard visibility. setSearchLayout calls this
	 * right after focusing et_search, so a focused view exists.
	 */
	public void showKeyboard() {
		focusedView = this.getCurrentFocus();
		if (focusedView != null) {
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing NavigationDrawerActivity in the task and
	 * removes the activities above it instead of stacking a new one; this activity then finishes.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_list);
		// Binding must come after setContentView so the views exist, and before setupViews, which
		// uses them.
		ButterKnife.bind(this);
		setupViews();
		loadSongs();

	}

	@OnClick(R.id.iv_back_home)
	public void setBackHome() {
		onBackPressed();
	}

	/**
	 * On a field with text, a press only clears it; on an empty field, the press closes the search
	 * bar. matches("") is true only for an empty string.
	 */
	@OnClick(R.id.iv_search_canclce)
	public void setSearchCancel() {
		if (et_search.getText().toString().matches("")) {

			SetSearchBack();

		} else {

			et_search.setText("");
		}
	}

	/**
	 * Swaps the header for the search bar and focuses the field before showing the keyboard.
	 */
	@OnClick(R.id.iv_search)
	public void setSearchLayout() {
		ll_main.setVisibility(View.GONE);
		ll_search.setVisibility(View.VISIBLE);
		et_search.requestFocus();
		showKeyboard();
	}
}
