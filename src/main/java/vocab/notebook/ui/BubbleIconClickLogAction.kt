package vocab.notebook.ui

import app.bubble.BubbleIconPresenter

/**
 * Moved from [BelmeRiaActionInvoker] kind 12 (nothing in the tree creates it): the bubble icon's click log (app.bubble.BubbleIconPresenter).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class BubbleIconClickLogAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            12 -> {
                val receiver = this.receiver as BubbleIconPresenter
                // The flag is cleared first, so the event is logged at most once per pending
                // click.
                if (receiver.iconClickPending) {
                    receiver.iconClickPending = false
                    receiver.analytics.tracker.logEvent("bf_icon_click", mapOf("stage" to "not_played"))
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
