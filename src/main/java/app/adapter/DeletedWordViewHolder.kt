package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeletedWordBinding

/** A row of the notebook's deleted-words list (ItemAdapter kind 1). Written from its callers. */
class DeletedWordViewHolder(@JvmField val binding: DeletedWordBinding) : RecyclerView.ViewHolder(binding.rootView)
