/*
 * Connects the views of ActorNameListActivity's layout to its fields and click handlers. bind
 * looks up each id in source through the finder, casts the view into the matching field, and
 * attaches debouncing click listeners that call the activity's handler methods. unbind nulls the
 * same fields again. Each lookup uses findRequiredView, whose description string names the field
 * or methods involved, so every listed id has to exist in the layout for bind to complete.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class ActorNameListActivity$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Activity.ActorNameListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    // One listener on iv_search_back runs setSearchBack and then SetSearchBack, so a single tap
    // hides the search bar and also clears the search text.
    view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back', method 'setSearchBack', and method 'SetSearchBack'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSearchBack();
          target.SetSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pin_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.pin_listview, "field 'listView'");
    // These three views only receive click listeners and are not stored in fields, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSearchCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.SetBack();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_header = null;
    target.linearlayout = null;
    target.et_search = null;
    target.ll_search = null;
    target.ll_main = null;
    target.iv_search_back = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
