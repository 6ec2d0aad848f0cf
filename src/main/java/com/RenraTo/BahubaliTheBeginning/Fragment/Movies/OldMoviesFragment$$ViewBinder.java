/*
 * Connects the fragment's annotated view fields and click handlers to views in its inflated
 * layout. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the target, then attaches click listeners that call setRetry and SetSearchClear. unbind clears
 * the six view fields again. The fragment calls ButterKnife.bind in onCreateView, before initData
 * touches any of these fields.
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

public class OldMoviesFragment$$ViewBinder<T extends OldMoviesFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error if the id is absent from the layout, and the quoted
     * text names the field or method in that error. Each cast is checked against the declared
     * field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        // The retry button is not kept in a field; only its listener refers to the target.
        // DebouncingOnClickListener drops a second tap that arrives before the first one's
        // dispatch finishes, so a double tap does not start two first-page fetches.
        view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.setRetry();
                    }
                });
        // Same pattern for the search-cancel icon, which routes to SetSearchClear.
        view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.SetSearchClear();
                    }
                });
    }

    /**
     * Only the fields are cleared; the listeners stay on the views and still hold the target.
     */
    @Override public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.frameLayout = null;
        target.ll_search = null;
        target.et_search = null;
        target.ll_no_data = null;
    }
}
