/*
 * Assigns SplashScreenActivity's text and image views from the layout when bound and nulls them on
 * unbind; both ids are required, so bind fails if either is absent.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SplashScreenActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.SplashScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_spalsh, "field 'tv_spalsh'");
    target.tv_spalsh = finder.<TextView>castView(view, R.id.tv_spalsh, "field 'tv_spalsh'");
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.iv_splash, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_spalsh = null;
    target.imageView = null;
  }
}
