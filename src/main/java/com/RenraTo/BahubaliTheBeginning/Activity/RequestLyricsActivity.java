/*
 * Presents four request forms (song, movie, dialogue and question) as tabs in a ViewPager under a
 * fixed header. onCreate binds the views with ButterKnife before initViews, which sets the header
 * text and builds the pager. The close icon acts as back. The inner adapter keeps fragments and
 * their titles in parallel lists.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.Fragment.Request.AskQuestionFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Request.DialogueRequestFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Request.MovieRequestFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Request.SongRequestFragment;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestLyricsActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    int savedTab;

    @Bind(R.id.tv_header)
    TextView tv_header_name;

    AppUtils appUtility;

    private void initViews() {
        appUtility = new AppUtils(this);
        savedTab = 0;
        tv_header_name.setText(R.string.request_song_header);
        setupViewPager();
    }

    /**
     * Tabs appear in the order the fragments are added, and setupWithViewPager takes each label
     * from getPageTitle, so these strings are the visible tab titles.
     */
    private void setupViewPager() {

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SongRequestFragment(), "Song Request");
        adapter.addFragment(new MovieRequestFragment(), "Movie Request");
        adapter.addFragment(new DialogueRequestFragment(), "Dialogue Request");
        adapter.addFragment(new AskQuestionFragment(), "Ask Question");
        // All four pages are added before setAdapter, so the pager reads a count of 4 when the
        // adapter is attached; adding pages later would need notifyDataSetChanged.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_lyrics);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_close)
    public void setIv_back_home() {
        onBackPressed();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * page yet, so after a restore the pages shown may be restored instances rather than the ones
     * in this list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page fragment at the given position
        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(), or get throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        /**
         * Both lists are appended together, so index i holds the fragment and title of page i; for
         * example, the third call puts "Dialogue Request" at position 2.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // tab title at the given position
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so it is valid only for positions below getCount.
            return titles.get(position);
        }
    }
}
