package com.belmevex.heyjapan.activity

/**
 * Action 11 of the R8-merged com.belmevex.heyjapan.activity.MainActivityTask, moved here because nothing in the tree
 * creates it: checks the pending actions (MainActivity.checkPendingActions, which the
 * tree's MainActivity does not have). The lines are as they stood there.
 */
class PendingActionsCheckTask(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.checkPendingActions()
    }
}
