/*
 * Re-arms a daily reminder alarm after the device boots, and records a sharing achievement when a
 * chooser reports a picked target. On BOOT_COMPLETED it reads the stored "HH:mm" reminder time and
 * the next-notify timestamp from PreferenceHelper and builds today's fire time. It then schedules
 * a repeating RTC_WAKEUP broadcast to ReminderService once a day. Whatever the action, an intent
 * carrying EXTRA_CHOSEN_COMPONENT can set the share-friend flag.
 */
package com.belmevex.heyjapan.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.service.ReminderService;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper sharedHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");
        if (Build.VERSION.SDK_INT >= 19) {
            if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
                Intent myReminderService = new Intent(context, ReminderService.class);
                // Request code 100 and this intent identify the PendingIntent, so setting an alarm
                // with an equal PendingIntent replaces the earlier alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, myReminderService, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                String timeChoose = sharedHelper.getTimeReminder();
                // An empty stored time falls back to midnight.
                if (timeChoose.isEmpty()) timeChoose = "00:00";
                String[] timeValues = timeChoose.split(":");

                Calendar firingCal = Calendar.getInstance();
                firingCal.setTimeInMillis(System.currentTimeMillis());
                int hour, minute;
                // A missing or non-numeric part resets both values to zero. For example, "7"
                // parses hour 7, then timeValues[1] throws ArrayIndexOutOfBoundsException and the
                // catch gives 00:00, while "07:30" gives hour 7 and minute 30.
                try {
                    hour = Integer.parseInt(timeValues[0]);
                    minute = Integer.parseInt(timeValues[1]);
                } catch (Exception e) {
                    hour = 0;
                    minute = 0;
                }
                firingCal.set(Calendar.HOUR_OF_DAY, hour);
                firingCal.set(Calendar.MINUTE, minute);
                // Seconds are set to 1, while milliseconds keep the current clock value.
                firingCal.set(Calendar.SECOND, 1);

                Calendar nextNotificationCalendar = new GregorianCalendar();
                nextNotificationCalendar.setTimeInMillis(sharedHelper.getNextNotifyTime());
                // If today's reminder time is later than the stored next-notify time, the first
                // fire moves to the next day.
                if (firingCal.after(nextNotificationCalendar))
                    firingCal.add(Calendar.DAY_OF_MONTH, 1);

                if (alarmManager != null) {
                    // No alarm is set when the system returns no AlarmManager.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 22) {
            // This check runs for every intent, not only for boot. A chosen component with a
            // non-empty class name marks the share achievement.
            ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            if (componentName != null) {
                boolean isAchiveShareFriend = !componentName.getClassName().isEmpty();
                if (isAchiveShareFriend) sharedHelper.setAchiveShareFriend(true);
            }
        }
    }
}
