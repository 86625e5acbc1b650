package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * A rounded background filled with [colorHex] (a "#AARRGGBB" or "#RRGGBB" string, as the theme
 * helpers give it); [endColorHex] makes it a left-to-right gradient instead.
 */
fun gradientBg(
    context: Context,
    colorHex: String,
    cornerRadius: Float = 0f,
    endColorHex: String? = null,
): GradientDrawable {
    val start = Color.parseColor(colorHex)
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        if (endColorHex == null) {
            setColor(start)
        } else {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = intArrayOf(start, Color.parseColor(endColorHex))
        }
    }
}
