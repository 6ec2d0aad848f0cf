/*
 * Fills the three view fields of ProfileTabActivity from its layout and clears them again: bind
 * looks up each id as a required view and casts it to the field's type, and unbind sets the same
 * fields back to null.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class ProfileTabActivity$$ViewBinder<T extends ProfileTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails at once when the id is missing from the layout, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.profile_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.profile_view_pager, "field 'viewPager'");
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
