package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MistakeRowBinding

/**
 * Holder of one mistake row (BelmeRiaAdapter2, any viewType but 0).
 */
class MistakeRowHolder(val owner: BelmeRiaAdapter2, val binding: MistakeRowBinding) :
    RecyclerView.ViewHolder(binding.root)
