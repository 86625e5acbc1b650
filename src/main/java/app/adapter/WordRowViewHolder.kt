package app.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemoryTagBinding
import vocab.notebook.SelectableRow

/**
 * A word row of the favorites list (ContentAdapter view type 1). The adapter keeps the row's
 * shape (restyled only when it changes), its word id (the swipe key) and the id of the custom
 * accessibility action it added last. A swipe slides contentLayout and shows actionButton behind
 * it, as CollectionViewHolder does with its trailing button.
 */
class WordRowViewHolder(val binding: MemoryTagBinding) :
    RecyclerView.ViewHolder(binding.root), SelectableRow {

    var shape: WordShape? = null

    var vocabularyId: String? = null

    var accessibilityId: Int? = null

    override fun getContainer(): LinearLayout = binding.contentLayout

    override fun getLabel(): String? = vocabularyId

    override fun setSelected(selected: Boolean) {
        binding.actionButton.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
