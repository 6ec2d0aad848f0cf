/*
 * Wires the trending-songs fragment to its inflated layout. bind looks up six views by resource
 * id, casts each into the matching field of the target, and attaches debounced click handlers that
 * call SetSearchClear and SetRetry. unbind later nulls those six fields so the fragment keeps no
 * views once its layout is gone.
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

public class TrendingSongFragment$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Fragment.Songs.TrendingSongFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the given field or method string if the
   * id is absent from source, so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_trending_song, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_trending_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_song, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // The debouncing listener drops a further click that arrives before the one in progress has
    // been handled, so a quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SetSearchClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SetRetry();
      }
    });
  }

  /**
   * Only the six fields are cleared here; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.linearLayout = null;
    target.ll_no_data = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
