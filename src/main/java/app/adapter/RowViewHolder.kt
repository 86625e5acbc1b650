package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DictionaryRowBinding

/** Holder of one dictionary row of [BelmeRiaAdapter]; [builder] holds its views. */
class RowViewHolder(@JvmField val builder: DictionaryRowBinding) : RecyclerView.ViewHolder(builder.root)
