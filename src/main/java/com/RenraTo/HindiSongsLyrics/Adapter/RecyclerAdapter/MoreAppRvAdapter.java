/*
 * Fills a grid of other apps, where each row shows an app name and an icon, and tapping a row
 * opens a view intent built from the rate_us_link string plus the app's package name. Glide loads
 * each icon either from disk or from Constants.APP_ICON_BASE_URL. The choice is made per row by
 * whether the icon file exists in the GeneralUtils app directory and by the loadFromFile flag.
 * When the file is missing, the downloaded bitmap is written there, so later binds find it.
 * ButterKnife fills MyViewHolder's views through the matching ViewBinder.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.GetterSetter.AppItem;
import com.RenraTo.HindiSongsLyrics.Utility.Constants;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.display.ColumnCalculator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppRvAdapter extends RecyclerView.Adapter<MoreAppRvAdapter.MyViewHolder> {
  private final TypedValue backgroundValue = new TypedValue();
  /**
   * Only matters when the icon file is already on disk: true reads that file, and false fetches
   * the same icon name from the base URL again.
   */
  Boolean loadFromFile = false;
  private Context context;
  private ArrayList<AppItem> apps;
  private String rateLink;
  private GeneralUtils fileStorage;
  private int backgroundResId;

  /**
   * Resolves the theme's selectableItemBackground once, so each inflated row reuses the resource
   * id instead of resolving the attribute again.
   */
  public MoreAppRvAdapter(Context context, ArrayList<AppItem> apps, Boolean loadFromFile) {
    context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
    backgroundResId = backgroundValue.resourceId;
    this.context = context;
    this.apps = apps;
    fileStorage = new GeneralUtils(context);

    this.loadFromFile = loadFromFile;

  }

  @Override
  public int getItemCount() {
    // A null list yields zero rows rather than a NullPointerException.
    return apps != null ? apps.size() : 0;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.singel_raw_more_app, parent, false);
    // Gives every new row the resolved background, so rows show the theme's touch feedback.
    view.setBackgroundResource(backgroundResId);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    AppItem appItem = apps.get(position);
    // Glide is started with the row view's context, while the display metrics below come from the
    // context passed to the constructor.
    final Context context = holder.itemView.getContext();

    holder.tv_app_name.setText(appItem.getName());

    // for resizing the grid
    DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
    ColumnCalculator columnCalculator = new ColumnCalculator();
    columnCalculator.load(displayMetrics);
    // The column count is the screen width divided by the column width, and the icon is made 1.5
    // times one column tall. For example, a width of 1080 and a column width of 360 give 3 columns
    // and an icon height of 540.
    int column = columnCalculator.getWidth() / columnCalculator.getColumnWidth();
    holder.iv_app_image.getLayoutParams().height = (int) (columnCalculator.getWidth() / column * 1.5f);

    if ((columnCalculator.getWidth() / columnCalculator.getDensity()) > 550
        && (columnCalculator.getHeight() / columnCalculator.getDensity()) > 550) {
      columnCalculator.setHeight((int) Math.round((columnCalculator.getHeight() * 0.66)));
      columnCalculator.setWidth((int) Math.round(columnCalculator.getWidth() * 0.66));
      columnCalculator.setColumnWidth(columnCalculator.getColumnWidth() * 3);
    }

    // The item's icon name is both the file name inside the app directory and the suffix of the
    // download URL.
    File file = new File(fileStorage.getAppDirectory(), apps.get(position).getIcon());

    if (file.exists()) {

      // Both the disk load and the URL load here apply the same bitmap transform; the download
      // branch below sets the bitmap without it.
      if (loadFromFile) {

        Glide.with(context)
            .load(file)
            .apply(RequestOptions.bitmapTransform(new a.a.a.a.b_2(10, 1)))
            .into(holder.iv_app_image);

      } else {
        Glide.with(context).load(Constants.APP_ICON_BASE_URL + apps.get(position).getIcon())
            .apply(RequestOptions.bitmapTransform(new a.a.a.a.b_2(10, 1)))
            .into(holder.iv_app_image);
      }


    } else {

      // download the icon and cache it on disk
      Glide.with(context)
          .asBitmap()
          .load(Constants.APP_ICON_BASE_URL + apps.get(position).getIcon())
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
              // The holder may have been recycled for another row while the download ran, so the
              // bitmap is shown only if the holder still sits at the position it was bound for.
              // The file is written either way.
              if (holder.getAdapterPosition() == position) {
                holder.iv_app_image.setImageBitmap(bitmap);
              }
              // Any existing file is deleted and recreated before the bitmap is written. An I/O
              // error is only printed and does not reach the caller.
              File file = new File(fileStorage.getAppDirectory(), apps.get(position).getIcon());
              try {
                if (file.exists()) {
                  file.delete();
                }

                if (!file.exists()) {
                  file.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                fos.close();
              } catch (Exception e) {
                e.printStackTrace();
              }

            }
          });
    }

    // The position is captured at bind time, and the listener is replaced on each bind, so a
    // recycled row opens the link of the app it now shows.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rateLink = context.getString(R.string.rate_us_link) + apps.get(position).getPackageName();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateLink)));

      }
    });

  }


  /**
   * Holds the row's icon and name views, which ButterKnife fills in the constructor.
   */
  static class MyViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    @Bind(R.id.iv_app_image)
    ImageView iv_app_image;
    @Bind(R.id.tv_app_name)
    TextView tv_app_name;

    MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // Keeps its own reference to the row view, which is the same object as the inherited
      // itemView.
      this.itemView = itemView;
    }
  }
}
