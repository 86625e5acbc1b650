/*
 * Runs one guest-session sync pass while holding the manager's mutex, so passes never overlap. The
 * remote and local guest checks run only when requested. If one throws, the rest of the pass is
 * skipped and the error is logged with the reason. The later steps each swallow their own
 * failures.
 */
package app.session

import audio.LogUtil
import kotlinx.coroutines.sync.withLock

internal class GuestSessionGuardianJob(
    private val manager:    GuestSessionManager,
    private val syncRemote: Boolean,
    private val syncLocal:  Boolean,
    private val reason:     String,
) {

    suspend operator fun invoke(): Unit = manager.mutex.withLock {
        try {
            if (syncRemote) manager.remoteSync.checkGuestAccess()
            if (syncLocal)  manager.authClient.ensureGuestSession()

            runCatching { manager.localSync.syncData() }

            // syncLedger() itself returns a Result; failures at either level are ignored.
            val flushCount = runCatching { manager.sessionStore.syncLedger() }.getOrNull()?.getOrNull()
            // Only a positive flush count is reported.
            if (flushCount != null && flushCount > 0) {
                manager.gamificationAnalytics.trackQueueFlushed(flushCount)
            }

            runCatching { manager.voucherLabel.fetchFromRepository() }
        } catch (e: Exception) {
            LogUtil.log(4, "GuestSessionGuardian[$reason]: error=${e.message}", "GuestSessionDebug")
        }
    }
}
