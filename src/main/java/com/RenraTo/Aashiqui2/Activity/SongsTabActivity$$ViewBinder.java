/*
 * Assigns SongsTabActivity's view pager, toolbar and tab layout fields from views looked up by id
 * in the given source, with each lookup and cast reporting the field name. unbind sets the same
 * three fields back to null. No listeners are installed.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongsTabActivity$$ViewBinder<T extends SongsTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.song_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.song_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tool_bar_tab, "field 'tool_bar_tab'");
    target.tool_bar_tab = finder.castView(view, R.id.tool_bar_tab, "field 'tool_bar_tab'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tool_bar_tab = null;
    target.tabLayout = null;
  }
}
