/*
 * Looks up the shuffle-song fragment's views by resource id, stores them in the fragment's fields,
 * and attaches click handlers to the search-cancel and retry views. The fragment can use these
 * fields only after bind has run. unbind clears the fields but leaves both click listeners
 * attached to their views.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Songs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class ShuffleSongFragment$$ViewBinder<T extends ShuffleSongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.rv_shuffle_song, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_shuffle_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_shuffle_song, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.ll_shuffle_song, "field 'linearLayout'");
    // dummy_view is declared as a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
    target.dummy_view = view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    // This view is only needed to attach a listener, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // ButterKnife's debouncing listener ignores a rapid second tap, so SetSearchClear does not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.SetSearchClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.SetRetry();
      }
    });
  }

  /**
   * Only the seven bound fields are set to null here.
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
