/*
 * Shows a toolbar and a tab strip over a view pager of movie pages, and sends the toolbar search
 * action to the page of the visible tab. onCreate binds the views, then initTabs makes the toolbar
 * the action bar, attaches a MoviesPagerAdapter and links the tabs to the pager. The four public
 * fields are read by tab index 0 to 3, but nothing in this class assigns them, so a search tap
 * does nothing for a tab whose field is null.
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

import com.RenraTo.BahubaliTheBeginning.Adapter.MoviesPagerAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.FirstTabFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.FourthTabFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.SearchToggleListener;
import com.RenraTo.BahubaliTheBeginning.Fragment.Tabs.SearchVisibilityListener;
import com.RenraTo.BahubaliTheBeginning.R;

public class MoviesTabActivity extends BaseActivity {

    @Bind(R.id.movie_view_pager)
    ViewPager viewPager;
    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    MoviesPagerAdapter pagerAdapter;

    public SearchToggleListener secondTab;
    public SearchVisibilityListener thirdTab;
    public FirstTabFragment firstTab;
    public FourthTabFragment fourthTab;
    private void initTabs() {
        tool_bar_tab.setTitle(getString(R.string.movie_tab_activity_header));
        setSupportActionBar(tool_bar_tab);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerAdapter = new MoviesPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager treats a limit below 1 as 1, so one page on each side of the current page is
        // still kept.
        viewPager.setOffscreenPageLimit(0);
        // This is called after setAdapter so that the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_tab);
        ButterKnife.bind(this);

        initTabs();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == android.R.id.home) {
            // There is no return after going back, so the call still reaches the search check and
            // super.
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {
            // Forward the search action to the fragment of the current tab
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (firstTab != null) {
                        firstTab.showSearchBar();
                    }
                    break;
                case 1:
                    if (secondTab != null) {
                        secondTab.showSearch();
                    }
                    break;

                case 2:
                    if (thirdTab != null) {
                        thirdTab.showSearch();
                    }
                    break;

                case 3:
                    if (fourthTab != null) {
                        fourthTab.showSearch();
                    }
                    break;
            }
        }


        // The result of super is returned even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
