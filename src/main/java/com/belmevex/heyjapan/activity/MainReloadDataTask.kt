package com.belmevex.heyjapan.activity

/**
 * Action 15 of the R8-merged com.belmevex.heyjapan.activity.MainActivityTask, moved here because nothing in the tree
 * creates it: reloads the main screen's data (MainActivity.reloadData, which the tree's
 * MainActivity does not have). The lines are as they stood there.
 */
class MainReloadDataTask(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.reloadData()
    }
}
