/*
 * Shows a fixed set of movies chosen by id. The launching intent's extras carry an integer list
 * under "ID_LIST"; those ids are read from the local database, and the resulting movies fill the
 * list through MovieListAdapter2. The header gets a fixed title with a home icon and no search
 * icon. Pressing back or the home icon returns to NavigationDrawerActivity instead of the previous
 * screen. initData must run before setupHeader, which uses the id list and database it creates.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.MovieListAdapter2;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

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

    MovieListAdapter2 adapter;
    Filter filter;
    DatabaseHelper database;
    AppUtils helper;
    ArrayList<Movie> movies;
    ArrayList<Integer> idList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        initData();
        setupHeader();
    }

    private void initData() {
        // The activity must be started with extras; getIntegerArrayList returns null when
        // "ID_LIST" is absent, and that null is then passed to getMoviesByIds.
        idList = getIntent().getExtras().getIntegerArrayList("ID_LIST");
        database = new DatabaseHelper(this);
        helper = new AppUtils(this);
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);

        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing does no work; the spinner is stopped at once, so the pull gesture
                // never changes the data.
                swipe_refresh_song.setRefreshing(false);
            }
        });
    }

    private void setupHeader() {
        tv_header_name.setText(R.string.direct_movie_list_header);
        iv_back_home.setImageResource(R.drawable.ic_menu_home);
        iv_back_home.setPadding(10, 7, 7, 7);
        iv_search.setVisibility(View.GONE);

        // The movies are read once here, so changes to the database after this point are not shown
        // until the screen is recreated.
        movies = database.getMoviesByIds(idList);
        setupAdapter();
    }

    public void setupAdapter() {
        adapter = new MovieListAdapter2(movies, DirectMovieListActivity.this);
        // The adapter's movie filter is kept in a field, while text filtering on the list itself
        // was turned off in initData.
        filter = adapter.getMovieFilter();
        lv_main.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back_home)
    public void setIv_back_home() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DirectMovieListActivity.this, NavigationDrawerActivity.class);
        // CLEAR_TOP together with SINGLE_TOP returns to an existing NavigationDrawerActivity
        // instance, removing activities above it, rather than stacking a new one; finish then
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
