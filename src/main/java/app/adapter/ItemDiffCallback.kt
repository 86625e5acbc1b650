/*
 * DiffUtil rules: two items are the same row when keySelector maps them to equal keys, and
 * unchanged only when equals holds.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import callbacks.ValueCallback2

class ItemDiffCallback(val keySelector: ValueCallback2) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val selector = keySelector
        return selector.invoke(oldItem) == selector.invoke(newItem)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
