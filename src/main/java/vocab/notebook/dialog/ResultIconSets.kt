package vocab.notebook.dialog

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Result icon of the endless skin's sheet: drawable, content description, width and top margin
 * (dimension resources), as the game result sheet applies them.
 */
internal data class ActionIconSet(
    @DrawableRes val iconRes: Int,
    @StringRes val descRes: Int,
    @DimenRes val widthRes: Int,
    @DimenRes val topMarginRes: Int,
)

/**
 * Medal icon of the other skins' result sheet: drawable, width, height and the offset taken from
 * the card gap for its top margin (dimension resources).
 */
internal data class MedalIconSet(
    @DrawableRes val iconRes: Int,
    @DimenRes val widthRes: Int,
    @DimenRes val heightRes: Int,
    @DimenRes val topMarginRes: Int,
)
