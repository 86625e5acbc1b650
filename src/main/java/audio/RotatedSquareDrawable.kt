/*
 * Draws a rounded square turned 45° so it reads as a diamond centred in the bounds, filled and
 * optionally outlined. The side is chosen so the diagonal fits the shorter bound minus the stroke
 * width, keeping the rotated shape and its outline inside.
 */
package audio

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import kotlin.math.sqrt

class RotatedSquareDrawable(
    @ColorInt fillColor: Int,
    @ColorInt strokeColor: Int?,
    strokeWidth: Float,
    private val cornerRadius: Float,
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = fillColor
        isDither = true
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
        color = strokeColor ?: 0
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isDither = true
    }

    private val hasStroke = strokeColor != null && strokeColor != 0

    override fun draw(canvas: Canvas) {
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        if(w <= 0f || h <= 0f) return

        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()

        val base = minOf(w, h)
        // Example: bounds 100×80 with stroke 4 give safe 76, side ≈ 53.7 and half ≈ 26.9, so the
        // diagonal spans 76 and the stroke brings it to 80.
        val safe = maxOf(0f, base - strokePaint.strokeWidth)
        val side = safe / SQRT2
        val half = side.coerceAtLeast(0f) / 2f
        var r = cornerRadius
        // Caps the radius at half the side, the largest a rounded rect of that size can take.
        if(r > half) r = half

        val rect = RectF(-half, -half, half, half)

        val save = canvas.save()
        canvas.translate(cx, cy)
        try {
            canvas.rotate(45f)
            canvas.drawRoundRect(rect, r, r, fillPaint)
            if(strokePaint.color != 0 && strokePaint.strokeWidth > 0f) canvas.drawRoundRect(rect, r, r, strokePaint)
        } finally {
            // Undoes the translate and rotate even if a draw call throws.
            canvas.restoreToCount(save)
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        // Leaving the alpha of a colour-0 stroke alone keeps it fully transparent, so draw still
        // skips it.
        if (hasStroke) strokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    private companion object {
        val SQRT2 = sqrt(2f)
    }
}
