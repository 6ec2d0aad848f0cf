/*
 * Connects the about screen's views to the activity. bind looks up each view by ID in the source,
 * casts it to the field's type and stores it on the target. It also attaches click listeners that
 * call the target's handlers, and unbind clears the same six fields. bind must run after the
 * layout is set, because every lookup is required.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is not in the layout, and the quoted text names the field
    // in that failure message.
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
    // The logo is both stored as a field and made clickable, so one lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.c_iv_about_us, "field 'circleImageView' and method 'SetBack'");
    target.circleImageView = finder.castView(view, R.id.c_iv_about_us, "field 'circleImageView'");
    // DebouncingOnClickListener drops a second click that comes in quick succession, so a double
    // tap calls SetBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetBack();
      }
    });
    // ll_facebook and iv_back are only clickable and never stored, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.ll_facebook, "method 'SetFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.SetFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setBack();
      }
    });
  }

  /**
   * Only the six stored views are nulled; the click listeners stay attached to their views.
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
