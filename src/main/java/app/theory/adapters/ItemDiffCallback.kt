/*
 * Tells DiffUtil how to compare list items: kind 0 treats both items as Grammar and any other kind
 * as Word. Identity is matched by id and content by equals.
 */
package app.theory.adapters

import androidx.recyclerview.widget.DiffUtil
import app.theory.Grammar
import app.theory.Word

class ItemDiffCallback(@JvmField val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> (oldItem as Grammar).id == (newItem as Grammar).id
        else -> (oldItem as Word).id == (newItem as Word).id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> (oldItem as Grammar) == (newItem as Grammar)
        else -> (oldItem as Word) == (newItem as Word)
    }

    /**
     * These two shared instances cover both item types, and giving either one items of the other
     * type throws ClassCastException.
     */
    companion object {
        @JvmField
        val grammarDiffCallback = ItemDiffCallback(0)

        @JvmField
        val wordDiffCallback = ItemDiffCallback(1)
    }
}
