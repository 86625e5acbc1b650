/*
 * Feeds DiffUtil two lists: items match when equal at their positions, and contents count as
 * unchanged only when both positions are equal. Both lists must be non-null, or the !! calls
 * throw.
 */
package com.belmevex.heyjapan.adapter

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback<T>(private val oldList: ArrayList<T>? = null, private val newList: ArrayList<T>? = null): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList!![oldItemPosition] == newList!![newItemPosition]
    }

    override fun getOldListSize(): Int = oldList!!.size

    override fun getNewListSize(): Int  = newList!!.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemPosition == newItemPosition
    }

}
