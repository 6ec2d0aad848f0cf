/*
 * Generated-style ButterKnife binder that wires the views of a PopularSongActivity layout into the
 * activity's fields and routes their clicks to its handler methods. bind must run after the layout
 * is set, since every lookup goes through the finder against the given source. unbind reverses
 * only the field assignments. Four of the bound views get click listeners that call straight back
 * into the target.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

public class PopularSongActivity$$ViewBinder<T extends PopularSongActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each field lookup passes a description string such as "field 'lv_main'" that the finder
        // can use in its messages when a view is absent or of the wrong type. The cast to ListView
        // here must match the view type in the layout.
        target.lv_main = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
        target.ll_main = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
        target.ll_search = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'll_search'"), R.id.ll_search, "field 'll_search'");
        View view;
        // One lookup serves both the field and the click handler, so the description names both.
        // The layout id spelling iv_search_canclce must match the resource exactly.
        view = (View) finder.findRequiredView(source, R.id.iv_search_canclce, "field 'iv_search_cancle' and method 'setSerchCancle'");
        target.iv_search_cancle = (ImageView) finder.castView(view, R.id.iv_search_canclce, "field 'iv_search_cancle'");
        // DebouncingOnClickListener is ButterKnife's click wrapper. doClick forwards the click to
        // the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSerchCancle();
            }
        });
        target.et_search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
        view = (View) finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
        target.iv_back_home = (ImageView) finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBackHome();
            }
        });
        target.tv_header_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'"), R.id.tv_header_name, "field 'tv_header_name'");
        target.linearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'linearLayout'"), R.id.scroll_view, "field 'linearLayout'");
        target.swipe_refresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'"), R.id.swipe_refresh_song, "field 'swipe_refresh'");
        // The search icon and the search-back icon get only click handlers, with no field, so they
        // are looked up and wired but never stored on the target.
        view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSearchLayout();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetSearchBack();
            }
        });
    }

    /**
     * Nulls exactly the nine fields that bind assigned. The click listeners stay attached to the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.lv_main = null;
        target.ll_main = null;
        target.ll_search = null;
        target.iv_search_cancle = null;
        target.et_search = null;
        target.iv_back_home = null;
        target.tv_header_name = null;
        target.linearLayout = null;
        target.swipe_refresh = null;
    }
}
