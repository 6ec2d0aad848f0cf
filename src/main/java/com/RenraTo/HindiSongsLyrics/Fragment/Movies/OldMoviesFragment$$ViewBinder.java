/*
 * Connects the fragment's fields and click handlers to the views of an inflated layout. bind looks
 * up each required view by resource id, casts it to the field's type and stores it on the target,
 * then wires two buttons to the target's methods. unbind clears the same six fields.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Movies;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class OldMoviesFragment$$ViewBinder<T extends OldMoviesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field from this description, when the layout has no view
    // with this id. Every id here must therefore exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.swipe_refresh_old_movies, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_old_movies, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_old_movies, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_old_movies, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap on retry starts one fetch, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.setRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.SetSearchClear();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on their views.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_no_data = null;
  }
}
