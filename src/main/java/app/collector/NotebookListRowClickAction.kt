package app.collector

import notebooksettings.NotebookOption
import notebookstate.FolderItem
import notebookui.EntryViewHolder
import notebookui.FolderViewHolder
import app.adapter.ItemAdapter
import notebookui.ItemViewHolder
import notebookui.WordViewHolder
import vocabmodel.WordItem

/**
 * Moved from [CallbackDispatcher] (app.collector): execute kinds 2, 3, 4 and 7: folder, word, item and notebook-option row clicks of another version's vocab notebook lists. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class NotebookListRowClickAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun execute() {
        when (kind) {
            2 -> {
                val holder = target as FolderViewHolder
                val item = payload as FolderItem
                (holder.onFolderClick as (Any?) -> Any?).invoke(item.folder())
            }
            3 -> {
                val holder = target as WordViewHolder
                val item = payload as WordItem
                holder.onWordClick.invoke(item.word)
            }
            4 -> {
                val holder = target as ItemViewHolder
                val adapter = payload as ItemAdapter
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // -1 means the holder has no adapter position, so the click is dropped.
                val position: Int? = if (bindingAdapterPosition != -1) bindingAdapterPosition else null
                if (position != null) {
                    (adapter.onItemClick as (Any?) -> Any?).invoke(position)
                }
            }
            7 -> {
                val holder = target as EntryViewHolder
                val option = payload as NotebookOption
                (holder.onEntryClick as (Any?) -> Any?).invoke(option)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
