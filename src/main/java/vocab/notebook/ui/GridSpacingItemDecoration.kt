/*
 * Adds spacing around the items of a RecyclerView in one of three layouts chosen by layoutMode.
 * These are a two-column collections grid, a words grid that reads GridLayoutManager span data,
 * and an n-column grid that uses horizontalSpacing as its column count. Offsets are worked out per
 * item on each getItemOffsets call, and the first two modes swap left and right under RTL.
 */
package vocab.notebook.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val layoutMode: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        when (layoutMode) {
            COLLECTIONS -> {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                // The horizontal gap is split so both columns give up the same width. For example,
                // spacing 16 gives column 0 left 0 and right 8, and column 1 left 8 and right 0.
                // Rows after the first get verticalSpacing on top.
                val column = position % 2
                val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
                val leftOffset = horizontalSpacing * column / 2
                val rightOffset = horizontalSpacing - horizontalSpacing * (column + 1) / 2
                outRect.left = if (rtl) rightOffset else leftOffset
                outRect.right = if (rtl) leftOffset else rightOffset
                if (position >= 2) outRect.top = verticalSpacing
            }
            COLLECTION_WORDS -> {
                val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
                val verticalEach = verticalSpacing / 2
                // In this mode horizontalSpacing is the bottom gap and half of verticalSpacing is
                // the side gap. Items that span two or more columns get no side offsets.
                outRect.bottom = horizontalSpacing
                if (params.spanSize >= 2) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    // Span index 0 is the start column (right under RTL), offset only toward its neighbour.
                    val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val startOffset = if (params.spanIndex == 0) 0 else verticalEach
                    val endOffset = if (params.spanIndex == 0) verticalEach else 0
                    outRect.left = if (rtl) endOffset else startOffset
                    outRect.right = if (rtl) startOffset else endOffset
                }
            }
            else -> {
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) return
                // Here horizontalSpacing is the column count and must be positive for the modulo.
                // For example, with 3 columns and verticalSpacing 16, column 0 gets right 8,
                // column 1 gets 8 on both sides, column 2 gets left 8, and items from position 3
                // on get top 16.
                val column = position % horizontalSpacing
                val verticalEach = verticalSpacing / 2
                outRect.left = if (column == 0) 0 else verticalEach
                outRect.right = if (column == horizontalSpacing - 1) 0 else verticalEach
                if (position >= horizontalSpacing) outRect.top = verticalSpacing
            }
        }
    }

    private companion object {
        const val COLLECTIONS = 0
        const val COLLECTION_WORDS = 1
    }
}
