/*
 * Draws a solid color over its whole bounds, then draws the wrapped drawable on top, clipped to
 * the bounds. The wrapped drawable is scaled to fill the width of the bounds and keeps its aspect
 * ratio. Alpha goes to both the background paint and the content, while a color filter goes to the
 * content only.
 */
package app.coroutine2

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable

class ColorBackedDrawable(color: Int, val content: Drawable) : Drawable() {
    val backgroundPaint: Paint

    init {
        val paint = Paint()
        paint.setColor(color)
        this.backgroundPaint = paint
    }

    override fun draw(canvas: Canvas) {
        val bounds = getBounds()
        if (bounds.isEmpty()) {
            return
        }
        canvas.drawRect(bounds, this.backgroundPaint)
        val intrinsicWidth = this.content.getIntrinsicWidth()
        val intrinsicHeight = this.content.getIntrinsicHeight()
        // Content with no positive intrinsic size is skipped, so only the background is drawn and
        // the division below never divides by zero.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            val saveCount = canvas.save()
            canvas.clipRect(bounds)
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            // Scale the content so its intrinsic width fills the bounds
            val width = bounds.width().toFloat() / intrinsicWidth
            // Using the same factor on both axes keeps the aspect ratio. For example, a 100x50
            // drawable in bounds 300 wide is scaled by 3 to 300x150, and any height beyond the
            // bounds is clipped.
            canvas.scale(width, width)
            this.content.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            this.content.draw(canvas)
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getOpacity(): Int {
        return -1
    }

    override fun setAlpha(alpha: Int) {
        this.backgroundPaint.setAlpha(alpha)
        this.content.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.content.setColorFilter(colorFilter)
    }
}
