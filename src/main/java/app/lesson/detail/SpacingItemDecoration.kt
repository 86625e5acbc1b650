/*
 * Sets per-item offsets for a RecyclerView, with the layout chosen by the variant number. Variants
 * 0, 1, 2, 4 and any unknown value add top spacing above every item but the first. Variant 3
 * splits spacing between grid columns and adds it between rows. Variant 5 adds spacing after every
 * item but the last in a row. The grid variant needs a GridLayoutManager, or the cast throws.
 */
package app.lesson.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spacing between RecyclerView items; [variant] selects a vertical list, a grid or a horizontal carousel. */
class SpacingItemDecoration(private val spacing: Int, private val variant: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        when (variant) {
            0, 1, 2, 4 -> {
                // Vertical spacing
                val position = parent.getChildAdapterPosition(view)

                // No top margin for the first item
                if (position > 0) {
                    outRect.top = spacing
                }
            }

            3 -> {
                // Horizontal spacing (for grid)
                val position = parent.getChildAdapterPosition(view)

                if (position == RecyclerView.NO_POSITION) return

                // Column index from the adapter position. With spacing 12 over 3 spans, columns 0,
                // 1 and 2 get left/right offsets of 0/8, 4/4 and 8/0, so every inner gap totals 12
                // and the outer edges get none.
                val cellIndex = position.mod(
                    (parent.layoutManager as GridLayoutManager).spanCount
                )

                val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

                fun rtl(): Pair<Int, Int> {
                    val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
                    var start = 0
                    var end = 0

                    // A single column gets no side offsets.
                    if (spanCount <= 1) return Pair(start, end)

                    val pad = spacing * cellIndex / spanCount
                    end = spacing - spacing * (cellIndex + 1) / spanCount

                    // In RTL the start edge is on the right, so the pair is swapped before it is
                    // written to left and right.
                    return if (isRtl) Pair(end, pad) else Pair(pad, end)
                }

                val paddingPair = rtl()
                val startPad = paddingPair.first
                val endPad = paddingPair.second

                outRect.left = startPad
                outRect.right = endPad

                // Items in the first row get no top offset; every later row is spaced from the one
                // above.
                if (position >= (parent.layoutManager as GridLayoutManager).spanCount) {
                    outRect.top = spacing
                }
            }

            5 -> {
                // Horizontal spacing (for carousel)
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return

                val insertSpace = true

                fun rtl(): Pair<Int, Int> {
                    val size = parent.adapter?.itemCount ?: 0
                    val lastIndex = size - 1
                    val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

                    fun lastItem(): Pair<Int, Int> {
                        val padding = if (!insertSpace) {
                            0
                        } else {
                            spacing
                        }
                        val pad = 0

                        return if (isRtl) Pair(padding, pad) else Pair(pad, padding)
                    }

                    // Every item before the last gets spacing on its end side (right in LTR, left
                    // in RTL). The last item gets none, and so does every item when the adapter is
                    // missing, since lastIndex is then -1.
                    val paddingPair = if (position < lastIndex) {
                        lastItem()
                    } else {
                        Pair(0, 0)
                    }
                    val startPad = paddingPair.first
                    val endPad = paddingPair.second

                    return Pair(startPad, endPad)
                }

                val paddingPair = rtl()
                val startPad = paddingPair.first
                val endPad = paddingPair.second

                outRect.left = startPad
                outRect.right = endPad
            }

            else -> {
                // Vertical spacing
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = spacing
                }
            }
        }
    }
}
