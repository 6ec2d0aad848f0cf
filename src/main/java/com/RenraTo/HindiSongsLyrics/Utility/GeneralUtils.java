/*
 * Bundles the app's helpers for Android UI effects, storage permission requests, device and
 * network probes, date strings, error report text, sharing and media queries over audio on
 * external storage. Instance methods that take no context argument use the context given to the
 * constructor; the others use the one passed to them, so a caller can mix an activity and an
 * application context. The tuning getters such as the batch, cache, buffer and file limits all go
 * through getNetworkType, which queries ConnectivityManager again on each call. Error reporting
 * runs from sendErrorReport through buildErrorReportWithResponse and getAccountNames into an
 * ErrorReportTask. Screen width and grid width cast the stored context to Activity, so those two
 * need an activity context.
 */
package com.RenraTo.HindiSongsLyrics.Utility;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.ItemInfo;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.task.ErrorReportTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GeneralUtils {

    /**
     * Package-wide switch read by logDebug; while false every logDebug call is a no-op, and
     * setting it true turns on debug logging for all callers at once.
     */
    static boolean logEnabled = false;
    /**
     * Context used by the instance methods that take no context argument: toasts, network checks,
     * battery, sharing and the activity-only screen metrics.
     */
    private Context context;
    /**
     * Received-kilobyte counter sampled at the start of isConnectionSlow; only that method reads
     * or writes this field and rxBytesDelta.
     */
    private long rxBytesBefore;
    private long rxBytesDelta;

    /**
     * Keeps the context as given, so an activity passed here stays referenced for as long as this
     * object lives.
     */
    public GeneralUtils(Context context) {
        this.context = context;
    }

    /**
     * Alpha is fixed at 255, so the colour is always opaque; hue is in degrees and saturation and
     * value lie in 0..1.
     */
    public static int toHsvColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    public static void animateDisappear(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.disappear_up);
        // The fixed 524 ms overrides whatever duration the animation resource declares.
        animation.setDuration(524);
        view.setAnimation(animation);
        // Visibility becomes GONE at once; the attached animation still plays as the view leaves
        // the layout.
        view.setVisibility(View.GONE);
    }

    public static void logDebug(String title, String text) {
        if (logEnabled) {
            Log.d(title, text);
        }
    }

    public static void animateAppear(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.appear_down);
        animation.setDuration(524);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public static boolean checkOrRequestStoragePermission(Activity activityCompat, int REQUEST_PERMISSION) {
        // Storage Permissions
        boolean flag = true;
        // Below API 23 permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activityCompat.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (activityCompat.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The user denied the request previously without checking "Don't ask again".
                    ActivityCompat.requestPermissions(activityCompat, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PERMISSION);
                } else {
                    // Request the Write_External_Storage permission directly.
                    activityCompat.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PERMISSION);
                }
                // False means a request was launched and the answer will come later to the
                // activity's permission callback under REQUEST_PERMISSION; the caller should wait
                // for it rather than go on writing.
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Joins the names of all accounts of type "com.google", one per line, each followed by a
     * newline; any failure is swallowed and returns whatever was collected so far, possibly empty.
     */
    private StringBuilder getAccountNames(Context context) {
        StringBuilder nameBuff = new StringBuilder("");
        try {
            AccountManager mAccountManager = (AccountManager) context
                    .getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = mAccountManager.getAccountsByType("com.google");
            int i = 0;
            while (i < accounts.length) {
                nameBuff.append(accounts[i].name);
                nameBuff.append("\n");
                i++;
            }

        } catch (Exception e) {
        }
        return nameBuff;

    }

    public static boolean isMp3File(String url) {
        // Matches the text anywhere, not only at the end: "song.mp3?x=1" gives true. A null url
        // throws.
        return url.toString().contains(".mp3");
    }

    /**
     * Builds the palette in four blocks: fully saturated hues, then greys from white toward black,
     * then three lighter tints per hue, then two darker shades per hue. The hue loops run 0, 20,
     * ..., 360, which is 19 steps, and 360 gives the same colour as 0, so that colour appears
     * twice in each hue block.
     */
    public static ArrayList getColorPalette() {
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int i = 0; i <= 360; i += 20)
            colorList.add(toHsvColor(i, 1, 1));  //BASE_SATURATED_HAS_VARYING_BRIGHTNESS
        // The grey loop steps a float by 0.1f, so rounding decides whether the last step near 0 is
        // included.
        for (float c = 1; c >= 0; c -= 0.1f)
            colorList.add(toHsvColor(0, 0, c));  //APPROX_WHITE_BLACK_SHADES - Add some grey shades
        for (int i = 0; i <= 360; i += 20) {  //BASE_MUTED_HAS_VARYING_BRIGHTNESS
            colorList.add(toHsvColor(i, 0.25f, 1));
            colorList.add(toHsvColor(i, 0.5f, 1));
            colorList.add(toHsvColor(i, 0.75f, 1));
        }
        for (int i = 0; i <= 360; i += 20) {  //BASE_SHADES_HAS_VARYING_LESSER_BRIGHTNESS
            colorList.add(toHsvColor(i, 1, 0.5f));
            colorList.add(toHsvColor(i, 1, 0.75f));
        }
        return colorList;
    }

    /**
     * Draws an opaque rounded rectangle, then paints the source bitmap with SRC_IN so only pixels
     * over the rectangle survive; the corners stay transparent. The result has the source's size
     * and ARGB_8888 format.
     */
    public Bitmap roundCorners(Bitmap bitmap, int roundPx) {
        Bitmap circleBitmap = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        final int color = 0xff424242;
        final Paint paint2 = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx2 = roundPx;
        paint2.setAntiAlias(true);
        // Clears the new canvas to fully transparent so the corners outside the rectangle have
        // alpha 0 before compositing.
        canvas.drawARGB(0, 0, 0, 0);
        paint2.setColor(color);
        canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint2);

        // SRC_IN keeps source pixels only where the destination is opaque, which is what clips the
        // image to the rounded shape.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint2);

        return circleBitmap;
    }

    public String getYearStart(int currentYear) {
        return currentYear + "-01-01";
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; only seconds are zero-padded and hours
     * appear only when non-zero. Example: 3 723 000 ms gives 1 h, 2 min, 3 s, so "1:2:03"; 65 000
     * ms gives "1:05".
     */
    public String formatDuration(long duration) {
        int mHours = (int) (duration / (60 * 60 * 1000));
        int mMinutes = (int) ((duration % (60 * 60 * 1000)) / (60 * 1000));
        int mSeconds = (int) (((duration % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
        String hoursString = (mHours > 0) ? (mHours + ":") : "";
        String minutesString = mMinutes + "";
        String secondsString = (mSeconds < 10) ? ("0" + mSeconds) : ("" + mSeconds);
        return hoursString + minutesString + ":" + secondsString;
    }

    public String formatDate(Date date) {
        // Returned unchanged when formatting fails, for example with a null date.
        String formattedDate = "0000-00-00";
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            formattedDate = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Produces plain text lines: package, context class, device brand, model and release, account
     * names and the message. If reading the Build fields throws, the partial text is returned
     * without account or error lines.
     */
    public StringBuilder buildErrorReport(Context context, String message) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Package Name: " + context.getPackageName() + "\n");
        messageBuilder.append("Class Name: " + context.getClass().toString() + "\n");

        try {
            messageBuilder.append("Device Brand: " + Build.BRAND);
            messageBuilder.append(" Model: " + Build.MODEL);
            messageBuilder.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            return messageBuilder;
        }
        messageBuilder.append("User Account: " + getAccountNames(context) + "\n");
        messageBuilder.append("Error: " + message);
        return messageBuilder;
    }

    /**
     * Same layout as buildErrorReport with an extra "Method Name" line placed after the device
     * line.
     */
    public StringBuilder buildErrorReportWithMethod(Context context, String method, String message) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Package Name: " + context.getPackageName() + "\n");
        messageBuilder.append("Class Name: " + context.getClass().toString() + "\n");
        try {
            messageBuilder.append("Device Brand: " + Build.BRAND);
            messageBuilder.append(" Model: " + Build.MODEL);
            messageBuilder.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            return messageBuilder;
        }
        messageBuilder.append("Method Name: " + method + "\n");
        messageBuilder.append("User Account: " + getAccountNames(context) + "\n");
        messageBuilder.append("Error: " + message);
        return messageBuilder;
    }

    /**
     * Like buildErrorReportWithMethod, plus the request url and response code when the paging
     * state has a non-empty url. getUrl must not return null, because equals is called on its
     * result.
     */
    public StringBuilder buildErrorReportWithResponse(Context context, String method, String message, PagingState pagingState) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Package Name: " + context.getPackageName() + "\n");
        messageBuilder.append("Class Name: " + context.getClass().toString() + "\n");

        try {
            messageBuilder.append("Device Brand: " + Build.BRAND);
            messageBuilder.append(" Model: " + Build.MODEL);
            messageBuilder.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            return messageBuilder;
        }
        messageBuilder.append("Method Name: " + method + "\n");
        if (!pagingState.getUrl().equals("")) {
            messageBuilder.append("Url: " + pagingState.getUrl() + "\n");
            messageBuilder.append("Response code: " + pagingState.getResponseCode() + "\n");
        }
        messageBuilder.append("User Account: " + getAccountNames(context) + "\n");
        messageBuilder.append("Error: " + message);
        return messageBuilder;
    }

    public void setScreenBrightness(Activity activity, int brightnessInt) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Maps 0..255 onto the window's 0..1 brightness scale: 128 gives about 0.502. The setting
        // affects only this window, not the system brightness.
        layoutParams.screenBrightness = brightnessInt / 255.0f;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Reports the outcome to the user through a snackbar on the given view; only an IOException
     * from setBitmap counts as failure here.
     */
    public void setWallpaper(Context context, Bitmap bitmap, View view) {
        WallpaperManager m = WallpaperManager.getInstance(context);
        try {
            m.setBitmap(bitmap);
            showSnackbar(view, context.getResources().getString(R.string.wallpaer_success));
        } catch (IOException e) {
            e.printStackTrace();
            showSnackbar(view, context.getResources().getString(R.string.something_went_wrong));
        }
    }

    public void shareImage(Bitmap bitmap, LinearLayout linearLayoutInfo) {
        File file = new File(ApiConfig.tempDir);
        file.mkdirs();

        // The file name is fixed, so each share overwrites the previous image; deleting it first
        // leaves no stale data when the new write is shorter.
        File fileShare = new File(file, ".share_" + ".jpg");
        if (fileShare.exists()) fileShare.delete();

        try {
            FileOutputStream out = new FileOutputStream(fileShare);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            // The first target intent becomes the chooser's main intent and the rest go in
            // EXTRA_INITIAL_INTENTS, so each target appears in the chooser.
            final List<Intent> shareIntents = new ArrayList();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra("mimeType", shareIntent.getType());
            final PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
            for (final ResolveInfo rInfo : resInfo) {
                final String packageName = rInfo.activityInfo.packageName;
                if (packageName.equals(context.getPackageName())) continue;

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra("mimeType", shareIntent.getType());
                // Attaches the image as a file Uri built directly from the path.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileShare));

                intent.setType(shareIntent.getType());
                intent.setPackage(packageName);
                shareIntents.add(intent);
            }

            // An empty target list throws here and ends in the "unable to share" message below
            Intent chooserIntent = Intent.createChooser(shareIntents.remove(0), "Share Using");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[shareIntents.size()]));
            // NEW_TASK is required because the stored context may not be an Activity, and starting
            // an activity from a non-activity context needs it.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failure to launch the chooser is only logged here, so the "unable to share"
            // message is not shown for it.
            try {
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Snackbar snackbar = Snackbar
                    .a(linearLayoutInfo, "Sorry! Unable to share", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.a();
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.b();
        }
    }

    public void showSnackbar(View view, String msg) {
        Snackbar.a(view, msg, Snackbar.LENGTH_LONG).a("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).a(Color.RED).b();
    }

    /**
     * Copies in 1 KB chunks until read returns -1; writes only the count actually read, so a short
     * final read is not padded. Neither stream is flushed or closed here; the caller owns both.
     */
    public void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        for (; ; ) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

    public void showLongToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends nothing while offline. The subject is ApiConfig.errorSubjectPrefix followed by "8 "
     * and the package name; className fills the report's method line and e its error line.
     */
    public void sendErrorReport(String e, String className, PagingState pagingState) {
        if (isNetworkAvailable()) {
            new ErrorReportTask(ApiConfig.errorSubjectPrefix + "8 "
                    + context.getPackageName(), buildErrorReportWithResponse(context, className, e, pagingState).toString()).execute();
        }
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager
                    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // True only when there is an active network that is connected; a missing service or
            // any exception gives false.
            if (cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnected()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    public boolean isScreenOn4(Context context) {
        boolean on = false;
        // From API 20 the screen counts as on when any display is in a state other than STATE_OFF;
        // older releases ask PowerManager.
        if (Build.VERSION.SDK_INT >= 20) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    on = true;
                    break;
                }
            }
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            on = pm.isScreenOn();
        }
        return on;
    }

    public boolean isValidEmail(CharSequence target) {
        // Null gives false instead of throwing; otherwise the whole text must match the platform
        // email pattern.
        return (target != null && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getNetworkType() {
        String networkType = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Mobile is checked first, so when mobile and Wi-Fi are both up the result is the mobile
        // type. Connecting counts as connected. With neither, the result is the empty string.
        boolean isGprsAvailable = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

        if (isGprsAvailable) {
            networkType = ApiConfig.mobileDataType;
        } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting()) {
            networkType = ApiConfig.wifiDataType;
        }
        return networkType;
    }

    public String getYearEnd(int currentYear) {
        return currentYear + "-12-31";
    }

    /**
     * Parses both dates as MM/dd/yyyy and subtracts only their year fields, so months and days are
     * ignored: a start late in one year and an end early in the next give "1 year". Either parse
     * failing returns "".
     */
    public String getYearsBetween(String startDate, String endDate) {
        String yearDiff = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date date1 = myFormat.parse(startDate);
            Date date2 = myFormat.parse(endDate);

            int diffInYears = date2.getYear() - date1.getYear();
            yearDiff = String.valueOf(diffInYears) + " year";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return yearDiff;
    }

    /**
     * Maps the sort name to a code, then the code to an ORDER BY clause. Names are case-sensitive;
     * anything other than the four listed, including "Song", sorts by display name ascending. Year
     * is the only descending order.
     */
    public ArrayList<ItemInfo> getSongsSorted(Context mAppContext, String sortBy) {
        ArrayList<ItemInfo> tempArray = new ArrayList<>();
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = new String[]{"*"};
        String[] projection = new String[]{"_display_name", "_data", "artist", "album", "year", "duration"};
        String sortOrder;
        int sortType;
        switch (sortBy) {
            case "Artist":
                sortType = 0;
                break;
            case "Album":
                sortType = 1;
                break;
            case "Song":
                sortType = 2;
                break;
            case "Year":
                sortType = 3;
                break;
            default:
                sortType = -1;
                break;
        }
        switch (sortType) {
            case 0:
                sortOrder = MediaStore.Audio.Media.ARTIST + " COLLATE LOCALIZED ASC";
                break;
            case 1:
                sortOrder = MediaStore.Audio.Media.ALBUM + " COLLATE LOCALIZED ASC";
                break;
            case 2:
                sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
                break;
            case 3:
                sortOrder = MediaStore.Audio.Media.YEAR + " COLLATE LOCALIZED DESC";
                break;
            default:
                sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
        }

        // Query the storage; Cursor iterates across rows in the result
        Cursor cursor = mAppContext.getContentResolver().query(uri, projection, android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0", null, sortOrder);

        // Column indexes 0 to 5 follow the projection order, so changing the projection means
        // changing these getters too. A row that throws is skipped and the loop goes on. A null or
        // empty cursor gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    ItemInfo item = new ItemInfo();
                    item.setTitle(cursor.getString(0));
                    item.setUrl(cursor.getString(1));
                    item.setArtist(cursor.getString(2));
                    item.setAlbum(cursor.getString(3));
                    item.setYear(cursor.getString(4));
                    item.setDuration(cursor.getInt(5));
                    tempArray.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while (cursor.moveToNext());
        }
        // Closed on every path that got a cursor, including when it had no rows.
        if (cursor != null) cursor.close();
        return tempArray;
    }


    public void showShortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads two resource int arrays and indexes them with positions kept by PreferenceStore; those
     * positions must be within the arrays' bounds. The current hour must be at least the
     * time_key_to value and below the time_key_from value.
     */
    public boolean isWithinTimeWindow(Context context) {
        Calendar cal = Calendar.getInstance();
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        return hourOfDay >= context.getResources().getIntArray(R.array.time_key_to)[PreferenceStore.getToTime(context)] &&
                hourOfDay < context.getResources().getIntArray(R.array.time_key_from)[PreferenceStore.getFromTime(context)];
    }

    /**
     * Returns 200 on Wi-Fi and 100 otherwise, including when offline. isConnectionSlow also uses
     * it as a kilobytes-per-second threshold.
     */
    public int getDownloadLimit() {
        int downloadBatchSize;
        if (getNetworkType().equals(ApiConfig.mobileDataType)) {
            downloadBatchSize = 100;
        } else if (getNetworkType().equals(ApiConfig.wifiDataType)) {
            downloadBatchSize = 200;
        } else {
            downloadBatchSize = 100;
        }
        return downloadBatchSize;
    }

    public int getGridColumnWidth(int itemsPerRow) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division drops the remainder: a 1080 px wide screen with 3 items gives 360; with
        // 7 items, 154. itemsPerRow of zero throws ArithmeticException.
        int sizeOfItem = metrics.widthPixels / itemsPerRow;
        return sizeOfItem;
    }

    /**
     * Returns "" when the text is not in yyyy-MM-dd form; the getters for month and day below
     * behave the same way.
     */
    public String getYearOfDate(String startDate) {
        String year = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date birthDate = myFormat.parse(startDate);
            year = new SimpleDateFormat("yyyy").format(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Returns an HTML string with the title bold in black and the subtitle grey after one space,
     * ready for an HTML-aware text view.
     */
    public String formatTitleWithSubtitle(String title, String subtitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }
        };
        builder.setSpan(clickableSpan, 0, title.length(), 0);
        return ("<b><font color=\"#000000\">" + title + "</font></b><font color=\"#808080\"> " + subtitle + "</font>");
    }

    /**
     * Unlike getSongsSorted, this asks for every column and finds data and display name by column
     * name, so column order does not matter; sorting is by title.
     */
    public ArrayList<ItemInfo> getAllSongs(Context mAppContext) {
        ArrayList<ItemInfo> tempArray = new ArrayList<>();
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = new String[]{MediaStore.MediaColumns.DATA};
        String[] projection = new String[]{"*"};
        String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
        // Query the storage; Cursor iterates across rows in the result
        Cursor cursor = mAppContext.getContentResolver().query(uri, projection, android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0", null, sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ItemInfo item = new ItemInfo();
                String realUrl = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                item.setTitle(title);
                item.setUrl(realUrl);
                tempArray.add(item);
            }
            cursor.close();
        }
        return tempArray;
    }

    /**
     * Unlike checkOrRequestStoragePermission, this requests at once with no rationale branch;
     * false again means the answer is pending.
     */
    public boolean requestStoragePermission(Activity activityCompat, int REQUEST_PERMISSION) {
        // Storage Permissions
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (activityCompat.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request the Write_External_Storage permission.
                ActivityCompat.requestPermissions(activityCompat, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION);
                flag = false;
            }
        }
        return flag;
    }

    public int getYearAsInt(String startDate) {
        // Stays 0 when parsing fails, which callers cannot tell from a real year of 0.
        int year = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date birthDate = myFormat.parse(startDate);
            year = Integer.parseInt(new SimpleDateFormat("yyyy").format(birthDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Puts the subtitle first, then a larger "|" and the title in a smaller font, all in the same
     * colour.
     */
    public String formatSubtitleHtml(String title, String subtitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }
        };
        builder.setSpan(clickableSpan, 0, title.length(), 0);
        return ("<font color=\"#de000000\">" + subtitle + " </font><font size=1 color=\"#de000000\"> <big> | </big>" + title + "</font>");

    }

    /**
     * Blocks the calling thread for one second while sampling received kilobytes, so calling it
     * from the UI thread freezes the screen for that second. Example: 150 KB received on Wi-Fi is
     * at or under the 200 limit, so the result is true. Any exception gives false.
     */
    public boolean isConnectionSlow() {
        try {
            rxBytesBefore = TrafficStats.getTotalRxBytes() / 1024;
            Thread.sleep(1000);
            rxBytesDelta = TrafficStats.getTotalRxBytes() / 1024 - rxBytesBefore;
            if (rxBytesDelta <= getDownloadLimit()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the permission on every API level and never requests it.
     */
    public boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public String getMonthOfDate(String startDate) {
        String month = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date birthDate = myFormat.parse(startDate);
            month = new SimpleDateFormat("MM").format(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    public boolean isBatteryLow() {
        // Registering a null receiver for a sticky broadcast returns the last battery intent
        // without subscribing, so nothing has to be unregistered later.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing extra comes back as -1 and gives false. The raw level is compared with 25 as
        // it stands.
        if (level != -1 && scale != -1) {
            if (level < 25) {
                return true;
            }
        }
        return false;
    }

    public int getBatchSize() {
        // Wi-Fi gives 50; mobile, offline or unknown give 30. The next few getters follow the same
        // choice between Wi-Fi and everything else.
        int batchSize = getNetworkType().equals(ApiConfig.wifiDataType) ? 50 : 30;
        return batchSize;
    }

    /**
     * Reorders yyyy-MM-dd to dd-MM-yyyy; input that does not parse returns "".
     */
    public String formatDateDMY(String startDate) {
        String date = "";

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date birthDate = myFormat.parse(startDate);
            date = new SimpleDateFormat("dd-MM-yyyy").format(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public int getMaxCacheSize() {
        return getNetworkType().equals(ApiConfig.wifiDataType) ? 10000 : 500;
    }

    /**
     * Reorders the US form MM/dd/yyyy to dd-MM-yyyy; input that does not parse returns "".
     */
    public String formatUsDateToDMY(String startDate) {
        String date = "";

        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date birthDate = myFormat.parse(startDate);
            date = new SimpleDateFormat("dd-MM-yyyy").format(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public int getBufferSize() {
        return getNetworkType().equals(ApiConfig.wifiDataType) ? 1000 : 100;
    }

    /**
     * Subtracts the birth year from the current year only, so the result can be one more than the
     * true age when the birthday is still ahead this year.
     */
    public String getAgeInYears(String startDate) {
        String ageYears = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date birthDate = myFormat.parse(startDate);
            int diffInYears = Integer.parseInt(new SimpleDateFormat("yyyy").format(birthDate));
            ageYears = String.valueOf(getCurrentYear() - diffInYears) + " year";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ageYears;
    }

    public int getFileLimit() {
        return getNetworkType().equals(ApiConfig.wifiDataType) ? 10000 : 100;
    }

    public String getDayOfDate(String startDate) {
        String day = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date birthDate = myFormat.parse(startDate);
            day = new SimpleDateFormat("dd").format(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * True from 10:00 up to 22:59 device local time; 23:00 and later give false.
     */
    public boolean isDayTime() {
        Calendar cal = Calendar.getInstance();
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        return hourOfDay >= 10 && hourOfDay < 23;
    }

    public int getDayOfMonth(){
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Turns the bare day number into a two-digit string by parsing and reformatting with "dd": day
     * 7 parses from "7" and formats as "07". "00" is returned if parsing fails.
     */
    public String getDayOfMonthPadded() {
        String day = "00";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date date = null;
        try {
            date = formatter.parse(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            String dateString = formatter.format(date);
            day = dateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Zero-based, as Calendar.MONTH is: January is 0.
     */
    public int getMonthIndex(){
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public String getMonthPadded() {
        String month = "00";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        Date date = null;
        try {
            // Adds 1 because Calendar.MONTH is zero-based: an index of 2 becomes "3", which
            // formats as "03".
            date = formatter.parse(String.valueOf(cal.get(Calendar.MONTH)+1));
            String dateString = formatter.format(date);
            month = dateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    public int getCurrentYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Formats today as yyyy-MM-dd and reuses getDayOfDate, so it shares that method's padding; the
     * month and year variants below do the same.
     */
    public String getTodayDay() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return getDayOfDate(formattedDate);
    }

    public String getTodayMonth() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return getMonthOfDate(formattedDate);
    }

    public String getTodayYear() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return getYearOfDate(formattedDate);
    }

    /**
     * Needs an activity context, since the stored context is cast to Activity.
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    //hidden app directory on external storage
    public File getAppDirectory() {
        // The leading dot hides the folder from most file browsers; mkdirs creates it on first use
        // and does nothing if it exists.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/." + ApiConfig.thumbnailFileName);
        myDir.mkdirs();
        return myDir;
    }

    /**
     * Deletes only the direct children of the folder; a child folder that still has files stays
     * because File.delete cannot remove it. A missing folder is left alone and errors are logged.
     */
    public void clearAppDirectory() {
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/." + ApiConfig.thumbnailFileName);
            if (myDir.isDirectory()) {
                String[] children = myDir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(myDir, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
