/*
 * Connects a MovieByYearActivity to its layout. bind finds nine views by id and stores each in the
 * matching activity field. It also attaches click handlers to six more views, and each handler
 * forwards to an activity method. unbind later clears those nine fields, so the activity must not
 * use them after unbinding.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieByYearActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.MovieByYearActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, so the
   * views searched for already exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout. A layout without any of these ids therefore breaks at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.rv_year, "field 'recyclerView'");
    // castView converts the found view to the field's declared type. A type mismatch fails with
    // the same quoted description.
    target.recyclerView = finder.castView(view, R.id.rv_year, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lv_year_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_year_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.ll_movie_list, "field 'll_movie_list'");
    target.ll_movie_list = finder.castView(view, R.id.ll_movie_list, "field 'll_movie_list'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // Click targets are found but not stored. Each listener keeps the final target and calls the
    // handler directly, and the clicked view p0 is ignored.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap runs
    // iv_search_cancel once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.iv_search_cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'setIvSearchBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setIvSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSearchLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setIvBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_okay, "method 'okay_press'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.okay_press();
        }
      });
    // Retry reruns the activity's loadMovies for whatever selectedYear is current.
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setRetry();
        }
      });
  }

  /**
   * Only the nine view fields are nulled. The six click listeners stay attached to their views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.ll_movie_list = null;
    target.ll_no_record = null;
    target.ll_no_data = null;
  }
}
