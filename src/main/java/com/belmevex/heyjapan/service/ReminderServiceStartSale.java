/*
 * Posts the sale-start notification when its alarm broadcast arrives. onReceive stores a
 * FirebaseAnalytics instance in a field, picks a random JSON message for the saved language and
 * passes five of its fields to showNotificationSale. showNotificationSale logs an analytics event,
 * builds a SplashActivity intent carrying the click data and posts the notification on its own
 * channel. trackerEvent relies on onReceive having set the analytics field first.
 */
package com.belmevex.heyjapan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

import org.json.JSONObject;

public class ReminderServiceStartSale extends BroadcastReceiver {
    private static final String CHANNEL_ID = "CHANNEL_ID_START_NOTIFICATION";
    /**
     * Set on every onReceive; trackerEvent skips logging while it is still null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onReceive(Context context, Intent intent) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        PreferenceHelper preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");

        // This is the same selection as the pre-5 reminder but draws from the start arrays. A
        // language other than vn, en or es gives an empty string.
        String content = preferenceHelper.getLanguageId().equals("vn") ? GlobalHelper.STRINGS_START_NOTIFICATION_VN[new Random().nextInt(GlobalHelper.STRINGS_START_NOTIFICATION_VN.length)]
        : preferenceHelper.getLanguageId().equals("en") ? GlobalHelper.STRINGS_START_NOTIFICATION_EN[new Random().nextInt(GlobalHelper.STRINGS_START_NOTIFICATION_EN.length)]
        : preferenceHelper.getLanguageId().equals("es") ? GlobalHelper.STRINGS_START_NOTIFICATION_ES[new Random().nextInt(GlobalHelper.STRINGS_START_NOTIFICATION_ES.length)] : "";

        // All five keys must be present. A missing key, an empty string or bad JSON throws, and
        // the catch swallows it, so nothing is logged or shown.
        try {
            JSONObject jsonObject = new JSONObject(content);
            showNotificationSale(context, jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("show_noti"), jsonObject.getString("click_noti"), jsonObject.getString("click_packages"));
        } catch (Exception e) { }
    }

    /**
     * Logs an event named by event with a single parameter of the same name. For example,
     * ("click", "promo_en") logs event click with click = promo_en.
     */
    public void trackerEvent(String event, String event_value) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(event, event_value);
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showNotificationSale(Context context, String title, String text, String show_noti, String click_noti, String click_packages) {
        // This runs while the notification is being posted, before any tap. The value joins
        // show_noti with the app's language_id resource, so "promo" and "en" give "promo_en".
        trackerEvent("click", show_noti + "_" + context.getResources().getString(R.string.language_id));

        Intent intent = new Intent(context, SplashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(GlobalHelper.SALE_OPEN_FROM_NOTIFICATION_TYPE, GlobalHelper.SALE_OPEN_FROM_NOTIFICATION_START_SALE);
        // click_noti and click_packages travel as extras, so the launched activity receives the
        // message's click data.
        bundle.putString(GlobalHelper.KEY_CLICK_NOTIFICATION, click_noti);
        bundle.putString(GlobalHelper.KEY_CLICK_PACKAGES, click_packages);
        intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing matching PendingIntent with
        // this message's values.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pendingIntent);

        // The channel has to be set before build() so the notification carries it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        // The later setContentTitle(title) overrides the placeholder, so the displayed title comes
        // from the JSON.
        Notification notification = builder.setContentTitle("Demo App Notification")
                .setContentText(text)
                .setContentTitle(title)
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating the channel after build() still works, because the notification only carries
        // the channel id, and the channel exists by the time notify runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The id 0 replaces any earlier sale-start notification instead of adding another.
        notificationManager.notify(0, notification);
    }
}
