/*
 * Connects the swipe-stack screen's layout to SwipeStackActivity through ButterKnife's finder.
 * bind looks up each required view by id and casts it into the matching field on the target. The
 * back arrow is not stored; it only gets a debounced click listener that calls SetBack. unbind
 * clears the three stored fields.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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
    // The back arrow is fetched only to attach its listener, so unbind has no field to clear for
    // it.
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
