/*
 * Connects MoreAppRvAdapter.MyViewHolder's two fields to their views. bind looks up each id in the
 * inflated row and casts the view to the field's type, and unbind clears both fields.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MoreAppRvAdapter$MyViewHolder$$ViewBinder<T extends MoreAppRvAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  public MoreAppRvAdapter$MyViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the row layout lacks this id, and the quoted field name goes
    // into that error message.
    View view = (View)finder.findRequiredView(source, R.id.iv_app_image, "field \'iv_app_image\'");
    target.iv_app_image = (ImageView)finder.castView(view, R.id.iv_app_image, "field \'iv_app_image\'");
    view = (View)finder.findRequiredView(source, R.id.tv_app_name, "field \'tv_app_name\'");
    target.tv_app_name = (TextView)finder.castView(view, R.id.tv_app_name, "field \'tv_app_name\'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the row views.
    target.iv_app_image = null;
    target.tv_app_name = null;
  }
}
