package app.callback2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import belmeria.SheetStateDebouncer

/**
 * Moved from [AnimationTask] (app.callback2) kind 18: the bottom sheet's settle step. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class SheetSettleTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            18 -> {
                val sheetStateDebouncer = target as SheetStateDebouncer
                // The flag is cleared first, so the debouncer can post again while this run
                // settles the sheet.
                sheetStateDebouncer.isPosted = false
                val behavior =
                    sheetStateDebouncer.behavior as BottomSheetBehavior<*>
                val cVar = behavior.O
                if (cVar != null && cVar.continueSettling()) {
                    sheetStateDebouncer.settleTo(sheetStateDebouncer.targetState)
                } else if (behavior.N == 2) {
                    behavior.P(sheetStateDebouncer.targetState)
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
