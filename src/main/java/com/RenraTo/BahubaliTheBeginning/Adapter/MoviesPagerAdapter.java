package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.RenraTo.BahubaliTheBeginning.Fragment.Movies.CalendarMoviesFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Movies.NewReleaseMoviesFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Movies.OldMoviesFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Movies.UpcomingMoviesFragment;

/**
 * The four MoviesTabActivity tabs, in the order each fragment registers itself with the activity
 * (firstTab … fourthTab).
 */
public class MoviesPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {UpcomingMoviesFragment.TITLE, NewReleaseMoviesFragment.title, OldMoviesFragment.MOVIES_TITLE, CalendarMoviesFragment.TITLE};
    /**
     * The titles are the fragments' own; the context the caller passes is not needed for them.
     */
    public MoviesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return UpcomingMoviesFragment.newInstance();
            case 1:
                return NewReleaseMoviesFragment.newInstance();
            case 2:
                return OldMoviesFragment.newInstance();
            default:
                return CalendarMoviesFragment.newInstance();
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
