/*
 * Turns a birthday alarm into a notification. onReceive copies the name, header, detail, type and
 * id extras into fields, and the type then picks the actor or singer method; any other type shows
 * nothing. Both methods build the same cake-icon notification and differ only in the activity
 * opened and the extra key carrying the name. The id extra serves as request code and notification
 * id, so each scheduled person keeps a separate notification.
 */
package com.RenraTo.BahubaliTheBeginning.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.Activity.ActorDialoguesActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SingerSongsActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SplashScreenActivity;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.R;

/**
 * Shows the birthday notification for an alarm set by DailyAlarmReceiver.scheduleBirthdayAlarm.
 * Tapping it opens the actor or singer profile.
 */
public class ProfileNotificationReceiver extends BroadcastReceiver {

    /**
     * Filled by onReceive and read by the show methods, which therefore need onReceive to have run
     * first.
     */
    String actorName= "";
    String profileDetail="";
    String header="";
    String type="";
    int notificationId=0;
    public ProfileNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent i) {

        // Keys match those scheduleBirthdayAlarm puts on the intent.
        actorName = i.getExtras().getString("name");
        header = i.getExtras().getString("header");
        profileDetail = i.getExtras().getString("Profile_detail");
        type = i.getExtras().getString("type");
        notificationId = i.getExtras().getInt("id");

        // Exact, case-sensitive match against the type strings scheduleBirthdayAlarm sends.
        if (type.equals("Actor")) {
            showActorNotification(context,header, profileDetail);
        }
        else if (type.equals("Singer")){
            showSingerNotification(context,header, profileDetail);
        }
    }

    /**
     * Opens ActorDialoguesActivity with the name under Actor_name and isFromNotification set.
     */
    public void showActorNotification(Context context,String header, String text) {

        Intent intent = new Intent(context, ActorDialoguesActivity.class);
        intent.putExtra("Actor_name", actorName);
        intent.putExtra("isFromNotification", true);

        Log.d(":::::::::", "id:"+notificationId + " receiver "+ header);
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.vac_cake))
                .setContentTitle(header)
                .setContentIntent(pi)
                .setContentText(text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(text);
            builder.setStyle(style);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // notificationId as request code keeps each person's PendingIntent separate; this stack
        // intent replaces pi as the tap action.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // E.g. actor id 0 and singer id 10 show as two notifications; a later alarm with id 0
        // replaces the first.
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Same steps as the actor method, but opens SingerSongsActivity with the name under
     * Singer_name.
     */
    public void showSingerNotification(Context context,String header, String text) {

        Intent intent = new Intent(context, SingerSongsActivity.class);
        intent.putExtra("Singer_name", actorName);
        intent.putExtra("isFromNotification", true);

        Log.d(":::::::::", "id:"+notificationId + " receiver "+ header);
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.vac_cake))
                .setContentTitle(header)
                .setContentIntent(pi)
                .setContentText(text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(text);
            builder.setStyle(style);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }
}
