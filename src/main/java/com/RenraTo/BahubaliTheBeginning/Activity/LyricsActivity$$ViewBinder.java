/*
 * Connects a LyricsActivity layout to the activity's view fields and click handlers, and clears
 * those fields again. bind looks up each id through the Finder and casts the view into the
 * matching field. For clickable ids it also attaches a listener that calls one target method, and
 * one id gets a listener without a field. unbind nulls the twelve fields that bind assigned. bind
 * must run before the activity reads any of these fields.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class LyricsActivity$$ViewBinder<T extends LyricsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView uses the description text in its error when the id is absent from the
        // layout, and castView reuses the id and text if the view has the wrong type for the
        // field.
        target.tv_lyrics_display = finder.castView(finder.findRequiredView(source, R.id.tv_lyrics_display, "field 'tv_lyrics_display'"), R.id.tv_lyrics_display, "field 'tv_lyrics_display'");
        target.iv_search = finder.castView(finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        target.tv_header_name = finder.castView(finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'"), R.id.tv_header_name, "field 'tv_header_name'");
        // One local is reused for every id that needs both a field and a listener, so a single
        // lookup serves both.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBack'");
        target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
        // DebouncingOnClickListener merges rapid repeated taps into one call, so setBack cannot
        // run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play' and method 'PlayPauseMusic'");
        // The field iv_play is filled from the id iv_play_pause, so the field name and the layout
        // id differ.
        target.iv_play = finder.castView(view, R.id.iv_play_pause, "field 'iv_play'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PlayPauseMusic();
            }
        });
        target.tv_songname = finder.castView(finder.findRequiredView(source, R.id.tv_songname, "field 'tv_songname'"), R.id.tv_songname, "field 'tv_songname'");
        target.seekBar = finder.castView(finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'"), R.id.seekbar, "field 'seekBar'");
        view = finder.findRequiredView(source, R.id.iv_list, "field 'iv_list' and method 'scanMusicFiles'");
        target.iv_list = finder.castView(view, R.id.iv_list, "field 'iv_list'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanMusicFiles();
            }
        });
        // The field is spelled ll_music_palyer while its id is ll_music_player, and both spellings
        // must be kept as they are.
        target.ll_music_palyer = finder.castView(finder.findRequiredView(source, R.id.ll_music_player, "field 'll_music_palyer'"), R.id.ll_music_player, "field 'll_music_palyer'");
        view = finder.findRequiredView(source, R.id.btn_floating_player, "field 'btn_floating' and method 'hideFloatingButton'");
        target.btn_floating = finder.castView(view, R.id.btn_floating_player, "field 'btn_floating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideFloatingButton();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_floating_share, "field 'btn_share' and method 'SocialShare'");
        target.btn_share = finder.castView(view, R.id.btn_floating_share, "field 'btn_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SocialShare();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_floating_favourite, "field 'btn_favourite' and method 'SetFavourite'");
        target.btn_favourite = finder.castView(view, R.id.btn_floating_favourite, "field 'btn_favourite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetFavourite();
            }
        });
        // This button gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_floating_whatsapp, "method 'whatsappShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whatsappShare();
            }
        });
    }

    /**
     * Nulls each field bind assigned so the activity no longer holds the views; listeners already
     * set on the views are left in place.
     */
    @Override
    public void unbind(T target) {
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
