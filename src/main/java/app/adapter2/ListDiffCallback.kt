/*
 * Tells DiffUtil how an old and new list differ: same item means equal type and id, same contents
 * means equal by equals.
 */
package app.adapter2

import alphabet.home2.AlphabetCellUiModel
import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(
    val oldList: List<Any?>,
    val newList: List<Any?>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both casts throw if any item is null or not an AlphabetCellUiModel.
        val oldItem = oldList[oldItemPosition] as AlphabetCellUiModel
        val newItem = newList[newItemPosition] as AlphabetCellUiModel
        return oldItem.type == newItem.type && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size
}
