/*
 * Connects the views of a NavigationDrawerActivity layout to that activity's fields and click
 * methods, and clears those fields again on unbind. For each id, bind looks the view up through
 * the Finder, casts it to the field's type and stores it on the target; clickable views also get a
 * listener that forwards the tap to a method of the target. Every lookup uses findRequiredView, so
 * a layout that lacks any listed id fails inside bind rather than leaving a field null. unbind
 * only nulls fields and does not remove the listeners set here.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class NavigationDrawerActivity$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Activity.NavigationDrawerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView name the field or method being
   * bound and only appear in the failure message when a view is missing or has the wrong type; the
   * single local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    // This view is used twice: it fills iv_back_home and it also gets a click listener, so tapping
    // it calls setMenuOpen on the target.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setMenuOpen'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive while an earlier click is
    // still being handled, so a quick double tap runs doClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setMenuOpen();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nointernet, "field 'll_nointernet'");
    target.ll_nointernet = finder.castView(view, R.id.ll_nointernet, "field 'll_nointernet'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSerchLayout();
        }
      });
    // dummy_swipe_view is declared as a plain View, so it is assigned directly without a castView
    // call.
    view = finder.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
    target.dummy_swipe_view = view;
    // This id and the next three have no field on the target, only a click handler, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSerchCancle();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.SetSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'getBtn_refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getBtn_refresh();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setRetry();
        }
      });
  }

  /**
   * Only the fields filled in bind are set back to null, one assignment per field; the views
   * themselves and their click listeners are left alone.
   */
  @Override public void unbind(T target) {
    target.ll_no_data = null;
    target.linearLayout = null;
    target.tv_header_name = null;
    target.et_search = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_nointernet = null;
    target.iv_search = null;
    target.dummy_swipe_view = null;
  }
}
