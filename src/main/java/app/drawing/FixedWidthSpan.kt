/*
 * A text span that takes a fixed width in pixels and draws nothing. It leaves a blank gap of that
 * width wherever it replaces characters in laid-out text, whatever those characters are.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class FixedWidthSpan(private val width: Int) : ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = width

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Empty - just reserves space, doesn't draw anything
    }
}
