package app.palette

import android.content.Context
import app.theme.remote.AccentColor
import app.theme.remote.Attr
import app.theme.remote.Hex
import app.util5.AppUtils

/** Turns a theme pack's accent color into a color int for a context. */
object ColorResolver {
    /** An attribute is resolved against the context's theme; a hex color is used as it is. */
    @JvmStatic
    fun colorOf(context: Context, color: AccentColor): Int = when (color) {
        is Attr -> AppUtils.resolveThemeAttrData(color.attrRes, context)
        is Hex -> color.argb
        else -> throw IllegalArgumentException("Unknown accent color: $color")
    }
}
