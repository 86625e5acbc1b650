package vocab.notebook.ui

import app.dialog.DialogController

/**
 * Moved from [BelmeRiaActionInvoker] kinds 22, 23 (nothing in the tree creates them): sheet closing, two references to the same closeSheet (app.dialog.DialogController); the sign-in sheet passes its own ::closeSheet now.
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class SheetCloseAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            22 -> {
                (this.receiver as DialogController).closeSheet()
                Unit
            }
            23 -> {
                (this.receiver as DialogController).closeSheet()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
