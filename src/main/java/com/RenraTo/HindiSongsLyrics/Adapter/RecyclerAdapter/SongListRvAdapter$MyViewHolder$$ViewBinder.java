/*
 * Sets the five view fields of SongListRvAdapter.MyViewHolder from the row's view tree by id, and
 * sets them to null on unbind.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongListRvAdapter$MyViewHolder$$ViewBinder<T extends com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.SongListRvAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist before it is cast to the field's type, and the quoted
    // name identifies the field in errors. The ids differ from the field names for tv_artist,
    // tv_number and iv_info.
    view = finder.findRequiredView(source, R.id.ll_main_single_raw, "field 'll_main_single_raw'");
    target.ll_main_single_raw = finder.castView(view, R.id.ll_main_single_raw, "field 'll_main_single_raw'");
    view = finder.findRequiredView(source, R.id.tv_single_raw, "field 'tv_single_raw'");
    target.tv_single_raw = finder.castView(view, R.id.tv_single_raw, "field 'tv_single_raw'");
    view = finder.findRequiredView(source, R.id.tv_artist_year, "field 'tv_artist'");
    target.tv_artist = finder.castView(view, R.id.tv_artist_year, "field 'tv_artist'");
    view = finder.findRequiredView(source, R.id.tv_line_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_line_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.iv_information, "field 'iv_info'");
    target.iv_info = finder.castView(view, R.id.iv_information, "field 'iv_info'");
  }

    @Override public void unbind(T target) {
    // Drops every view reference held by the target holder.
    target.ll_main_single_raw = null;
    target.tv_single_raw = null;
    target.tv_artist = null;
    target.tv_number = null;
    target.iv_info = null;
  }
}
