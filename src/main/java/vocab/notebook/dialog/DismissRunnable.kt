package vocab.notebook.dialog

import app.callbacks3.ActionCallback
import app.popup.PopupHostCallback

/** Runs one of the owner's popup actions and dismisses the owner when that action allows it. */
class DismissRunnable(
    private val owner: BelmeRiaExitDialog,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                val host = owner.choiceGate
                // The owner closes only when the host allows dismissal for its primary action.
                if (host.runOnce(host.primaryAction)) owner.dismiss()
            }
            else -> {
                // Every kind other than 0 uses the secondary action.
                val host = owner.choiceGate
                if (host.runOnce(host.secondaryAction)) owner.dismiss()
            }
        }
    }
}
