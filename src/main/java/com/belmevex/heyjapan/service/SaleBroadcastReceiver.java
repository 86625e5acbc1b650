/*
 * After device boot, re-registers a daily wake-up alarm that fires ReminderServiceStartSale,
 * starting at the sale time saved in preferences. Other actions and devices below KitKat are
 * ignored.
 */
package com.belmevex.heyjapan.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import java.util.Objects;

public class SaleBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
                Intent intentNoti = new Intent(context, ReminderServiceStartSale.class);
                // Request code 100 identifies this PendingIntent. Flags 0 return any existing
                // matching one unchanged.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intentNoti, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // The stored time must be epoch milliseconds as a decimal string, or parseLong
                // throws NumberFormatException. A start time in the past makes the alarm fire at
                // once and then every 24 hours.
                long notification = Long.parseLong(preferenceHelper.getTimeSale());
                if (alarmManager != null)
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, notification, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }
}
