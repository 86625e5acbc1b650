package app.state

import app.purchase2.PurchaseSyncManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EntitlementRefresher @Inject internal constructor(private val refreshDeviceEntitlement: PurchaseSyncManager) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var refreshJob: Job? = null

    @Volatile private var refreshing = false

    fun refresh() {
        // Each call launches its own sync. SupervisorJob keeps one failed sync from cancelling the
        // scope for later calls.
        scope.launch { refreshDeviceEntitlement.syncPurchases() }
    }

    /**
     * Syncs now and again after each delay the sync asks for, until a sync asks for none, fails,
     * or [stopRefresh] is called. A loop already running is kept.
     */
    fun refreshRepeating() {
        if (refreshing) return
        refreshing = true
        refreshJob = scope.launch {
            try {
                while (isActive) {
                    val next = runCatching { refreshDeviceEntitlement.syncPurchases() }.getOrNull() ?: break
                    delay(next)
                }
            } finally {
                refreshing = false
            }
        }
    }

    fun stopRefresh() {
        refreshJob?.cancel()
        refreshJob = null
        refreshing = false
    }
}
