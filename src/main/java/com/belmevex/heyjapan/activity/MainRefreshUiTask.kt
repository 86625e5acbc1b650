package com.belmevex.heyjapan.activity

/**
 * Action 10 of the R8-merged com.belmevex.heyjapan.activity.MainActivityTask, moved here because nothing in the tree
 * creates it: refreshes the main UI (MainActivity.refreshUi(false), which the tree's
 * MainActivity does not have). The lines are as they stood there.
 */
class MainRefreshUiTask(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.refreshUi(false)
    }
}
