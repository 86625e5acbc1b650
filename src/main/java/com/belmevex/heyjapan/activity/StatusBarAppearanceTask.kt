package com.belmevex.heyjapan.activity

/**
 * Action 0 of the R8-merged com.belmevex.heyjapan.activity.MainActivityTask, moved here because nothing in the tree
 * creates it: sets the status bar appearance (MainActivity.setupStatusBarAppearance,
 * which the tree's MainActivity does not have). The lines are as they stood there.
 */
class StatusBarAppearanceTask(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.setupStatusBarAppearance()
    }
}
