package app.dispatch8

import dismiss.DismissHandle

/**
 * Kind 1 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: notifies a DismissHandle's listener once and drops the handle from its owner (dismiss.* is in no file). The lines are as they stood there.
 */
class DismissHandleRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
            val handle = target as DismissHandle
            // The dismissed flag makes a repeated run a no-op, so the listener hears about this
            // handle only once.
            if (!handle.dismissed) {
                handle.listener?.onDismiss(handle.value)
                handle.owner.activeHandles.remove(handle)
                handle.dismissed = true
            }
    }
}
