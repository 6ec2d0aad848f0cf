/*
 * Lists the songs marked favourite in MovieDatabase, with a search bar that filters them.
 * loadFavourites reads the favourites and either builds the adapter through showFavourites or,
 * when there are none, drops the adapter so the ll_nodata empty view shows. It runs from onCreate
 * and again from onResume, so the list is reread each time the activity returns to the front.
 * Loads also store the list in AppConstants.songList, which is shared with other screens. The
 * search bar swaps with the header and feeds typed text, lowercased, to the adapter's filter.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class FavouriteListActivity extends BaseActivity {

	@Bind(R.id.tv_header_name)
	TextView tv_header_name;

	@Bind(R.id.lv_song_activity)
	ListView listView;

	@Bind(R.id.iv_search)
	ImageView iv_search;

	@Bind(R.id.et_search)
	EditText et_search;

	@Bind(R.id.ll_main)
	LinearLayout ll_main;

	@Bind(R.id.ll_search)
	LinearLayout ll_search;

	@Bind(R.id.ll_nodata)
	LinearLayout ll_nodata;

	MovieDatabase songDbHelper;

	ArrayList<Song> favouriteSongs = new ArrayList<Song>();
	SongListAdapter songAdapter;
	Filter songFilter;

	InputMethodManager inputManager;
	View focusedView;

	/*
	 * Init View
	 */
	private void loadFavourites() {
		songDbHelper = new MovieDatabase(this);
		tv_header_name.setText(R.string.favourite_song_header);
		// setEmptyView makes the ListView show ll_nodata whenever it has no adapter or an empty
		// one.
		listView.setEmptyView(ll_nodata);
		listView.setDivider(null);

		favouriteSongs = songDbHelper.getFavouriteSongs();

		try {

			// With no favourites, the adapter is dropped only if one was set before, for example
			// after favourites were removed since the last load. A first load with none leaves the
			// list without an adapter, already showing the empty view.
			if (favouriteSongs.size() > 0) {
				AppConstants.songList = favouriteSongs;
				showFavourites();
			} else if (listView.getAdapter() != null) {
				AppConstants.songList = favouriteSongs;
				listView.setAdapter(null);
			}

		} catch (Exception e) {
			// A failure, including a null list from getFavouriteSongs, clears the adapter and
			// shows the empty view.
			listView.setAdapter(null);
			listView.setEmptyView(ll_nodata);
		}
	}

	@OnClick(R.id.iv_search_back)
	public void SetSearchBack() {
		hideKeyboard();
		ll_main.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);
		et_search.setText("");
	}

	public void showFavourites() {
		songAdapter = new SongListAdapter(favouriteSongs, FavouriteListActivity.this);
		songFilter = songAdapter.getSongFilter();
		listView.setAdapter(songAdapter);

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The query is lowercased before filtering, while the ListView gets the text as
				// typed.
				songFilter.filter(s.toString().toLowerCase());

				listView.setFilterText(s.toString());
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

	public void hideKeyboard() {
		focusedView = this.getCurrentFocus();
		if (focusedView != null) {
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	public void showKeyboard() {
		focusedView = this.getCurrentFocus();
		if (focusedView != null) {
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	@OnClick(R.id.btn_back)
	public void okay_press() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite_list);
		ButterKnife.bind(this);
		loadFavourites();

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFavourites();

		try {
			// Throws when songAdapter is null, as when no favourites were loaded, and the empty
			// catch ignores it. The field is cleared after each notify, so only an adapter built
			// by this resume's load is notified.
			songAdapter.notifyDataSetChanged();
			songAdapter = null;
		} catch (Exception exc) {

		}
	}

	@OnClick(R.id.iv_back_home)
	public void setivback() {
		onBackPressed();
	}

	@OnClick(R.id.iv_search_canclce)
	public void setSerchCancle() {
		// On a field with text, a press only clears it; on an empty field, the press closes the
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
	}

}
