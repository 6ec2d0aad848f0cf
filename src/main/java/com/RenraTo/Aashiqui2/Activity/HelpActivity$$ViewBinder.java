/*
 * Connects HelpActivity to its layout. bind casts the required iv_search and tv_header_name views
 * into the target's fields and attaches a DebouncingOnClickListener to iv_back_home that calls
 * SetBack. unbind nulls those two fields only; the click listener stays on the view.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
  }
}
