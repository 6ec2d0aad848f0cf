/*
 * Wires ShuffleSongFragment to its inflated layout. bind looks up each required view by id, casts
 * it to the field's type and assigns it. It then attaches click handlers that call SetSearchClear
 * and SetRetry. unbind clears the view fields so the fragment holds no views afterward.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Songs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class ShuffleSongFragment$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Fragment.Songs.ShuffleSongFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception whose message names the field or method when the id is
   * absent from source. A layout missing any of these views therefore fails here at bind time, not
   * later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_shuffle_song, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_shuffle_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_shuffle_song, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_shuffle_song, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
    target.dummy_view = view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a quick double tap on the cancel icon calls SetSearchClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.SetSearchClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.SetRetry();
      }
    });
  }

  /**
   * Only the seven view fields are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.linearLayout = null;
    target.dummy_view = null;
    target.ll_no_data = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
