package app.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemoryTagBinding
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.SelectableRow

/**
 * A word row of the collection's notebook list (ContentAdapter view type 0): as [WordRowViewHolder],
 * but the adapter hands it the row's shape through [setShape], which restyles the card only when
 * the shape changes (the same corner background and bottom padding the favorites rows get).
 */
class WordViewHolder(val binding: MemoryTagBinding) :
    RecyclerView.ViewHolder(binding.root), SelectableRow {

    private var shape: WordShape? = null

    var vocabularyId: String? = null

    var accessibilityId: Int? = null

    fun setShape(value: WordShape) {
        if (shape == value) return
        shape = value
        val contentLayout = binding.contentLayout
        contentLayout.background = BelmeRiaStyles.createCornerBackground(contentLayout, value)
        val bottom = contentLayout.resources.getDimensionPixelSize(
            if (value.hasBottomEdge) 2131168610 else 2131168609,
        )
        contentLayout.setPadding(contentLayout.paddingLeft, contentLayout.paddingTop, contentLayout.paddingRight, bottom)
    }

    override fun getContainer(): LinearLayout = binding.contentLayout

    override fun getLabel(): String? = vocabularyId

    override fun setSelected(selected: Boolean) {
        binding.actionButton.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
