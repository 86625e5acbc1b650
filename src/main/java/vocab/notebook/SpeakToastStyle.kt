package vocab.notebook

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Look of the speak screen's good/wrong toast (BelmeRiaSpeakFragment): theme attributes for its
 * fill, border and pointer triangle, and the icon and text it shows.
 */
data class SpeakToastStyle(
    @AttrRes val background: Int,
    @AttrRes val border: Int,
    @AttrRes val triangle: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
)
