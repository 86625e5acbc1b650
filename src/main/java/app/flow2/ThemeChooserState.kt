package app.flow2

import app.theme.remote.AccentColor

/**
 * UI state for the theme chooser grid.
 *
 * @property packs list of all theme packs with their current display state
 * @property previewDrawableRes composite preview drawable for the current theme, or 0 if not available
 * @property previewUrl URL for the composite preview image, or null if not available
 * @property applyAccentColor current accent color
 */
data class ThemeChooserState(
    val packs: List<ThemePackUiModel>,
    val previewDrawableRes: Int,
    val previewUrl: String?,
    val applyAccentColor: AccentColor
)
