package belmeria

import androidx.annotation.StringRes

/**
 * Texts of the exit-session dialog a study screen asks for: title, message and the confirm
 * button label, as string resources.
 */
data class ExitDialogState(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val confirmText: Int,
)
