/*
 * Binds the fragment's views and click handlers from its inflated layout. bind looks up each
 * required view by resource id, casts it to the field's type and stores it on the target, then
 * attaches debounced click listeners that forward to the fragment's search-clear and retry
 * methods. unbind sets the stored view fields back to null.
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

public class CalendarMoviesFragment$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Fragment.Movies.CalendarMoviesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method, so ButterKnife can report which binding
    // failed when the id is missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_calendar_movie, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_calendar_movie, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_calendar_movies, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_calendar_movies, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // The clear and retry views are looked up only to attach listeners. No field keeps them, so
    // unbind has nothing to reset for them.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // DebouncingOnClickListener drops taps that follow too quickly, so a rapid double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.SetSearchClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setRetry();
      }
    });
  }

  /**
   * Only the six view fields are cleared here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.frameLayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_no_data = null;
  }
}
