/*
 * Supplies DiffUtil item callbacks for two list types, with kind choosing how items are cast and
 * compared. Kind 0 compares settings rows, and any other kind compares other-app entries.
 */
package app.settings

import androidx.recyclerview.widget.DiffUtil
import app.support.OtherApp

class SettingRowDiffCallback constructor(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity is the id alone, so a row whose other fields change is rebound in place rather than
     * removed and inserted again.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (this.kind) {
            0 -> (oldItem as SettingRowUiModel).id == (newItem as SettingRowUiModel).id
            else -> (oldItem as OtherApp).id == (newItem as OtherApp).id
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (this.kind) {
            0 -> (oldItem as SettingRowUiModel) == (newItem as SettingRowUiModel)
            else -> (oldItem as OtherApp) == (newItem as OtherApp)
        }
    }

    /**
     * These two shared instances cover both kinds, so callers do not need to build their own.
     */
    companion object {
        @JvmField
        val rowCallback = SettingRowDiffCallback(0)

        @JvmField
        val secondaryCallback = SettingRowDiffCallback(1)
    }
}
