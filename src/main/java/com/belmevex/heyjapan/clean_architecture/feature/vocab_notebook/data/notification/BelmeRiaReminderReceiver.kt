/*
 * Broadcast receiver that turns a reminder intent into a shown notification. onReceive lets the
 * Hilt base inject, then uses goAsync to keep the broadcast open while handleReminder runs on a
 * shared IO scope. handleReminder rebuilds the reminder extras from the intent and asks the
 * notifier for a cached title and body. It then checks the notification permission, creates the
 * channel and posts a notification that opens the splash screen. The notifier's memo store is
 * updated with today's day only after posting succeeded.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.notification

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.fetch.BelmeRiaReminderNotifier
import app.util.SystemHelper as ChannelFactory
import logging.LogHelper as TrackUtils
import premium.BillingSession
import com.belmevex.heyjapan.activity.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import reminders.BelmeRiaReminderExtras
import syrevel.BelmeRiaReminderCopy as ReminderCopy
import syrevel.ShowKind

/**
 * Hiển thị nhắc ôn khi tới giờ. Nội dung do [BelmeRiaReminderNotifier] dựng.
 *
 * Chỉ đánh dấu memo `last_sent_day` khi notification thực sự hiện được.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class BelmeRiaReminderReceiver : Hilt_BelmeRiaReminderReceiver() {

    /**
     * Provides the cached title and body, the memo store and the day clock used below.
     */
    @Inject lateinit var fire: BelmeRiaReminderNotifier

    @Inject lateinit var billingSession: BillingSession

    private suspend fun handleReminder(context: Context, intent: Intent) {
        // The kind extra must match a ShowKind name exactly and the day extra must be present,
        // otherwise nothing happens. A count below zero becomes null, so the default -1 gives null
        // and 3 stays 3. A missing taken-at time becomes 0.
        val reminder = intent.getStringExtra("extra_vnb_reminder_kind")
            ?.let { name -> ShowKind.entries.firstOrNull { it.name == name } }
            ?.let { kind ->
                intent.getStringExtra("extra_vnb_reminder_day")?.let { day ->
                    BelmeRiaReminderExtras(
                        kind = kind,
                        day = day,
                        countFromReceiver = intent.getIntExtra("extra_vnb_reminder_count", -1)
                            .let { if (it >= 0) it else null },
                        takenAtMillis = intent.getLongExtra("extra_vnb_reminder_taken_at", 0L),
                    )
                }
            } ?: return

        // The resource strings are passed by position, so their order must match ReminderCopy's
        // parameters.
        val copy = ReminderCopy(
            context.getString(2131955175),
            context.getString(2131955173),
            context.getString(2131955174),
            context.getString(2131955172),
            context.getString(2131955170),
            context.getString(2131955171),
        )
        // When the notifier has no result, nothing is posted and the memo is not touched.
        val (title, body) = fire.fetchCachedResult(reminder, copy) ?: return
        var notified = false
        // kiểm quyền thông báo TRƯỚC khi đụng vào notification system — khi quyền đã bị
        // thu hồi thì không hiện được.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
        ) {
            // Only Android 13 and above need the runtime permission; returning here also leaves
            // lastSentDay unchanged.
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the notification service cannot be obtained, channel creation is skipped but
            // posting is still attempted.
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (nm != null) {
                ChannelFactory.proguardReserved()
                nm.createNotificationChannel(
                    ChannelFactory.createReminderChannel(context.getString(2131955169))
                )
            }
        }

        val builder = NotificationCompat.Builder(context, "vocab_notebook_reminders")
            .setSmallIcon(2131231470)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_HIGH

        val intentLaunch = Intent(context, SplashActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        ).putExtra("type", "vocab_notebook")
         .putExtra("target_id", "review")
         .putExtra("extra_deeplink_source", "notification")
        // With FLAG_UPDATE_CURRENT, a later reminder replaces the extras of the existing
        // PendingIntent for this request code. FLAG_IMMUTABLE is required when targeting Android
        // 12 and above.
        val pending = PendingIntent.getActivity(
            context, 110160,
            intentLaunch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        builder.setContentIntent(pending)
        try {
            // Posting under the fixed id 110160 replaces a reminder still on screen instead of
            // adding a second one.
            NotificationManagerCompat.from(context)
                .notify(110160, builder.build())
            notified = true
        } catch (e: Throwable) {
            // Any failure is logged and counted as not shown, so the day is not marked as sent.
            TrackUtils.log(6, "BelmeRiaReminder: notify() lỗi - " + e.message, null)
            notified = false
        }

        // Đánh dấu "đã gửi hôm nay" CHỈ KHI thực sự hiện được notification.
        if (notified) {
            val memoStore = fire.memoStore
            // Copies the stored memo with only lastSentDay set to today, keeping its other fields.
            memoStore.saveReminderMemo(memoStore.getReminderMemo().copy(lastSentDay = fire.dayClock.today()))
        }
    }

    companion object {
        /**
         * Shared by all broadcasts; SupervisorJob keeps a failure in one reminder from cancelling
         * others launched on the same scope.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt_BelmeRiaReminderReceiver injects fire and billingSession here.
        super.onReceive(context, intent)
        // goAsync keeps the broadcast alive after onReceive returns. Calling finish in the finally
        // block releases it even when handleReminder returns early or throws.
        val pending = goAsync()
        scope.launch {
            try {
                handleReminder(context, intent)
            } finally {
                pending.finish()
            }
        }
    }
}
