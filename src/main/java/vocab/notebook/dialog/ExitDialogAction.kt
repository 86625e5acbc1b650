package vocab.notebook.dialog

import app.callbacks3.ActionCallback

class ExitDialogAction(
    val dialog: BelmeRiaExitDialog,
    val buttonIndex: Int
) : ActionCallback {
    // Runs the button's callback through the dialog's once-only gate and closes the dialog if it ran.
    override fun execute() {
        // 0 is the primary button, and any other index is treated as secondary.
        when (buttonIndex) {
            0 -> {
                val gate = dialog.choiceGate
                // The dialog is dismissed only when runOnce returns true.
                if (gate.runOnce(gate.primaryAction)) {
                    dialog.dismiss()
                }
            }

            else -> {
                val gate = dialog.choiceGate
                if (gate.runOnce(gate.secondaryAction)) {
                    dialog.dismiss()
                }
            }
        }
    }
}
