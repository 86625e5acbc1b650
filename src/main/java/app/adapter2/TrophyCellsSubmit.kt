package app.adapter2

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil

/**
 * submitCells of app.adapter2.TrophyAdapter (kind 0, the kana chart's cells), moved here because nothing in the tree
 * calls it; its diff, app.adapter2.ListDiffCallback, casts the cells to alphabet.home2.AlphabetCellUiModel (type, id),
 * a class in no file (the adapter binds AlphabetReferenceCellUiModel, which has neither). [adapter] is the TrophyAdapter
 * whose [cells] and animated flag it updates. The lines are as they stood there.
 */
class TrophyCellsSubmit(
    private val adapter: TrophyAdapter,
    private val cells: Any?,
    private var animated: Boolean,
) {
    /**
     * The diff is computed before the stored list is replaced, so it compares the old contents
     * with newCells.
     */
    fun submitCells(newCells: List<Any?>) {
        val currentList = cells as ArrayList<Any?>
        val diffResult = DiffUtil.calculateDiff(
            ListDiffCallback(currentList.toList(), newCells),
            true
        )
        // The list is replaced before updates are dispatched, so getItemCount already reports the
        // new size when the notifications arrive.
        currentList.apply {
            clear()
            addAll(newCells)
        }
        // Resetting this lets the next kind 0 bind post one DispatchRunnable again.
        animated=false
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}
