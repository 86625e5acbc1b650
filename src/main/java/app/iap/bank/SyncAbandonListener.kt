/*
 * Handles the outcome of the auth flow started from PostPurchaseLoginSyncDialog. On a successful
 * result, it runs SuspendTask for the dialog and dismisses it. On execute, it either dismisses the
 * dialog for a signed-in user, or logs an abandon event and leaves the dialog open.
 */
package app.iap.bank

import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActionCallback
import app.auth.listeners.ResultCallback
import app.auth6.AuthSuccessResult
import app.events3.SuspendTask
import kotlinx.coroutines.launch

class SyncAbandonListener(
    private val dialog: PostPurchaseLoginSyncDialog
) : ResultCallback, ActionCallback {
    override fun onResult(result: AuthSuccessResult) {
        val activity = dialog.activity
        // Launched in the activity's lifecycleScope, so dismissing the dialog on the next line
        // does not cancel the task; with no attached activity, nothing is launched.
        activity?.lifecycleScope?.launch {
            SuspendTask(dialog, 27).invoke(this)
        }
        // The isAdded check skips the dismiss when the dialog is already detached.
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }

    override fun execute() {
        // Already signed in: close the dialog without logging the abandon event.
        if (dialog.iapConfigRepository.isSignedIn()) {
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
            return
        }
        // Same false default as the dialog, so the event's plan matches the image that was shown.
        val isPlatinum = dialog.arguments?.getBoolean("is_platinum") ?: false
        dialog.analytics.tracker.trackEventWithParams(
            "iap_login_required_abandoned",
            mapOf("source" to "post_purchase_sync", "plan" to if (isPlatinum) "platinum" else "premium")
        )
    }
}
