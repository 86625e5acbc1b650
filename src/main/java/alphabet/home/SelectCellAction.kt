/*
 * Handles a tap on a row or column button of the fragment's main button rows. Both branches cancel
 * pending callbacks and unmark the pending cell. A second tap on the same button, outside page
 * groups, only resets. Otherwise the branch tints the tapped button, fills the fragment's
 * selection fields and starts selectNextItem.
 */
package alphabet.home

import android.widget.LinearLayout
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

class SelectCellAction(
    private val fragment: KanaChartFragment,
    private val index: Int,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            // Plays the five cells of one row.
            0 -> {
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.updateHighlight(fragment.pendingPosition)
                fragment.pendingPosition = -1
                val type = fragment.selectionType
                var idx = index
                // Tapping the active row button again, with no page group selected, acts as a
                // stop.
                if (type == 2 && fragment.selectedIndex == idx && fragment.pageGroupIndex < 0) {
                    fragment.resetSelection()
                } else {
                    fragment.resetSelection()
                    val binding = fragment.binding
                    val row = binding!!.leftRow
                    // getChildAt returns null for an index outside the row. The button is then
                    // null, and row playback does not start.
                    val child = (row as LinearLayout).getChildAt(idx)
                    val button = child as? ImageButton
                    if (button != null) {
                        button.setColorFilter(fragment.getHighlightColor())
                        fragment.selectionType = 2
                        fragment.selectedIndex = idx
                        fragment.step = 5
                        // For example, index 2 gives cells 10 to 14: currentPosition is 10 and
                        // rangeEnd is 15.
                        fragment.currentPosition = idx * 5
                        idx++
                        fragment.rangeEnd = idx * 5
                        fragment.selectNextItem()
                    }
                }
            }
            // Plays one column, stepping five cells at a time.
            else -> {
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.updateHighlight(fragment.pendingPosition)
                fragment.pendingPosition = -1
                val type = fragment.selectionType
                val idx = index
                if (type == 1 && fragment.selectedIndex == idx && fragment.pageGroupIndex < 0) {
                    fragment.resetSelection()
                } else {
                    fragment.resetSelection()
                    val binding = fragment.binding
                    val row = binding!!.rightRow
                    val child = (row as LinearLayout).getChildAt(idx)
                    val button = child as? ImageButton
                    if (button != null) {
                        button.setColorFilter(fragment.getHighlightColor())
                    }
                    // Unlike row mode, the column selection is set even when no button exists at
                    // that index.
                    fragment.selectionType = 1
                    fragment.selectedIndex = idx
                    fragment.step = 5
                    // For example, index 3 plays 3, 8, 13 and so on. The only bound is the size of
                    // the items list.
                    fragment.currentPosition = idx
                    fragment.rangeEnd = fragment.items.size
                    fragment.selectNextItem()
                }
            }
        }
    }
}
