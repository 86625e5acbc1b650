package app.feedback

import app.callbacks3.ActionCallback

/**
 * Kind 0 (continue) runs yesAction and any other kind (swap) runs noAction; either may be null, and
 * the dialog is dismissed in both cases.
 */
class DialogCompleteAction(@JvmField val target: CompleteDialogFragment, @JvmField val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                val t = target
                t.analytics.tracker.trackEventWithParams("ult_dialogue_complete_continue_click", null)
                t.yesAction?.invoke()
                t.dismiss()
            }
            else -> {
                val t = target
                t.analytics.tracker.trackEventWithParams("ult_dialogue_complete_swap_click", null)
                t.noAction?.invoke()
                t.dismiss()
            }
        }
    }
}
