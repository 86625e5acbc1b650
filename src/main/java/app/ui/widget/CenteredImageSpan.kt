package app.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An inline icon centred on the text of its line (price and water icons in button labels): the
 * drawable keeps its bounds and is drawn halfway between the line's font ascent and descent, and
 * it widens the line's metrics when it is taller than the text. Written from its callers.
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val textMetrics = paint.fontMetricsInt
            val textHeight = textMetrics.descent - textMetrics.ascent
            val centre = textMetrics.ascent + textHeight / 2
            val half = bounds.height() / 2
            // The line keeps the text's own metrics unless the icon needs more room.
            fm.ascent = minOf(textMetrics.ascent, centre - half)
            fm.descent = maxOf(textMetrics.descent, centre + half)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val d = drawable
        val textMetrics = paint.fontMetricsInt
        // y is the baseline; the icon's centre goes to the centre of the font's ascent..descent.
        val centre = y + (textMetrics.descent + textMetrics.ascent) / 2
        canvas.save()
        canvas.translate(x, (centre - d.bounds.height() / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
