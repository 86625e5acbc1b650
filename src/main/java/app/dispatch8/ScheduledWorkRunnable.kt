package app.dispatch8

import work.ScheduledWork

/**
 * Kind 15 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: runs a work.ScheduledWork (in no file). The lines are as they stood there.
 */
class ScheduledWorkRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        (target as ScheduledWork).execute()
    }
}
