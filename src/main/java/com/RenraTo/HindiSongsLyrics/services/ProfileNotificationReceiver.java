/*
 * Turns a scheduled birthday alarm into a notification that opens an actor or singer profile.
 * onReceive copies the extras set by scheduleBirthdayAlarm into fields and picks a method by the
 * type string. Both methods build the same cake-icon notification; they differ only in the profile
 * activity they open and the extra key that carries the name. The name and id are read from the
 * fields, so onReceive must fill them before either method runs.
 */
package com.RenraTo.HindiSongsLyrics.services;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.ActorProfileActivity;
import com.RenraTo.HindiSongsLyrics.Activity.SingerProfileActivity;
import com.RenraTo.HindiSongsLyrics.Activity.SplashScreenActivity;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;

public class ProfileNotificationReceiver extends BroadcastReceiver {

    /**
     * Overwritten by onReceive on each broadcast; the show methods read name and id from here.
     */
    String name = "", profileDetail = "", header = "", type = "";
    int id = 0;

    public void showActorNotification(Context context, String header, String profileDetail) {

        Intent intent = new Intent(context, ActorProfileActivity.class);
        intent.putExtra("Actor_name", name);
        intent.putExtra("isFromNotification", true);

        Log.d(":::::::::", "id:" + id + " receiver " + header);
        // id is the request code here and below and also the notification id. Birthdays with
        // different ids therefore get separate notifications and pending intents, while equal ids
        // replace each other.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
                .setSmallIcon(ApiConfig.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.vac_cake))
                .setContentTitle(header)
                .setContentIntent(pendingIntent1)
                .setContentText(profileDetail);


        if (Build.VERSION.SDK_INT >= 16){
            nb.setStyle(new NotificationCompat.BigTextStyle().bigText(profileDetail));
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // The parent activities declared for SplashScreenActivity are placed before the profile
        // screen, and the resulting pending intent replaces the one set on the builder above.
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        nb.setContentIntent(resultPendingIntent);
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        m.notify(id, nb.build());
    }

    public void showSingerNotification(Context context, String header, String profileDetail) {

        Intent intent = new Intent(context, SingerProfileActivity.class);
        // Uses the Singer_name key where the actor method uses Actor_name.
        intent.putExtra("Singer_name", name);
        intent.putExtra("isFromNotification", true);

        Log.d(":::::::::", "id:" + id + " receiver " + header);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
                .setSmallIcon(ApiConfig.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.vac_cake))
                .setContentTitle(header)
                .setContentIntent(pendingIntent1)
                .setContentText(profileDetail);


        if (Build.VERSION.SDK_INT >= 16) {
            nb.setStyle(new NotificationCompat.BigTextStyle().bigText(profileDetail));
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        nb.setContentIntent(resultPendingIntent);
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        m.notify(id, nb.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        name = intent.getExtras().getString("name");
        header = intent.getExtras().getString("header");
        profileDetail= intent.getExtras().getString("Profile_detail");
        type = intent.getExtras().getString("type");
        id =intent.getExtras().getInt("id");

        // The type values match the Actor and Singer strings set by DateChangeReceiver; any other
        // type posts nothing.
        if(type.equals("Actor")){
            showActorNotification(context, header, profileDetail);
        }else if(type.equals("Singer")){
            showSingerNotification(context, header, profileDetail);
        }
    }
}
