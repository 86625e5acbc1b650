package app.ads.factory

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import android.view.View
import java.lang.ref.WeakReference

/**
 * Moved from [PendingTask] (app.ads.factory) kind 22: ViewPagerBottomSheetBehavior's scrolling-child refresh, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class BottomSheetScrollingChildTask : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            22 -> {
                val sheetBehavior = this.target as ViewPagerBottomSheetBehavior<*>
                // p is replaced with a new WeakReference to the view that z finds from o's current
                // view.
                sheetBehavior.p = WeakReference(sheetBehavior.z(sheetBehavior.o.get() as View))
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
