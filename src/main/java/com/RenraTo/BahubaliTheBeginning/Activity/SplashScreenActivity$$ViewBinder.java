/*
 * Binds SplashScreenActivity's text and image views by id into the target's tv_spalsh and
 * imageView fields, and fails if either view is missing from the layout; unbind sets both back to
 * null.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
