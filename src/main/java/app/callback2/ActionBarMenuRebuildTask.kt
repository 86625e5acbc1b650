package app.callback2

import app.helpers.BackAction
import menus.DispatchingMenu

/**
 * Moved from [AnimationTask] (app.callback2) kind 11: the action bar's menu rebuild. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class ActionBarMenuRebuildTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            11 -> {
                val backAction = target as BackAction
                val window = backAction.windowCallback
                // Item updates are paused during the rebuild. The finally block resumes them even
                // if a window callback throws.
                val menu = backAction.getMenu()
                val kVar = if (menu is DispatchingMenu) menu else null
                kVar?.pauseItemUpdates()
                try {
                    menu.clear()
                    // onPreparePanel runs only if onCreatePanelMenu returned true. If either
                    // returns false, the menu is left empty instead of half-built.
                    if (!window.onCreatePanelMenu(
                            0,
                            menu
                        ) || !window.onPreparePanel(
                            0,
                            null,
                            menu
                        )
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (kVar != null) {
                        kVar.resumeItemUpdates()
                    }
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
