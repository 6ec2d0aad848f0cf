/*
 * Wires the activity's layout views and click handlers for the movies-by-year screen. `bind`
 * resolves nine views from `source`, casts each one and stores it in a field of `target`. It then
 * attaches debounced click listeners to six other views; each listener only forwards to the
 * activity method it is named after. `unbind` clears the view fields afterwards. Views that are
 * referenced only for clicks are never stored, so there is nothing for `unbind` to clear for them.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieByYearActivity$$ViewBinder<T extends com.RenraTo.BahubaliTheBeginning.Activity.MovieByYearActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails immediately when the id is absent from the inflated layout. A
        // missing view therefore surfaces during binding rather than as a later null field.
        // `castView` then adapts the plain View to the field's declared type.
        view = finder.findRequiredView(source, R.id.rv_year, "field 'recyclerView'");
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
        // The id is spelled `iv_search_canclce` in resources, and the handler is
        // `iv_search_cancel`. Both must stay in step with the layout and the activity, or binding
        // fails at startup.
        view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.iv_search_cancel();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_search_back, "method 'setIvSearchBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setIvSearchBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setSearchLayout();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setIvBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_okay, "method 'okay_press'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.okay_press();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setRetry();
                    }
                });
    }

    /**
     * Only the nine stored view fields are reset to null here. The click listeners stay attached
     * to their views, which still hold references to `target`.
     */
    @Override
    public void unbind(T target) {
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
