/*
 * Shows song content in tabs: a ViewPager filled by TabPagerAdapter and linked to a TabLayout,
 * under a toolbar that carries a search menu. A search menu tap is forwarded to the listener
 * matching the selected page. This activity never assigns the three public listener fields itself,
 * and a null listener is skipped.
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

import com.RenraTo.Aashiqui2.Adapter.TabPagerAdapter;
import com.RenraTo.Aashiqui2.listener.tab.ApiCallback;
import com.RenraTo.Aashiqui2.listener.tab.SearchListener;
import com.RenraTo.Aashiqui2.listener.tab.SearchToggleListener;
import com.RenraTo.BahubaliTheBeginning.R;

public class SongsTabActivity extends com.RenraTo.Aashiqui2.base.BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.song_view_pager)
    ViewPager viewPager;

    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;


    public ApiCallback lyricsFragment;
    public SearchListener songFragment;
    public SearchToggleListener artistFragment;
    TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        setupTabs();
    }

    private void setupTabs(){
        tool_bar_tab.setTitle(getString(R.string.song_tab_activity_header));
        a(tool_bar_tab);
        b().a(true);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to 1, so pages next to the current one are still kept.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        // Returning true makes the inflated search menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; there is no return, so the item still reaches super below.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();

        // Forward the search action to the listener of the current tab
        if(item.getItemId() == R.id.action_search){
            // Page index maps to listener: 0 to songFragment, 1 to lyricsFragment, 2 to
            // artistFragment; other indices do nothing.
            switch (viewPager.getCurrentItem()){
                case 0: if (songFragment!=null)
                    songFragment.onSearchAction();
                    break;
                case 1: if (lyricsFragment!=null)
                    lyricsFragment.onSearchAction();
                    break;
                case 2: if (artistFragment!=null)
                    artistFragment.onSearchAction();
                    break;
            }
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
