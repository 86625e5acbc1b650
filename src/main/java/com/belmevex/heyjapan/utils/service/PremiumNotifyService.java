/*
 * Shows a premium sales notification and manages one follow-up alarm for it. When a broadcast
 * arrives, onReceive reads the FIRST_SALE_LOCAL extra, posts a notification whose text depends on
 * that flag, and then calls getNotificationPremiumSecond. That method schedules this same receiver
 * again under request code 102 with the flag forced to false, but only when the incoming flag was
 * true and a stored time parsed correctly. Otherwise it clears the premium-notify preference and
 * cancels the alarm. When the follow-up fires, it shows the fixed second text and then takes that
 * cancel path.
 */
package com.belmevex.heyjapan.utils.service;

import android.app.AlarmManager;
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
import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class PremiumNotifyService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing extra counts as false, which selects the fixed follow-up text and leads to the
        // cancel path after posting.
        boolean firstSaleLocal = intent.getBooleanExtra("FIRST_SALE_LOCAL", false);

        Intent intent2 = new Intent(context, SplashActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent2, 0);
        }
        String channelId = "premium";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Premium Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Premium Notification");
            if (manager != null)
                manager.createNotificationChannel(channel);
        }

        String[] contentNotify = getContentNotify(context, firstSaleLocal);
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
            manager.notify((int) (new Date().getTime() / 1000L % Integer.MAX_VALUE), builder.build());
            // Scheduling or cancelling happens only when the NotificationManager is available,
            // straight after posting.
            getNotificationPremiumSecond(context, firstSaleLocal);
        }
    }

    private void getNotificationPremiumSecond(Context context, boolean firstSaleLocal) {
        Intent intentNotifyPremium2 = new Intent(context, PremiumNotifyService.class);
        // The follow-up always carries false, so when it fires it takes the cancel branch below
        // rather than scheduling again.
        intentNotifyPremium2.putExtra("FIRST_SALE_LOCAL", false);
        PendingIntent pendingIntentNotifyPremium;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent with request code 102 before
            // creating this one, so the extra set above is the one delivered.
            pendingIntentNotifyPremium = PendingIntent.getBroadcast(context, 102, intentNotifyPremium2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentNotifyPremium = PendingIntent.getBroadcast(context, 102, intentNotifyPremium2, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        int hourOfDay = -1;
        int minute = -1;

        // The stored time must split into exactly two parts on ":". Anything else, or a part that
        // fails to parse, leaves hour or minute at -1, which selects the cancel branch.
        String input = Preference.getInstance(context).getTimeNotifyPremium(true);
        String[] parts = input.split(":");
        if (parts.length == 2) {
            try {
                hourOfDay = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
                // Moves the hour back five hours, wrapping past midnight: "14:30" becomes 9:30 and
                // "03:10" becomes 22:10.
                if (hourOfDay >= 5) {
                    hourOfDay -= 5;
                } else hourOfDay = 19 + hourOfDay;
            } catch (NumberFormatException ignored) {
            }
        }

        if (firstSaleLocal && hourOfDay >= 0 && minute >= 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 1);

            Calendar futureDate = Calendar.getInstance();
            // If that time has already passed today, the first trigger moves to tomorrow. For
            // example, at 10:00 a target of 9:30 fires tomorrow at 9:30:01.
            if (futureDate.after(calendar)) {
                calendar.add(Calendar.DATE, 1);
            }

            if (alarmManager != null) {
                // The preference is set to true only here, when an alarm is actually being
                // scheduled.
                Preference.getInstance(context).setNotifyPremium(true);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentNotifyPremium);
                // From Android S the exact call is made only when canScheduleExactAlarms allows
                // it. Below M, setExactAndAllowWhileIdle does not exist, so only the repeating
                // alarm is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntentNotifyPremium);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntentNotifyPremium);
                }
            }
        } else {
            // This branch runs when the incoming flag is false or the stored time could not be
            // parsed.
            Preference.getInstance(context).setNotifyPremium(false);
            PendingIntent pendingIntentRemove;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntentRemove = PendingIntent.getBroadcast(context, 102, intentNotifyPremium2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntentRemove = PendingIntent.getBroadcast(context, 102, intentNotifyPremium2, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            if (pendingIntentRemove != null && alarmManager != null) {
                alarmManager.cancel(pendingIntentNotifyPremium);
            }
        }
    }

    private String[] getContentNotify(Context context, boolean firstSaleLocal) {
        String[] result = {"LEARN MORE, BIGGER OFFER",
                "\u27a4 Voucher today only.\n" +
                        "\u27a4 Affordable price, unlock all features!.\n" +
                        "\u27a4 Upgrade now!"};

        if (context == null) return result;
        if (firstSaleLocal) {
            // nextInt(2)+1 is 1 or 2, and modulo 2 maps these to 1 or 0, so each of the two
            // first-sale variants is picked with equal chance.
            int random = (new Random().nextInt(2) + 1) % 2;
            result[0] = context.getString(random == 0 ? R.string.notify_1_1_title : R.string.notify_1_2_title);
            result[1] = context.getString(random == 0 ? R.string.notify_1_1_content : R.string.notify_1_2_content);
        } else {
            result[0] = context.getString(R.string.notify_2_2_title);
            result[1] = context.getString(R.string.notify_2_2_content);
        }

        return result;
    }
}
