package app.dispatch8

import app.startup.ChannelWaiter

/**
 * Kind 20 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: wakes an app.startup.ChannelWaiter. The lines are as they stood there.
 */
class ChannelWakeRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        (target as ChannelWaiter).wake()
    }
}
