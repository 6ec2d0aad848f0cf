/*
 * Connects the movie list screen's layout to its activity. bind looks up each required view by
 * resource id in the source, casts it into the target's matching field, and attaches a click
 * handler to the back-home view. unbind sets all nine fields back to null. Each lookup fails if
 * its id is absent from the layout, with the quoted string naming the field or method in the
 * message, so bind must run after the layout is set.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class DirectMovieListActivity$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Activity.DirectMovieListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // The id and the field are spelled differently here. The lookup uses the id exactly as
    // declared in the resources, while the field name appears only in assignments and messages.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "field 'iv_search_cancle'");
    target.iv_search_cancle = finder.castView(view, R.id.iv_search_canclce, "field 'iv_search_cancle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The back-home view is the only one given a click handler here; it calls setIv_back_home
    // through a debouncing listener that filters out rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setIv_back_home'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setIv_back_home();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh_song'");
    target.swipe_refresh_song = finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh_song'");
  }

  /**
   * Only the fields are cleared; the back-home click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.ll_main = null;
    target.ll_search = null;
    target.iv_search_cancle = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.swipe_refresh_song = null;
  }
}
