/*
 * Connects the upcoming-movies fragment to its layout. bind looks up seven views by id and stores
 * them in the target's fields. It attaches debounced click listeners that call SetSearchClear and
 * SetRetry. unbind nulls the seven stored fields.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Movies;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class UpcomingMoviesFragment$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Fragment.Movies.UpcomingMoviesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.swipe_refresh_upcoming_movies, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_upcoming_movies, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_upcoming_movies, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_upcoming_movies, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // Click-only views are not kept in fields, so unbind has nothing to clear for them and their
    // listeners stay on the views.
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one tap runs
    // SetSearchClear once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.SetSearchClear();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.SetRetry();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the seven stored fields are cleared; the click listeners set in bind are not removed.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_no_record = null;
    target.frameLayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_no_data = null;
  }
}
