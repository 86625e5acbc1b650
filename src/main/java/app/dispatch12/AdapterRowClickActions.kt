package app.dispatch12

import adapters.EntryAdapter
import adapters.OptionAdapter
import lists.ItemAdapter
import lists.ItemViewHolder

/**
 * Moved from [CallbackRunner] (app.dispatch12): execute kinds 5, 10 and 13: item, option and entry clicks of three adapters. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class AdapterRowClickActions(val kind: Int, val target: Any?, val payload: Any?) {
    fun execute() {
        when (kind) {
            5 -> {
                val holder = target as ItemViewHolder
                val adapter = payload as ItemAdapter
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // -1 is RecyclerView's no-position value, returned when the holder is no longer
                // bound. Such a click is ignored.
                if (bindingAdapterPosition != -1) {
                    adapter.listener.onItemClick(bindingAdapterPosition)
                }
            }
            10 -> {
                val adapter = target as OptionAdapter
                val item = payload as options.OptionItem
                adapter.onOptionClick.invoke(item)
            }
            13 -> {
                val adapter = target as EntryAdapter
                val entry = payload as entries.EntryItem
                adapter.onEntryClick.invoke(entry.key, entry.value)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
