/*
 * Shows a fixed list of movies chosen by id, read from the local database rather than fetched.
 * onCreate binds the views, then initComponents reads the id list from the launching intent and
 * prepares the helpers. loadMovies then sets the header, hides the search icon and hands the
 * stored movies to a MovieListAdapter2. Back, from the key or the home icon, returns to
 * NavigationDrawerActivity and closes this screen.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.MovieListAdapter2;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;

import java.util.ArrayList;

public class DirectMovieListActivity  extends BaseActivity {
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
    ImageView  iv_search;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;
    DatabaseHelper localDatabase;
    GeneralUtils appUtils;
    ArrayList<Integer> movieIds=new ArrayList<>();
    ArrayList<Movie> movies;
    MovieListAdapter2 movieAdapter;
    Filter movieFilter;
    private void initComponents(){
        // The launching intent must carry an integer list under "ID_LIST". It replaces the empty
        // list the field started with.
        movieIds=getIntent().getExtras().getIntegerArrayList("ID_LIST");
        localDatabase =new DatabaseHelper(this);
        appUtils=new GeneralUtils(this);
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the spinner at once; no data is reloaded.
                swipe_refresh_song.setRefreshing(false);
            }
        });
    }
    private void loadMovies(){
        tv_header_name.setText(R.string.direct_movie_list_header);
        iv_back_home.setImageResource(R.drawable.ic_menu_home);
        // setPadding takes pixels, so the icon's inset changes with screen density.
        iv_back_home.setPadding(10,7,7,7);
        iv_search.setVisibility(View.GONE);
        // The movies come from local storage in one call; nothing on this screen contacts the
        // server.
        movies= localDatabase.getMoviesByIds(movieIds);
        setupAdapter();
    }
    public void setupAdapter() {
        movieAdapter = new MovieListAdapter2(movies, this);
        movieFilter=movieAdapter.getMovieFilter();
        lv_main.setAdapter(movieAdapter);
    }
    @OnClick({R.id.iv_back_home})
    public void setIv_back_home(){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        Intent intent =new Intent(this, NavigationDrawerActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing NavigationDrawerActivity forward and
        // removes the activities above it instead of stacking a new one. finish then closes this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * ButterKnife.bind must come before initComponents, which configures the bound list and
     * refresh layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        initComponents();
        loadMovies();
    }
}
