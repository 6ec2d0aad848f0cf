/*
 * Shows a list of AssignedApp entries as rows with a name and an icon, and sets each icon's height
 * from the screen's column width. inflateViewHolder builds the rows and bindAppItem fills them. If
 * the icon file exists in the AppUtils app directory, Glide loads either that file or the remote
 * URL with a blur. Otherwise it downloads the bitmap from AppConstants.imageBaseUrl plus the icon
 * name and writes it to that file, so later binds take the first path. Tapping a row opens a VIEW
 * intent on the rate-us link followed by the app's package.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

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

import com.RenraTo.BahubaliTheBeginning.GetterSetter.AssignedApp;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.grid.GridColumnCalculator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppRvAdapter extends RecyclerView.Adapter<MoreAppRvAdapter.MyViewHolder> {

    /**
     * Scratch holder that the constructor uses once to resolve the theme's selectable background.
     */
    private final TypedValue themeValue = new TypedValue();
    private String rateLink;
    /**
     * Read only when the icon file already exists: true loads that file, false still loads the
     * remote URL.
     */
    Boolean fromLocal = false;

    private Context context;
    private AppUtils storageHelper;
    private ArrayList<AssignedApp> items;
    /**
     * Resource id applied to every inflated row, so rows show the theme's touch feedback.
     */
    private int selectableBackground;

    public MoreAppRvAdapter(Context context, ArrayList<AssignedApp> items, Boolean fromLocal) {
        // resolveAttribute with resolveRefs true leaves the final drawable id in
        // themeValue.resourceId.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, themeValue, true);
        this.selectableBackground = themeValue.resourceId;

        this.context = context;
        this.items = items;

        storageHelper = new AppUtils(context);
        this.fromLocal = fromLocal;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        bindAppItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindAppItem is never called with it.
        return items != null ? items.size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_app_image)
        ImageView iv_app_image;
        @Bind(R.id.tv_app_name)
        TextView tv_app_name;

        View rootView;
        com.bumptech.glide.request.target.SimpleTarget<Bitmap> iconTarget;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    public MoreAppRvAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singel_raw_more_app, parent, false);
        itemView.setBackgroundResource(selectableBackground);
        return new MoreAppRvAdapter.MyViewHolder(itemView);
    }

    public void bindAppItem(final MoreAppRvAdapter.MyViewHolder holder, final int position) {
        final AssignedApp app = items.get(position);
        // Glide and the click intent use the row view's context, while the screen metrics below
        // come from the adapter's context.
        final Context context = holder.rootView.getContext();

        holder.tv_app_name.setText(app.getAppName());

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        GridColumnCalculator gridCal = new GridColumnCalculator();
        gridCal.setDisplayMetrics(metrics);


        // This is width per column, e.g. 1080 / 3 = 360. The next line then gives 360 * 1.5 = 540.
        // Column count must be non-zero, or an integer division by zero throws.
        int padding_in_px = gridCal.getWidth() / gridCal.getColumnCount();
        holder.iv_app_image.getLayoutParams().height = (int) (padding_in_px * 1.5f);

        // Large screen in both dimensions
        if (gridCal.getWidth() / gridCal.getDensity() > 550.0F
                && gridCal.getHeight() / gridCal.getDensity() > 550.0F) {
            gridCal.setHeight((int) Math.round(gridCal.getHeight() * 0.66));
            gridCal.setWidth((int) Math.round(gridCal.getWidth() * 0.66));
            gridCal.setColumnCount(gridCal.getColumnCount() * 3);
        }

        // A recycled holder may still have a download running for an earlier position. Its
        // callback would put that earlier image into this row and rewrite that earlier file, so it
        // is cleared first.
        if (holder.iconTarget != null) {
            Glide.with(context).clear(holder.iconTarget);
            holder.iconTarget = null;
        }

        // The cache file takes its name from getAppIcon inside the app directory, and whether it
        // exists decides which load path runs.
        File file = new File(storageHelper.getAppDirectory(), items.get(position).getAppIcon());

        if (file.exists()) {

            // Both branches use BlurTransformation with radius 10 and sampling 1 and load straight
            // into the ImageView. Glide cancels that ImageView's earlier request itself, so
            // iconTarget stays null here.
            if (fromLocal)
                Glide.with(context).load(file)
                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(10, 1))).into(holder.iv_app_image);
            else
                Glide.with(context).load(AppConstants.imageBaseUrl + items.get(position).getAppIcon())
                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(10, 1))).into(holder.iv_app_image);


        } else {
            // The download goes into a SimpleTarget stored on the holder. The target sets the
            // image itself, and storing it lets the next bind clear it.
            holder.iconTarget = Glide.with(context).asBitmap().load(AppConstants.imageBaseUrl + items.get(position).getAppIcon()).
                    into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                            // Runs when the request is cleared, for example by the clear above, so
                            // the row shows the placeholder instead of a stale bitmap.
                            holder.iv_app_image.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            holder.iv_app_image.setImageBitmap(resource);
                            // Uses the position captured at bind time, so the file name matches
                            // the row that started the download.
                            File file = new File(storageHelper.getAppDirectory(), items.get(position).getAppIcon());
                            try {

                                if (file.exists()) {
                                    file.delete();
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                FileOutputStream ostream = new FileOutputStream(file);
                                // PNG is lossless, so Bitmap.compress ignores the quality value of
                                // 10.
                                resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                                ostream.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time from the captured position, joining the rate-us string
                // resource with that app's package.
                rateLink = context.getString(R.string.rate_us_link) + items.get(position).getAppPackage();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateLink)));
            }
        });
    }
}
