/*
 * Searches songs by the typed text and shows them in a list that loads more rows while scrolling.
 * performSearch checks the input, then either starts a first-page server request (output type 1)
 * or, without network, reads matches from the local database. SongSearchTask answers through
 * onProcessFinish or onProcessError, which parse the JSON into songList and render it.
 * showSongList installs a scroll listener that requests the next page (output type 2) once the
 * last row is on screen, guarded by noMoreRecords and loadingMore. offset, searchText, songList
 * and the two flags are the state these steps share.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.SongSearchTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongSearchActivity extends BaseActivity implements SongSearchTask.SongSearchCallback {
	@Bind(R.id.lv_movie_list)
	ListView listView;
	@Bind(R.id.ac_textview)
	AutoCompleteTextView ac_textview;
	@Bind(R.id.llMovieListActivity)
	LinearLayout linearLayout;
	@Bind(R.id.swipe_refresh_movie_list)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.iv_back_home)
	ImageView iv_back_home;
	@Bind(R.id.ll_empty_diaplay)
	LinearLayout ll_empty_display;

	/**
	 * offset is the row index the next request starts from; it is reset to 0 for each new online
	 * search and set to songList.size() before and after each appended page, e.g. 20 after a first
	 * page that returned 20 rows.
	 */
	int offset = 0, pageCount = 0;
	/**
	 * A single footer row added to listView; it is made visible at the start of each result
	 * callback and hidden when the server says there are no records.
	 */
	View loadingFooter;
	LayoutInflater layoutInflater;
	AppUtils messageHelper;
	JSONArray jsonArray;
	JSONObject jsonObject;
	ProgressDialog progressDialog;
	InputMethodManager inputMethodManager;
	View currentFocus;
	/**
	 * Rows behind songAdapter: null until the first search, replaced by database results offline,
	 * cleared and refilled for a first page, and appended to for later pages.
	 */
	ArrayList<Song> songList;

	DatabaseHelper songDbHelper;
	SongAdapter2 songAdapter;

	/**
	 * searchText holds the trimmed query of the last accepted search and is reused for every later
	 * page and for the database fallback.
	 */
	String logTag = "_song_search_activity__", searchText = "";
	/**
	 * Set when the server answers "No Record Found" or local results are shown, which stops the
	 * scroll listener from asking for more pages. Every callback resets it first.
	 */
	boolean noMoreRecords = false;
	/**
	 * True while a next-page request is in flight, so only one is sent at a time.
	 */
	boolean loadingMore = false;

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_search);
		// Binding must come before initViews and setupListeners, which both use the bound views.
		ButterKnife.bind(this);
		initViews();
		setupListeners();
	}

	private void initViews() {
		// The pull-to-refresh gesture is turned off; the layout is only shown or hidden opposite
		// ll_empty_display.
		swipeRefreshLayout.setEnabled(false);
		messageHelper = new AppUtils(this);
		progressDialog = new ProgressDialog(this, R.style.MyTheme);
		songDbHelper = new DatabaseHelper(this);
		layoutInflater =
				(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout,
				null);

		progressDialog
				.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		listView.setDivider(null);
		// The footer is added only when the list has none, so there is never more than one loading
		// row.
		if (listView.getFooterViewsCount() <= 0) {
			listView.addFooterView(loadingFooter);
		}
	}
	@OnClick(R.id.iv_back_home)
	public void setSearchBack(){
		onBackPressed();
	}

	@OnClick(R.id.iv_search_cancel)
	public void setSearchCancel(){
		ac_textview.setText("");
	}
	/*
	 * this method setting up listeners
	 */
	private void setupListeners() {
		ac_textview.setHint(getResources().getString(R.string.song_hint));
		ac_textview.setSingleLine(true);
		ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		// this method for on focuse change
		ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Opening the suggestion drop-down on focus lets the user pick a suggestion
				// without typing.
				if (hasFocus) {
					ac_textview.showDropDown();
				}
			}
		});

		// Choosing a suggestion runs the search at once with the text the view now holds.
		ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				performSearch();
			}

		});

		// Key Listener for editText in key pad
		ac_textview
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							performSearch();
						}
						// Returning false leaves the editor free to apply its default handling of
						// the action as well.
						return false;
					}
				});
	}

	private void performSearch() {
		// Spaces are removed only for the length check, so "a b" counts as 2 characters and "   "
		// as 0; the query actually used keeps inner spaces and is only trimmed.
		String searchString = ac_textview.getText().toString().replace(" ", "");

		if (searchString.length() == 0) {
			messageHelper.showSnackbar(
					linearLayout,
					getResources().getString(R.string.song_name_error));
		} else if (searchString.length() >= 2) {
			// At least 2 non-space characters are needed; exactly 1 falls through to the last
			// branch and its length message.
			hideKeyboard();

			searchText = ac_textview.getText().toString().trim();

			if (messageHelper.isNetworkAvailable()) {
				// A new online search always starts again from the first row.
				offset = 0;
				startSearchTask();
			} else {

				try {
					// Offline, matches come from the local database for the same trimmed text; an
					// empty result and any exception both show the no-internet message.
					songList = songDbHelper.searchSongs(searchText);

					if (songList.size() > 0) {
						// Local results are the whole answer, so paging is switched off before
						// they are shown.
						noMoreRecords = true;
						showSongList();
					}else {
						messageHelper.showSnackbar(
								linearLayout,getResources().getString(R.string.no_internet));
					}
				} catch (Exception e) {
					messageHelper.showSnackbar(
							linearLayout,getResources().getString(R.string.no_internet));
				}
			}

		} else {
			messageHelper.showSnackbar(
					linearLayout,
					getResources().getString(R.string.movie_character_limit));
		}
	}

	private void showSongList() {

		ll_empty_display.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.VISIBLE);

		// A new adapter is built on each call, so a fresh result set replaces the old one and the
		// list starts from its top.
		songAdapter = new SongAdapter2(songList,this);
		listView.setAdapter(songAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// True when the last row, the footer included, is on screen; e.g. first visible 12
				// plus 8 visible rows equals a total of 20.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (!noMoreRecords && !loadingMore) {
						// offset becomes the number of rows already held, so the next page starts
						// right after them.
						offset = songList.size();
						loadMoreSongs();
					}
				}
			}
		});
	}

	/*
	 * this method for start async task
	 */
	private void startSearchTask() {
		// The progress dialog is shown only for first pages; both callbacks close it.
		progressDialog.show();
		Log.d(logTag, "ServiceCallTask offset: " + offset);

		// Output type 1 tells the callbacks to replace the rows rather than append to them.
		SongSearchTask songSearchTask = new SongSearchTask(searchText,
				Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
		songSearchTask.callback = this;
		songSearchTask.execute();
	}

	/*
	 * this method is used for load more songs from server
	 */
	private void loadMoreSongs() {

		Log.d(logTag, "Offset :" + offset);
		// Cleared only when a type 2 callback arrives, success or error, so scrolling during the
		// request sends nothing more.
		loadingMore = true;

		SongSearchTask serviceCallTask = new SongSearchTask(searchText,
				Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset),
				2);
		serviceCallTask.callback = this;
		serviceCallTask.execute();
	}

	/*
	 * after search perform hide keyboard
	 */
	private void hideKeyboard() {

		Log.d(logTag, "method call close keyboard");

		currentFocus = getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (currentFocus != null) {
			Log.d(logTag, "close keyboard");
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					currentFocus.getWindowToken(), 0);
		}
	}

	@Override
	public void onProcessFinish(String result, int outputType,
			RequestInfo requestInfo) {

		Log.d(logTag, "OnProcessFinish");
		noMoreRecords = false;
		if (outputType == 2) {
			loadingMore = false;
		}
		// The dialog is only shown for type 1, but it is cancelled here for both output types.
		progressDialog.cancel();

		loadingFooter.setVisibility(View.VISIBLE);

		switch (outputType) {

		// first page of search results
		case 1:

			// An empty search comes back as this quoted JSON string rather than an empty array, so
			// it is compared exactly, quotes included.
			if (result.equals("\"No Record Found\"")) {
				loadingFooter.setVisibility(View.GONE);
				swipeRefreshLayout.setVisibility(View.GONE);
				ll_empty_display.setVisibility(View.VISIBLE);

				messageHelper.showSnackbar(
						linearLayout,
						getResources()
								.getString(R.string.no_match_record_found));

				noMoreRecords = true;
			} else {

				try {
					// On the first online search songList is still null, so clear throws and the
					// catch creates a new list.
					songList.clear();
				} catch (Exception e) {
					e.printStackTrace();
					songList = new ArrayList<>();
				}

				try {
					// The first page fully replaces the rows: the list was emptied above, is
					// refilled here, and showSongList then builds a new adapter.
					jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);

						if (jsonObject != null) {
							Song song = new Song();
							// optInt and optString give 0 or an empty string for a missing key, so
							// one incomplete object does not abort the loop.
							song.songId = jsonObject.optInt("SongId");
							song.movieId = jsonObject.optInt("MovieId");
							// Html.fromHtml turns tags and entities in the text fields into plain
							// text.
							song.songName = Html.fromHtml(
									jsonObject.optString("SongName")).toString();
							song.lyrics = jsonObject.optString("Lyrics");
							song.artist = Html.fromHtml(
									jsonObject.optString("Artist")).toString();
							song.releaseDate = jsonObject.optString("ReleaseDate");
							song.modifiedDate = jsonObject.optString("ModifiedDate");
							song.updateSongDate = jsonObject.optString("UpdateSongDate");
							// lastModifiedDate is read from the same ModifiedDate key as
							// modifiedDate.
							song.lastModifiedDate = jsonObject.optString("ModifiedDate");
							song.actors = Html.fromHtml(
									jsonObject.optString("Actors_Actresses")).toString();
							song.movieName = Html.fromHtml(
									jsonObject.optString("MovieName")).toString();
							song.music = jsonObject.optString("Music");
							song.language = jsonObject.optString("Language");

							songList.add(song);
						}
					}
					showSongList();
				} catch (Exception e) {
					e.printStackTrace();
					// On a parse failure showSongList is skipped; the existing adapter, if any, is
					// refreshed, then the error is reported and a snackbar shown.
					if (songAdapter != null) {
						songAdapter.notifyDataSetChanged();
					}
					messageHelper.sendErrorReport(e.toString(),
							" OnTrueResult -> case: LOAD_FROM_SERVER_METHOD ",
							requestInfo);
					messageHelper
							.showSnackbar(
									linearLayout,
									getResources().getString(
											R.string.something_went_wrong));
				}
			}

			break;

		// next page appended while scrolling
		case 2:

			// Hiding the footer and setting noMoreRecords stops further scroll requests for this
			// result set.
			if (result.equals("\"No Record Found\"")) {
				loadingFooter.setVisibility(View.GONE);
				noMoreRecords = true;
			} else {

				try {
					jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);

						if (jsonObject != null) {
							Song song = new Song();
							song.songId = jsonObject.optInt("SongId");
							song.movieId = jsonObject.optInt("MovieId");
							song.songName = Html.fromHtml(
									jsonObject.optString("SongName")).toString();
							song.lyrics = jsonObject.optString("Lyrics");
							song.artist = Html.fromHtml(
									jsonObject.optString("Artist")).toString();
							song.releaseDate = jsonObject.optString("ReleaseDate");
							song.modifiedDate = jsonObject.optString("ModifiedDate");
							song.updateSongDate = jsonObject.optString("UpdateSongDate");
							song.lastModifiedDate = jsonObject.optString("ModifiedDate");
							song.actors = Html.fromHtml(
									jsonObject.optString("Actors_Actresses")).toString();
							song.movieName = Html.fromHtml(
									jsonObject.optString("MovieName")).toString();
							song.music = jsonObject.optString("Music");
							song.language = jsonObject.optString("Language");

							songList.add(song);
						}
					}

					// The first visible position and its pixel offset are saved before the refresh
					// and restored after it, so appended rows do not move what the user sees.
					int index = listView.getFirstVisiblePosition();
					View view = listView.getChildAt(0);
					int top = (view == null ? 0 : view.getTop());
					songAdapter.notifyDataSetChanged();
					listView.setSelectionFromTop(index, top);
					// offset follows the grown list, e.g. 20 held plus 20 appended gives 40.
					offset = songList.size();

					Log.d(logTag, "songList.size" + songList.size());
				} catch (Exception e) {
					e.printStackTrace();
					messageHelper.sendErrorReport(e.toString(),
							" OnTrueResult -> case: LOAD_MORE_DATA_METHOD ",
							requestInfo);
					messageHelper.showSnackbar(linearLayout,
							getResources().getString(R.string.something_went_wrong));
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onProcessError(String result, int outputType,
			RequestInfo requestInfo) {

		// With both flags cleared after a failed next-page request, the next scroll to the bottom
		// asks for the same page again.
		noMoreRecords = false;
		if (outputType == 2) {
			loadingMore = false;
		}
		progressDialog.dismiss();

		switch (outputType) {

		case 1:

			try {
				// A failed first page falls back to local database matches for the same text, with
				// paging switched off when any are found.
				songList = songDbHelper.searchSongs(searchText);

				if (songList.size() > 0) {
					noMoreRecords = true;
					showSongList();
				} else {
					messageHelper.showSnackbar(
							linearLayout,
							getResources().getString(
									R.string.something_went_wrong));
				}
			} catch (Exception e) {
				messageHelper.showSnackbar(
						linearLayout,
						getResources().getString(
								R.string.something_went_wrong));
			}
			break;

		case 2:

			messageHelper.showSnackbar(linearLayout, getResources()
					.getString(R.string.something_went_wrong));
			break;

		default:
			break;
		}

		// Each failure is reported, whatever its output type.
		messageHelper.sendErrorReport(result, "OnError", requestInfo);
	}
}
