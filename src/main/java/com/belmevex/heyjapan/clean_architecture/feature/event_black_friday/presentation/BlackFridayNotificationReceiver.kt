package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation

import app.ads3.EventTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.blackfriday.BlackFridayResolver
import settings.EventBlackFridaySettings2
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.blackfriday.PushType
import app.helpers.StringHelpers
import app.util.SystemHelper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import java.util.TimeZone

@AndroidEntryPoint(BroadcastReceiver::class)
class BlackFridayNotificationReceiver : Hilt_BlackFridayNotificationReceiver() {

    @Inject
    lateinit var appScope: CoroutineScope

    @Inject
    lateinit var settings: EventBlackFridaySettings2

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing or unknown push type returns here, before goAsync, so no coroutine is
        // launched.
        val type = BlackFridayResolver.findByKey(
            intent.getStringExtra("bf_push_type")
        ) ?: return
        val bypassTiming = intent.getBooleanExtra(
            "bf_push_bypass_timing",
            false
        )
        // goAsync keeps the broadcast alive after onReceive returns; the pending result is handed
        // to the coroutine on the injected scope.
        val pending = goAsync()
        appScope.launch { pending.NotificationCoroutine(type, bypassTiming, context) }
    }

    /**
     * (Written for the launch above.) Posts [type]'s push when the event state records it as due
     * now (a test fire with [bypassTiming] skips the timing checks), then logs it. The pending
     * result is finished on every exit path, so the broadcast is never held open.
     */
    private suspend fun BroadcastReceiver.PendingResult.NotificationCoroutine(
        type: PushType,
        bypassTiming: Boolean,
        context: Context,
    ) {
        try {
            if (settings.claimPush(type, System.currentTimeMillis(), TimeZone.getDefault(), bypassTiming)) {
                if (showBlackFridayNotification(context, type)) {
                    eventTracker.logEvent("bf_push_sent", type.key)
                }
            }
        } finally {
            finish()
        }
    }

    /**
     * Posts [type]'s push on the event channel and returns whether posting succeeded. The id is
     * the push's alarm request code (ordinal + 121120), so a type's new push replaces its old one.
     */
    private fun showBlackFridayNotification(context: Context, type: PushType): Boolean {
        val (titleRes, bodyRes) = when (type) {
            PushType.OPEN -> R.string.bf_push_open_title to R.string.bf_push_open_body
            PushType.BLACK_FRIDAY -> R.string.bf_push_black_friday_title to R.string.bf_push_black_friday_body
            PushType.LAST_DAY -> R.string.bf_push_last_day_title to R.string.bf_push_last_day_body
            PushType.OFFER_ENDING -> R.string.bf_push_offer_ending_title to R.string.bf_push_offer_ending_body
        }
        val id = type.ordinal + 121_120
        val localizedContext = LocaleHelper.onAttach(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = SystemHelper.blackFridayChannel(localizedContext.getString(R.string.string_7f1302ea))
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.createNotificationChannel(channel)
        }
        val title = localizedContext.getString(titleRes)
        val body = localizedContext.getString(bodyRes)
        val intent = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("extra_deeplink_source", "notification")
        val notification = NotificationCompat.Builder(context, "event_black_friday")
            .setSmallIcon(R.drawable.logo_app)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        return runCatching { NotificationManagerCompat.from(context).notify(id, notification) }
            .onFailure {
                StringHelpers.logInfo(4, "BlackFridayNotify: notify() lỗi - ", it.message, "BlackFridayNotify")
            }
            .isSuccess
    }
}
