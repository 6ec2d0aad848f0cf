/*
 * Connects FavouriteListActivity to its layout. bind looks up each required view in the source and
 * casts it into the target's field. Clickable views get a DebouncingOnClickListener that calls the
 * matching target method. iv_search is both a field and the click target for setSerchLayout, while
 * iv_search_canclce, iv_search_back, btn_back and iv_back_home only get listeners. unbind sets the
 * seven bound fields to null but leaves the listeners on the views, and those listeners still hold
 * the target. bind has to run after the layout is set and before any bound field is read.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class FavouriteListActivity$$ViewBinder<T extends FavouriteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSerchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // The layout id lv_song_activity is bound to the field listView.
    view = finder.findRequiredView(source, R.id.lv_song_activity, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_song_activity, "field 'listView'");
    // ll_nodata is the view the activity sets as the list's empty view.
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSerchCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    // btn_back and iv_back_home both end in onBackPressed, through okay_press and setivback.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'okay_press'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.okay_press();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setivback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setivback();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.et_search = null;
    target.ll_main = null;
    target.ll_search = null;
    target.listView = null;
    target.ll_nodata = null;
  }
}
