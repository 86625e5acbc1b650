package vocab.notebook.ui

import app.navigation.BackHandlerHost

/**
 * Moved from [BelmeRiaActionInvoker] kinds 16, 17 (nothing in the tree creates them): back handling, two references to the same handleBack (app.navigation.BackHandlerHost).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class BackHandleAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            16 -> {
                (this.receiver as BackHandlerHost).handleBack()
                Unit
            }
            17 -> {
                (this.receiver as BackHandlerHost).handleBack()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
