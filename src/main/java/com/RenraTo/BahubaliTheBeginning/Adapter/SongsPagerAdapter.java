package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.RenraTo.BahubaliTheBeginning.Fragment.Songs.NewReleaseSongFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Songs.ShuffleSongFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Songs.TrendingSongFragment;

/**
 * The three SongsTabActivity tabs, in the order each fragment registers itself with the activity
 * (trendingTab, newReleaseTab, shuffleTab).
 */
public class SongsPagerAdapter extends FragmentPagerAdapter {

    private final CharSequence[] titles = {"Trending", NewReleaseSongFragment.title, "Shuffle"};

    public SongsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return TrendingSongFragment.newInstance();
            case 1:
                return NewReleaseSongFragment.newInstance();
            default:
                return ShuffleSongFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
