/*
 * Receives a broadcast and reads two extras: the name of an expiry push type and a flag to bypass
 * timing. It hands both to the injected notifier inside the injected coroutine scope. goAsync
 * keeps the broadcast open until that coroutine ends, so the work outlives onReceive.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.expiry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.remote.ServerClock
import dagger.hilt.android.AndroidEntryPoint
import app.quasalia.ExpiryPushType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.support.facade.AppFacade

@AndroidEntryPoint(BroadcastReceiver::class)
class QuasaLiaNotificationReceiver : Hilt_QuasaLiaNotificationReceiver() {
    @Inject lateinit var expiryNotifier: AppFacade
    @Inject lateinit var settingsStore: ServerClock
    @Inject lateinit var appScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing or unrecognised type name ends the broadcast here, before goAsync, so nothing
        // stays pending.
        val type = ExpiryPushType.findByName(intent.getStringExtra("ptc_expiry_push_type")) ?: return
        val bypassTiming = intent.getBooleanExtra(
            "ptc_expiry_push_bypass_timing",
            false
        )
        // Keep the receiver alive until the notification work has finished
        val pending = goAsync()
        appScope.launch {
            try {
                expiryNotifier.maybeSendPromoNotification(
                    type = type,
                    applicationContext = context.applicationContext,
                    iUid = null,
                    bypassTiming = bypassTiming
                )
            } finally {
                // Runs in finally so the pending broadcast is finished even when the notifier
                // throws.
                pending.finish()
            }
        }
    }
}
