package app.dispatch8

import app.lesson.PendingResult

/**
 * Kind 2 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: completes an app.lesson.PendingResult with null (PendingResult has no complete here). The lines are as they stood there.
 */
class PendingResultCompleteRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        (target as PendingResult).complete(null)
    }
}
