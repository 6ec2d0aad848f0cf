/*
 * Wires the activity's layout views into its fields and connects four views to its click methods.
 * Each id is resolved through the ButterKnife finder and cast to the field's declared type. bind
 * must run before the activity reads any of these fields, since they stay null until then, and
 * unbind clears the eight view fields afterwards.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieCalenderActivity$$ViewBinder<T extends MovieCalenderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source view tree, and the quoted
        // description names the field in that error. castView then throws if the view is not of
        // the cast type.
        view = finder.findRequiredView(source, R.id.lv_main, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.lv_main, "field 'listView'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
        // The back-home view is both stored in a field and used as a click target, so the same
        // looked-up view receives the listener.
        view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
        target.iv_back_home = (ImageView) finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
        // The debouncing listener lets only the first of several rapid clicks through, so a double
        // tap calls setBackHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0) {
                target.setBackHome();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
        target.tv_header_name = (TextView) finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
        // The scroll_view id is cast to LinearLayout, so the layout must declare that id with that
        // view type or castView throws.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'linearlayout'");
        target.linearlayout = (LinearLayout) finder.castView(view, R.id.scroll_view, "field 'linearlayout'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'");
        target.swipe_refresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh'");
        // This view is looked up only to attach a click handler and is kept in no field, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0) {
                target.setSerchCancle();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search, "method 'setSerchLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0) {
                target.setSerchLayout();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0) {
                target.SetSearchBack();
            }
        });
    }

    /**
     * Only the fields are nulled. The click listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.ll_main = null;
        target.ll_search = null;
        target.et_search = null;
        target.iv_back_home = null;
        target.tv_header_name = null;
        target.linearlayout = null;
        target.swipe_refresh = null;
    }
}
