/*
 * Looks up the SwipeStackActivity's search icon, header title and swipe stack by id and casts each
 * into the matching activity field. It also routes taps on the back-home view to SetBack. unbind
 * later clears those three fields, so the activity no longer holds the views.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.CustomClass.SwipeStack.SwipeStack;
import com.RenraTo.BahubaliTheBeginning.R;

public class SwipeStackActivity$$ViewBinder<T extends SwipeStackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.swipeStack, "field 'swipeStack'");
    target.swipeStack = finder.castView(view, R.id.swipeStack, "field 'swipeStack'");
    // The back-home view is needed only for its listener, so it is looked up but not stored. The
    // debouncing listener drops a repeat tap that arrives before the first one has been handled.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.SetBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_search = null;
    target.tv_header_name = null;
    target.swipeStack = null;
  }
}
