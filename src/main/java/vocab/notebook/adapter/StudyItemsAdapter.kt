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
 * The notebook home's grid of word groups: each cell shows the group's word count and its name; a
 * tap hands the group to [onItemClick].
 */
class StudyItemsAdapter(
    private val onItemClick: (GroupItem) -> Unit,
) : ListAdapter<GroupItem, StudyItemsAdapter.ItemHolder>(DIFF) {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val countText: TextView = view.findViewById(R.id.text_study_item_count)
        val nameText: TextView = view.findViewById(R.id.text_study_item_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vocab_notebook_study_item, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.countText.text = item.label.resolve(context)
        holder.nameText.text = groupName(item.group, context::getString)
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<GroupItem>() {
            override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem) = oldItem.group == newItem.group
            override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem) = oldItem == newItem
        }
    }
}
