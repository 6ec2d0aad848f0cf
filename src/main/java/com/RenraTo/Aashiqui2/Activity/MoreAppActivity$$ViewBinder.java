/*
 * Connects MoreAppActivity's annotated view fields and its back-button handler to views in a
 * layout. bind looks up each id through the finder, casts the view into the matching target field,
 * and puts a debouncing click listener on iv_back_home that calls setHomeBack. unbind later clears
 * the six view fields so the target holds no views. Every lookup is required, so bind needs a
 * layout that holds all seven ids.
 */
package com.RenraTo.Aashiqui2.Activity;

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
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.rv_more_app, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_more_app, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_more_app, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_more_app, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setHomeBack'");
    // unbind clears fields only, so this listener stays on the view after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHomeBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.recyclerView = null;
    target.linearLayout = null;
    target.swipeRefreshLayout = null;
    target.viewStub = null;
  }
}
