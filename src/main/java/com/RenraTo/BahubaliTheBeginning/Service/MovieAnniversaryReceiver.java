/*
 * Posts a "Movie Anniversary" notification when a broadcast arrives carrying a date, a movie name
 * and a list of movie IDs, if the user's preference allows it. onReceive stores those extras in
 * fields. showNotification reads the ID list from the field, so it must be called after onReceive
 * has set it. With two or more IDs, tapping opens the movie list with all of them; otherwise it
 * opens the song list for the first ID.
 */
package com.RenraTo.BahubaliTheBeginning.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.Activity.DirectMovieListActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.DirectSongListActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

public class MovieAnniversaryReceiver extends BroadcastReceiver {
    /**
     * logTag is only used as the tag for debug log output.
     */
    String movieName,logTag=":::::::::";
    /**
     * Holds the C_DATE extra, which serves as both the PendingIntent request code and the
     * notification ID. A later broadcast with the same value therefore replaces this notification.
     */
    int date;
    ArrayList<Integer> idList;

    /**
     * The third argument is only the count of IDs; the IDs themselves are read from the idList
     * field.
     */
    public void showNotification(Context context,String movieName,int idList) {

        Intent notificationIntent = null;
        // several movies open the movie list, a single one opens its songs
        if (idList>=2){
            notificationIntent = new Intent(context, DirectMovieListActivity.class);
            Log.d(logTag,"id list size"+this.idList.size());
            Bundle extrasval = new Bundle();
            extrasval.putIntegerArrayList("ID_LIST", this.idList);
            notificationIntent.putExtras(extrasval);
        }else{
            notificationIntent = new Intent(context, DirectSongListActivity.class);
            Bundle extrasval = new Bundle();
            Log.d(logTag,"m_id:"+ String.valueOf(this.idList.get(0)));
            extrasval.putInt("M_ID", this.idList.get(0));
            notificationIntent.putExtras(extrasval);
        }

        // CLEAR_TOP removes activities above an existing instance of the target. NEW_TASK is
        // needed to start an activity from a receiver's context.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_VIEW);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so the newest ID list is used.
        PendingIntent contentIntent = PendingIntent.getActivity(context, date,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = AppConstants.notificationIcon;
        // Auto-cancel removes the notification once it is tapped, and the movie name is decoded
        // from HTML for display.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon).setAutoCancel(true)
                .setTicker("Movie Anniversary").
                        setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.vac_notification))
                .setContentTitle("Movie Anniversary")
                .setContentIntent(contentIntent)
                .setContentText(Html.fromHtml(movieName));
        // BigTextStyle lets the expanded notification show the whole name text on API 16 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(Html.fromHtml(movieName));
            builder.setStyle(bigTextStyle);

        }

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(date, builder.build());


    }


    @Override
    public void onReceive(Context context, Intent intent) {
        date=intent.getExtras().getInt("C_DATE");
        movieName=intent.getExtras().getString("MOVIE_NAME");
        idList =intent.getExtras().getIntegerArrayList("ID_LIST");

        // Nothing is posted when the movie release notification preference is off.
        boolean show = AppPreferences.isMovieReleaseNotification(context);
        if (show){
            showNotification(context,movieName,idList.size());
        }

    }
}
