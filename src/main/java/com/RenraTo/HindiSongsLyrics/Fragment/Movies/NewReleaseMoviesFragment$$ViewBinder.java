/*
 * Connects the movie fragment's seven view fields and two click handlers to views in its inflated
 * layout. `bind` finds each view by id, casts it to the field's type and stores it on the target.
 * The retry and search-cancel views get debounced click listeners that call `SetRetry` and
 * `SetSearchClear`. `unbind` nulls only the seven fields, so the click listeners stay attached to
 * their views and keep a reference to the target.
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

public class NewReleaseMoviesFragment$$ViewBinder<T extends NewReleaseMoviesFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// `findRequiredView` fails when the id is not in the layout. The quoted description names
		// the field in that failure message, so a missing view is reported against the field it
		// was meant for.
		view = finder.findRequiredView(source, R.id.swipe_refresh_new_release_movies, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_new_release_movies, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.rv_new_release_movies, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.rv_new_release_movies, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
		target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
		view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
		target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
		view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
		target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
		view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
		target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
		view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
		target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
		// The retry view is never stored in a field. The local `view` is reused only to attach its
		// listener.
		view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.SetRetry();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.SetSearchClear();
			}
		});
	}

	/**
	 * This clears the seven view fields but leaves both click listeners in place on their views.
	 */
	@Override public void unbind(T target) {
		target.swipeRefreshLayout = null;
		target.recyclerView = null;
		target.ll_no_record = null;
		target.ll_no_data = null;
		target.frameLayout = null;
		target.ll_search = null;
		target.et_search = null;
	}
}
