/*
 * Wires the about screen's views and taps for ButterKnife. bind looks up each required view by id
 * in the source, casts it into the matching field of the activity, and attaches debounced click
 * listeners that call the activity's handler methods; unbind later clears those fields.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.main_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.au_tvTitle, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.au_tvTitle, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tv_about_version'");
    target.tv_about_version = finder.castView(view, R.id.tv_about_version, "field 'tv_about_version'");
    view = finder.findRequiredView(source, R.id.main_linearlayout_title, "field 'mTitleContainer'");
    target.mTitleContainer = finder.castView(view, R.id.main_linearlayout_title, "field 'mTitleContainer'");
    view = finder.findRequiredView(source, R.id.main_appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.main_appbar, "field 'mAppBarLayout'");
    // The logo view is both stored in a field and made clickable, so its description names the
    // field and the SetBack method.
    view = finder.findRequiredView(source, R.id.c_iv_about_us, "field 'circleImageView' and method 'SetBack'");
    target.circleImageView = finder.castView(view, R.id.c_iv_about_us, "field 'circleImageView'");
    // A debounced listener drops a second click that arrives before the first one has been
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetBack();
      }
    });
    // The social link row and the back icon get only listeners and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.ll_facebook, "method 'SetFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  /**
   * Only the six view fields are nulled; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTitle = null;
    target.tv_about_version = null;
    target.mTitleContainer = null;
    target.mAppBarLayout = null;
    target.circleImageView = null;
  }
}
