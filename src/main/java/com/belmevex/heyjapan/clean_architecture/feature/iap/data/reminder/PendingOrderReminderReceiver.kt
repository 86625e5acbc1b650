/*
 * Posts a high-priority reminder notification about an unpaid order whenever this broadcast is
 * delivered. onReceive reads the notification id from the intent and builds a tap action that
 * relaunches the app's launcher activity. It then makes sure the channels exist and posts to
 * urgent_reminders under that id, so a later broadcast with the same id replaces the earlier
 * notification.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.data.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.belmevex.heyjapan.R
import audio.LogUtil
import app.helpers.StringHelpers
import app.util.NotificationChannelHelper

/**
 * Hiển thị local notification nhắc thanh toán.
 * Tap vào notification sẽ mở app bình thường (qua launcher intent mặc định).
 */
class PendingOrderReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Defaults to 90100 when the sender omits the extra. The same id is both the PendingIntent
        // request code and the notification id, so reminders with different ids keep separate
        // notifications and tap actions.
        val notificationId = intent.getIntExtra("pending_order_notification_id", 90100)
        LogUtil.log(Log.INFO, "PendingOrderReminder: bắn nhắc thanh toán id=$notificationId", "PendingOrderReminder")

        // Null when the package has no launcher activity; the notification is still posted, just
        // without a tap action. NEW_TASK is needed because a receiver context has no activity task
        // to start into.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent = launchIntent?.let {
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
            // refreshes its extras.
            PendingIntent.getActivity(
                context,
                notificationId,
                it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Runs before building so the urgent_reminders channel exists; on Android 8 and later a
        // notification posted to a missing channel is not shown.
        NotificationChannelHelper(context).createChannels()
        val notification = NotificationCompat.Builder(context, "urgent_reminders").apply {
            setContentTitle(
                context.getString(R.string.pending_order_reminder_title)
            )
            setContentText(
                context.getString(R.string.pending_order_reminder_body)
            )
            setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    context.getString(R.string.pending_order_reminder_body)
                )
            )
            setSmallIcon(R.drawable.app_ic_noti_unified)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
            pendingIntent?.let { setContentIntent(it) }
        }.build()

        // An exception from getSystemService or notify is only logged, so it does not escape
        // onReceive.
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        } catch (e: Exception) {
            StringHelpers.logInfo(
                Log.INFO,
                "PendingOrderReminder: không hiển thị được notification: ",
                e.message,
                "PendingOrderReminder"
            )
        }
    }
}
