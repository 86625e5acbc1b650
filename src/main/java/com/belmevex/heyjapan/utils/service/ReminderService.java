/*
 * Posts the reminder notification when its alarm fires and, depending on a stored setting,
 * schedules the next one. onReceive fills a custom RemoteViews layout with a fixed title and a
 * body from Preference, colours it for night or day mode, and picks the default or bundled sound
 * from the stored sound setting. It posts the notification with id 1. If the setting read with
 * index 2 equals 1, it stores a next-notify time one day ahead, which DeviceBootReceiver reads
 * after a reboot, and calls getNotification to re-arm the alarm under request code 100, the code
 * the boot receiver also uses.
 */
package com.belmevex.heyjapan.utils.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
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
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.Calendar;

public class ReminderService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent2 = new Intent(context, SplashActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a SplashActivity already at the top of the
        // task instead of creating another one.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent2, 0);
        }
        String channelId = "default";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Daily Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Daily Notification");
            if (manager != null)
                manager.createNotificationChannel(channel);
        }
        RemoteViews customBigContentView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_reminder);

        String title = context.getString(R.string.new_mission_arrives);
        // A null or empty stored body falls back to the default string, so the GONE branch for the
        // content is reached only if that resource string is itself empty.
        String content = Preference.getInstance(context).getNotifyReminder(context);
        if (content == null || content.isEmpty())
            content = context.getString(R.string.get_your_new_mission);
        if (!title.isEmpty()) {
            customBigContentView.setTextViewText(R.id.tv_title, title);
            customBigContentView.setViewVisibility(R.id.tv_title, View.VISIBLE);
        } else {
            customBigContentView.setViewVisibility(R.id.tv_title, View.GONE);
        }
        if (!content.isEmpty()) {
            customBigContentView.setTextViewText(R.id.tv_content, content);
            customBigContentView.setViewVisibility(R.id.tv_content, View.VISIBLE);
        } else {
            customBigContentView.setViewVisibility(R.id.tv_content, View.GONE);
        }

        // Masks uiMode down to the night bits. Each case sets both text colours and the parent
        // background, and any other value leaves the layout's own colours.
        switch (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                customBigContentView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.colorWhite));
                customBigContentView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.colorWhite));
                customBigContentView.setInt(R.id.relative_parent, "setBackgroundColor", Color.parseColor("#262626"));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                customBigContentView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.colorTextBlack));
                customBigContentView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.colorTextBlack));
                customBigContentView.setInt(R.id.relative_parent, "setBackgroundColor", Color.parseColor("#f1f2f6"));
                break;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true).setSmallIcon(R.drawable.ic_heyjapan_black)
                .setCustomContentView(customBigContentView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)
                .setSound(Preference.getInstance(context).getSoundNotify() == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_lesson_done));

        if (manager != null) {
            try {
                // The fixed id 1 means each new reminder replaces the previous one rather than
                // stacking.
                manager.notify(1, builder.build());
            } catch (NullPointerException ignored) {
            }
            // Only when this setting equals 1 is the next reminder stored and scheduled. Otherwise
            // the reminder preference is cleared and no new alarm is set here.
            if (Preference.getInstance(context).getStatusNotifySettingLocal(2) == 1) {
                Calendar future = Calendar.getInstance();
                future.add(Calendar.DATE, 1);
                // This is saved before rescheduling so that DeviceBootReceiver can compare its
                // computed time against it after a reboot.
                Preference.getInstance(context).setNextNotifyTime(future.getTimeInMillis());
                getNotification(context);
            } else {
                Preference.getInstance(context).setNotifyReminder(false);
            }
        }

    }

    private void getNotification(Context context) {
        Intent intentAlarmReminder = new Intent(context, ReminderService.class);
        PendingIntent pendingIntentReminder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the same component and request code 100 as DeviceBootReceiver.
            // FLAG_CANCEL_CURRENT discards the existing PendingIntent first so that a fresh one is
            // registered.
            pendingIntentReminder = PendingIntent.getBroadcast(context, 100, intentAlarmReminder, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentReminder = PendingIntent.getBroadcast(context, 100, intentAlarmReminder, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();

        if (alarmManager != null) {
            // The first trigger is exactly 24 hours from now and then repeats every INTERVAL_DAY,
            // so the reminder keeps roughly the time of day at which this alarm fired.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntentReminder);
            // The exact call is made on S and later only when exact alarms are allowed, on M
            // through R always, and below M not at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntentReminder);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntentReminder);
            }
        }
    }
}
