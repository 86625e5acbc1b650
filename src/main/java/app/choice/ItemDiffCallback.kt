package app.choice

import androidx.recyclerview.widget.DiffUtil
import auth2.AuthDeviceLimitRow

/** Device rows are the same item when their ids match; their contents when all fields match. */
object ItemDiffCallback : DiffUtil.ItemCallback<AuthDeviceLimitRow>() {
    override fun areItemsTheSame(oldItem: AuthDeviceLimitRow, newItem: AuthDeviceLimitRow): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AuthDeviceLimitRow, newItem: AuthDeviceLimitRow): Boolean =
        oldItem == newItem
}
