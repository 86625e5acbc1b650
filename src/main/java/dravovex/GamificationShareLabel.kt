package dravovex

import app.debug.testmode.GamificationShareBottomSheet
import gamification.EventPayload

/**
 * Moved from [MultiLambda] (dravovex) index 8: a share label from an EventPayload's labelRes on GamificationShareBottomSheet. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class GamificationShareLabel(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            8 -> {
                val view = owner as GamificationShareBottomSheet
                val fallback = captured as Bo.p_2?
                val label: CharSequence? = (input as EventPayload).labelRes?.run { view.getString(toInt()) }
                // The resource string wins when labelRes is set, then fallback.c, then an empty
                // string.
                label ?: if (fallback != null) fallback.c as CharSequence? else ""
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
