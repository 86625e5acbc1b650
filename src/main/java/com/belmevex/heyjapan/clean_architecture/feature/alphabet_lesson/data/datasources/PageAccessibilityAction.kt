package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import accessibility.AccessibilityCommand
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import dispatch.AppHelpers

/**
 * Moved from [AlphabetDataSource]: ViewPager2's accessibility page action (perform), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class PageAccessibilityAction : AccessibilityCommand {
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    override fun perform(w: View): Boolean {
        val vp = w as ViewPager2
        val c = payload as AppHelpers
        // The target is one item past vp's current item, and the scroll is smooth. The action
        // always reports itself as handled.
        val i = vp.currentItem + 1
        val n = c.viewPager as ViewPager2
        if (n.s) n.f(i, true)
        return true
    }
}
