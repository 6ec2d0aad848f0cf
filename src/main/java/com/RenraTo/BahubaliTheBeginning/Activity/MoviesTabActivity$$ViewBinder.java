/*
 * Looks up the view pager, toolbar and tab strip of MoviesTabActivity's layout by id, casts each
 * one to its field type and stores it on the target. A missing id fails with the quoted field
 * name. unbind sets the same three fields back to null so the activity no longer holds these
 * views.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MoviesTabActivity$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Activity.MoviesTabActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.movie_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.movie_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tool_bar_tab, "field 'tool_bar_tab'");
        target.tool_bar_tab = finder.castView(view, R.id.tool_bar_tab, "field 'tool_bar_tab'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tool_bar_tab = null;
        target.tabLayout = null;
    }
}
