/*
 * Shows a fixed set of movies, chosen by the ids passed in the launching Intent under "ID_LIST",
 * read from the local MovieDatabase and listed with MovieListAdapter2. onCreate binds the views,
 * then setupViews reads the ids and creates the database helper, then populateHeader styles the
 * header and loads the list. The order matters because populateHeader uses both the ids and the
 * database helper. Back, from the key or the home icon, returns to NavigationDrawerActivity and
 * closes this screen.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Adapter.MovieListAdapter2;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class DirectMovieListActivity extends BaseActivity {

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
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;
    MovieDatabase movieCache;
    MovieListAdapter2 movieAdapter;
    ArrayList<Movie> movies;
    Filter adapterFilter;
    MiscUtils utility;
    /**
     * Replaced in setupViews by the list from the Intent extras.
     */
    ArrayList<Integer> idList = new ArrayList<>();

    private void setupViews()
    {
        idList = getIntent().getExtras().getIntegerArrayList("ID_LIST");
        movieCache = new MovieDatabase(this);
        utility = new MiscUtils(this);
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        // Pull to refresh only stops the spinner on this screen
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_song.setRefreshing(false);
            }
        });
    }

    private void populateHeader()
    {
        tv_header_name.setText(R.string.direct_movie_list_header);
        iv_back_home.setImageResource(R.drawable.ic_menu_home);
        iv_back_home.setPadding(10, 7, 7, 7);
        // The search icon is hidden because this screen only shows the movies it was given.
        iv_search.setVisibility(View.GONE);
        // Movies are read by id from the local database, so only ids stored there produce rows.
        movies = movieCache.getMoviesByIds(idList);
        populateList();
    }

    public void populateList()
    {
        movieAdapter = new MovieListAdapter2(movies,this);
        // Each call builds a new adapter and takes its filter, so adapterFilter belongs to the
        // adapter in use.
        adapterFilter = movieAdapter.getMovieFilter();
        lv_main.setAdapter(movieAdapter);
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing NavigationDrawerActivity to the front and
        // closes the activities above it instead of stacking a new copy; finish then removes this
        // screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        setupViews();
        populateHeader();
    }

    @OnClick(R.id.iv_back_home)
    public void setIv_back_home()
    {
        // The home icon follows the same path as the back key.
        onBackPressed();
    }
}
