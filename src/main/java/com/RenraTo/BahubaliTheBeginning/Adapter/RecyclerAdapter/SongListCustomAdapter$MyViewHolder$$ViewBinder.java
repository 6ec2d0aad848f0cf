/*
 * Ties the five view fields of SongListCustomAdapter.MyViewHolder to views in a song row by
 * resource id, and clears them on unbind. findRequiredView is used, so every listed id must be
 * present in the row; the text passed with each id names the target field for error reporting. The
 * ids and field names do not all match: tv_artist comes from tv_artist_year, tv_number from
 * tv_line_number, and iv_info from iv_information.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongListCustomAdapter$MyViewHolder$$ViewBinder<T extends SongListCustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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

    /**
     * Nulls every bound field so the holder keeps no references to the row's views.
     */
    @Override public void unbind(T target) {
        target.ll_main_single_raw = null;
        target.tv_single_raw = null;
        target.tv_artist = null;
        target.tv_number = null;
        target.iv_info = null;
    }
}
