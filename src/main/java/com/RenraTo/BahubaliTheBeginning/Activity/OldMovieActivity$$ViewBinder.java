/*
 * Connects OldMovieActivity's annotated fields and click handlers to the views in its layout. bind
 * looks up each view by id through the Finder and casts it into the matching target field. For
 * five ids it also attaches a DebouncingOnClickListener that calls the matching activity method;
 * iv_back_home is both stored and clickable. unbind sets the nine view fields back to null so the
 * target no longer holds the views, while the click listeners stay on the views. bind must run
 * before the activity touches any of these fields.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class OldMovieActivity$$ViewBinder<T extends OldMovieActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method in that error. So a layout missing any of these ids fails at bind time rather than
   * later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_nointernet, "field 'll_nointernet'");
    target.ll_nointernet = finder.castView(view, R.id.ll_nointernet, "field 'll_nointernet'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    // One lookup serves both the field assignment and the click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setMenuOpen'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMenuOpen();
      }
    });
    // The remaining four views are only click targets and are never stored.
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished handling the previous one.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'getBtn_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getBtn_refresh();
      }
    });
  }

  /**
   * Only the stored fields need clearing; the click-only views were never kept by the target.
   */
  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.tv_header_name = null;
    target.et_search = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.ll_nointernet = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
  }
}
