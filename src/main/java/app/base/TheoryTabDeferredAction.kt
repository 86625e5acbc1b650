package app.base

import androidx.viewpager2.widget.ViewPager2
import app.base.TheoryTabFragment

/**
 * Deferred UI step 4 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner because TheoryTabFragment (app.base) has no viewPager; nothing in the tree posts this kind. The lines are as they
 * stood there.
 */
class TheoryTabDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        4 -> {
            val fragment = target as TheoryTabFragment
            // The fragment's ViewPager2 is its binding's vpContents.
            fragment.highlightTab((fragment.binding.vpContents as ViewPager2).currentItem)
        }
        }
    }
}
