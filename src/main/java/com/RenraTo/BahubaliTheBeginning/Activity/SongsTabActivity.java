/*
 * Shows song pages in a ViewPager with tabs and a toolbar, and routes the toolbar's search action
 * to whichever page is showing. The three public tab fields are never assigned in this class. The
 * search action reaches a tab only after something else has set its field, and a null field makes
 * the action do nothing.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.Adapter.SongsPagerAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.Callback.Tab.LyricsTabFragment;
import com.RenraTo.BahubaliTheBeginning.Callback.Tab.SearchListener;
import com.RenraTo.BahubaliTheBeginning.Callback.Tab.SearchToggleListener;
import com.RenraTo.BahubaliTheBeginning.R;

public class SongsTabActivity extends BaseActivity {

    SongsPagerAdapter pagerAdapter;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.song_view_pager)
    ViewPager viewPager;

    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;

    public SearchListener trendingTab;

    public SearchToggleListener newReleaseTab;

    public LyricsTabFragment shuffleTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        setupTabs();
    }

    private void setupTabs() {
        tool_bar_tab.setTitle(getString(R.string.song_tab_activity_header));
        setSupportActionBar(tool_bar_tab);
        // Shows the up arrow, whose android.R.id.home click is turned into a back press in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerAdapter = new SongsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // The tabs are built from the adapter already set on the pager, so setAdapter must come
        // first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here but not consumed; like every other item it still reaches the
        // superclass call at the end.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {
            int position = viewPager.getCurrentItem();
            // Positions 0, 1 and 2 map to the trending, new release and shuffle tabs. They must
            // match the page order of SongsPagerAdapter.
            switch (position) {
                case 0:
                    if (trendingTab != null) {
                        trendingTab.onSearchOpened();
                    }
                    break;
                case 1:
                    if (newReleaseTab != null) {
                        newReleaseTab.openSearch();
                    }
                    break;

                case 2:
                   if (shuffleTab != null) {
                       shuffleTab.showSearchBar();
                    }
                    break;
                default:
                    break;
            }
        }
        // The base class decides the return value, even for the items handled above.
        return super.onOptionsItemSelected(item);
    }
}
