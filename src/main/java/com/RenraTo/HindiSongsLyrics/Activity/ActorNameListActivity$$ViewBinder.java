/*
 * Binds the actor list screen's view fields and click handlers through ButterKnife's Finder, and
 * clears those fields again on unbind. bind looks up each view by id as a required view and casts
 * it to the field's type. Clickable ids get a DebouncingOnClickListener that forwards to the
 * target's handler methods. unbind only nulls the eight fields and removes no listeners.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

import lb.library.PinnedHeaderListView;

public class ActorNameListActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.ActorNameListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted description
        // names the field or methods in that failure.
        view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
        target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
        view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
        target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
        // This one view feeds a field and two handlers, so its description lists all three
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back', method 'setSearchBack', and method 'SetSearchBack'");
        target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
        // Each click runs setSearchBack and then SetSearchBack. The first hides the search panel
        // and the keyboard. The second hides the keyboard again and also clears the search text.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.setSearchBack();
                target.SetSearchBack();
            }
        });
        view = finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.pin_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.pin_listview, "field 'listView'");
        // iv_search, iv_search_canclce and iv_back_home have no fields; the view is looked up only
        // to attach a listener, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.setSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.setSearchCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.SetBack();
            }
        });
    }

    /**
     * Nulls exactly the fields bind assigned, so the activity stops holding its views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.tv_header = null;
        target.linearlayout = null;
        target.et_search = null;
        target.ll_search = null;
        target.ll_main = null;
        target.iv_search_back = null;
        target.swipeRefreshLayout = null;
        target.listView = null;
    }
}
