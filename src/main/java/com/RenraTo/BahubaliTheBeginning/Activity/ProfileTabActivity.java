/*
 * Shows a profile screen as tabs. onCreate inflates the layout and has ButterKnife fill the
 * annotated views. initViews then makes the toolbar the action bar and attaches a
 * ProfilePagerAdapter to the pager, whose pages the TabLayout mirrors. Binding must come before
 * initViews, because initViews reads the bound fields.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.Adapter.ProfilePagerAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.R;

public class ProfileTabActivity extends BaseActivity {

    @Bind(R.id.profile_view_pager)
    ViewPager viewPager;


    ProfilePagerAdapter pagerAdapter;
    @Bind(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    private void initViews() {

        tool_bar_tab.setTitle(getString(R.string.profile_tab_activity_header));

        setSupportActionBar(tool_bar_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter =new ProfilePagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);

        // ViewPager treats any limit below 1 as its default of 1, so passing 0 still keeps one
        // page built on each side of the current one.
        viewPager.setOffscreenPageLimit(0);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tab);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The up arrow enabled in initViews arrives as android.R.id.home and is handled as a back
        // press; the call still falls through to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
