/*
 * Attaches a MoreAppRvAdapter.MyViewHolder to its row layout through ButterKnife. bind looks up
 * the image and name views by id in the source and stores them in the holder's two fields. unbind
 * sets both fields back to null.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;

public class MoreAppRvAdapter$MyViewHolder$$ViewBinder<T extends MoreAppRvAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so a row layout
    // without these views breaks here; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.iv_app_image, "field 'iv_app_image'");
    target.iv_app_image = finder.castView(view, R.id.iv_app_image, "field 'iv_app_image'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tv_app_name'");
    target.tv_app_name = finder.castView(view, R.id.tv_app_name, "field 'tv_app_name'");
  }

  @Override public void unbind(T target) {
    target.iv_app_image = null;
    target.tv_app_name = null;
  }
}
