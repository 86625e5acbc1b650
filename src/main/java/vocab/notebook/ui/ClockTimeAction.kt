package vocab.notebook.ui

import app.time.ClockSource

/**
 * Moved from [BelmeRiaActionInvoker] the last (else) kind (nothing in the tree creates it): the clock's current time (app.time.ClockSource.timeProvider); it was the class's last (else) branch.
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class ClockTimeAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            else -> ((this.receiver as ClockSource).timeProvider.invoke() as Number).toLong()
        }
    }
}
