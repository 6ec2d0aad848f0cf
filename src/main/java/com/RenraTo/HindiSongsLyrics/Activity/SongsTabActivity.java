/*
 * Hosts a tabbed ViewPager under a toolbar and routes the toolbar's search action to the fragment
 * matching the current page. onCreate binds the views, and initTabs sets the toolbar title,
 * installs the pager adapter and links the tab strip to the pager. The inflated menu supplies the
 * search item that onOptionsItemSelected handles.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.SongTabPagerAdapter;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.ui.tabs.AlbumsFragment;
import com.RenraTo.HindiSongsLyrics.ui.tabs.ArtistsFragment;
import com.RenraTo.HindiSongsLyrics.ui.tabs.SongsFragment;

public class SongsTabActivity extends BaseActivity {

    @Bind(R.id.song_view_pager)
    ViewPager viewPager;
    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    SongTabPagerAdapter tabAdapter;
    /**
     * These fragment fields are only read in this class; while one is null, the search action on
     * its page does nothing.
     */
    public SongsFragment songsFragment;
    public AlbumsFragment albumsFragment;
    public ArtistsFragment artistsFragment;


    private void initTabs() {

        tool_bar_tab.setTitle(getString(R.string.song_tab_activity_header));
        a(tool_bar_tab);
        b().a(true);
        tabAdapter = new SongTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOffscreenPageLimit(0);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set first.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        initTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts like back, yet control still falls through to the search check and the
        // superclass call.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        if (item.getItemId() == R.id.action_search) {
            // Page positions 0, 1 and 2 map to the three fragment fields; any other position is
            // ignored.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (songsFragment != null) {
                        songsFragment.showSearch();
                    }
                    break;
                case 1:
                    if (albumsFragment != null) {
                        albumsFragment.showSearch();
                    }
                    break;
                case 2:
                    if (artistsFragment != null) {
                        artistsFragment.showSearch();
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
