/*
 * Wires a CalendarMoviesFragment to its inflated layout for ButterKnife: bind finds each required
 * view by id, casts it into the matching fragment field and attaches click listeners that call the
 * fragment's search-clear and retry methods, while unbind nulls the view fields again.
 */
package com.RenraTo.Aashiqui2.Fragment.Movies;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class CalendarMoviesFragment$$ViewBinder<T extends CalendarMoviesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is missing from the
    // layout, so a renamed or removed view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.rv_calendar_movie, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_calendar_movie, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_calendar_movies, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_calendar_movies, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // A debouncing listener drops a rapid repeat tap, so a double tap does not clear and then hide
    // the search bar in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.SetSearchClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setRetry();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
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
