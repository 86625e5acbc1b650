/*
 * Posts the pre-5 reminder notification when its alarm broadcast arrives. onReceive picks a random
 * JSON-encoded message from the string array for the stored language and passes its title and
 * content to sendNotification. sendNotification makes sure a "default" channel exists, then posts
 * a notification that opens SplashActivity tagged as a pre-5 launch.
 */
package com.belmevex.heyjapan.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import java.util.Random;

import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ReminderServicePre5h extends BroadcastReceiver {
    private static final String CHANNEL_ID = "CHANNEL_ID_PRE_START_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");

        // Each language code selects its own array and draws a random index in [0, length); for
        // example, an array of four entries yields an index from 0 to 3. Any language other than
        // vn, en or es leaves content as an empty string.
        String content = preferenceHelper.getLanguageId().equals("vn") ? GlobalHelper.STRINGS_PRE_5_START_NOTIFICATION_VN[new Random().nextInt(GlobalHelper.STRINGS_PRE_5_START_NOTIFICATION_VN.length)]
        : preferenceHelper.getLanguageId().equals("en") ? GlobalHelper.STRINGS_PRE_5_START_NOTIFICATION_EN[new Random().nextInt(GlobalHelper.STRINGS_PRE_5_START_NOTIFICATION_EN.length)]
        : preferenceHelper.getLanguageId().equals("es") ? GlobalHelper.STRINGS_PRE_5_START_NOTIFICATION_ES[new Random().nextInt(GlobalHelper.STRINGS_PRE_5_START_NOTIFICATION_ES.length)] : "";

        // An empty or malformed entry, or one missing title or content, makes JSONObject throw.
        // The empty catch drops it, so no notification is posted.
        try {
            JSONObject jsonObject = new JSONObject(content);
            sendNotification(context, jsonObject.getString("title"), jsonObject.getString("content"));
        } catch (Exception e) { }
    }

    private void sendNotification(Context context, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and creating "default" again on later runs is
        // harmless. The builder below must use the same id, or the notification is not shown on O
        // and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(context, SplashActivity.class);
        Bundle bundle = new Bundle();
        // The extra tags the launch with the pre-5 notification type, so the receiving activity
        // can tell it apart from other openings.
        bundle.putString(GlobalHelper.SALE_OPEN_FROM_NOTIFICATION_TYPE, GlobalHelper.SALE_OPEN_FROM_NOTIFICATION_PRE_5);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
        // extras. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default")
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);

        // The fixed id 1 makes each new reminder replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }
}
