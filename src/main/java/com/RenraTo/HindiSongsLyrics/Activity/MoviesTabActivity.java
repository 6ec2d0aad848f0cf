/*
 * Hosts a tabbed movie screen made of a toolbar, a ViewPager filled by TabPagerAdapter, and a
 * TabLayout that mirrors the pager's pages. onCreate binds the views and then sets up the tabs.
 * The search menu action is passed to the tab field that matches the pager's current page, which
 * calls toggleSearch on it. This class never assigns the four tab fields, so a search on a page
 * whose field is still null does nothing.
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
import com.RenraTo.HindiSongsLyrics.Adapter.TabPagerAdapter;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.tabs.listeners.FirstTabFragment;
import com.RenraTo.HindiSongsLyrics.tabs.listeners.AlbumsFragment;
import com.RenraTo.HindiSongsLyrics.tabs.listeners.SearchToggleListener;
import com.RenraTo.HindiSongsLyrics.tabs.listeners.FourthTabFragment;

public class MoviesTabActivity extends BaseActivity {
    @Bind(R.id.movie_view_pager)
    ViewPager viewPager;
    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    TabPagerAdapter pagerAdapter;
    public FirstTabFragment firstTab;
   public AlbumsFragment secondTab;
   public SearchToggleListener thirdTab;
   public FourthTabFragment fourthTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setupTabs uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_tab);
        ButterKnife.bind(this);
        setupTabs();
    }

    private void setupTabs() {
        tool_bar_tab.setTitle(getString(R.string.movie_tab_activity_header));
        a(tool_bar_tab);
        b().a(true);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // setupWithViewPager takes the tab count and titles from the pager's adapter, so it must
        // run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back; the method then still reaches the search check and the
        // superclass call.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {

            // Pages 0 to 3 each map to one tab field; any other index leaves search untouched.
            int currentItem = viewPager.getCurrentItem();

            switch (currentItem) {

                case 0:
                    if (firstTab != null) {
                        firstTab.toggleSearch();
                    }
                    break;
                case 1:
                    if (secondTab != null) {
                        secondTab.toggleSearch();
                    }
                    break;

                case 2:
                    if (thirdTab != null) {
                        thirdTab.toggleSearch();
                    }
                    break;
                case 3:
                       if(fourthTab != null){
                           fourthTab.toggleSearch();
                       }
                    break;
            }
        }
        // The superclass result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
