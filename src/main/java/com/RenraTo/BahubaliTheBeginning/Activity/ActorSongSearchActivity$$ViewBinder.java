/*
 * Binds the actor song search screen's layout views into the activity's fields and attaches click
 * handlers that call its methods. bind looks up each id in source through the ButterKnife finder,
 * casts the view to the field's type and stores it, reusing one local variable for every lookup.
 * Some views are both stored and clicked, and some are only clicked. unbind clears only the stored
 * fields, so bind must run before the activity reads any field, and unbind only after it stops
 * using them.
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

import lb.library.PinnedHeaderListView;

/**
 * The bound T lets this binder serve ActorSongSearchActivity or a subclass of it. It writes the
 * activity's fields directly, so those fields cannot be private.
 */
public class ActorSongSearchActivity$$ViewBinder<T extends ActorSongSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // Holds the view from the latest lookup. Each click listener below goes on whatever view was
      // just found, so a listener must come right after its own lookup.
      View view;
        // The description string is used only in the error message when the view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.lv_dialogues, "field 'lv_dialogues'");
        target.lv_dialogues = (ListView) finder.castView(view, R.id.lv_dialogues, "field 'lv_dialogues'");
        view = (View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
        view = (View) finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
        // The id tv_header_name fills the field tv_header, and the message names the field rather
        // than the id.
        view = (View) finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
        target.tv_header = (TextView) finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
        view = (View) finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
        target.linearlayout = (LinearLayout) finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_dialog_list, "field 'll_dialog_list'");
        target.ll_dialog_list = (LinearLayout) finder.castView(view, R.id.ll_dialog_list, "field 'll_dialog_list'");
        view = (View) finder.findRequiredView(source, R.id.ll_hint_list, "field 'll_hint_list'");
        target.ll_hint_list = (LinearLayout) finder.castView(view, R.id.ll_hint_list, "field 'll_hint_list'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
        // The activity sets this layout's refresh listener in initViews, where a pull restarts
        // actor loading from offset 0.
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
        // iv_search_back is both stored in a field and wired to setIvSearchBack, so one lookup
        // serves both.
        view = (View) finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
        target.iv_search_back = (ImageView) finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // one is handled, so a double tap doesn't run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // setIvSearchBack calls onBackPressed, which goes from the song list back to the
                // actor search, or closes the screen when the search is already showing.
                target.setIvSearchBack();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pin_listview, "field 'pinnedHeaderListView'");
        target.pinnedHeaderListView = (PinnedHeaderListView) finder.castView(view, R.id.pin_listview, "field 'pinnedHeaderListView'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
        target.ll_no_data = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_data_name, "field 'll_no_data_name'");
        target.ll_no_data_name = (LinearLayout) finder.castView(view, R.id.ll_no_data_name, "field 'll_no_data_name'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
        target.ll_no_record = (LinearLayout) finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
        target.ll_no_internet = (LinearLayout) finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
        target.ll_no_internet_name = (LinearLayout) finder.castView(view, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
        // Views bound only for clicks are not stored in fields. The id must match the one named in
        // @OnClick on iv_search_cancel.
        view = (View) finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.iv_search_cancel();
            }
        });
        // SetOkay also calls onBackPressed, so the okay button and the search back icon behave the
        // same way.
        view = (View) finder.findRequiredView(source, R.id.btn_okay, "method 'SetOkay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetOkay();
            }
        });
        // setSearchLayout shows the search layout and hint list, then focuses et_search and shows
        // the keyboard.
        view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSearchLayout();
            }
        });
        // setIvBack switches to the search layout like onBackPressed does from the song list, but
        // it never closes the screen, even when the search is already showing.
        view = (View) finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setIvBack();
            }
        });
        // This button and the next one both call loadData, which shows the cached actors or
        // fetches the first actor page again.
        view = (View) finder.findRequiredView(source, R.id.btn_retry_internet_name, "method 'SetRetryInternetName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetRetryInternetName();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_retry_name, "method 'SetRetryName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetRetryName();
            }
        });
        // setRetry runs searchSongs(selectedActor) again, keeping the current songOffset.
        view = (View) finder.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRetry();
            }
        });
    }

    /**
     * Only fields are nulled. Click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind has a line here, so a field added to bind needs a matching
        // line, or unbind leaves that view referenced.
        target.lv_dialogues = null;
        target.ll_main = null;
        target.ll_search = null;
        target.et_search = null;
        target.tv_header = null;
        target.linearlayout = null;
        target.ll_dialog_list = null;
        target.ll_hint_list = null;
        target.swipeRefreshLayout = null;
        target.iv_search_back = null;
        target.pinnedHeaderListView = null;
        target.ll_no_data = null;
        target.ll_no_data_name = null;
        target.ll_no_record = null;
        target.ll_no_internet = null;
        target.ll_no_internet_name = null;
    }
}
