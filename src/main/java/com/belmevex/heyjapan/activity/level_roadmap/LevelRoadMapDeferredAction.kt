package com.belmevex.heyjapan.activity.level_roadmap

import androidx.core.widget.NestedScrollView
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity

/**
 * Deferred UI step 6 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner because the LevelRoadMapActivity in the tree has no roadmapBinding; nothing in the tree posts this kind. The lines are as they
 * stood there.
 */
class LevelRoadMapDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        6 -> {
            val activity = target as LevelRoadMapActivity
            val scrollView = activity.roadmapBinding.scrollView as NestedScrollView
            // NestedScrollView clamps scrollTo to its scroll range, so passing measuredHeight
            // reaches the bottom without computing the exact offset.
            scrollView.scrollTo(0, scrollView.measuredHeight)
        }
        }
    }
}
