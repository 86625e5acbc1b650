package app.ui.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.media.session.rectangle

/**
 * Rounded rectangle background: [colorCode] fills it, [strokeColor]/[strokeWidth] outline it, and
 * [radius] rounds every corner. Unset values are left out of the drawable (see [rectangle]).
 */
fun Context.roundedBackground(
    colorCode: Int? = null,
    strokeColor: Int? = null,
    strokeWidth: Float? = null,
    radius: Float? = null,
): Drawable = rectangle(this, fillColor = colorCode, strokeColor = strokeColor, strokeWidth = strokeWidth, cornerRadius = radius)
