/*
 * Accepts an image shared from another app and forwards it to PhotoActivity along with a default
 * dialogue. onCreate loads the intent fields and the stored dialogs. handleIntent then ends the
 * activity for anything other than an ACTION_SEND carrying an image type. handleSharedImage needs
 * write-storage permission first; onRequestPermissionsResult and onActivityResult both re-run
 * handleIntent for request code 132 once that permission is present.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ReceiveIntentActivity extends BaseActivity {

    Intent intent;
    String action;
    String mimeType;
    Bitmap bitmap;

    ArrayList<DialogModel> dialogs;
    DatabaseHelper database;
    /**
     * Stays empty when the database holds no dialogs; otherwise initData sets it to the first
     * dialog's text, which is passed on to PhotoActivity.
     */
    String selectedDialogue = "";
    AppUtils appUtility;

    /**
     * Must run before handleIntent, which reads the intent, action, mimeType and selectedDialogue
     * set here.
     */
    private void initData() {

        intent = getIntent();
        action = intent.getAction();
        mimeType = intent.getType();

        database = new DatabaseHelper(this);
        appUtility = new AppUtils(this);

        dialogs = database.getAllDialogs();

        if (dialogs.size() != 0) {
            selectedDialogue = dialogs.get(0).getDialogue();
        } else {
            selectedDialogue = "";
        }

    }

    private void handleIntent() {

        // Calling equals on the constant makes a null action compare false instead of throwing; a
        // null type or any other action closes the activity with nothing shown.
        if (Intent.ACTION_SEND.equals(action) && mimeType != null) {
            if (mimeType.startsWith("image/")) {
                handleSharedImage(intent);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    void handleSharedImage(Intent intent) {
        Uri imageUri = intent
                .getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {

            // When this returns false, the activity stays open; the two callbacks below that match
            // request code 132 are the only paths back into handleIntent.
            if (AppUtils.requestWriteStoragePermissionWithRationale(this, 132)) {
                try {

                    bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(),
                            imageUri);
                    // The shared image is decoded and re-encoded as a JPEG at quality 90 into a
                    // hidden file in the root of external storage.
                    OutputStream outputStream = getContentResolver().openOutputStream(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.temp_photo.jpg")));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    // PhotoActivity receives the dialogue text, the original Uri as a string, and
                    // -10 under position_for_color.
                    Intent intent1 = new Intent(this, PhotoActivity.class);
                    intent1.putExtra("selected_dialogue", selectedDialogue);
                    intent1.putExtra("selected_image_uri", imageUri.toString());
                    intent1.putExtra("position_for_color", -10);
                    // finish only marks this activity to close once the current call returns, so
                    // the startActivity call after it still runs.
                    finish();
                    startActivity(intent1);

                } catch (IOException ex) {
                    // A failed decode or open is logged and ends the activity without starting
                    // PhotoActivity.
                    ex.printStackTrace();
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reached on return from the app settings screen opened by the dialog below; the result
        // code is ignored and the permission is checked directly instead.
        if (requestCode == 132) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                handleIntent();
            } else finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_intent);
        ButterKnife.bind(this);
        initData();
        handleIntent();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 132) {
            // Only a single granted result counts; an empty array, as delivered when the request
            // is interrupted, leads to the denial dialog.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleIntent();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                // set title
                alertDialogBuilder.setTitle(getString(R.string.permission));

                alertDialogBuilder
                        .setMessage(getString(R.string.storage_permission))
                        .setCancelable(true)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Opens this app's details page in system settings under the same
                                // request code, so that onActivityResult re-checks the permission
                                // on return.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", ReceiveIntentActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, requestCode);
                                Toast.makeText(ReceiveIntentActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();


                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                ReceiveIntentActivity.this.finish();

                            }
                        });

                alertDialogBuilder.show();
            }
        }
    }
}
