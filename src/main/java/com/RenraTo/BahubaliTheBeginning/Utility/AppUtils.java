package com.RenraTo.BahubaliTheBeginning.Utility;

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
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SongFile;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.ErrorReportTask;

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

/**
 * Shared helpers for UI effects, dates, media queries, permissions and network-dependent limits.
 * Instance methods without a Context parameter use the Context given to the constructor.
 */
public class AppUtils {

    /**
     * Package-private and static, so logDebug stays silent for every instance until something in
     * this package sets it to true.
     */
    static boolean loggingEnabled = false;
    /**
     * Written only by isLowDataUsage. Both values are in kilobytes.
     */
    private long lastRxBytes;
    private long rxBytesDelta;

    private Context context;

    /**
     * Some methods cast this context to Activity (getColumnWidth, getScreenWidth), so those need
     * an Activity here.
     */
    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Hue is in degrees (0–360); saturation and value are 0–1. Alpha is fixed at 255, so every
     * result is fully opaque.
     */
    public static int colorFromHsv(float h, float s, float v) {
        float[] hsv = new float[] {h, s, v};
        return Color.HSVToColor(255, hsv);
    }

    public static void hideViewUp(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.disappear_up);
        // Overrides the duration defined in the animation resource. showViewDown uses the same 524
        // ms, so both directions take the same time.
        animation.setDuration(524);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
    }

    public static void logDebug(String TAG, String msg) {

        if (loggingEnabled)
            Log.d(TAG, msg);

    }

    public static void showViewDown(Context context, View view) {
        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.appear_down);
        slideUp.setDuration(524);
        view.setAnimation(slideUp);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the WRITE_EXTERNAL_STORAGE permission if it has not been granted yet.
     * Returns true when the permission is already granted.
     */
    public static boolean requestWriteStoragePermissionWithRationale(Activity activity, int reqCode) {
        boolean bReturn = true;
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            // When a rationale should be shown, the request goes through the compat helper.
            if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, reqCode);
            } else {
                // Request the permission directly
                // The callback method gets the
                // result of the request.
                activity.requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, reqCode);
            }
            // False means a request is pending. The answer arrives in the Activity's permission
            // callback under reqCode.
            bReturn = false;
        }
        return bReturn;
    }

    /**
     * Returns the account names joined with a trailing newline each. Any exception leaves the
     * builder empty instead of failing the report.
     */
    private StringBuilder getAccountNames(Context context) {
        StringBuilder str = new StringBuilder("");
        try {
            AccountManager manager = (AccountManager) context.getSystemService(context.ACCOUNT_SERVICE);
            Account[] accounts = manager.getAccountsByType("com.google");

            for (int i = 0; i < accounts.length; i++) {
                str.append(accounts[i].name);
                str.append("\n");
            }
        }
        catch(Exception ex) {

        }

        return str;
    }

    public static boolean isMp3File(String fileName) {
        // Matches ".mp3" anywhere in the name and is case-sensitive, so "song.MP3" returns false.
        return fileName.toString().contains(".mp3");
    }

    /**
     * Builds four groups in order: full-saturation hues, a white-to-black gray ramp, lighter tints
     * at three saturations, then darker shades at two values. Each hue loop visits 19 hues, from 0
     * to 360 inclusive in steps of 20.
     */
    public static ArrayList buildColorPalette() {
        ArrayList<Integer> colors = new ArrayList<>();

        for (float i=0; i<=360; i=i+20)
            colors.add(colorFromHsv(i, 1.0f, 1.0f));

        for (float i=1; i>=0; i=i-0.1f)
            colors.add(colorFromHsv(0.0f, 0.0f, i));

        for (float i=0; i<=360; i=i+20) {
            colors.add(colorFromHsv(i, 0.25f, 1.0f));
            colors.add(colorFromHsv(i, 0.5f, 1.0f));
            colors.add(colorFromHsv(i, 0.75f, 1.0f));
        }

        for (float i=0; i<=360; i=i+20) {
            colors.add(colorFromHsv(i, 1.0f, 0.5f));
            colors.add(colorFromHsv(i, 1.0f, 0.75f));
        }

        return colors;
    }

    /**
     * Returns a new bitmap of the same size, with corners of the given pixel radius left
     * transparent. The input bitmap is not modified.
     */
    public Bitmap roundBitmapCorners(Bitmap bitmap, int radius){
        Bitmap rounded_bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded_bmp);
        Paint paint_canvas = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        float roundPx = radius;

        paint_canvas.setAntiAlias(true);
        // Starts from fully transparent pixels, so whatever the rounded rectangle does not cover
        // stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint_canvas.setColor(0xff424242);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint_canvas);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn. Only its alpha
        // matters, not the gray color. This must come after drawRoundRect.
        paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint_canvas);
        return rounded_bmp;
    }

    /**
     * The yyyy-MM-dd shape matches the pattern the parsing helpers below expect.
     */
    public String getYearStartDate(int year) {
        return String.valueOf(year) + "-01-01";
    }

    /**
     * Duration is in milliseconds. Seconds are always two digits, and the hour part is left out
     * when it is zero: 125000 ms gives "2:05".
     */
    public String formatDuration(long duration) {
        int hoursInteger = (int)(duration/(60*60*1000));
        int minutesInteger = (int)(duration%(60*60*1000)) / (60 * 1000);
        int secondsInteger = (int)(((duration%(60*60*1000)) % (60 * 1000)) / 1000);

        String hoursStr = hoursInteger > 0 ? String.valueOf(hoursInteger) + ":" : "";
        String minutesStr = String.valueOf(minutesInteger);
        String secondsStr = secondsInteger < 10 ? "0" + String.valueOf(secondsInteger) : String.valueOf(secondsInteger);

        return hoursStr + minutesStr + ":" + secondsStr;
    }

    public String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = "";

        try {
            formattedDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // A formatting failure returns this placeholder instead of throwing.
            formattedDate = "0000-00-00";
        }

        return formattedDate;
    }

    public StringBuilder buildErrorReport(Context context, String error) {
        StringBuilder errorReport = new StringBuilder();

        errorReport.append("Package Name: " + context.getPackageName() + "\n");
        errorReport.append("Class Name: " + context.getClass().toString() + "\n");

        // If the build fields cannot be read, the report returns early with only the package and
        // class lines.
        try {
            errorReport.append("Device Brand: " + Build.BRAND);
            errorReport.append(" Model: " + Build.MODEL);
            errorReport.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        }catch (Exception ex) {
            ex.printStackTrace();
            return errorReport;
        }


        // Each account name already ends in a newline, so this line is followed by a blank line
        // whenever any accounts exist.
        errorReport.append("User Account: " + getAccountNames(context) + "\n");

        errorReport.append("Error: " + error);

        return errorReport;
    }

    public StringBuilder buildErrorReportWithMethod(Context context, String methodName, String error) {
        StringBuilder errorReport = new StringBuilder();

        errorReport.append("Package Name: " + context.getPackageName() + "\n");
        errorReport.append("Class Name: " + context.getClass().toString() + "\n");

        try {
            errorReport.append("Device Brand: " + Build.BRAND);
            errorReport.append(" Model: " + Build.MODEL);
            errorReport.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        }catch (Exception ex) {
            ex.printStackTrace();
            return errorReport;
        }

        errorReport.append("Method Name: " + methodName + "\n");
        errorReport.append("User Account: " + getAccountNames(context) + "\n");

        errorReport.append("Error: " + error);

        return errorReport;
    }

    public StringBuilder buildErrorReportWithResponse(Context context, String methodName, String error, RequestInfo requestInfo) {
        StringBuilder errorReport = new StringBuilder();

        errorReport.append("Package Name: " + context.getPackageName() + "\n");
        errorReport.append("Class Name: " + context.getClass().toString() + "\n");

        try {
            errorReport.append("Device Brand: " + Build.BRAND);
            errorReport.append(" Model: " + Build.MODEL);
            errorReport.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        }catch (Exception ex) {
            ex.printStackTrace();
            return errorReport;
        }

        errorReport.append("Method Name: " + methodName + "\n");

        // requestInfo and its URL must be non-null. URL and response code are added only when the
        // URL is non-empty.
        if(!requestInfo.getUrl().equals("")) {
            errorReport.append("Url: " + requestInfo.getUrl() + "\n");
            errorReport.append("Response code: " + requestInfo.getResponseCode() + "\n");
        }

        errorReport.append("User Account: " + getAccountNames(context) + "\n");

        errorReport.append("Error: " + error);

        return errorReport;
    }

    public void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0–255 onto the 0.0–1.0 window brightness. For example, 128 becomes about 0.50. This
        // affects only this window, not the system setting.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public void setWallpaper(Context context, Bitmap bitmap, View view) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
        try {
            myWallpaperManager.setBitmap(bitmap);
            showSnackbar(view, context.getResources().getString(R.string.wallpaer_success));
        } catch (IOException e) {
            e.printStackTrace();
            showSnackbar(view, context.getResources().getString(R.string.something_went_wrong));
        }
    }

    public void shareBitmap(Bitmap bitmap, LinearLayout linearLayout) {

        File file = new File(AppConstants.shareDirectory);
        file.mkdirs();

        // A fixed file name, so each share replaces the previous image rather than adding files.
        File shareFile = new File(file , ".share_" + ".jpg");

        if(shareFile.exists())
            shareFile.delete();

        try
        {
            FileOutputStream out = new FileOutputStream(shareFile);
            // JPEG at quality 90. The stream is closed here, before any other app is asked to read
            // the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            List< Intent > targets = new ArrayList<>();
            Intent template = new Intent(Intent.ACTION_SEND);
            template.setType( "image/*" );
            template.putExtra( "mimeType", "image/*" );//JPEG file

            // Finds every activity that accepts an image send, then builds one targeted intent per
            // activity.
            List<ResolveInfo> candidates = context.getPackageManager().queryIntentActivities(template, 0);

            for (ResolveInfo candidate : candidates) {
                String packageName = candidate.activityInfo.packageName;
                // Skips this app's own package so it never offers itself as a share target.
                if(!packageName.equals(context.getPackageName())) {
                    Intent target = new Intent(Intent.ACTION_SEND);
                    target.putExtra( "mimeType", "image/*" );
                    target.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                    target.setType( "image/*" );
                    target.setPackage(packageName);
                    targets.add(target);
                }
            }

            // When no other app qualifies, remove(0) throws and the outer catch shows the failure
            // message. The first target becomes the chooser's main intent; the rest are added as
            // extra choices.
            Intent chooser = Intent.createChooser( targets.remove( 0 ), "Share Using");
            chooser.putExtra( Intent.EXTRA_INITIAL_INTENTS, targets.toArray( new Parcelable[targets.size()]));
            // Needed because the context may not be an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity( chooser );
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Snackbar snackbar = Snackbar.make(linearLayout, "Sorry! Unable to share", Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    public void showSnackbar(View view, String text) {

        // The Ok action has an empty listener. Tapping it only dismisses the snackbar.
        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                .setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(Color.RED)
                .show();

    }

    /**
     * Copies in 1 KB chunks until end of stream, writing only the bytes actually read. Neither
     * stream is flushed or closed; the caller owns both.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1)
        {
            outputStream.write(buffer, 0, bytesRead);
        }
    }

    public void showLongToast(String text) {

        Toast.makeText(context, text, Toast.LENGTH_LONG).show();

    }

    public void sendErrorReport(String errorMessage, String methodName, RequestInfo requestInfo) {

        // Without a connection the report is dropped, not queued.
        if(isNetworkAvailable()) {

            ErrorReportTask errorReportTask = new ErrorReportTask(
                    AppConstants.ERROR_REPORT_TITLE + "8 " + context.getPackageName(), buildErrorReportWithResponse(context, methodName, errorMessage, requestInfo).toString());

            errorReportTask.execute();

        }

    }

    /**
     * Any exception, such as a missing network-state permission, is reported as no network.
     */
    public boolean isNetworkAvailable() {
        boolean networkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                networkAvailable = true;
            }
        }catch (Exception ex) {
            networkAvailable = false;
        }

        return networkAvailable;
    }

    public boolean isScreenOn(Context context) {
        boolean screenOn = false;

        int apiLevel = Build.VERSION.SDK_INT;

        // From API 20 the screen counts as on if any display is in a state other than STATE_OFF,
        // including doze states.
        if (apiLevel >= 20) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                }
            }
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            //** deprecated as API 20
            screenOn = pm.isScreenOn();
        }

        return screenOn;
    }

    public boolean isValidEmail(CharSequence target) {
        // A null input returns false. Otherwise the whole sequence must match the platform email
        // pattern.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String networkType = "";
        // Mobile is checked first, so it wins when both are connecting. With neither, the result
        // is the empty string.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting()) {
            networkType = AppConstants.mobileNetworkType;
        } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
            networkType = AppConstants.wifiNetworkType;
        }

        return networkType;
    }

    public String getYearEndDate(int year) {
        return String.valueOf(year) + "-12-31";
    }

    public String getYearsBetween(String strFromDate, String strToDate) {
        SimpleDateFormat dates = new SimpleDateFormat("MM/dd/yyyy");

        String years = "";
        //Setting dates
        Date date1 = null;
        try {
            date1 = dates.parse(strFromDate);
            Date date2 = dates.parse(strToDate);

            // Compares calendar years only. For example, "12/31/2010" to "01/01/2011" gives "1
            // year". A parse failure returns "".
            years =  String.valueOf(date2.getYear() - date1.getYear()) + " year";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return years;
    }

    public ArrayList<SongFile> getSongsSorted(Context context, String sortBy) {
        ArrayList<SongFile> songsList= new ArrayList<>();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION};

        String sortOrder;

        // sortBy must be non-null, because a switch on a null String throws. Unknown values sort
        // by display name.
        switch (sortBy) {
            case "Artist":
                sortOrder = MediaStore.Audio.Media.ARTIST + " COLLATE LOCALIZED ASC";
                break;
            case "Album":
                sortOrder = MediaStore.Audio.Media.ALBUM + " COLLATE LOCALIZED ASC";
                break;
            case "Year":
                // Descending, so the newest years come first.
                sortOrder = MediaStore.Audio.Media.YEAR + " COLLATE LOCALIZED DESC";
                break;
            case "Song":
                sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
                break;
            default:
                sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
                break;
        }

        // Excludes media-store audio not flagged as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);

        if (cursor != null && cursor.moveToFirst( ) ) {

            do {

                try {
                    SongFile songFile = new SongFile();
                    // Columns are read by position, so the indexes must match the projection order
                    // above.
                    songFile.setName(cursor.getString(0));
                    songFile.setPath(cursor.getString(1));
                    songFile.setArtist(cursor.getString(2));
                    songFile.setAlbum(cursor.getString(3));
                    songFile.setYear(cursor.getString(4));
                    songFile.setDuration(cursor.getInt(5));
                    songsList.add(songFile);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }

            } while (cursor.moveToNext() );
        }

        return songsList;
    }

    public void showShortToast(String text) {

        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    public boolean isWithinTimeWindow(Context context) {
        boolean isWithinTimeWindow = false;

        Calendar calendar= Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Both preference values index into resource arrays and must lie within those arrays'
        // bounds.
        int toTime = context.getResources().getIntArray(R.array.time_key_to)[AppPreferences.getToTime(context)];
        int fromTime = context.getResources().getIntArray(R.array.time_key_from)[AppPreferences.getFromTime(context)];

        // The window is [toTime, fromTime) in local hours and does not wrap past midnight. With
        // toTime 9 and fromTime 21, hours 9 through 20 qualify. If toTime >= fromTime, the result
        // is always false.
        if(hour >= toTime && hour < fromTime) {
            isWithinTimeWindow = true;
        }

        return isWithinTimeWindow;
    }

    public int getRequestLimit() {
        int requestLimit;

        // Kilobytes per second, compared in isLowDataUsage. Wi-Fi allows 200; mobile and no
        // network both allow 100.
        if(getNetworkType().equals(AppConstants.mobileNetworkType))
            requestLimit = 100;
        else if(getNetworkType().equals(AppConstants.wifiNetworkType))
            requestLimit = 200;
        else
            requestLimit = 100;

        return requestLimit;
    }

    public int getColumnWidth(int numberOfColumns) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division drops the remainder. 1080 px over 7 columns gives 154, leaving 2 px
        // unused. Zero columns throws ArithmeticException.
        return displayMetrics.widthPixels / numberOfColumns;
    }

    public String getYearOf(String dateStr) {

        String year = "";
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date parsedDate = dateFormat.parse(dateStr);

            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

            year = yearFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return year;

    }

    public String formatLabelHtml(String text, String icon) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };

        stringBuilder.setSpan(clickableSpan, 0, text.length(), 0);

        // Returns HTML markup as a plain string: text in bold black, then a space and the icon in
        // gray.
        return "<b><font color=\"#000000\">" + text + "</font></b>" +
                "<font color=\"#808080\"> " + icon + "</font>";
    }

    /**
     * Columns are looked up by name, so selecting "*" works regardless of column order. Only
     * display name and path are filled in.
     */
    public ArrayList<SongFile> loadAllSongs(Context context) {
        ArrayList<SongFile> songsList = new ArrayList<>();

        String[] cursorCols = {"*"};

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        // Rows are ordered by title, although the display name is what gets stored.
        String cursorSortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";

        Cursor cursor = context.getContentResolver().query(uri, cursorCols, selection, null, cursorSortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongFile songFile = new SongFile();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

                songFile.setName(title);
                songFile.setPath(path);

                songsList.add(songFile);
            }
            cursor.close();
        }

        return songsList;
    }

    public boolean requestStoragePermission(Activity activityCompat, int requestCode) {
        // Permission has not been granted and must be requested.
        boolean bReturn = true;
        // Unlike requestWriteStoragePermissionWithRationale, this always requests directly. It
        // returns true below API 23 or when already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activityCompat.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(activityCompat, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);

            bReturn = false;
        }

        return bReturn;
    }

    public int parseYear(String dateStr) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        int year = 0;

        try {
            // SimpleDateFormat is lenient by default, so "2015-13-01" rolls over to January 2016
            // and gives 2016. Unparseable input returns 0.
            Date date = fmt.parse(dateStr);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            year = Integer.parseInt(formatYear.format(date).toString());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return  year;
    }

    public String formatSubtitleHtml(String text, String icon) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };

        stringBuilder.setSpan(clickableSpan, 0, text.length(), 0);

        // The icon comes first, then a large "|" separator, then the text.
        return "<font color=\"#de000000\">"
                + icon
                + " </font><font size=1 color=\"#de000000\"> <big> | </big>" + text + "</font>";
    }

    /**
     * Blocks the calling thread for about one second, so it must not run on the main thread.
     * Returns true when at most getRequestLimit() KB arrived during that second.
     */
    public boolean isLowDataUsage() {
        boolean lowUsage = false;

        try {

            // Values are in whole kilobytes. On devices where the counter is unsupported, both
            // reads divide -1 to 0, so the delta is 0 and the result is true.
            lastRxBytes = TrafficStats.getTotalRxBytes() / 1024L;

            Thread.sleep(1000);

            rxBytesDelta = TrafficStats.getTotalRxBytes() / 1024L - lastRxBytes;

            // For example, 150 KB in one second passes on Wi-Fi (limit 200) but fails on mobile
            // (limit 100).
            if(rxBytesDelta <= getRequestLimit()) {

                lowUsage = true;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return lowUsage;
    }

    /**
     * True only when the check returns PERMISSION_GRANTED.
     */
    public boolean hasStoragePermission(Context context) {
        boolean bReturn = false;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the two-digit month: "2015-07-10" gives "07". Unparseable input returns "".
     */
    public String getMonthOf(String dateStr) {

        String month = "";
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date parsedDate = dateFormat.parse(dateStr);

            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

            month = monthFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return month;

    }

    public boolean isBatteryLow() {
        boolean lowBattery = false;
        // A null receiver just reads the sticky battery intent, so nothing needs unregistering.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if(level != -1 && scale != -1) {
            // Scale is only checked for presence; the raw level is compared with 25.
            if(level < 25) {
                lowBattery = true;
            }
        }

        return lowBattery;
    }

    /**
     * Wi-Fi pages 50 movies. Mobile and no network both get 30.
     */
    public int getMoviePageSize() {
        int pageSize = 0;

        if(getNetworkType().equals(AppConstants.wifiNetworkType))
            pageSize = 50;
        else
            pageSize = 30;

        return pageSize;
    }

    public String formatDayMonthYear(String dateStr) {

        String dateFormatted = "";
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date parsedDate = dateFormat.parse(dateStr);

            SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd-MM-yyyy");

            // For example, "2015-07-10" becomes "10-07-2015". Unparseable input returns "".
            dateFormatted = dayMonthYearFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  dateFormatted;
    }

    /**
     * Wi-Fi allows 10000 items; any other state, including no network, allows 500.
     */
    public int getMaxItems() {
        int maxItems = 0;

        if(getNetworkType().equals(AppConstants.wifiNetworkType))
            maxItems = 10000;
        else
            maxItems = 500;

        return maxItems;
    }

    /**
     * Converts month-first input: "07/10/2015" becomes "10-07-2015". Unparseable input returns "".
     */
    public String convertDateToDmy(String strDate) {

        String dateFormatted = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date date = sdf.parse(strDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");

            dateFormatted = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormatted;
    }

    /**
     * Wi-Fi uses batches of 1000; otherwise 100.
     */
    public int getBatchSize() {
        int batchSize = 0;

        if(getNetworkType().equals(AppConstants.wifiNetworkType))
            batchSize = 1000;
        else
            batchSize = 100;

        return batchSize;
    }

    public String getAgeFromDate(String strDate) {
        int monthInt = 0;
        String ageStr = "";
        SimpleDateFormat formatYear = null;

        SimpleDateFormat dates = new SimpleDateFormat("MM/dd/yyyy");
        //Setting dates
        Date date1 = null;


        try {
            date1 = dates.parse(strDate);

            formatYear = new SimpleDateFormat("yyyy");

            int birthYear = Integer.parseInt(formatYear.format(date1).toString());

            // Subtracts years only, ignoring month and day. A birth date of "12/31/2000" in 2015
            // gives "15 year".
            ageStr = String.valueOf(getCurrentYear() - birthYear) + " year";

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ageStr;
    }

    /**
     * Wi-Fi allows 10000; otherwise 100.
     */
    public int getFetchLimit() {
        int fetchLimit = 0;

        if(getNetworkType().equals(AppConstants.wifiNetworkType))
            fetchLimit = 10000;
        else
            fetchLimit = 100;

        return fetchLimit;
    }

    /**
     * Returns the two-digit day: "2015-07-05" gives "05". Unparseable input returns "".
     */
    public String getDayOf(String dateStr) {

        String day = "";
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date parsedDate = dateFormat.parse(dateStr);

            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

            day = dayFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;

    }

    public boolean isDaytime() {
        boolean isDaytime = false;

        Calendar calendar= Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // From 10:00 up to 22:59 local time.
        if(hour >= 10 && hour < 23)
            isDaytime = true;

        return isDaytime;
    }

    public int getDayOfMonth() {

        Calendar c = Calendar.getInstance();

        return c.get(Calendar.DAY_OF_MONTH);

    }

    public String getDayOfMonthPadded() {

        int day = 0;
        String padded = null;
        Calendar c = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        try {
            // Parsing the bare day number and formatting it with "dd" zero-pads it: 5 becomes
            // "05".
            Date date =  sdf.parse(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            padded = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            padded = "00";
        }

        return padded;
    }

    public int getMonthIndex() {

        Calendar c = Calendar.getInstance();

        // Zero-based: January is 0.
        return c.get(c.MONTH);
    }

    public String getMonthPadded() {
        int day = 0;
        String padded = null;
        Calendar c = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        try {
            // Calendar.MONTH is zero-based, hence the +1. July (6) becomes "07".
            Date date =  sdf.parse(String.valueOf(c.get(Calendar.MONTH) + 1));
            padded = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            padded = "00";
        }

        return padded;
    }

    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(calendar.YEAR);
    }

    /**
     * Formats today as yyyy-MM-dd so the shared parser extracts the part.
     */
    public String getTodayDay() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        return getDayOf(formattedDate);
    }

    public String getTodayMonth() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        return getMonthOf(formattedDate);
    }

    public String getTodayYear() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        return getYearOf(formattedDate);
    }

    public int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        return screenWidth;
    }

    public File getAppDirectory() {
        String root = Environment.getExternalStorageDirectory().toString();
        // The leading dot keeps the folder out of default directory listings. clearAppDirectory
        // builds the same path and must stay in step with this one.
        File appDirectory = new File(root + "/" + "." + AppConstants.appFolderName);
        // The result of mkdirs is ignored, so the returned File may not exist.
        appDirectory.mkdirs();

        return  appDirectory;
    }

    public void clearAppDirectory() {
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File appDirectory = new File(root + "/." + AppConstants.appFolderName);

            // Deletes only direct children. Non-empty subdirectories fail to delete and are left
            // in place. The folder itself is kept.
            if (appDirectory.isDirectory()) {
                String[] children = appDirectory.list();
                for (int i = 0; i < children.length; i++) {
                    new File(appDirectory, children[i]).delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
