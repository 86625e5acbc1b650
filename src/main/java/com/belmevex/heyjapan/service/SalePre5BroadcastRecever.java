/*
 * After device boot, re-registers a daily wake-up alarm that fires ReminderServicePre5h five hours
 * ahead of the stored sale time. Other actions and devices below KitKat are ignored.
 */
package com.belmevex.heyjapan.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import java.util.Objects;

public class SalePre5BroadcastRecever extends BroadcastReceiver {
    @SuppressLint("ShortAlarm")
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
                Intent intentNoti = new Intent(context, ReminderServicePre5h.class);
                // This uses the same request code 100 as the start-sale alarm but targets a
                // different class. The two PendingIntents therefore do not match, and each alarm
                // stays separate.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intentNoti, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // Five hours before the sale time of the following day
                long notification = Long.parseLong(preferenceHelper.getTimeSale()) + AlarmManager.INTERVAL_DAY - 5*AlarmManager.INTERVAL_HOUR;
                if (alarmManager != null) {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, notification, AlarmManager.INTERVAL_DAY,  pendingIntent);
                }
            }
        }
    }
}
