package app.callback2

import com.google.firebase.perf.metrics.AppStartTrace
import timing.ResultSource

/**
 * Moved from [AnimationTask] (app.callback2) kind 21: Firebase Performance's app-start trace. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class AppStartTraceTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            21 -> {
                val appStartTrace = target as AppStartTrace
                if (appStartTrace.j == null) {
                    appStartTrace.k = ResultSource()
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
