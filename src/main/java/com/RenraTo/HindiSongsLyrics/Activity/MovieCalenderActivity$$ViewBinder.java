/*
 * Wires the views of the movie calendar screen into a MovieCalenderActivity instance through
 * ButterKnife. bind looks up each required view by resource id, casts it into the matching field
 * of the activity, and attaches debounced click listeners that call activity methods for the back,
 * search, search-cancel and search-back icons. unbind sets the eight view fields back to null.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieCalenderActivity$$ViewBinder<T extends MovieCalenderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call uses the quoted description in its error if the id is missing from
   * the inflated layout, so every view listed here must exist in the layout set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_main, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    // iv_back_home is both stored in a field and given a click handler, so one lookup serves both
    // jobs.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = (ImageView) finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBackHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = (TextView) finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // The field linearlayout is filled from the scroll_view id and cast to LinearLayout, so that
    // view in the layout must be a LinearLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'linearlayout'");
    target.linearlayout = (LinearLayout) finder.castView(view, R.id.scroll_view, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    target.swipe_refresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    // The three search icons below are looked up only to attach click handlers; no field keeps
    // them.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSerchCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSerchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSerchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared here; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.linearlayout = null;
    target.swipe_refresh = null;
  }
}
