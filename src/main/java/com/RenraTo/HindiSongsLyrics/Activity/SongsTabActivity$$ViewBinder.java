/*
 * Fills SongsTabActivity's pager, toolbar and tab strip fields from the layout through
 * ButterKnife, and unbind sets all three back to null. Every lookup is required, so a layout
 * missing any of these ids makes bind fail.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongsTabActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.SongsTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text only labels the field in the failure message.
    view = finder.findRequiredView(source, R.id.song_view_pager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.song_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tool_bar_tab, "field 'tool_bar_tab'");
    target.tool_bar_tab = finder.<Toolbar>castView(view, R.id.tool_bar_tab, "field 'tool_bar_tab'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tool_bar_tab = null;
    target.tabLayout = null;
  }
}
