package vocab.notebook

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a horizontal divider line on top of an item when both it and the
 * item before it belong to a group and neither of them is a group boundary.
 *
 * [isGroupMember] — whether the item at an adapter position belongs to a group.
 */
internal class GroupDividerDecoration(
    color: Int,
    private val dividerHeight: Int,
    private val inset: Int,
    private val isGroupMember: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    /** Adapter positions next to which no divider is drawn. */
    internal val isGroupBoundary: (Int) -> Boolean = { false }

    private val dividerPaint = Paint().apply { this.color = color }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDrawOver paints above the children, so the line is not hidden by item backgrounds.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            // pos > 0 guarantees a previous item to compare with, and also excludes NO_POSITION
            // (-1).
            if (pos > 0 && pos != RecyclerView.NO_POSITION &&
                isGroupMember(pos) &&
                isGroupMember(pos - 1) &&
                !isGroupBoundary(pos) &&
                !isGroupBoundary(pos - 1)
            ) {
                // Adding translationY keeps the line attached to the item while it is animated.
                val top = child.top.toFloat() + child.translationY
                canvas.drawRect(
                    (parent.paddingLeft + inset).toFloat(),
                    top,
                    (parent.width - parent.paddingRight - inset).toFloat(),
                    top + dividerHeight,
                    dividerPaint,
                )
            }
        }
    }
}
