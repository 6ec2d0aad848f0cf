/*
 * Connects a DirectSongListActivity to the views of its inflated layout. bind looks up each
 * required view by id from the source, casts it into the matching field of the target, and gives
 * the search, search-cancel, back-home and search-back views debounced click listeners that call
 * the activity's handlers. unbind later drops the nine stored view references. bind has to run
 * before the activity reads any of these fields, because until then they are null.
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

public class DirectSongListActivity$$ViewBinder<T extends DirectSongListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error when the id is missing from the source. The
   * quoted description names the field or method that needed the view, and it appears in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // One lookup serves both the iv_search_cancle field and the setSearchCancel handler. This is
    // why the description mentions both.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "field 'iv_search_cancle' and method 'setSearchCancel'");
    target.iv_search_cancle = finder.castView(view, R.id.iv_search_canclce, "field 'iv_search_cancle'");
    // A debounced listener ignores further clicks until its posted reset runs. A fast double tap
    // therefore calls setSearchCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setSearchCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setBackHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh_song'");
    target.swipe_refresh_song = finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh_song'");
    // The iv_search view is not stored in any field. It is looked up only so setSearchLayout can
    // be attached to its clicks, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setSearchLayout();
      }
    });
    // The same holds for iv_search_back, whose only job here is to route clicks to SetSearchBack.
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.SetSearchBack();
      }
    });
  }

  /**
   * Nulls the nine fields that bind assigned. The click listeners set on the views are not touched
   * here.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.ll_main = null;
    target.ll_search = null;
    target.iv_search_cancle = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.scrollView = null;
    target.swipe_refresh_song = null;
  }
}
