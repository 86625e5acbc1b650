package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsScreenBinding

/**
 * The favorites list header (ContentAdapter view type 0): SettingsScreenBinding layout 11, a
 * LinearLayout root with the header label in secondaryView.
 */
class HeaderViewHolder(val binding: SettingsScreenBinding) : RecyclerView.ViewHolder(binding.root)
