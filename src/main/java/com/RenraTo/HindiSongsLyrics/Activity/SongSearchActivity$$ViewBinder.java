/*
 * Connects SongSearchActivity's annotated fields and click handlers to the views of an inflated
 * layout for ButterKnife. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. It also attaches click listeners that call back into the target. unbind
 * clears the same fields afterwards, so bind must run before the activity touches any of them.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongSearchActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.SongSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.<LinearLayout>castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ac_textview, "field 'ac_textview'");
    target.ac_textview = finder.<AutoCompleteTextView>castView(view, R.id.ac_textview, "field 'ac_textview'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSearchBack'");
    target.iv_back_home = finder.<ImageView>castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // ButterKnife's debouncing listener swallows rapid repeat clicks before forwarding to
    // setSearchBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    target.ll_empty_display = finder.<LinearLayout>castView(view, R.id.ll_empty_diaplay, "field 'll_empty_display'");
    // The cancel icon is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setSearchCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view references are dropped here; the click listeners set in bind stay attached to
    // the views.
    target.linearLayout = null;
    target.ac_textview = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_empty_display = null;
  }
}
