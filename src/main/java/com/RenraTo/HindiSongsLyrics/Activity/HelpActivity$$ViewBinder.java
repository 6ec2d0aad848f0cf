/*
 * Connects HelpActivity's search icon and header title to their views in the layout, and sends
 * taps on the back icon to SetBack. unbind clears the two field references.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // The back icon is looked up only to attach a listener, so it has no field and unbind has
    // nothing to clear for it. The debouncing listener drops repeat taps that arrive before the
    // first one has been dispatched.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_search = null;
    target.tv_header_name = null;
  }
}
