package app.adapter2

import androidx.recyclerview.widget.DiffUtil
import content.text.TextProvider

object CellDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as TextProvider
        val new = newItem as TextProvider
        // Items count as the same when their stable ids are equal. Both must be TextProvider
        // instances, or the casts throw.
        return  old.stableId == new.stableId
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as TextProvider
        val new = newItem as TextProvider
        // Contents are compared with equals on the whole object.
        return old == new
    }
}
