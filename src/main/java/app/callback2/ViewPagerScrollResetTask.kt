package app.callback2

import androidx.viewpager.widget.ViewPager

/**
 * Moved from [AnimationTask] (app.callback2) kind 12: ViewPager's scroll-state reset. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class ViewPagerScrollResetTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            12 -> {
                ViewPager::class.java.getDeclaredMethod("setScrollState", Int::class.java).apply { isAccessible = true }.invoke(target as ViewPager, 0)
                ViewPager::class.java.getDeclaredMethod("populate").apply { isAccessible = true }.invoke(target as ViewPager)
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
