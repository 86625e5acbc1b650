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
}
