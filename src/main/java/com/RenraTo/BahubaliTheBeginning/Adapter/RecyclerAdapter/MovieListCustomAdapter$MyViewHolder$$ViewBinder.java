/*
 * Attaches a MovieListCustomAdapter.MyViewHolder to its row layout through ButterKnife. bind finds
 * the name, artist, info icon and line-number views by id and stores them in the holder's fields,
 * and unbind sets all four to null.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieListCustomAdapter$MyViewHolder$$ViewBinder<T extends MovieListCustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tv_name field comes from the tv_single_raw id. The quoted string is the field name used
    // if that view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_single_raw, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_single_raw, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_artist_year, "field 'tv_artist_year'");
    target.tv_artist_year = finder.castView(view, R.id.tv_artist_year, "field 'tv_artist_year'");
    view = finder.findRequiredView(source, R.id.iv_information, "field 'iv_information'");
    target.iv_information = finder.castView(view, R.id.iv_information, "field 'iv_information'");
    view = finder.findRequiredView(source, R.id.tv_line_number, "field 'tv_line_number'");
    target.tv_line_number = finder.castView(view, R.id.tv_line_number, "field 'tv_line_number'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_artist_year = null;
    target.iv_information = null;
    target.tv_line_number = null;
  }
}
