package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleViewBinding

/**
 * Row holder of MultiViewAdapter's writing cells (viewType 0): the binding's root and secondaryView are the same
 * BelmeRiaWritingCharCellView.
 */
class QuestionFragmentCallback(val binding: SingleViewBinding) : RecyclerView.ViewHolder(binding.root)
