/*
 * Shows a streak reminder notification when a broadcast names a RemindMode, then records that it
 * was sent. onReceive maps the "extra_streak_branch" extra to a mode and checks the stored notify
 * memo so that no second push goes out on the same day. It picks the day's text from the Remote
 * Config pool for the mode's saleKey and fills in the current streak. showNotification posts the
 * notification, and only a true result lets onReceive save the updated memo and send the
 * "gam_notify_show" event.
 */
package com.belmevex.heyjapan.clean_architecture.feature.gamification.data.notification

import com.belmevex.heyjapan.R
import app.analytics.AnalyticsTracker
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import logging.LogHelper
import app.util.SystemHelper as NotificationChannelHelper
import com.belmevex.heyjapan.activity.splash.SplashActivity
import app.util.SystemHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.TimeZone
import javax.inject.Inject
import logging.LogHelper as LogFormat
import app.dispatch13.GamificationRepository
import sale.SaleRepository
import app.streak.SystemClock2 as Clock
import app.streak.RemindMode

/**
 * Nhận broadcast nhắc streak theo nhánh (RemindMode) và hiện thông báo
 * với nội dung lấy từ Remote Config.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class StreakNotificationReceiver : Hilt_StreakNotificationReceiver() {

    @Inject lateinit var saleRepository: SaleRepository
    @Inject lateinit var gamificationRepository: GamificationRepository
    @Inject lateinit var clock: Clock
    @Inject lateinit var analytics: AnalyticsTracker

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt superclass does field injection in onReceive, so the injected fields below can
        // be used only after this call.
        super.onReceive(context, intent)
        // A missing extra, or a name that matches no enum entry exactly (the match is
        // case-sensitive), ends the broadcast silently with no memo change.
        val mode = intent.getStringExtra("extra_streak_branch")
            ?.let { name -> RemindMode.entries.find { it.name == name } }
            ?: return
        val remoteKey = mode.saleKey
        val branchKey = mode.branchKey
        // The memo is read once here and written back later as a modified copy, so every memo
        // field this method does not change is kept as it was.
        val memo = gamificationRepository.loadNotifyMemo()
        val today = clock.today()

        // WINBACK không bị chặn bởi cờ "hôm nay đã bắn push".
        val firedZeroResetToday =
            mode != RemindMode.WINBACK && memo.lastPushDay == today
        // Every mode except WINBACK shares one daily slot, so after any successful push today, the
        // other modes are skipped until the day from clock.today() changes.
        if (firedZeroResetToday) {
            LogHelper.log(6, "StreakNotify: bỏ $branchKey — hôm nay đã bắn push rồi", null)
            return
        }

        // Nội dung xoay vòng theo ngày (giờ địa phương); không lấy được múi giờ thì dùng UTC.
        val zone = runCatching { TimeZone.getDefault() }.getOrDefault(TimeZone.getTimeZone("UTC"))
        val pools = saleRepository.getSaleNames(remoteKey)
        val now = System.currentTimeMillis()
        val content = if (!pools.isNullOrEmpty()) {
            // Adding the zone offset before dividing by one day gives a local day number. With 3
            // entries and day 19000, 19000 mod 3 = 1 picks the second entry. mod, unlike %, never
            // returns a negative index.
            pools[((now + zone.getOffset(now)) / 86_400_000L).mod(pools.size)]
        } else {
            null
        }
        // A missing pool or an empty title returns before anything is saved, so a later broadcast
        // on the same day can still post once Remote Config has content.
        if (content == null || content.title.isEmpty()) {
            LogHelper.log(6, "StreakNotify: RC chưa có nội dung cho $remoteKey", null)
            return
        }
        // With no stored state, the {streak_count} placeholder becomes "0".
        val streak = gamificationRepository.peekState()?.streak ?: 0
        val title = content.title.replace("{streak_count}", streak.toString())
        val message = content.description.replace("{streak_count}", streak.toString())
        val ok = showNotification(
            context = context,
            mode = mode,
            title = title,
            message = message
        )
        // A notification that was denied or failed leaves the memo unchanged and tracks nothing.
        if (ok) {
            when (mode) {
                // WINBACK records which zero-streak episode it has covered, not the day, so it
                // does not use up the shared daily slot.
                RemindMode.WINBACK -> gamificationRepository.saveNotifyMemo(
                    memo.copy(winbackSentEpisode = memo.streakZeroSince)
                )
                // LOW_BOTTLE uses up the shared daily slot and also keeps its own sent-day.
                RemindMode.LOW_BOTTLE -> gamificationRepository.saveNotifyMemo(
                    memo.copy(lastPushDay = today, lowBottleSentDay = today)
                )
                else -> gamificationRepository.saveNotifyMemo(
                    memo.copy(lastPushDay = today)
                )
            }
            analytics.tracker.track("gam_notify_show", mapOf("branch" to branchKey))
        }
    }

    /** Trả về true khi thông báo đã được gửi đi. */
    private fun showNotification(
        context: Context,
        mode: RemindMode,
        title: String,
        message: String
    ): Boolean {
        // Without the runtime notification permission on API 33+, this returns false before any
        // channel or PendingIntent is created.
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 33 &&
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        val notificationManager = NotificationManagerCompat.from(context)
        // Notification channels exist only on API 26+. Android ignores a new sound, lights or
        // vibration setting for a channel id that already exists, so these settings apply only
        // when the channel is first created.
        if (sdk >= 26) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (manager != null) {
                val soundUri = Uri.parse("android.resource://" + context.packageName + "/2131886137")
                NotificationChannelHelper.proguardReserved()
                val channel = SystemHelper.streakChannel(context.getString(R.string.channel))
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.setShowBadge(true)
                channel.setSound(
                    soundUri,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                manager.createNotificationChannel(channel)
            }
        }
        // Each mode gets its own fixed id: ordinal 2 gives 110132. A repeat for the same mode
        // replaces the notification already shown instead of adding another.
        val notificationId = mode.ordinal + 110130
        val builder = NotificationCompat.Builder(context, "streak_reminders")
            .setSmallIcon(2131231470)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // LOW_BOTTLE opens the "streak_exchange" target and every other mode opens "streak_hub".
        // The splash screen reads this value from the "type" extra.
        val type = when (mode) {
            RemindMode.LOW_BOTTLE -> "streak_exchange"
            else -> "streak_hub"
        }
        val launchIntent = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("type", type)
            .putExtra("extra_deeplink_source", "notification")
            .putExtra("target_id", mode.branchKey)
        // The notification id doubles as the request code, so each mode keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an earlier intent for that
        // mode, and FLAG_IMMUTABLE is required on API 31+.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        // Any exception thrown by notify() is logged and turned into false, so the caller does not
        // save the memo.
        return runCatching {
            notificationManager.notify(notificationId, builder.build())
            true
        }.getOrElse { e ->
            LogFormat.log(6, "StreakNotify: notify() lỗi - " + e.message, null)
            false
        }
    }
}
