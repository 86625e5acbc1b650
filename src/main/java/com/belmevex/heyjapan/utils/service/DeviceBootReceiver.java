/*
 * Rebuilds the daily reminder alarm after the device finishes booting, because alarms set through
 * AlarmManager do not survive a reboot. It reads the stored reminder time and the next-notify
 * timestamp from Preference. It then builds a broadcast PendingIntent for ReminderService under
 * request code 100 and schedules it to repeat once a day. Apart from the boot action, any intent
 * whose requestCode_share extra is 1999 sets the share-with-friend achievement.
 */
package com.belmevex.heyjapan.utils.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            Intent intentAlarmReminder = new Intent(context, ReminderService.class);
            PendingIntent pendingIntentReminder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 matches the one ReminderService uses when it reschedules
                // itself, so both refer to the same alarm.
                pendingIntentReminder = PendingIntent.getBroadcast(context, 100, intentAlarmReminder, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntentReminder = PendingIntent.getBroadcast(context, 100, intentAlarmReminder, 0);
            }

            // With no stored reminder time the method returns before scheduling anything, which
            // also skips the share check at the end for this intent.
            if (Preference.getInstance(context).getTimeReminder() == null || Preference.getInstance(context).getTimeReminder().isEmpty()) {
                return;
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            int hour = 0;
            int minute = 0;

            String time = Preference.getInstance(context).getTimeReminder();
            if (time.isEmpty()) {
                time = "00:00";
            }
            String[] tokens = time.split(":");
            // Hour is only taken when both parts parse
            try {
                // Example: "07:45" gives hour 7 and minute 45, while "7" or "ab:45" throws and
                // leaves 00:00.
                int parsedHour = Integer.parseInt(tokens[0]);
                minute = Integer.parseInt(tokens[1]);
                hour = parsedHour;
            } catch (Exception ignored) {
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // The target is second 1 of the chosen minute today, and the milliseconds keep the
            // current value.
            calendar.set(Calendar.SECOND, 1);

            Calendar futureDate = new GregorianCalendar();
            futureDate.setTimeInMillis(Preference.getInstance(context).getNextNotifyTime());
            // If the computed time falls after the stored next-notify time, it is pushed to the
            // next day.
            if (calendar.after(futureDate)) {
                calendar.add(Calendar.DATE, 1);
            }

            if (alarmManager != null) {
                // RTC_WAKEUP wakes the device at that wall-clock time, and the alarm then repeats
                // every INTERVAL_DAY.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentReminder);
            }
        }
        // This runs for every intent, boot or not, and -1 stands for a missing extra.
        int requestCodeShare = intent.getIntExtra("requestCode_share", -1);
        if (requestCodeShare == 1999) {
            Preference.getInstance(context).setAchieveShareFriend(true);
        }
    }
}
