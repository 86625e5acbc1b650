/*
 * Sets paint properties for spanned text. The measure pass changes only typeface and size, so
 * layout metrics match the drawn text.
 */
package app.blackfriday4

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Overrides text parameters (eg. typeface, size, color)
 */
class TextStyleSpan(val typeface: Typeface?, val textSize: Float, val color: Int) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        // A null typeface leaves the paint's current typeface in place.
        if (typeface != null) tp.typeface = typeface
        tp.textSize = textSize
        tp.color = color
    }

    override fun updateMeasureState(tp: TextPaint) {
        if (typeface != null) tp.typeface = typeface
        tp.textSize = textSize
    }
}
