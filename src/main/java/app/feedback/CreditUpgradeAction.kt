/*
 * Click action for the two CreditExhaustedDialog buttons. Kind 0 logs an upgrade click, dismisses
 * the dialog and opens the PLATINUM purchase sheet. Any other kind logs a close click and
 * dismisses.
 */
package app.feedback

import billing.FrameTier
import app.callbacks3.ActionCallback
import com.bumptech.glide.UiHelpers2

class CreditUpgradeAction(@JvmField val target: CreditExhaustedDialog, @JvmField val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                val t = target
                t.analytics.tracker.trackEventWithParams("ult_credit_dialog_upgrade_click", mapOf("source" to "credit_exhausted"))
                t.dismiss()
                // The purchase sheet goes to the parent's fragment manager, so it belongs to the
                // host and not to the dialog being dismissed.
                val parentFragmentManager = t.parentFragmentManager
                UiHelpers2.showIapUpgradeSheet(parentFragmentManager, FrameTier.PLATINUM, null, "ultimate_lesson")
            }
            else -> {
                val t = target
                t.analytics.tracker.trackEventWithParams("ult_credit_dialog_close_click", null)
                t.dismiss()
            }
        }
    }
}
