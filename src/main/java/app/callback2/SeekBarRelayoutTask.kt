package app.callback2

import com.warkiz.widget.IndicatorSeekBar

/**
 * Moved from [AnimationTask] (app.callback2) kind 19: a seek bar relayout. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class SeekBarRelayoutTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            19 -> (target as IndicatorSeekBar).requestLayout()
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
