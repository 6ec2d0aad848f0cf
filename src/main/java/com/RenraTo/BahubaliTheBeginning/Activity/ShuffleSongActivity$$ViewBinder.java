/*
 * Looks up each of ShuffleSongActivity's bound views by layout id in the given source, casts it to
 * the field's type and stores it on the target. It also attaches a debounced click handler to the
 * back icon that calls setBackHome. Every lookup is required, so bind only succeeds on a layout
 * holding all seven ids; unbind nulls the same seven fields so the activity stops holding the
 * views.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls setBackHome only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.scroll_view, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    target.swipe_refresh = finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh'");
    // dummy_view is kept as a plain View, so no cast is needed; the activity uses it as the anchor
    // the tutorial overlay highlights.
    view = finder.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
    target.dummy_view = view;
  }

  @Override
  public void unbind(T target) {
    target.lv_main = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.swipe_refresh = null;
    target.dummy_view = null;
  }
}
