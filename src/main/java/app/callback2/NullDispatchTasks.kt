package app.callback2

import results.ResultDispatcher
import updates.UpdateDispatcher

/**
 * Moved from [AnimationTask] (app.callback2) kinds 8 and 9: a dispatch(null) on two dispatcher classes. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class NullDispatchTasks : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            8 -> (target as ResultDispatcher).dispatch(null)
            9 -> (target as UpdateDispatcher).dispatch(null)
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
