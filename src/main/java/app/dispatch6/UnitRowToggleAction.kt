package app.dispatch6

import answer.ui.UnitAdapter
import com.belmevex.heyjapan.model.lesson.UnitObject

/**
 * Moved from CallbackDispatcher.onToggled (kind 5): it collapsed the previously selected unit row and
 * toggled this one in answer.ui.UnitAdapter. Nothing in the tree creates CallbackDispatcher with 5 (its
 * only creator, answer.ui.UnitAdapter, is constructed by nothing). The lines are as they stood there.
 */
class UnitRowToggleAction(val position: Int, val first: Any?, val second: Any?) {
    fun onToggled(state: Boolean) {
        // Toggle the previously selected unit, then select this one, or clear the selection if it was already selected.
        run {
            val adapter = first as UnitAdapter
            val data = second as UnitObject
            val items = adapter.items
            // Same-row example: with 5 selected, tapping 5 flips it here, line 382 then overwrites
            // that flip, and the selection becomes -1. With 2 selected, tapping 5 flips 2, sets 5
            // to !state and selects 5.
            if (adapter.selectedPosition != -1) {
                (items.get(adapter.selectedPosition) as UnitObject).setExtend(!(items.get(adapter.selectedPosition) as UnitObject).isExtend())
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            data.setExtend(!state)
            adapter.selectedPosition = if (adapter.selectedPosition != position) position else -1
            adapter.notifyItemChanged(position)
        }
    }
}
