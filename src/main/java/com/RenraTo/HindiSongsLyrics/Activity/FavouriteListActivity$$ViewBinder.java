/*
 * Connects a FavouriteListActivity to the views of its layout. bind finds each required view by id
 * and stores seven of them in the activity's fields. It also gives five views debounced click
 * listeners that call the search, cancel, search-back, okay and back-home handlers. unbind nulls
 * the seven stored fields.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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
    // One lookup of iv_search serves both the field and the setSerchLayout click handler. The
    // handler name must match the activity method exactly.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setSerchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // The view with id lv_song_activity is stored in the field named listView, so the field name
    // does not need to follow the id.
    view = finder.findRequiredView(source, R.id.lv_song_activity, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_song_activity, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    // The iv_search_canclce, iv_search_back, btn_back and iv_back_home views are looked up only
    // for their listeners and kept in no field.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setSerchCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'okay_press'");
    // A debounced listener ignores a second tap until its posted reset runs, so okay_press fires
    // once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.okay_press();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setivback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setivback();
      }
    });
  }

  /**
   * Only the seven stored fields are cleared. The views found just for their listeners have
   * nothing to release here.
   */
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
