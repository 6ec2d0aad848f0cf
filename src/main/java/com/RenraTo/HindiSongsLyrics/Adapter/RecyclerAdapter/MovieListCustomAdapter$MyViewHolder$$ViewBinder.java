/*
 * Connects MovieListCustomAdapter.MyViewHolder's four fields to their row views. bind finds each
 * id in the inflated row and casts the view to the field's type, and unbind sets every field back
 * to null.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieListCustomAdapter$MyViewHolder$$ViewBinder<T extends MovieListCustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  public MovieListCustomAdapter$MyViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails if the layout has no view with this id, and the quoted field name is
    // used in that error message; the name field is read from tv_single_raw.
    View view = (View)finder.findRequiredView(source, R.id.tv_single_raw, "field \'tv_name\'");
    target.tv_name = (TextView)finder.castView(view, R.id.tv_single_raw, "field \'tv_name\'");
    view = (View)finder.findRequiredView(source, R.id.tv_artist_year, "field \'tv_artist_year\'");
    target.tv_artist_year = (TextView)finder.castView(view, R.id.tv_artist_year, "field \'tv_artist_year\'");
    view = (View)finder.findRequiredView(source, R.id.iv_information, "field \'iv_information\'");
    target.iv_information = (ImageView)finder.castView(view, R.id.iv_information, "field \'iv_information\'");
    view = (View)finder.findRequiredView(source, R.id.tv_line_number, "field \'tv_line_number\'");
    target.tv_line_number = (TextView)finder.castView(view, R.id.tv_line_number, "field \'tv_line_number\'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder no longer references any of the row views.
    target.tv_name = null;
    target.tv_artist_year = null;
    target.iv_information = null;
    target.tv_line_number = null;
  }
}
