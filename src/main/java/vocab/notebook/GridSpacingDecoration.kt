/*
 * Gives grid items horizontal insets that share the spacing evenly across columns, mirrored for
 * right-to-left layouts, plus a top gap for every row after the first.
 */
package vocab.notebook

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val topSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        // Assumes items fill columns in adapter order, one span each. With spanCount 3 and spacing
        // 12, the columns get left and right insets of 0 and 8, 4 and 4, then 8 and 0, so each
        // column gives up 8 pixels.
        val column = pos % spanCount
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Split the spacing between neighbouring columns so every column keeps the same width.
        val (leftRaw, rightRaw) = if (spanCount <= 1) {
            Pair(0, 0)
        } else {
            (column * spacing / spanCount) to (spacing - (column + 1) * spacing / spanCount)
        }
        val (leftSpace, rightSpace) = if (rtl) {
            Pair(rightRaw, leftRaw)
        } else {
            Pair(leftRaw, rightRaw)
        }
        outRect.left = leftSpace
        outRect.right = rightSpace
        // Only items past the first spanCount positions, the first row, get the top gap.
        if (pos >= spanCount) outRect.top = topSpacing
    }
}
