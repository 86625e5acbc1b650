/*
 * Handles a broadcast that may post a monthly-offer notification. onReceive triggers Hilt
 * injection through the superclass, then calls goAsync and moves the work into the injected
 * coroutine scope. There the helper decides whether to show anything and supplies the price text.
 * showZenveTorNotification builds a high-priority notification whose tap opens SplashActivity with
 * the offer type and source extras.
 */
package com.belmevex.heyjapan.clean_architecture.feature.monthly_offer.presentation

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.NotificationChannelHelper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import dagger.hilt.android.AndroidEntryPoint
import app.helpers.StringHelpers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.tracking.ZenveTorNotificationHelper as Holder

@AndroidEntryPoint(BroadcastReceiver::class)
class ZenveTorNotificationReceiver : Hilt_ZenveTorNotificationReceiver() {

    @Inject
    lateinit var notificationHelper: Holder

    @Inject
    lateinit var appScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // goAsync keeps the broadcast alive after onReceive returns, and the finally block calls
        // finish even when the helper throws, so the pending result is always released.
        val pendingResult = goAsync()
        appScope.launch {
            try {
                val shouldShow = notificationHelper.shouldShowNotification()

                if (shouldShow) {
                    val formattedPrice = notificationHelper.formattedPrice
                    showZenveTorNotification(context, formattedPrice)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun showZenveTorNotification(context: Context, price: String) {
        // The localized context is used only to read the title and message strings, while the
        // builder and intents use the original context.
        val localizedContext = LocaleHelper.onAttach(context)

        // Channel creation runs on every post, before the builder names the urgent_reminders
        // channel.
        NotificationChannelHelper(context).createChannels()

        val title = localizedContext.getString(R.string.monthly_offer_notif_title, price)
        val message = localizedContext.getString(R.string.monthly_offer_notif_msg)

        val notification = NotificationCompat.Builder(context, "urgent_reminders")
            .apply {
                setSmallIcon(R.drawable.logo_app)
                setContentTitle(title)
                setContentText(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
                setAutoCancel(true)
                setPriority(NotificationCompat.PRIORITY_HIGH)

                val intent = Intent(context, SplashActivity::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    putExtra(
                        "type",
                        "monthly_offer_notification"
                    )
                    putExtra(
                        "extra_deeplink_source",
                        "notification"
                    )
                }
                // The same fixed number is the request code here and the notification ID below, so
                // a repeat post replaces the shown offer and FLAG_UPDATE_CURRENT refreshes the
                // intent extras.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    219861,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                setContentIntent(pendingIntent)
            }
            .build()
        // A failing notify call is logged rather than thrown, so it cannot escape the coroutine.
        runCatching {
            NotificationManagerCompat.from(context).notify(
                219861,
                notification
            )
        }.onFailure {
            StringHelpers.logInfo(4, "ZenveTorNotify: notify() lỗi - ", it.message, "ZenveTorNotify")
        }
    }
}
