package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.report3.Report

/**
 * DiffUtil callback for Report lists. Items match by id, and their contents match when equals
 * holds, so any differing field rebinds the row.
 */
object ItemDiffCallback : DiffUtil.ItemCallback<Report>() {
    override fun areItemsTheSame(oldItem: Report, newItem: Report): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Report, newItem: Report): Boolean {
        return oldItem == newItem
    }
}
