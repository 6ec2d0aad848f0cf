/*
 * Shows the songs the database marks as favourites, with the same toggle between the header and
 * the search bar as the song list. loadFavourites runs on create and again on every resume, so
 * favourites changed elsewhere show up when the user returns. When rows exist they are published
 * to ApiConfig.songList and shown through a filtering adapter. Otherwise the adapter is removed so
 * the no-data layout appears.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.SongAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;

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
    SongAdapter adapter;
    ArrayList<Song> favouriteSongs = new ArrayList<>();
    com.RenraTo.HindiSongsLyrics.database.DatabaseHelper songDatabase;
    Filter filter;
    InputMethodManager inputMethodManager;
    View currentFocus;

    /**
     * A new DatabaseHelper is made on each call. The empty view is set before any adapter, so an
     * empty or null adapter shows ll_nodata. A null result throws on size() and lands in the
     * catch, which shows the empty view too.
     */
    private void loadFavourites() {
        songDatabase = new com.RenraTo.HindiSongsLyrics.database.DatabaseHelper(this);
        tv_header_name.setText(R.string.favourite_song_header);
        listView.setEmptyView(ll_nodata);
        listView.setDivider(null);
        favouriteSongs = songDatabase.getFavouriteSongs();
        try {
            if (favouriteSongs.size() > 0) {
                ApiConfig.songList = favouriteSongs;
                setupAdapter();
            } else {
                listView.setAdapter(null);
            }
        } catch (Exception e) {
            listView.setAdapter(null);
            listView.setEmptyView(ll_nodata);
        }
    }

    /**
     * The keyboard is hidden while the search field still has focus. Clearing the text fires the
     * watcher with empty input and resets the filter.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    /**
     * The adapter wraps favouriteSongs, the same list just placed in ApiConfig.songList. Typed
     * text is lowercased before filtering, but setFilterText receives the original text.
     */
    public void setupAdapter() {
        adapter = new SongAdapter(favouriteSongs, FavouriteListActivity.this);
        filter = adapter.getSongFilter();
        listView.setAdapter(adapter);
              et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The window token comes from the focused view. With nothing focused, the call is skipped.
     */
    public void hideKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED shows the keyboard without a tap on the field. It needs a focused view, which
     * setSerchLayout supplies first.
     */
    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @OnClick(R.id.btn_back)
    public void okay_press() {
        onBackPressed();
    }


    /**
     * The views must be bound before loadFavourites, which reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        ButterKnife.bind(this);
        loadFavourites();
    }


    /**
     * onResume also runs right after onCreate, so favourites load twice on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFavourites();

        try {
            // When no favourites exist, adapter is null here. The resulting exception is swallowed
            // by the empty catch, and adapter always ends up null.
            adapter.notifyDataSetChanged();
            adapter = null;
        } catch (Exception e) {
        }
    }

    /**
     * A tap with text present clears it, and a tap on an empty field closes the search bar.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Focus is requested before showKeyboard, which acts only when a view has focus.
     */
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_back_home)
    public void setivback() {
        onBackPressed();
    }

}
