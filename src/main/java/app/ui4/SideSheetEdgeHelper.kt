package app.ui4

import android.view.View
import android.view.ViewGroup
import com.google.android.material.sidesheet.SideSheetBehavior
import kotlin.math.max

/**
 * Moved from [AppHelpers] (app.ui4): the side sheet's edge helpers, a library role of Material's side-sheet behavior; no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class SideSheetEdgeHelper(@JvmField val behavior: SideSheetBehavior<*>, @JvmField val mode: Int) {
    fun setMarginSide(params: ViewGroup.MarginLayoutParams, margin: Int) {
        when (mode) {
            // Any mode other than 0 is treated as the right edge.
            0 -> params.leftMargin = margin
            else -> params.rightMargin = margin
        }
    }

    fun computeOffsetStart(): Int = when (mode) {
        // Both edges clamp the start offset so it never goes below 0.
        0 -> max(0, behavior.n + behavior.o)
        else -> max(0, behavior.m_2 - behavior.l_2 - behavior.o)
    }

    fun computeOffsetEnd(): Int = when (mode) {
        0 -> -behavior.l_2 - behavior.o
        else -> behavior.m_2
    }

    fun computeInnerEdge(view: View): Int = when (mode) {
        0 -> view.right + behavior.o
        else -> view.left - behavior.o
    }

    fun getDirectionFactor(): Int = when (mode) {
        0 -> 1
        else -> 0
    }
}
