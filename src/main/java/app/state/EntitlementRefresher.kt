package app.state

import app.purchase2.PurchaseSyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class EntitlementRefresher(private val refreshDeviceEntitlement: PurchaseSyncManager) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var refreshJob: Job? = null

    @Volatile private var refreshing = false

    fun refresh() {
        // Each call launches its own sync. SupervisorJob keeps one failed sync from cancelling the
        // scope for later calls.
        scope.launch { refreshDeviceEntitlement.syncPurchases() }
    }
}
