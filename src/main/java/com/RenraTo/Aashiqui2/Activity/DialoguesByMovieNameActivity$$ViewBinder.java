/*
 * Connects DialoguesByMovieNameActivity to its layout. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on target. It also attaches debounced click
 * listeners that forward to setSearchBack and setSearchCancel. unbind clears the stored view
 * fields, so the fields are only usable between bind and unbind.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class DialoguesByMovieNameActivity$$ViewBinder<T extends DialoguesByMovieNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout has no view with this
        // id, so a missing id surfaces at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.ac_textview, "field 'ac_textview'");
        target.ac_textview = finder.castView(view, R.id.ac_textview, "field 'ac_textview'");
        view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
        // This view serves as both a field and a click target, so the listener is set on the same
        // looked-up view right after the cast.
        view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSearchBack'");
        target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSearchBack();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_empty_diaplay, "field 'll_empty_display'");
        target.ll_empty_display = finder.castView(view, R.id.ll_empty_diaplay, "field 'll_empty_display'");
        // iv_search_cancel is looked up only to attach its click listener; no field holds it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_search_cancel, "method 'setSearchCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setSearchCancel();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.linearLayout = null;
        target.ac_textview = null;
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.iv_back_home = null;
        target.ll_empty_display = null;
    }
}
