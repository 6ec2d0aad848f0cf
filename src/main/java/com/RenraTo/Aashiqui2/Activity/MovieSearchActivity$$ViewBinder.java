/*
 * Connects MovieSearchActivity to its layout: bind looks up each view by id in source, casts it to
 * the field's type and stores it on the target. It also attaches click handlers that call the
 * activity's back and clear methods. If an id is missing, findRequiredView fails, and the quoted
 * description names the field or method in that error. unbind nulls the six view fields but leaves
 * the click listeners on the views.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieSearchActivity$$ViewBinder<T extends MovieSearchActivity> implements ButterKnife.ViewBinder<T> {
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
    // The back icon is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSerchBack'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // DebouncingOnClickListener ignores a click that arrives before the view's message queue
    // re-enables clicking, so a fast double tap calls setSerchBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.setSerchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    target.ll_empty_display = finder.castView(view, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    // The cancel icon has no field, so it is looked up only to attach its listener, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.setSerchCancle();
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
