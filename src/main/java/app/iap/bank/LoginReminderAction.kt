/*
 * Serves as both the action callback and the sign-in result callback for a
 * LoginSyncReminderDialog, reading its repository, analytics tracker and plan name. execute closes
 * the dialog for a signed-in user and otherwise records that login was abandoned. onResult
 * launches a SuspendTask on the host activity, then closes the dialog.
 */
package app.iap.bank

import androidx.lifecycle.lifecycleScope
import app.auth.listeners.ResultCallback
import app.auth6.AuthSuccessResult
import app.events3.SuspendTask
import app.callbacks3.ActionCallback
import kotlinx.coroutines.launch

class LoginReminderAction(private val loginSyncReminderDialog: LoginSyncReminderDialog) :
    ActionCallback, ResultCallback {

    override fun execute() {
        // Sign-in state is read at click time, so the same button either closes the dialog or only
        // logs an event.
        if (loginSyncReminderDialog.iapConfigRepository.isSignedIn()) {
            // dismissAllowingStateLoss is only called while the fragment is attached.
            if (loginSyncReminderDialog.isAdded) {
                loginSyncReminderDialog.dismissAllowingStateLoss()
            }
        } else {
            loginSyncReminderDialog.analytics.tracker.trackEventWithParams(
                "iap_login_required_abandoned",
                mapOf(
                    "source" to "home_sync_reminder",
                    "plan" to loginSyncReminderDialog.planName
                )
            )
        }
    }

    /**
     * Runs on the activity's scope, so the task continues after this dialog is dismissed.
     */
    override fun onResult(it: AuthSuccessResult) {
        val context = loginSyncReminderDialog.activity
        // When the dialog is detached, activity is null and nothing is launched, but the dismissal
        // below still runs.
        context?.lifecycleScope?.launch {
            // Sign-in is checked again inside the coroutine, so the task starts only if the user
            // is signed in by then.
            if (loginSyncReminderDialog.iapConfigRepository.isSignedIn()) {
                SuspendTask(loginSyncReminderDialog, 26).invoke(this)
            }
        }
        // launch returns at once, so this dismissal runs without waiting for the task.
        if (loginSyncReminderDialog.isAdded) {
            loginSyncReminderDialog.dismissAllowingStateLoss()
        }
    }
}
