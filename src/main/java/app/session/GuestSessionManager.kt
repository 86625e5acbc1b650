/*
 * Coordinates guest-session upkeep. It holds the collaborators and the mutex used by
 * GuestSessionGuardianJob, and runs that job either in the caller's coroutine or launched on its
 * own IO scope. Sign-in checks only remote guest access. Logout first clears the redeem_code
 * analytics user property, then ensures a local guest session.
 */
package app.session

import app.celebration.GamificationEventStore
import app.delegate.DelegateHandler
import app.delegate2.TaggedDelegate
import app.helpers.StringHelpers
import app.lesson4.MultiRoleHolder
import app.usecase.UniqueItemsLoader
import audio.LogUtil
import gamification.GamificationAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class GuestSessionManager(
    val authClient:         app.coroutine5.GuestSessionManager,
    val remoteSync:         MultiRoleHolder,
    val localSync:          UniqueItemsLoader,
    val sessionStore:       GamificationEventStore,
    val gamificationAnalytics: GamificationAnalytics,
    val voucherLabel:       DelegateHandler,
    val voucherClient:      TaggedDelegate,
) {

    /**
     * The SupervisorJob stops one failed launched job from cancelling the scope, so later sign-in
     * or logout jobs can still run.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    val mutex = Mutex()

    /** Runs one guardian job now, in the caller's coroutine (the job holds [mutex]). */
    suspend fun syncSession(syncRemote: Boolean, syncLocal: Boolean, reason: String) {
        GuestSessionGuardianJob(this, syncRemote, syncLocal, reason)()
    }

    /**
     * After sign-in only the remote guest access is checked. Like [logOut], the job is launched
     * without waiting.
     */
    fun onUserSignedIn() {
        scope.launch { syncSession(true, false, "onUserSignedIn") }
    }

    fun logOut() {
        try {
            // A failure while clearing the property is only logged and does not stop the logout
            // job from being launched.
            voucherClient.analyticsHolder.firebaseAnalytics.setUserProperty("redeem_code", null)
            LogUtil.log(4, "voucher-redeem label clear", "VoucherRedeem")
        } catch (e: Exception) {
            StringHelpers.logInfo(4, "voucher-redeem label clear failed: ", e.message, "VoucherRedeem")
        }

        GuestSessionGuardianJob(
            manager = this,
            syncRemote = false,
            syncLocal = true,
            reason = "onUserLoggedOut",
        ).let { job -> scope.launch { job() } }
    }

}
