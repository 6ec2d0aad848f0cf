/*
 * Connects ShuffleSongActivity's annotated fields to the views of its layout, and clears them
 * again. bind looks up each required view by id through the ButterKnife finder, casts it to the
 * field's type and stores it on the target. The back-home image also gets a click handler that
 * calls setBackHome. unbind sets all seven view fields back to null so the activity stops holding
 * them.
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

public class ShuffleSongActivity$$ViewBinder<T extends ShuffleSongActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lv_main = (ListView) finder.castView(
            (View) finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
        // This view is looked up once and used twice, as the field value and as the click source.
        // Its description therefore names both the field and the method for the error raised when
        // the id is missing.
        View view = (View) finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
        target.iv_back_home = (ImageView) finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
        // The debouncing listener ignores a repeat click that arrives before the first one has
        // been handled, so a double tap runs setBackHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setBackHome();
            }
        });
        target.tv_header_name = (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'"), R.id.tv_header_name, "field 'tv_header_name'");
        target.linearLayout = (LinearLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.scroll_view, "field 'linearLayout'"), R.id.scroll_view, "field 'linearLayout'");
        target.iv_search = (ImageView) finder.castView(
            (View) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        target.swipe_refresh = (SwipeRefreshLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'"), R.id.swipe_refresh_song, "field 'swipe_refresh'");
        // dummy_view needs no cast because the field is a plain View.
        target.dummy_view = (View) finder.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
    }

    @Override public void unbind(T target) {
        target.lv_main = null;
        target.iv_back_home = null;
        target.tv_header_name = null;
        target.linearLayout = null;
        target.iv_search = null;
        target.swipe_refresh = null;
        target.dummy_view = null;
    }
}
