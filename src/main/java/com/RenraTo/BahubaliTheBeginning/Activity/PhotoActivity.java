package com.RenraTo.BahubaliTheBeginning.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picture with a dialogue written over it. What the frame shows (picture and text) is saved to the
 * album folder, shared or set as wallpaper.
 */
public class PhotoActivity extends BaseActivity {

    LinearLayout photoLayout;
    FrameLayout photoFrame;
    ImageView photoImage;
    TextView dialogueText;
    AppUtils appUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        appUtility = new AppUtils(this);

        photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
        photoFrame = (FrameLayout) findViewById(R.id.fl_photo);
        photoImage = (ImageView) findViewById(R.id.iv_photo);
        dialogueText = (TextView) findViewById(R.id.tv_photo_dialogue);

        Intent intent = getIntent();
        try {
            photoImage.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(),
                    Uri.parse(intent.getStringExtra("selected_image_uri"))));
        } catch (IOException ex) {
            ex.printStackTrace();
            finish();
        }
        dialogueText.setText(intent.getStringExtra("selected_dialogue"));

        // A position inside the palette picks that colour; any other, as the -10 sent with a shared
        // image, takes the first one.
        int position = intent.getIntExtra("position_for_color", 0);
        if (position < 0 || position >= AppConstants.colorIds.size())
            position = 0;
        dialogueText.setTextColor(getResources().getColor(AppConstants.colorIds.get(position)));

        findViewById(R.id.btn_photo_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }
        });
        findViewById(R.id.btn_photo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUtility.shareBitmap(getPhotoBitmap(), photoLayout);
            }
        });
        findViewById(R.id.btn_photo_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUtility.setWallpaper(PhotoActivity.this, getPhotoBitmap(), photoLayout);
            }
        });
    }

    /**
     * The frame as drawn on screen: the picture with the dialogue over it.
     */
    Bitmap getPhotoBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(photoFrame.getWidth(), photoFrame.getHeight(), Bitmap.Config.ARGB_8888);
        photoFrame.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each save is a new JPEG (quality 90) named by the time it was made, in the album folder that
     * MyAlbumActivity lists.
     */
    void savePhoto() {
        File albumDirectory = new File(appUtility.getAppDirectory(), AppConstants.albumFolderName);
        albumDirectory.mkdirs();
        File file = new File(albumDirectory, "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            getPhotoBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            appUtility.showSnackbar(photoLayout, getString(R.string.photo_saved));
        } catch (IOException e) {
            e.printStackTrace();
            appUtility.showSnackbar(photoLayout, getString(R.string.something_went_wrong));
        }
    }
}
