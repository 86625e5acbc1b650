package vocab.notebook.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of a notebook overflow menu: its title, whether it is a destructive action, the
 * label the click handler switches on, and an optional icon.
 */
data class NotebookItem(
    @StringRes val titleRes: Int,
    val destructive: Boolean,
    val label: String,
    @DrawableRes val icon: Int?,
)
