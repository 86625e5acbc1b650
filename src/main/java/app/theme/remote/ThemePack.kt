package app.theme.remote

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/**
 * Descriptor for one theme as it appears in the theme chooser.
 */
data class ThemePack(
    /** Stable theme identifier. */
    public val id: String,

    /** String resource for the display name. */
    @field:StringRes
    public val nameRes: Int,

    /** Display name, if any. */
    public val name: String? = null,

    /** Drawable resource for the chooser-card thumbnail. */
    @field:DrawableRes
    public val thumbnailRes: Int,

    /** Network URL of the thumbnail, if any. */
    public val thumbnailUrl: String? = null,

    /** Drawable resource for the chooser preview image. */
    @field:DrawableRes
    public val chooserPreviewRes: Int,

    /** Network URL of the preview image, if any. */
    public val previewUrl: String? = null,

    /** Style resource used as the theme overlay. */
    @field:StyleRes
    public val themeOverlayRes: Int,

    /** Accent color of the theme. */
    public val accentColor: AccentColor,

    /** Whether this is the app's default theme. */
    public val isDefault: Boolean = false,

    /** Whether this pack is downloadable. */
    public val isDownloadable: Boolean = false,

    /** Theme version. */
    public val version: Int = 0,
)
