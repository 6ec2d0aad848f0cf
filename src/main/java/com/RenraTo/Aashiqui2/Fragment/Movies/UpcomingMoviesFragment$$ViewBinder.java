/*
 * Binds the views of UpcomingMoviesFragment's inflated layout into the fragment's fields and wires
 * two click handlers, using ButterKnife's Finder to look each view up by id. bind must run before
 * the fragment touches any of these fields. unbind reverses only the field assignments.
 */
package com.RenraTo.Aashiqui2.Fragment.Movies;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class UpcomingMoviesFragment$$ViewBinder<T extends UpcomingMoviesFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		// Each lookup goes through findRequiredView, which fails with the quoted field or method
		// description when the id is absent. So a layout missing any of these nine ids stops
		// binding at that view.
		view = finder.findRequiredView(source,
				R.id.swipe_refresh_upcoming_movies,
				"field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view,
				R.id.swipe_refresh_upcoming_movies, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.rv_upcoming_movies,
				"field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_upcoming_movies,
				"field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.ll_no_record,
				"field 'll_no_record'");
		target.ll_no_record = (LinearLayout) finder.castView(view, R.id.ll_no_record,
				"field 'll_no_record'");
		view = finder.findRequiredView(source, R.id.frameLayout,
				"field 'frameLayout'");
		target.frameLayout = (FrameLayout) finder.castView(view, R.id.frameLayout,
				"field 'frameLayout'");
		view = finder.findRequiredView(source, R.id.ll_search,
				"field 'll_search'");
		target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search,
				"field 'll_search'");
		view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
		target.et_search = (EditText) finder.castView(view, R.id.et_search,
				"field 'et_search'");
		view = finder.findRequiredView(source, R.id.ll_no_data,
				"field 'll_no_data'");
		target.ll_no_data = (LinearLayout) finder.castView(view, R.id.ll_no_data,
				"field 'll_no_data'");
		view = finder.findRequiredView(source, R.id.iv_search_cancel,
				"method 'SetSearchClear'");
		// The debouncing listener drops a click that arrives right after another, so a double tap
		// clears the search only once. The same holds for the retry button below.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View clicked) {
				target.SetSearchClear();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_retry,
				"method 'SetRetry'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View clicked) {
				target.SetRetry();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the seven view fields are cleared; the two click listeners stay on their views and
		// still hold the target.
		target.swipeRefreshLayout = null;
		target.recyclerView = null;
		target.ll_no_record = null;
		target.frameLayout = null;
		target.ll_search = null;
		target.et_search = null;
		target.ll_no_data = null;
	}
}
