package app.dispatch8

import deferred.DeferredTask

/**
 * Kind 17 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: runs a deferred.DeferredTask (in no file). The lines are as they stood there.
 */
class DeferredTaskRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        (target as DeferredTask).runTask()
    }
}
