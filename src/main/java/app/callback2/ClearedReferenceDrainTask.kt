package app.callback2

import app.dispatch.AppManager
import java.lang.ref.ReferenceQueue

/**
 * Moved from [AnimationTask] (app.callback2) kind 0: Glide's cleared-reference drain. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class ClearedReferenceDrainTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val appManager = target as AppManager
                // Drains cleared references until interrupted; an interrupt restores the flag and ends the drain.
                while (true) {
                    try {
                        appManager . onReferenceCleared(
                            ((appManager.third as ReferenceQueue<*>).remove() as BaseBottomSheetFragment)
                        )
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
