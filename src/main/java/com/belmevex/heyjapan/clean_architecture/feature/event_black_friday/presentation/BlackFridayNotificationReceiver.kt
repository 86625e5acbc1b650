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
import app.blackfriday.PushType
import app.platinum.NotificationTask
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
                if (NotificationTask(this@BlackFridayNotificationReceiver, context, 1).invoke(type) == true) {
                    eventTracker.logEvent("bf_push_sent", type.key)
                }
            }
        } finally {
            finish()
        }
    }
}
