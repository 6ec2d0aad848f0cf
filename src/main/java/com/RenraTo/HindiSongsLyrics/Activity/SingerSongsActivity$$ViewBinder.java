/*
 * Connects SingerSongsActivity's six annotated view fields to its layout, attaches two click
 * handlers, and clears the fields again on unbind. bind looks up each required id through the
 * finder, casts the view and stores it on the target. The back-home view and the retry button are
 * looked up only to receive debounced click listeners that call setBack and setRetry. Neither is
 * kept in a field, so unbind has nothing to clear for them.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class SingerSongsActivity$$ViewBinder<T extends SingerSongsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.listview = (ListView) finder.castView(
            (View) finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'"), R.id.lv_movie_list, "field 'listview'");
        target.tv_header_name = (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'"), R.id.tv_header_name, "field 'tv_header_name'");
        // The linearLayout field is bound to the id linearlayout, which the activity uses as the
        // anchor for its snackbars.
        target.linearLayout = (LinearLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'"), R.id.linearlayout, "field 'linearLayout'");
        target.iv_search = (ImageView) finder.castView(
            (View) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        target.ll_no_data = (LinearLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'"), R.id.ll_no_data, "field 'll_no_data'");
        View view = (View) finder.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setBack();
            }
        });
        // The same local variable is reused for the retry button after the back listener has been
        // attached.
        view = (View) finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setRetry();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.listview = null;
        target.tv_header_name = null;
        target.linearLayout = null;
        target.iv_search = null;
        target.ll_no_data = null;
    }
}
