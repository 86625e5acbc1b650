package app.callback2

import refresh.RefreshScheduler

/**
 * Moved from [AnimationTask] (app.callback2) kind 15: a scheduled refresh. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class ScheduledRefreshTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            15 -> {
                val refreshScheduler = target as RefreshScheduler
                // The flag is cleared before refreshing, so a refresh can schedule the next run.
                refreshScheduler.isScheduled = false
                refreshScheduler.refresh()
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
