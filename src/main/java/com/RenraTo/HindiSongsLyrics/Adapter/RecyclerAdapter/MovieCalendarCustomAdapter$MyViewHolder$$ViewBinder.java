/*
 * Connects MovieCalendarCustomAdapter.MyViewHolder's three fields to their views. bind finds each
 * id in the inflated row and casts the view to the field's type, and unbind clears every field.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieCalendarCustomAdapter$MyViewHolder$$ViewBinder<T extends MovieCalendarCustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  public MovieCalendarCustomAdapter$MyViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the row layout lacks the id, and the quoted field name is used
    // in that error; the text field is read from tv_name_movie_cal.
    View view = (View)finder.findRequiredView(source, R.id.ll_main_single_raw, "field \'linearLayout\'");
    target.linearLayout = (LinearLayout)finder.castView(view, R.id.ll_main_single_raw, "field \'linearLayout\'");
    view = (View)finder.findRequiredView(source, R.id.tv_name_movie_cal, "field \'tv_single_raw\'");
    target.tv_single_raw = (TextView)finder.castView(view, R.id.tv_name_movie_cal, "field \'tv_single_raw\'");
    view = (View)finder.findRequiredView(source, R.id.tv_line_number, "field \'tv_line_number\'");
    target.tv_line_number = (TextView)finder.castView(view, R.id.tv_line_number, "field \'tv_line_number\'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.linearLayout = null;
    target.tv_single_raw = null;
    target.tv_line_number = null;
  }
}
