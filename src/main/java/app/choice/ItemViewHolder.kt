package app.choice

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiViewBinding

/**
 * Row holder of [OptionAdapter] (the device rows of the device-limit dialog). It keeps the adapter
 * for the click action built on each bind.
 */
class ItemViewHolder(
    @JvmField val adapter: OptionAdapter,
    @JvmField val binding: MultiViewBinding,
) : RecyclerView.ViewHolder(binding.root)
