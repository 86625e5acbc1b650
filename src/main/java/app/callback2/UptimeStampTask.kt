package app.callback2

import android.os.SystemClock
import clock.UptimeMarker

/**
 * Moved from [AnimationTask] (app.callback2) the default branch: an uptime stamp. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class UptimeStampTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            else -> {
                (target as UptimeMarker).lastUptimeMillis = SystemClock.uptimeMillis()
            }
        }
    }
}
