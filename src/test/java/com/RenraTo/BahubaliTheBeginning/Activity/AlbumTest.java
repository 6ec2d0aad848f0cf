package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** A shared PNG opens the photo screen with that picture and the first stored dialogue. */
    @Test
    public void sharedImageOpensPhotoWithStoredDialogue() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertDialogue(501, 101, "Film", "Jo dar gaya", "Who feared",
                "Veer Kaplish", "Attitude", "2024-01-01", "1980-01-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));

        ReceiveIntentActivity receiver = Robolectric.buildActivity(ReceiveIntentActivity.class, share).setup().get();
        Intent started = shadowOf(receiver).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(receiver.isFinishing());

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        assertEquals("Jo dar gaya", ((TextView) photo.findViewById(R.id.tv_photo_dialogue)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals("Bitmap for " + Uri.fromFile(png), shadowOf(shown).getDescription());
    }

    /** A saved photo is listed in the album under "Today"; a long press selects it and marks it. */
    @Test
    public void savedPhotoIsListedTodayAndSelectable() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent intent = new Intent().putExtra("selected_dialogue", "Jo dar gaya")
                .putExtra("selected_image_uri", Uri.fromFile(png).toString()).putExtra("position_for_color", -10);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        photo.findViewById(R.id.btn_photo_save).performClick();
        File album = new File(Environment.getExternalStorageDirectory(), "." + AppConstants.appFolderName + "/" + AppConstants.albumFolderName);
        assertEquals(1, album.listFiles().length);

        MyAlbumActivity albumActivity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = albumActivity.findViewById(R.id.rv_my_album);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Today", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label)).getText().toString());

        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppConstants.isSelectionMode);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_select).getVisibility());
        assertEquals(150, ((ImageView) cell.findViewById(R.id.iv_single_raw)).getImageAlpha());
    }
}
