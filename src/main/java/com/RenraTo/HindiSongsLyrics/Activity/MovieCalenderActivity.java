/*
 * Shows a list of movies that is cached in a local database and refreshed from a server in pages.
 * On start, the age of a stored date row decides the source: a fresh cache is read from the
 * database, and an old one triggers a match request that drops the first 30 cached rows and
 * inserts newer server rows until it meets a cached id. MovieListTask results come back through
 * onResult and onFailure, keyed by the method type number passed when each task was built. The
 * shared offset counts rows already loaded, and the loadingMore flag stops scroll-driven paging
 * while a page is loading or the search bar is open.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Label;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MovieListTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieCalenderActivity extends BaseActivity implements MovieListTask.OnServerResultListener {
	ArrayList<Movie> movies;
	ArrayList<Label> records;
	JSONObject movieJson;
	JSONArray movieJsonArray;
	DatabaseHelper database;
	String currentDateText;
	String storedDateText;
	Date currentDate;
	Date storedDate;
	InputMethodManager inputMethodManager;
	View view;
	Calendar calendar;
	DateFormat dateFormat;
	MovieListAdapter adapter;
	Filter movieFilter;
	ProgressDialog progressDialog;
	LayoutInflater inflater;
	View loadingFooter;
	GeneralUtils utils;
	/**
	 * Row offset sent with page requests; reset to 0 on pull-to-refresh and set to the database
	 * row count after cache loads.
	 */
	int offset = 0;
	/**
	 * True while a page request is in flight or the search bar is open, which blocks the scroll
	 * listener from starting another load.
	 */
	boolean loadingMore = false;
	/**
	 * Id of the cached movie where match loading stops; 0 means the cache held 30 or fewer rows
	 * and there is no stop id.
	 */
	int matchId = 0;
	String logTag = "_MovieCalenderActivity_";
	@Bind(R.id.et_search)
	EditText et_search;
	@Bind(R.id.iv_back_home)
	ImageView iv_back_home;
	@Bind(R.id.scroll_view)
	LinearLayout linearlayout;
	@Bind(R.id.lv_main)
	ListView listView;
	@Bind(R.id.ll_main)
	LinearLayout ll_main;
	@Bind(R.id.ll_search)
	LinearLayout ll_search;
	@Bind(R.id.swipe_refresh_song)
	SwipeRefreshLayout swipe_refresh;
	@Bind(R.id.tv_header_name)
	TextView tv_header_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_list);
		// Binding must come before initViews, which uses the bound header, list and swipe layout;
		// checkCacheExpiry in turn needs the date format and stored date that initViews sets up.
		ButterKnife.bind(this);
		initViews();
		checkCacheExpiry();
	}

	/**
	 * optInt and optString give 0 or an empty string for missing keys, so a partial object still
	 * yields a Movie; text fields are passed through Html.fromHtml to turn markup and entities
	 * into plain text, while dates, ratings and links are stored raw.
	 */
	private Movie parseMovie(JSONObject obj) {
		Movie model = new Movie();
		model.movieId = obj.optInt("MovieId");
		model.movieName = Html.fromHtml(obj
				.optString("MovieName")).toString();
		model.releaseDate = obj.optString("ReleaseDate");
		model.actors = Html.fromHtml(
				obj.optString("Actors_Actresses")).toString();
		model.updateSongDate = obj.optString("UpdateSongDate");
		model.modifiedDate = obj.optString("ModifiedDate");
		model.plot = Html.fromHtml(obj.optString("Plot")).toString();
		model.director = Html.fromHtml(obj.optString("Director"))
				.toString();
		model.language = Html.fromHtml(obj.optString("Language"))
				.toString();
		model.country = Html.fromHtml(obj.optString("Country"))
				.toString();
		model.awards = obj.optString("Awards");
		model.writer = Html.fromHtml(obj.optString("Writer")).toString();
		model.rated = obj.optString("Rated");
		model.runtime = obj.optString("Runtime");
		model.genre = Html.fromHtml(obj.optString("Genre")).toString();
		model.metascore = obj.optString("Metascore");
		model.imdbRating = obj.optString("ImdbRating");
		model.imdbVotes = obj.optString("ImdbVotes");
		model.wikiLink = obj.optString("Wiki_Link");
		model.updateDialoguesDate = obj
				.optString("UpdateDialoguesDate");
		return model;
	}

	private void initViews() {
		tv_header_name.setText(getResources().getString(R.string.movie_calender_header));
		database = new DatabaseHelper(this);
		utils = new GeneralUtils(this);
		progressDialog = new ProgressDialog(this, R.style.MyTheme);
		progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		// The dialog shown here stays up until showMovieList or loadFromDatabase cancels it.
		progressDialog.show();
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);
		calendar = Calendar.getInstance();
		currentDate = calendar.getTime();
		dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
		currentDateText = dateFormat.format(currentDate);

		listView.setDivider(null);
		// When the flag is set, the current time is stored as date row 1 and the flag is cleared,
		// so later launches measure cache age from this stored time.
		if (PreferenceStore.getEnabledFlag(getApplicationContext())) {
			database.insertDate(1, currentDateText);
			PreferenceStore.setEnabledFlag(getApplicationContext(), false);
		}
		records = database.loadRecords(1);
		// Requires at least one stored date row for key 1, because the first record's text is read
		// directly.
		storedDateText = records.get(0).getText();
	}

	private void checkCacheExpiry() {
		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting offset makes the server request start from the first page, and result
				// type 1 then clears and refills the cache.
				offset = 0;
				loadFromServer();
			}
		});
		try {
			currentDate = dateFormat.parse(currentDateText);
			storedDate = dateFormat.parse(storedDateText);
			// For example, a stored time 3 days and 2 hours before now gives toDays(diff) = 3;
			// with an update interval of 2 the cache counts as expired, and an interval of 0 never
			// takes the expired branch.
			long diff = currentDate.getTime() - storedDate.getTime();

			// the cached list is refreshed once it is older than the update interval in days
			if (TimeUnit.MILLISECONDS.toDays(diff) >= PreferenceStore
					.getUpdateInterval(getApplicationContext()) && PreferenceStore.getUpdateInterval(getApplicationContext())>0) {
				try {
					if (utils.isNetworkAvailable()) {
						// With the network up, an expired cache is merged with server rows through
						// type 3; with no network the old cache is shown as it is.
						loadMatchData();
					} else {
						loadFromDatabase();
					}
				} catch (Exception e) {

					loadFromServer();
				}
			} else {
				try {
					// A cache that is not expired is used if it has any rows; an empty cache is
					// filled from the server.
					if (database.getMovies().size() > 0) {
						loadFromDatabase();
					} else {
						loadFromServer();
					}
				} catch (Exception e) {
					loadFromServer();
				}
			}
		} catch (Exception e) {
			// A date that fails to parse falls back to a full server load.
			loadFromServer();
		}

	}

	private void showMovieList() {
		try {

			// When movies is still null, clear throws and the catch creates a list instead; both
			// paths then take the database contents, so the shown list always mirrors the stored
			// rows.
			movies.clear();
			movies = database.getMovies();
		} catch (Exception e) {
			movies = new ArrayList<Movie>();
			movies = database.getMovies();
		}
		progressDialog.cancel();
		swipe_refresh.setRefreshing(false);
		try {
			// With no rows, the method returns after stopping the spinners, leaving the list
			// without an adapter.
			if (movies.size() == 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		swipe_refresh.setVisibility(View.VISIBLE);
		adapter = new MovieListAdapter(movies, this);

		movieFilter = adapter.getFilter();

		listView.setAdapter(adapter);

		// The loading footer is added only once, even when this method runs again after each load.
		if (listView.getFooterViewsCount() <= 0) {
			listView.addFooterView(loadingFooter);
		}

		et_search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Search text is lowercased before it reaches the adapter filter.
				movieFilter.filter(s.toString().toLowerCase());
				listView.setFilterText(s.toString());

			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Reaching the end starts a page load: first visible 15 plus 5 visible equals a
				// total of 20, so loadMoreData runs unless a load is already running.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& !loadingMore) {
					loadMoreData();
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

	}

	@Override
	public void onResult(String result, int methodType, PagingState resultState) {
		// methodType is the last constructor argument of the MovieListTask that produced the
		// result: 1 full server load, 2 next page, 3 match load, 4 follow-up load after a failed
		// match.
		switch (methodType) {
			case 1:
				try {
					movies.clear();
				} catch (Exception e) {

					e.printStackTrace();
					movies = new ArrayList<Movie>();
				}
				try {
					movieJsonArray = new JSONArray(result);

					// A full load replaces the cache: the date row is deleted and every stored
					// movie is cleared before the new rows go in.
					database.deleteDate(1, currentDateText);
					database.clearMovies();
					for (int d = 0; d < movieJsonArray.length(); d++) {
						movieJson = movieJsonArray.getJSONObject(d);
						if (movieJson != null) {
							Movie movieObj = parseMovie(movieJson);
							// A movie is added to the in-memory list only when insertMovie returns
							// 1, but offset grows for every parsed object either way.
							if (database.insertMovie(movieObj.movieId,
									movieObj.releaseDate, movieObj.movieName,
									movieObj.actors, movieObj.updateSongDate,
									movieObj.modifiedDate, movieObj.plot,

									movieObj.director, movieObj.language,
									movieObj.country, movieObj.awards,
									movieObj.writer, movieObj.rated,
									movieObj.runtime, movieObj.genre,

									movieObj.metascore, movieObj.imdbRating,
									movieObj.imdbVotes, movieObj.wikiLink,
									movieObj.updateDialoguesDate) == 1) {
								movies.add(movieObj);
							}
							offset++;
						}
					}
					showMovieList();
					loadingMore = false;
				} catch (Exception e) {
					e.printStackTrace();

					Log.d(logTag, "error: 356" + e.toString());

					// If the response cannot be parsed, the cached rows are shown instead and the
					// error is reported.
					loadFromDatabase();
					loadingMore = false;
					swipe_refresh.setRefreshing(false);
					utils.sendErrorReport(
							e.toString(),
							"OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:",
							resultState);
				}
				break;

			case 2:
				// The server marks the last page with the quoted JSON string, so the footer is
				// removed and paging stops showing it.
				if (result.equals("\"No Record Found\"")) {
					listView.removeFooterView(loadingFooter);
					loadingFooter.setVisibility(View.GONE);
					return;
				}
				try {
					movieJsonArray = new JSONArray(result);
					for (int d = 0; d < movieJsonArray.length(); d++) {
						movieJson = movieJsonArray.getJSONObject(d);
						if (movieJson != null) {
							Movie movieObj = parseMovie(movieJson);
							if (database.insertMovie(movieObj.movieId,
									movieObj.releaseDate, movieObj.movieName,
									movieObj.actors, movieObj.updateSongDate,
									movieObj.modifiedDate, movieObj.plot,

									movieObj.director, movieObj.language,
									movieObj.country, movieObj.awards,
									movieObj.writer, movieObj.rated,
									movieObj.runtime, movieObj.genre,

									movieObj.metascore, movieObj.imdbRating,
									movieObj.imdbVotes, movieObj.wikiLink,
									movieObj.updateDialoguesDate) == 1) {
								movies.add(movieObj);
							}
							offset++;
						}
					}
					adapter.notifyDataSetChanged();

					Log.d(logTag, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());
					// The first visible position and the pixel top of the first child are saved so
					// that, after the adapter is set again, setSelectionFromTop puts the list back
					// where the user was.
					int index = listView.getFirstVisiblePosition();

					View v = listView.getChildAt(0);
					int top = (v == null) ? 0 : v.getTop();

					// re-attach the adapter and restore the previous scroll position
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					listView.setSelectionFromTop(index, top);
					loadingMore = false;
					try {
						// Clearing the search text fires the TextWatcher, which resets the adapter
						// filter to the empty string.
						et_search.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {

					e.printStackTrace();
					Log.d(logTag, "error: 459" + e.toString());
					swipe_refresh.setRefreshing(false);
					utils.sendErrorReport(
							e.toString(),
							"OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:",
							resultState);
					loadingMore = false;
				}

				break;

			case 3:
				try {
					movieJsonArray = new JSONArray(result);
					boolean isIdMatched = false;
					if (movies == null) {
						movies = new ArrayList<Movie>();
					}
					matchId = 0;
					// id of the first cached movie kept after the first 30 are deleted
					if (database.getMovies().size() > 30) {
						try {
							matchId = database.getMovies().get(30).getMovieId();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The first 30 cached rows are removed whatever their count; the saved matchId
					// marks where the newer server rows meet the cached ones.
					database.deleteFirstRecords(30);

					Log.d(logTag, "DeleteFirstNRecord");
					database.deleteDate(1, currentDateText);
					for (int d = 0; d < movieJsonArray.length(); d++) {
						movieJson = movieJsonArray.getJSONObject(d);
						if (movieJson != null) {
							Movie movieObj = parseMovie(movieJson);

							// Server rows are inserted in order until one has the saved id, since
							// everything from there on is already cached.
							if (movieObj.movieId == matchId) {
								isIdMatched = true;
								break;
							} else {
								if (database.insertMovie(movieObj.movieId,
										movieObj.releaseDate, movieObj.movieName,
										movieObj.actors, movieObj.updateSongDate,
										movieObj.modifiedDate, movieObj.plot,

										movieObj.director, movieObj.language,
										movieObj.country, movieObj.awards,
										movieObj.writer, movieObj.rated,
										movieObj.runtime, movieObj.genre,

										movieObj.metascore, movieObj.imdbRating,
										movieObj.imdbVotes, movieObj.wikiLink,
										movieObj.updateDialoguesDate) == 1) {
									movies.add(movieObj);
								}
								offset++;
							}
						}
					}
					// offset is reset to the real database row count, replacing the per-row
					// increments made in the loop.
					offset = database.getMovies().size();

					if (!isIdMatched) {
						Log.d(logTag, "!isIdMatched");
						// No match with matchId 0 means there was nothing to meet, so the list is
						// shown; with a nonzero matchId and network, a type 4 request continues
						// the search with the arguments in the same order as loadFromServer, page
						// size 10 and offset 40.
						if (matchId == 0) {
							showMovieList();
						} else {
							if (utils.isNetworkAvailable()) {

								MovieListTask task = new MovieListTask("10",
										"40",
										4);
								task.listener = this;
								task.execute();
							} else {
								showMovieList();
							}
						}

					} else {
						Log.d(logTag, "data matched");

						showMovieList();
					}

				} catch (Exception e) {
					e.printStackTrace();
					showMovieList();
					Log.d(logTag, "error: 641" + e.toString());
					utils.sendErrorReport(
							e.toString(),
							"OnResultReceive -> case Constant.LOAD_MATCH_DATA_METHOD:",
							resultState);
				}
				break;

			// Type 4 inserts rows until it reaches matchId, then shows the list whether or not the
			// id was found.
			case 4:
				try {
					movieJsonArray = new JSONArray(result);

					for (int d = 0; d < movieJsonArray.length(); d++) {
						movieJson = movieJsonArray.getJSONObject(d);
						if (movieJson != null) {
							Movie movieObj = parseMovie(movieJson);
							if (movieObj.movieId == matchId) {
								break;
							} else {
								if (database.insertMovie(movieObj.movieId,
										movieObj.releaseDate, movieObj.movieName,
										movieObj.actors, movieObj.updateSongDate,
										movieObj.modifiedDate, movieObj.plot,

										movieObj.director, movieObj.language,
										movieObj.country, movieObj.awards,
										movieObj.writer, movieObj.rated,
										movieObj.runtime, movieObj.genre,

										movieObj.metascore, movieObj.imdbRating,
										movieObj.imdbVotes, movieObj.wikiLink,
										movieObj.updateDialoguesDate) == 1) {
									movies.add(movieObj);
								}
								offset++;
							}
						}
					}
					showMovieList();

				} catch (Exception e) {
					showMovieList();
					Log.d(logTag,
							"error:OnResultReceive->case Constant.LOAD_UN_MATCH_DATA_METHOD:"
									+ e.toString());
					utils.sendErrorReport(
							e.toString(),
							"OnResultReceive -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",
							resultState);
				}
				break;
		}

	}

	@Override
	public void onFailure(String errorString, int methodType,
						  PagingState resultState) {
		// Every failure is reported first; each type then picks its own fallback.
		utils.sendErrorReport(errorString, "OnFailure", resultState);
		switch (methodType) {
			case 1:
				Log.d(logTag, "OnFailure case Constant.LOAD_FROM_SERVER_METHOD:"
						+ errorString);
				loadFromDatabase();
				swipe_refresh.setRefreshing(false);
				loadingMore = false;
				break;

			case 2:
				Log.d(logTag, "OnFailure case Constant.LOAD_MORE_DATA_METHOD:"
						+ errorString);
				loadingMore = false;

				// A failed page load hides the footer but keeps it attached, so a later scroll can
				// retry.
				loadingFooter.setVisibility(View.GONE);
				break;

			case 3:
				Log.d(logTag, "OnFailure case Constant.LOAD_MATCH_DATA_METHOD:"
						+ errorString);
				loadFromDatabase();
				break;

			case 4:
				Log.d(logTag,
						"OnFailure case Constant.LOAD_UN_MATCH_DATA_METHOD:"
								+ errorString);
				showMovieList();
				break;
		}

	}

	public void loadFromServer() {
		GeneralUtils.logDebug(logTag, "LoadFromServer" + " Offset: " + offset);
		// Without network, the cached rows are shown instead of making a request.
		if (utils.isNetworkAvailable()) {
			MovieListTask task = new MovieListTask(Integer.toString(ApiConfig.defaultPageSize),
					Integer.toString(offset), 1);
			task.listener = this;
			task.execute();
		} else {
			loadFromDatabase();
		}
	}

	public void loadMoreData() {
		try {
			// An offset of 0 is replaced by the database row count, so the next page starts after
			// the cached rows, for example offset 40 when 40 movies are stored.
			if (offset == 0) {
				offset = database.getMovies().size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(logTag, "LoadMoreData");
		Log.d(logTag, "Offset: " + offset);
		if (utils.isNetworkAvailable()) {

			// loadingMore stays true until onResult or onFailure for type 2 clears it, so repeated
			// scroll events do not start parallel page requests.
			loadingMore = true;
			loadingFooter.setVisibility(View.VISIBLE);
			MovieListTask task = new MovieListTask(
					Integer.toString(ApiConfig.defaultPageSize), Integer.toString(offset),
					2);
			task.listener = this;
			task.execute();
		} else {
			loadingMore = false;
			loadingFooter.setVisibility(View.GONE);
		}
	}

	public void loadMatchData() {
		GeneralUtils.logDebug(logTag, "LoadMatchData");

		if (utils.isNetworkAvailable()) {

			// The match request asks for 40 rows at the current offset, with the other arguments
			// in the same order as the page requests.
			MovieListTask task = new MovieListTask("40",
					Integer.toString(offset), 3);
			task.listener = this;
			task.execute();

		} else {
			loadFromDatabase();
			utils.showSnackbar(linearlayout,
					getResources().getString(R.string.no_internet));
		}

	}

	public void loadFromDatabase() {
		GeneralUtils.logDebug(logTag, "LoadFromDataBase");
		ArrayList<Movie> mv = new ArrayList<>();
		mv = database.getMovies();
		try {
			// A non-empty cache is shown and offset is set to its size; an empty cache hides the
			// list and stops both spinners.
			if (mv.size() > 0) {
				movies = mv;
				showMovieList();
				offset = mv.size();
				GeneralUtils.logDebug(logTag, "etc_movie_list.size: " + mv.size());
			} else {
				GeneralUtils.logDebug(logTag, "else ");
				progressDialog.cancel();
				swipe_refresh.setRefreshing(false);
				swipe_refresh.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			progressDialog.cancel();
			swipe_refresh.setRefreshing(false);
			swipe_refresh.setVisibility(View.GONE);
		}

	}

	public void hideKeyboard() {
		view = this.getCurrentFocus();
		// Without a focused view there is no window token to pass, so nothing is done.
		if (view != null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void showKeyboard() {
		view = this.getCurrentFocus();
		if (view != null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput with SHOW_FORCED shows the keyboard while the search field holds
			// focus.
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					0);
		}
	}

	@OnClick(R.id.iv_back_home)
	public void setBackHome() {
		onBackPressed();
	}

	@OnClick(R.id.iv_search_canclce)
	public void setSerchCancle() {
		// A first tap on the cancel icon clears the text; a tap on an empty field closes the
		// search bar.
		if (et_search.getText().toString().matches("")) {
			SetSearchBack();
		} else {
			et_search.setText("");
		}

	}

	@OnClick(R.id.iv_search)
	public void setSerchLayout() {
		ll_main.setVisibility(View.GONE);
		ll_search.setVisibility(View.VISIBLE);
		et_search.requestFocus();
		showKeyboard();
		// Setting loadingMore while the search bar is open keeps the scroll listener from loading
		// pages over a filtered list.
		loadingMore = true;
		loadingFooter.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_search_back)
	public void SetSearchBack() {
		hideKeyboard();
		ll_main.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);
		et_search.setText("");
		// Closing the search clears the filter and turns scroll paging back on by resetting
		// loadingMore and showing the footer.
		loadingMore = false;
		loadingFooter.setVisibility(View.VISIBLE);
	}
}
