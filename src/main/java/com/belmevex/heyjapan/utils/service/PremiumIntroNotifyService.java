/*
 * Posts a one-off promotional notification whenever its broadcast arrives, and schedules nothing
 * itself. onReceive builds a PendingIntent that opens SplashActivity and makes sure the
 * premium_intro channel exists on Android O and later. It takes the title and body from
 * getContentNotify, then posts a high-priority notification with sound and vibration that opens
 * the app when tapped.
 */
package com.belmevex.heyjapan.utils.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.splash.SplashActivity;

import java.util.Date;

public class PremiumIntroNotifyService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent2 = new Intent(context, SplashActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE only exists from API 23, hence the version branch.
            // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 1 instead
            // of creating a second one.
            pendingIntent = PendingIntent.getActivity(context, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 1, intent2, 0);
        }
        String channelId = "premium_intro";

        // From Android O a notification appears only on a channel that exists, so the channel is
        // created before posting. Calling this again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Premium Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Premium Notification");
            if (manager != null)
                manager.createNotificationChannel(channel);
        }

        String[] contentNotify = getContentNotify(context);
        String title = contentNotify.length >= 1 ? contentNotify[0] : "LEARN MORE, BIGGER OFFER";
        String content = contentNotify.length >= 2 ? contentNotify[1] : "\u27a4 Voucher today only.\n" +
                "\u27a4 Affordable price, unlock all features!.\n" +
                "\u27a4 Upgrade now!";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true).setSmallIcon(R.drawable.ic_heyjapan_black)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setLights(Color.BLUE, 1, 1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content));

        if (manager != null) {
            // The id is the current epoch time in seconds, so notifications posted in different
            // seconds get different ids and stack. Two posted in the same second share an id, and
            // the later one replaces the earlier one.
            manager.notify((int) (new Date().getTime() / 1000L % Integer.MAX_VALUE), builder.build());
        }
    }

    /**
     * Returns a title and a body in that order. With a null context these are the built-in English
     * defaults, otherwise both come from string resources, so the array always has two entries.
     */
    private String[] getContentNotify(Context context) {
        String[] result = {"LEARN MORE, BIGGER OFFER",
                "\u27a4 Voucher today only.\n" +
                        "\u27a4 Affordable price, unlock all features!.\n" +
                        "\u27a4 Upgrade now!"};

        if (context == null) return result;
        result[0] = context.getString(R.string.premium_intro_noti_title);
        result[1] = context.getString(R.string.premium_intro_noti_desc);

        return result;
    }
}
