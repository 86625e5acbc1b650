/*
 * Fills the bounds with a background color, then draws rows of concentric stroked circle pairs,
 * one pair per column. Each pair is centered on its row's bottom edge, so only the part above that
 * edge shows.
 */
package app.blackfriday4

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import kotlin.math.min

class CircleGridDrawable(
    private val backgroundColor: Int,
    color: Int,
    private val columnSpacing: Float,
    private val rowHeight: Float,
    private val outerRadius: Float,
    private val innerRadius: Float,
    strokeWidth: Float
) : Drawable() {


    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
    }

    override fun draw(canvas: Canvas) {

        val bounds = this.bounds
        canvas.drawColor(backgroundColor)

        // With non-positive spacing or height the loops would never advance, so only the
        // background is drawn.
        if (columnSpacing <= 0 || rowHeight <= 0) {
            return
        }

        var rowTop = bounds.top.toFloat()
        while (rowTop < bounds.bottom) {
            val rowBottom = rowTop + rowHeight

            canvas.save()
            // The row clip, capped at the bounds bottom, hides the circles below their row and
            // anything past the drawable.
            canvas.clipRect(bounds.left.toFloat(), rowTop, bounds.right.toFloat(), min(rowBottom, bounds.bottom.toFloat()))

            var x = bounds.left.toFloat()
            while (x < bounds.right) {
                // Example: left 0 and spacing 40 give centers 20, 60, 100 and so on. A column that
                // starts before the right edge is still drawn, clipped at bounds.right.
                val centerX = x + columnSpacing / 2
                canvas.drawCircle(centerX, rowBottom, outerRadius, circlePaint)
                canvas.drawCircle(centerX, rowBottom, innerRadius, circlePaint)
                x += columnSpacing
            }
            canvas.restore()
            rowTop = rowBottom
        }
    }

    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        circlePaint.colorFilter = cf
        invalidateSelf()
    }

    @Suppress("deprecated")
    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT
}
