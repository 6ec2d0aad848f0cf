package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.RenraTo.BahubaliTheBeginning.Fragment.Profile.ActorNameListFragment;
import com.RenraTo.BahubaliTheBeginning.Fragment.Profile.SingerNameListFragment;
import com.RenraTo.BahubaliTheBeginning.R;

/**
 * The two tabs of the profile screen: actor names, then singer names.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public ProfilePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return ActorNameListFragment.newInstance();
        return SingerNameListFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.actor_profile_header : R.string.singer_profile_header);
    }
}
