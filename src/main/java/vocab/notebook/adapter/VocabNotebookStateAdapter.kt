package vocab.notebook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import belmeria.GroupItem
import com.belmevex.heyjapan.R

/**
 * The notebook home's legend of word states: one row per group that holds words, with its name and
 * word count; a tap hands the group to [onItemClick].
 */
class VocabNotebookStateAdapter(
    private val onItemClick: (GroupItem) -> Unit,
) : ListAdapter<GroupItem, VocabNotebookStateAdapter.RowHolder>(DIFF) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.text_state_name)
        val countText: TextView = view.findViewById(R.id.text_state_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vocab_notebook_state_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.nameText.text = groupName(item.group, context::getString)
        holder.countText.text = item.weight.toString()
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<GroupItem>() {
            override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem) = oldItem.group == newItem.group
            override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem) = oldItem == newItem
        }
    }
}
