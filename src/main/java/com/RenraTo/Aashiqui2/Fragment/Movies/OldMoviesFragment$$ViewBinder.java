/*
 * Connects an OldMoviesFragment to its inflated layout. bind looks up six views by id and casts
 * each one into the fragment's matching field. It also wires the retry and search-cancel buttons
 * to setRetry and SetSearchClear. unbind later clears those same six fields.
 */
package com.RenraTo.Aashiqui2.Fragment.Movies;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class OldMoviesFragment$$ViewBinder<T extends OldMoviesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that failure message; castView then converts the view to the field's
    // declared type.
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
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a quick double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetSearchClear();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the six view fields are cleared here; the click listeners set in bind are not removed.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_no_data = null;
  }
}
