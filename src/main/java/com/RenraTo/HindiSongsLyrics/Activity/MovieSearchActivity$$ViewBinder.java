/*
 * Connects the views of MovieSearchActivity's layout to its fields and click methods, and releases
 * the fields again. bind looks up each view by id with findRequiredView, which requires the view
 * to exist, and casts it with castView into the matching field. It also attaches click listeners
 * that call setSerchBack and setSerchCancle. unbind sets the six fields filled by bind back to
 * null.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieSearchActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.MovieSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ac_textview, "field 'ac_textview'");
    target.ac_textview = finder.castView(view, R.id.ac_textview, "field 'ac_textview'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    // One lookup of the back-arrow view serves both the field and the click listener, which is why
    // the description string names both uses.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSerchBack'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // DebouncingOnClickListener routes clicks to doClick and drops rapid repeated clicks, so a
    // double tap calls setSerchBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.setSerchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    target.ll_empty_display = finder.castView(view, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    // The cancel icon gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.setSerchCancle();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay on their views.
    target.linearLayout = null;
    target.ac_textview = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_empty_display = null;
  }
}
