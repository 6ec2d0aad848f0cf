/*
 * Binds the popular-songs screen's views and click handlers onto a PopularSongActivity instance.
 * bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. Four views also get a debounced click listener that calls a target method. unbind later
 * sets the view fields back to null. bind has to run after the activity's layout is set, because
 * every lookup is required and the description string names the field or method in the error
 * reported when a view is absent.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class PopularSongActivity$$ViewBinder<T extends PopularSongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single view variable is reused for every lookup, so each setOnClickListener call attaches
    // to the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // One lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "field 'iv_search_cancle' and method 'setSerchCancle'");
    target.iv_search_cancle = finder.castView(view, R.id.iv_search_canclce, "field 'iv_search_cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSerchCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setBackHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.scroll_view, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    target.swipe_refresh = finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    // iv_search and iv_search_back are bound only for clicks and have no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.setSearchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.SetSearchBack();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on their views and still capture
   * target.
   */
  @Override
  public void unbind(T target) {
    target.lv_main = null;
    target.ll_main = null;
    target.ll_search = null;
    target.iv_search_cancle = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.swipe_refresh = null;
  }
}
