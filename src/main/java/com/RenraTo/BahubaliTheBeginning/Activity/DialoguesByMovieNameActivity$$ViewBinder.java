/*
 * Connects the movie search screen's layout to its activity. bind looks up each required view by
 * resource id in the given source, casts it, and stores it in the matching field of the target; it
 * also wires two click handlers. unbind clears those fields again. bind must run after the layout
 * is in place, because findRequiredView fails for any id missing from it, and the quoted strings
 * name the field or method in that failure message.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class DialoguesByMovieNameActivity$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Activity.DialoguesByMovieNameActivity> implements ButterKnife.ViewBinder<T> {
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
    // The back-home view both fills a field and gets a click handler, so one lookup serves both;
    // the debouncing listener filters out rapid repeat clicks before calling setSearchBack.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSearchBack'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    target.ll_empty_display = finder.castView(view, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    // The cancel icon has no field, so its view is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'setSearchCancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setSearchCancel();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.ac_textview = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_empty_display = null;
  }
}
