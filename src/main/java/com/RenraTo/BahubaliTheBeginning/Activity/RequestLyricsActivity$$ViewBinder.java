/*
 * Binds RequestLyricsActivity's header text, pager and tab views by id, and routes clicks on the
 * close view to setIv_back_home through ButterKnife's DebouncingOnClickListener, which ignores
 * repeat clicks that arrive before the first is handled. unbind nulls the three fields.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class RequestLyricsActivity$$ViewBinder<T extends RequestLyricsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    // The close view is looked up only to attach the listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'setIv_back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setIv_back_home();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
