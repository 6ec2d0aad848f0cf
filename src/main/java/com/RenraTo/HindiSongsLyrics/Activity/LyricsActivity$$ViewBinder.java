/*
 * Connects each view of a LyricsActivity layout to its field and attaches click handlers, then
 * clears those fields again on unbind. ButterKnife.bind calls bind. bind finds each id with
 * findRequiredView and casts it to the field's type with castView. Where a method is named, it
 * wraps that method in a DebouncingOnClickListener that calls it on the target. unbind sets all
 * twelve stored view fields back to null.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class LyricsActivity$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Activity.LyricsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup only appears in the error ButterKnife raises
   * when the id is absent from the layout, so a missing view fails the whole bind at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lyrics_display, "field 'tv_lyrics_display'");
    target.tv_lyrics_display = finder.castView(view, R.id.tv_lyrics_display, "field 'tv_lyrics_display'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBack'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // The listener is set on the same view just stored in the field, so the field and the click
    // handler always refer to one widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
    // The layout id iv_play_pause is stored in the field iv_play, so renaming either side means
    // editing both this lookup and the field.
    view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play' and method 'PlayPauseMusic'");
    target.iv_play = finder.castView(view, R.id.iv_play_pause, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.PlayPauseMusic();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_songname, "field 'tv_songname'");
    target.tv_songname = finder.castView(view, R.id.tv_songname, "field 'tv_songname'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekbar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.iv_list, "field 'iv_list'");
    target.iv_list = finder.castView(view, R.id.iv_list, "field 'iv_list'");
    // Id and field are spelled differently (ll_music_player vs ll_music_palyer); both spellings
    // must be kept as they are.
    view = finder.findRequiredView(source, R.id.ll_music_player, "field 'll_music_palyer'");
    target.ll_music_palyer = finder.castView(view, R.id.ll_music_player, "field 'll_music_palyer'");
    view = finder.findRequiredView(source, R.id.btn_floating_player, "field 'btn_floating' and method 'hideFloatingButton'");
    target.btn_floating = finder.castView(view, R.id.btn_floating_player, "field 'btn_floating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hideFloatingButton();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_floating_share, "field 'btn_share' and method 'SocialShare'");
    target.btn_share = finder.castView(view, R.id.btn_floating_share, "field 'btn_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SocialShare();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_floating_favourite, "field 'btn_favourite' and method 'SetFavourite'");
    target.btn_favourite = finder.castView(view, R.id.btn_floating_favourite, "field 'btn_favourite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetFavourite();
      }
    });
    // The WhatsApp button gets only a listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_floating_whatsapp, "method 'whatsappShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.whatsappShare();
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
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
