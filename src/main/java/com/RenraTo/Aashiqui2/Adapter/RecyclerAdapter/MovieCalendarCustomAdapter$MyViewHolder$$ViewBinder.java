/*
 * Binds the three views of a MovieCalendarCustomAdapter row to its holder on bind and nulls them
 * on unbind. A layout missing any of the ids fails in findRequiredView with the quoted field name.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MovieCalendarCustomAdapter$MyViewHolder$$ViewBinder<T extends MovieCalendarCustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted names follow the holder fields, not the ids: ll_main_single_raw fills
    // linearLayout and tv_name_movie_cal fills tv_single_raw.
    view = finder.findRequiredView(source, R.id.ll_main_single_raw, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_main_single_raw, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_name_movie_cal, "field 'tv_single_raw'");
    target.tv_single_raw = finder.castView(view, R.id.tv_name_movie_cal, "field 'tv_single_raw'");
    view = finder.findRequiredView(source, R.id.tv_line_number, "field 'tv_line_number'");
    target.tv_line_number = finder.castView(view, R.id.tv_line_number, "field 'tv_line_number'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.tv_single_raw = null;
    target.tv_line_number = null;
  }
}
