/*
 * Binds SwipeStackActivity's views by resource id. bind looks up each required view in source and
 * casts it into the matching field, and gives the back icon a debounced click listener that calls
 * SetBack. unbind nulls the three view fields again.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SwipeStackActivity$$ViewBinder<T extends SwipeStackActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.swipeStack, "field 'swipeStack'");
    target.swipeStack = finder.castView(view, R.id.swipeStack, "field 'swipeStack'");
    // The back icon has no field in the activity, so the lookup only serves to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override public void unbind(T target) {

    target.iv_search = null;
    target.tv_header_name = null;
    target.swipeStack = null;
  }
}
