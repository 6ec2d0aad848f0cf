/*
 * Looks up five views by layout id in the source, casts them into the target fragment's fields,
 * and attaches click listeners that call SetSearchClear and SetRetry on the target. bind must run
 * before the fragment touches those fields, and unbind clears the five field references again.
 */
package com.RenraTo.Aashiqui2.Fragment.Songs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class NewReleaseSongFragment$$ViewBinder<T extends NewReleaseSongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field description, when the id is absent from the
    // source, so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_new_release_song, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_new_release_song, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_new_release, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_new_release, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    // DebouncingOnClickListener passes a click on to doClick and drops further clicks until it
    // re-enables, so two quick taps normally reach the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.SetSearchClear();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.SetRetry();
        }
      });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_no_data = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
