/*
 * Connects a MoreAppActivity to its inflated layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it in the matching field of the target. It then
 * attaches a click listener to the back button that calls setHomeBack, and unbind later clears the
 * same six fields. The quoted descriptions only name the field or method in the library's error
 * message when a view is absent or has the wrong type.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class MoreAppActivity$$ViewBinder<T extends MoreAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = (TextView) finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = (ImageView) finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.rv_more_app, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_more_app, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_more_app, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.ll_more_app, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
    target.viewStub = (ViewStub) finder.castView(view, R.id.view_stub, "field 'viewStub'");
    // The back button is looked up only to attach a listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setHomeBack'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a rapid
    // double tap leads to one setHomeBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeBack();
      }
    });
  }

  /**
   * The fields are nulled so the target stops holding views; the click listener set in bind stays
   * on the back button view.
   */
  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.recyclerView = null;
    target.linearLayout = null;
    target.swipeRefreshLayout = null;
    target.viewStub = null;
  }
}
