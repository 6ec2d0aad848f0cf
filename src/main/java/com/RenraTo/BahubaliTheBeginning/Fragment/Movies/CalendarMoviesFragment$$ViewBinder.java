/*
 * Connects CalendarMoviesFragment's annotated view fields and click handlers to the views of its
 * inflated layout. The bind method looks up each required view by id, casts it into the matching
 * field of the target, and attaches click listeners that call SetSearchClear and setRetry. The
 * unbind method sets the six view fields back to null. The bind method must run before the
 * fragment touches any of those fields.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Movies;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class CalendarMoviesFragment$$ViewBinder<T extends CalendarMoviesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description of the field it fills, so a missing id can be reported
        // against that field.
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
        // The cancel icon and retry button get listeners but no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetSearchClear();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRetry();
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.frameLayout = null;
        target.ll_search = null;
        target.et_search = null;
        target.ll_no_data = null;
    }
}
