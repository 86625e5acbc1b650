package app.dispatch12

import app.callbacks3.ActionCallback
import app.binding.ButtonBindingFactory

/**
 * Shared callback implementation: [kind] selects the behaviour, [target] and [payload]
 * hold the values captured for it.
 */
class CallbackRunner(val kind: Int, val target: Any?, val payload: Any?) : ActionCallback {

    // Library roles that R8 merged into this class are left to their libraries; no app code
    // reaches them: Yandex Ads' bitmap, string and ad-event receivers, Google Datatransport's
    // SQLiteEventStore event load and Uploader clean-up, Facebook's codeless shake trigger
    // (sendEvent, held by app.instrument.ShakeDetector, itself Facebook's), AndroidX Fragment's
    // animation cancel listener and the User Messaging Platform's consent form loader.

    // App roles that no code of this tree creates are left out as well: item, option and entry
    // clicks of three adapters (5, 10, 13), the account sign-in sheet (8), the input dialog's
    // text and cancel actions (14, 15), the test-mode gamification previews (22-24), the account
    // screen's dialog result, the report list's filter chips and the Google sign-in relaunch.

    /**
     * Kinds 19-21 (DelayedDialogueTask's close, retry and skip buttons) and the other sheet
     * buttons: the action runs, then the dialog is dismissed.
     */
    override fun execute() {
        val action = target as () -> Unit
        val sheet = payload as ButtonBindingFactory
        action.invoke()
        sheet.dismiss()
    }
}
