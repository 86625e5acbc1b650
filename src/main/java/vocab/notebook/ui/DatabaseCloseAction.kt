package vocab.notebook.ui

import app.coroutines.CoroutineBuilders
import app.database.DatabaseHost

/**
 * Moved from [BelmeRiaActionInvoker] kind 11 (nothing in the tree creates it): a database close (app.database.DatabaseHost: in no file).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class DatabaseCloseAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            11 -> {
                // Order matters: coroutines are cancelled and the tracker stopped before the pool
                // and the extra resource close.
                val receiver = this.receiver as DatabaseHost
                CoroutineBuilders.cancel(receiver.coroutineScope, null)
                receiver.stopTracker()
                val connectionManager = receiver.connectionManager
                connectionManager.pool.close()
                connectionManager.closeableResource?.close()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
