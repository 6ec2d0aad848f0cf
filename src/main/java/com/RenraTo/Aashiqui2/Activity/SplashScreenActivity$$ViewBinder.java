/*
 * Assigns SplashScreenActivity's splash text and image fields from views looked up by id in the
 * given source, and unbind sets both back to null.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SplashScreenActivity$$ViewBinder<T extends SplashScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_spalsh, "field 'tv_spalsh'");
    target.tv_spalsh = finder.castView(view, R.id.tv_spalsh, "field 'tv_spalsh'");
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_splash, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.tv_spalsh = null;
    target.imageView = null;
  }
}
