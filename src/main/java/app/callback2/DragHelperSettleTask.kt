package app.callback2

import widget.BehaviorHolder

/**
 * Moved from [AnimationTask] (app.callback2) kind 2: a drag helper's settle (setDragState(0)). Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class DragHelperSettleTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            2 -> (target as BehaviorHolder).setDragState(0)
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
