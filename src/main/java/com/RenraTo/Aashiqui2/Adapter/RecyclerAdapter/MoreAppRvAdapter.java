/*
 * Shows other apps as rows of image and name, and opens an app's link when its row is tapped. The
 * constructor resolves the theme's selectable-item background once, and every inflated row reuses
 * it as its click highlight. onBindViewHolder sizes the image from the screen width and then picks
 * an image source. If a cached file exists in the share directory, it uses that file or the remote
 * URL, depending on useLocalImage. Otherwise it fetches the image under AppConstants.imageBaseUrl,
 * shows the bitmap and writes it into that directory, so the next bind finds the file.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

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

import com.RenraTo.Aashiqui2.GetterSetter.AppItem;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.display.GridColumnCalculator;
import com.RenraTo.BahubaliTheBeginning.R;
import com.b.a.c_2;
import com.b.a.g.a.f;
import com.b.a.g.d;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppRvAdapter extends RecyclerView.Adapter<MoreAppRvAdapter.MyViewHolder> {

    /**
     * Scratch holder for resolving the theme attribute; only its resourceId is kept.
     */
    private final TypedValue typedValue = new TypedValue();
    private int selectableBackground;
    private Context context;
    private ArrayList<AppItem> apps;
    private MiscUtils storageHelper;
    /**
     * Matters only when a cached file exists: true loads that file, false still loads the remote
     * URL.
     */
    Boolean useLocalImage = false;
    private String rateUsLink;

    public MoreAppRvAdapter(Context context, ArrayList<AppItem> apps,Boolean useLocalImage) {
        // With resolveRefs true, resourceId ends up pointing at the drawable resource behind
        // selectableItemBackground.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        selectableBackground = typedValue.resourceId;
        this.context = context;
        this.apps = apps;
        storageHelper = new MiscUtils(context);
        this.useLocalImage = useLocalImage;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public MoreAppRvAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singel_raw_more_app, parent, false);
        view.setBackgroundResource(selectableBackground);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MoreAppRvAdapter.MyViewHolder holder, final int position) {
        AppItem actor = apps.get(position);
        final Context context = holder.itemView.getContext();
        holder.tv_app_name.setText(actor.getAppName());
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        GridColumnCalculator calculator = new GridColumnCalculator();
        calculator.setDisplayMetrics(displayMetrics);

        // Integer division, so the fraction is dropped. For example, a width of 1080 with 3
        // columns gives 360, so the image height set below becomes 540 px.
        int columnWidth = calculator.getWidth()/calculator.getColumns();
        holder.iv_app_image.getLayoutParams().height = (int) ((columnWidth) * 1.5f);


        if(calculator.getWidth() / calculator.getDensity() > 550f && // If the size of the screen is above 550dp, we assume it is a tablet
                calculator.getHeight() / calculator.getDensity() > 550f){
            // Tablets: scale the dimensions down and use three times as many columns
            calculator.setHeight((int) Math.round(calculator.getHeight() * .66));
            calculator.setWidth((int) Math.round(calculator.getWidth() * .66));
            calculator.setColumns(calculator.getColumns() * 3);
        }



        // The cache file is named after the item's image name, and the same name is appended to
        // the base URL for downloads.
        File test = new File(storageHelper.getShareDirectory(), apps.get(position).getImageName());

        if (test.exists()) {
            if(useLocalImage){

                c_2.b(context).a(test)
                        .a(d.a(new a.a.a.a.b_2(10, 1))).a(holder.iv_app_image);
            }
            else {

            c_2.b(context).a(AppConstants.imageBaseUrl +apps.get(position).getImageName())
                    .a(d.a(new a.a.a.a.b_2(10, 1))).a(holder.iv_app_image);
            }
        } else {
            // The callback receives the decoded Bitmap instead of a view, so it can both display
            // and store the image.
            c_2.b(context).g().a(AppConstants.imageBaseUrl + apps.get(position).getImageName()).a(new f<Bitmap>() {



                @Override
                public void a(Bitmap resource, com.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
                    // Holders are recycled, so the bitmap is shown only if this holder is still at
                    // the position it was bound for. The file is written either way.
                    if (holder.getAdapterPosition() == position) {
                        holder.iv_app_image.setImageBitmap(resource);
                    }
                    // Cache the downloaded image locally
                    File test = new File(storageHelper.getShareDirectory(), apps.get(position).getImageName());
                    try {
                        // Any existing file is removed and a new empty one created before the PNG
                        // is written into it.
                        if (test.exists()){
                            test.delete();
                        }
                        if (!test.exists()) {
                            test.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(test);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, out);
                        out.close();
                    } catch (Exception e) {
                        // Write failures are only printed and leave the displayed image as it is.
                        e.printStackTrace();
                    }
                }
            });

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The app's link is appended to the rate_us_link string and opened with
                // ACTION_VIEW; position is the one captured when the row was bound.
                rateUsLink = context.getString(R.string.rate_us_link) + apps.get(position).getLink();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUsLink)));

            }
        });
    }

    /**
     * ButterKnife.bind fills the two view fields through the generated ViewBinder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_app_image) ImageView iv_app_image;
        @Bind(R.id.tv_app_name) TextView tv_app_name;
        View itemView;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView=view;
        }
    }
}
