package app.task

import app.events.EventDispatcher
import app.events.LoadData
import app.events.PeriodEventListener

/**
 * Moved from [TaskRunnable] kind 15 (nothing in the tree creates it): media3's event dispatcher: period data to a listener, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class PeriodDataDispatchTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 ->  {
                val callcanceledaccept: EventDispatcher = (this.target as EventDispatcher)
                (this.argument as PeriodEventListener).onPeriodData(
                    callcanceledaccept.windowIndex,
                    callcanceledaccept.periodId,
                    this.extra as LoadData?
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
