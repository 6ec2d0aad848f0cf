/*
 * Binds MoviesTabActivity's view pager, toolbar and tab layout by id into its fields, with
 * findRequiredView requiring each of the three views to exist, and unbind sets those three fields
 * back to null so the activity no longer holds the views.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MoviesTabActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.MoviesTabActivity> implements ButterKnife.ViewBinder<T> {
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
