/*
 * Lists the songs the database marks as favourites, with an empty-state layout and the same search
 * bar as the song list. setupViews reads the favourites. When there are any, it publishes them to
 * AppConstants.songList and binds a SongAdapter2; otherwise the list has no adapter and ll_nodata
 * shows. setupViews runs in both onCreate and onResume, so returning to the screen reloads the
 * favourites from the database. Typing in the search box sends a lower-cased query to the
 * adapter's filter.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.SongAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.util.ArrayList;

public class FavouriteListActivity extends BaseActivity {
    SongAdapter2 adapter;
    @Bind(R.id.et_search)
    EditText et_search;
    DatabaseHelper database;
    Filter filter;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.lv_song_activity)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    InputMethodManager inputManager;
    View focusedView;
    ArrayList<Song> favourites = new ArrayList<>();
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    /*View Setup*/
    private void setupViews() {
        database = new DatabaseHelper(this);
        tv_header_name.setText(R.string.favourite_song_header);
        // The ListView shows ll_nodata whenever it has no adapter or an empty one.
        listView.setEmptyView(this.ll_nodata);
        listView.setDivider(null);
        // The list is replaced with a new read on every call, including each onResume.
        favourites = database.getFavouriteSongs();
        try {
            if (favourites.size() > 0) {
                AppConstants.songList = favourites;
                bindAdapter();
            } else
                listView.setAdapter(null);
        } catch (Exception e) {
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

    public void bindAdapter() {
        // The adapter gets favourites directly. That is the same list just stored in
        // AppConstants.songList.
        adapter = new SongAdapter2(favourites, this);
        filter = adapter.getSongFilter();
        listView.setAdapter(adapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter receives the lower-cased query, while the ListView gets the
                // text as typed.
                filter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getCurrentFocus();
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
        setupViews();
    }

    /**
     * On first launch setupViews runs twice, once from onCreate and once here. When there are no
     * favourites, the adapter is null, and the exception from notifyDataSetChanged is swallowed.
     * Nulling the field leaves the ListView's adapter in place.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupViews();
        try {
            adapter.notifyDataSetChanged();
            adapter = null;
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for an empty box, which closes the search bar. Otherwise only
        // the text is cleared.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * The main header is hidden and the search bar shown. Focus moves to the text box first, so
     * that showKeyboard finds a focused view.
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
