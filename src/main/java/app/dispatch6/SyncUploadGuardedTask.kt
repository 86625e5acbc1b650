package app.dispatch6

import app.sort.SyncUseCase
import support.SyncContext
import app.callback2.MultiTaskHolder

/**
 * Moved from [CallbackDispatcher] (app.dispatch6): runGuarded: a guarded upload task (SyncUseCase's scheduler). Its callers are not in the tree; an earlier round had
 * dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class SyncUploadGuardedTask(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) {

    /**
     * kind is not checked here; any instance used as a guarded task runs the upload. position 0
     * schedules with 1.
     */
    fun runGuarded(): Any? {
        val useCase = first as SyncUseCase
        val context = second as SyncContext
        (useCase.scheduler as MultiTaskHolder).scheduleUpload(context, position + 1, false)
        return null
    }
}
