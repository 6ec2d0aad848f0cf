/*
 * Connects the views of a LyricsActivity layout to the activity's fields and click handlers. bind
 * looks up each view by id through the finder and casts it into the matching field. For clickable
 * views it then attaches a debouncing listener that calls the target's handler method, and unbind
 * later clears those fields. bind must run before the activity reads any bound field, and the
 * string passed with each lookup names the field or method for the finder's error report when a
 * view is missing.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

/**
 * Generic over the target type, so the binder accepts LyricsActivity or any subclass of it.
 */
public class LyricsActivity$$ViewBinder<T extends com.RenraTo.Aashiqui2.Activity.LyricsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached right after its own
        // lookup, before the next lookup overwrites the variable.
        View view;
        view = finder.findRequiredView(source, R.id.tv_lyrics_display, "field 'tv_lyrics_display'");
        target.tv_lyrics_display = finder.castView(view, R.id.tv_lyrics_display, "field 'tv_lyrics_display'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
        target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
        view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
        target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
        // The description names both the field and setBack because this view is stored in a field
        // and is also a click source.
        view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBack'");
        target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.setBack();
                    }
                });
        // The view id is iv_play_pause while the field is iv_play; the description strings use the
        // field name.
        view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play' and method 'PlayPauseMusic'");
        target.iv_play = finder.castView(view, R.id.iv_play_pause, "field 'iv_play'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.PlayPauseMusic();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_songname, "field 'tv_songname'");
        target.tv_songname = finder.castView(view, R.id.tv_songname, "field 'tv_songname'");
        view = finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'");
        target.seekBar = finder.castView(view, R.id.seekbar, "field 'seekBar'");
        view = finder.findRequiredView(source, R.id.iv_list, "field 'iv_list'");
        target.iv_list = finder.castView(view, R.id.iv_list, "field 'iv_list'");
        // The field name ll_music_palyer is used exactly as the activity declares it.
        view = finder.findRequiredView(source, R.id.ll_music_player, "field 'll_music_palyer'");
        target.ll_music_palyer = finder.castView(view, R.id.ll_music_player, "field 'll_music_palyer'");
        view = finder.findRequiredView(source, R.id.btn_floating_player, "field 'btn_floating' and method 'hideFloatingButton'");
        target.btn_floating = finder.castView(view, R.id.btn_floating_player, "field 'btn_floating'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.hideFloatingButton();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_floating_share, "field 'btn_share' and method 'SocialShare'");
        target.btn_share = finder.castView(view, R.id.btn_floating_share, "field 'btn_share'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.SocialShare();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_floating_favourite, "field 'btn_favourite' and method 'SetFavourite'");
        target.btn_favourite = finder.castView(view, R.id.btn_floating_favourite, "field 'btn_favourite'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.SetFavourite();
                    }
                });
        // This button is only wired to whatsappShare and is stored in no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_floating_whatsapp, "method 'whatsappShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.whatsappShare();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the activity's references to the bound views; the click
        // listeners attached in bind are not removed here.
        target.tv_lyrics_display = null;
        target.iv_search = null;
        target.tv_header_name = null;
        target.iv_back_home = null;
        target.iv_play = null;
        target.tv_songname = null;
        target.seekBar = null;
        target.iv_list = null;
        target.ll_music_palyer = null;
        target.btn_floating = null;
        target.btn_share = null;
        target.btn_favourite = null;
    }
}
