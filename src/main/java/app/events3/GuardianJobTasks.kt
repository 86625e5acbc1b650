package app.events3

import com.google.android.gms.internal.consent_sdk.a_2
import iap.DeviceEntitlementGuardian
import iap.StartupGuardian
import iaptasks.ExpiryTask
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Moved from [SuspendTask] (app.events3) kinds 13 and 14: a DeviceEntitlementGuardian's expiry reschedule and a StartupGuardian's purchase sync. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class GuardianJobTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            13 -> {
                // Any failure to read the expiry time is logged and treated as no expiry, which
                // still cancels the running job below.
                val expiry: Long? = try {
                    (target as DeviceEntitlementGuardian).entitlementSource.getExpiryTime()
                } catch (e: Exception) {
                    a_2.p(4, "IapDeviceEntitlementGuardian: error=", e.message, "IapBillingDebug")
                    null
                }
                val guardian = target as DeviceEntitlementGuardian
                // The old expiry job is always cancelled under the guardian's lock, so this path
                // leaves at most one job; a null expiry or an inactive guardian leaves none.
                synchronized(guardian) {
                    guardian.expiryJob?.cancel()
                    if (expiry != null && guardian.isActive) {
                        guardian.expiryJob = guardian.scope.launch(block = ExpiryTask(expiry, guardian, null, 21))
                    }
                }
                Unit
            }
            14 -> {
                try {
                    val purchases = (target as StartupGuardian).purchaseSyncer.syncPurchases()
                    Logger.log(
                        4,
                        "IapStartupGuardian: synced " + purchases.size + " purchases on startup",
                        "IapBillingDebug"
                    )
                } catch (e: Exception) {
                    a_2.p(4, "IapStartupGuardian: error=", e.message, "IapBillingDebug")
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
