/*
 * Connects SongSearchActivity's view fields and click handlers to views looked up by id in the
 * given source, and clears those fields again on unbind. bind finds each required view and casts
 * it into the matching field. For the back icon and the search-cancel icon it also installs
 * debouncing click listeners that call setSearchBack and setSearchCancel. unbind sets the six view
 * fields to null and does not remove the listeners.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongSearchActivity$$ViewBinder<T extends SongSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ac_textview, "field 'ac_textview'");
    target.ac_textview = finder.castView(view, R.id.ac_textview, "field 'ac_textview'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    // The description names both the field and the click method, so a lookup error for this view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSearchBack'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    target.ll_empty_display = finder.castView(view, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    // The cancel icon is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.ac_textview = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_empty_display = null;
  }
}
