/*
 * Shows movie lists in tabs: a toolbar with an up arrow sits above a ViewPager filled by
 * MoviesPagerAdapter, and the TabLayout follows the pager. The search menu item is forwarded to
 * the fragment object held for the current page, with pages 0 to 3 mapped to the four public
 * fields. This class never assigns those fields, so a search on a page whose field is still null
 * does nothing.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.Adapter.MoviesPagerAdapter;
import com.RenraTo.Aashiqui2.fragments.movies.ApiCallback;
import com.RenraTo.Aashiqui2.fragments.movies.MovieListFragment;
import com.RenraTo.Aashiqui2.fragments.movies.MoviesCallback;
import com.RenraTo.Aashiqui2.fragments.movies.PopularMoviesFragment;
import com.RenraTo.BahubaliTheBeginning.R;

public class MoviesTabActivity extends BaseActivity {


    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.movie_view_pager)
    ViewPager viewPager;
    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;

    MoviesPagerAdapter pagerAdapter;

    public MoviesCallback topMoviesFragment;
    public ApiCallback upcomingMoviesFragment;
    public PopularMoviesFragment popularMoviesFragment;
    public MovieListFragment movieListFragment;

    /**
     * setSupportActionBar runs before getSupportActionBar so the up arrow is set on this toolbar,
     * and the adapter is set before setupWithViewPager so the tabs are built from its pages.
     */
    private void setupViews() {
        tool_bar_tab.setTitle(getString(R.string.movie_tab_activity_header));
        setSupportActionBar(tool_bar_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new MoviesPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_tab);

        ButterKnife.bind(this);
        setupViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated search item show in the toolbar.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    /**
     * Up navigation acts as back, and the search item opens search in the fragment of the visible
     * page; both cases still fall through to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {
            // Page indexes outside 0 to 3 match no case and do nothing.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (topMoviesFragment != null) {
                        topMoviesFragment.openSearch();
                    }
                    break;
                case 1:
                    if (upcomingMoviesFragment != null) {
                        upcomingMoviesFragment.openSearch();
                    }

                    break;
                case 2:
                    if (popularMoviesFragment != null) {
                        popularMoviesFragment.openSearch();
                    }
                    break;
                case 3:
                    if (movieListFragment != null) {
                        movieListFragment.openSearch();
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
