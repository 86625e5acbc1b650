package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiViewBinding

/**
 * The favorites list footer (ContentAdapter view type 2): a MultiViewBinding over the FrameLayout
 * root, its retry TextButton (actionView), the error row (rootLayout) and the loading text
 * (titleView).
 */
class LoadMoreViewHolder(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.root)
