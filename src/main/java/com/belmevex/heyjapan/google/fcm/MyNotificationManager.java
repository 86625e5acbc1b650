/*
 * Shows one custom-layout notification for the app. displayNotification fills a RemoteViews with
 * the title and content, hides any that are blank, and colours it for the current day or night
 * mode. It then passes the view to showNotifyNormal, which wraps it in a NotificationCompat that
 * opens SplashActivity on tap, picks the sound from the Preference setting, makes sure the channel
 * exists on Android O and later, and posts it. showNotifyRating builds the same notification. When
 * MainActivity.activityActive is set, it omits the tap action and also posts an EventBus event.
 * Both post under id 0, so a new notification replaces the one already shown.
 */
package com.belmevex.heyjapan.google.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.instance.Preference;

import org.greenrobot.eventbus.EventBus;

public class MyNotificationManager {

    /**
     * This is the context from the first getInstance call, kept for as long as the singleton
     * lives; contexts passed to later calls are ignored.
     */
    private final Context context;
    private static MyNotificationManager instance;

    private MyNotificationManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyNotificationManager(context);
        }
        return instance;
    }

    public void displayNotification(String tittle, String content) {

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_fcm);

        // A null or empty title sets the view to GONE rather than leaving blank space in the
        // layout.
        if(tittle != null && !tittle.isEmpty()) {
            remoteView.setTextViewText(R.id.tv_title, tittle);
            remoteView.setViewVisibility(R.id.tv_title, View.VISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.tv_title, View.GONE);
        }

        if(content != null && !content.isEmpty()) {
            remoteView.setTextViewText(R.id.tv_content, content);
            remoteView.setViewVisibility(R.id.tv_content, View.VISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.tv_content, View.GONE);
        }

        // Masking keeps only the night-mode bits of uiMode, so other UI mode flags don't affect
        // the match.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                remoteView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.colorWhite));
                remoteView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.colorWhite));
                remoteView.setInt(R.id.relative_parent,"setBackgroundColor", Color.BLACK);
                break;
            // An undefined night mode falls through to the day colours: dark text on white.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO:
                remoteView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.colorTextBlack));
                remoteView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.colorTextBlack));
                remoteView.setInt(R.id.relative_parent,"setBackgroundColor", Color.WHITE);
                break;
        }

        showNotifyNormal(remoteView);

    }

    private void showNotifyNormal(RemoteViews remoteView) {
        // Both show methods use the same channel id, which is read from string resources so that
        // it matches the id the channel is created with.
        String channelId = context.getString(R.string.default_notification_channel_id);
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TOP makes a tap return to an existing SplashActivity in the task and close the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, and newer
            // Android versions require an explicit mutability flag such as FLAG_IMMUTABLE.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        // Auto-cancel removes the notification when it is tapped. A getSoundNotify value of 0
        // selects the system default notification sound, and any other value selects the packaged
        // sound resource. On Android O and later the channel's settings govern the sound.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_heyjapan_black)
                        .setCustomContentView(remoteView)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(Preference.getInstance(context).getSoundNotify() == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://" + context.getPackageName() + "/2131820548"));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the settings the user has
            // chosen for it, so calling this on every notification is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        if(notificationManager != null) {
            // The fixed id 0 means every call replaces the notification currently shown rather
            // than adding another one.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void showNotifyRating(RemoteViews remoteView) {
        // This reads a static flag on MainActivity, so the branch chosen depends on that flag at
        // the moment of the call.
        if(!MainActivity.activityActive) {
            String channelId = context.getString(R.string.default_notification_channel_id);
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_heyjapan_black)
                            .setCustomContentView(remoteView)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setLights(Color.BLUE, 1, 1)
                            .setSound(Preference.getInstance(context).getSoundNotify() == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://" + context.getPackageName() + "/2131820548"));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT));
            }
            if(notificationManager != null) {
                notificationManager.notify(0, notificationBuilder.build());
            }
        } else {
            // This path sets a null content intent, so tapping only dismisses the notification.
            String channelId = context.getString(R.string.default_notification_channel_id);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_heyjapan_black)
                            .setCustomContentView(remoteView)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setContentIntent(null)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setLights(Color.BLUE, 1, 1)
                            .setSound(Preference.getInstance(context).getSoundNotify() == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://" + context.getPackageName() + "/2131820548"));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT));
            }
            if(notificationManager != null) {
                notificationManager.notify(0, notificationBuilder.build());
            }

            // This posts a REQUEST_GET_NOTIFY_SOCIAL event to every EventBus subscriber after the
            // notification has been posted.
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.REQUEST_GET_NOTIFY_SOCIAL));
        }
    }

}
