/*
 * Fills the five view fields of a SongListCustomAdapter.MyViewHolder from its row view and clears
 * them again. bind looks each field up by its resource id, and several ids differ from the field
 * names: tv_artist comes from tv_artist_year, tv_number from tv_line_number and iv_info from
 * iv_information. findRequiredView fails with the quoted field description if an id is absent.
 * unbind sets every field back to null.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.view.View;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class SongListCustomAdapter$MyViewHolder$$ViewBinder<T extends SongListCustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ll_main_single_raw = finder.castView((View) finder.findRequiredView(source, R.id.ll_main_single_raw, "field 'll_main_single_raw'"), R.id.ll_main_single_raw, "field 'll_main_single_raw'");
    target.tv_single_raw = finder.castView((View) finder.findRequiredView(source, R.id.tv_single_raw, "field 'tv_single_raw'"), R.id.tv_single_raw, "field 'tv_single_raw'");
    target.tv_artist = finder.castView((View) finder.findRequiredView(source, R.id.tv_artist_year, "field 'tv_artist'"), R.id.tv_artist_year, "field 'tv_artist'");
    target.tv_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_line_number, "field 'tv_number'"), R.id.tv_line_number, "field 'tv_number'");
    target.iv_info = finder.castView((View) finder.findRequiredView(source, R.id.iv_information, "field 'iv_info'"), R.id.iv_information, "field 'iv_info'");
  }

  @Override
  public void unbind(T target) {
    target.ll_main_single_raw = null;
    target.tv_single_raw = null;
    target.tv_artist = null;
    target.tv_number = null;
    target.iv_info = null;
  }
}
