package app.task

import app.events.EventDispatcher
import app.events.PeriodEventListener

/**
 * Moved from [TaskRunnable] kind 14 (nothing in the tree creates it): media3's event dispatcher: period error to a listener, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class PeriodErrorDispatchTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 ->  {
                val cancelaccept: EventDispatcher = this.target as EventDispatcher
                val calllistener: PeriodEventListener = this.argument as PeriodEventListener
                val callexception: Exception? = this.extra as Exception?
                calllistener.onPeriodError(cancelaccept.windowIndex, cancelaccept.periodId, callexception)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
