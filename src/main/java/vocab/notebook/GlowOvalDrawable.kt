/*
 * Paints a shaded oval in layers within its bounds, with each layer's alpha scaled by the alpha
 * set on the drawable. The body uses an elliptical radial gradient whose highlight height comes
 * from centerYFactor. The rim and inner ring are strokes, inset by half their width so they stay
 * inside the bounds.
 */
package vocab.notebook

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Glossy oval drawable.
 *
 * Draw order (back → front):
 *   1. Drop shadow (offset down)
 *   2. Optional halo around the oval
 *   3. Radial-gradient body
 *   4. Rim stroke
 *   5. Optional inner ring stroke
 */
class GlowOvalDrawable(
    private val centerColor: Int,
    private val edgeColor: Int,
    private val gradientStop: Float,
    private val centerYFactor: Float,
    private val strokeColor: Int,
    private val strokeWidth: Float,
    private val shadowColor: Int,
    private val shadowOffset: Float,
    private val haloColor: Int = 0,
    private val haloWidth: Float = 0f,
    private val innerRingColor: Int = 0,
    private val innerRingInsetX: Float = 0f,
    private val innerRingInsetY: Float = 0f,
    private val innerRingWidth: Float = 0f,
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val scratchRect = RectF()
    private val shaderMatrix = Matrix()
    private var drawAlpha = 255

    private fun setPaintColor(paint: Paint, color: Int) {
        paint.color = color
        // Scales the color's own alpha by the drawable alpha: a color with alpha 128 at drawable
        // alpha 128 draws at 64.
        paint.alpha = Color.alpha(color) * drawAlpha / 255
    }

    override fun draw(canvas: Canvas) {
        val b = RectF(getBounds())
        if (b.isEmpty) return

        fillPaint.shader = null
        setPaintColor(fillPaint, shadowColor)
        scratchRect.set(b)
        // The shadow is the full-size oval moved down by shadowOffset; the body drawn later covers
        // the rest of it.
        scratchRect.offset(0f, shadowOffset)
        canvas.drawOval(scratchRect, fillPaint)

        // A color of 0 or a width that is not positive skips the halo; negative insets grow the
        // oval outward by haloWidth on each side.
        if (haloColor != 0 && haloWidth > 0f) {
            setPaintColor(fillPaint, haloColor)
            scratchRect.set(b)
            scratchRect.inset(-haloWidth, -haloWidth)
            canvas.drawOval(scratchRect, fillPaint)
        }

        scratchRect.set(b)
        scratchRect.inset(strokeWidth, strokeWidth)

        // The gradient radius is 60% of the rim-inset width: for a 100x50 inner rect it is 60, and
        // the 0.7 height factor gives 35.
        val gradWidth = scratchRect.width() * 0.6f
        val gradHeight = scratchRect.height() * 0.7f
        val cx = scratchRect.centerX()
        val cy = scratchRect.top + scratchRect.height() * centerYFactor
        // With a shader set, only this color's alpha matters, so the body takes the drawable
        // alpha.
        setPaintColor(fillPaint, Color.BLACK)
        val shader = RadialGradient(
            cx, cy, gradWidth,
            intArrayOf(centerColor, edgeColor, edgeColor),
            floatArrayOf(0f, gradientStop, 1f),
            Shader.TileMode.CLAMP,
        )
        
        val scale = gradHeight / gradWidth
        // Squashing the circular gradient vertically about its center, by 35/60 in that example,
        // makes it elliptical to match the oval.
        shaderMatrix.setScale(1f, scale, cx, cy)
        shader.setLocalMatrix(shaderMatrix)
        
        fillPaint.shader = shader
        // The body fills the full bounds, not the inset rect; the inset only positions the
        // gradient.
        canvas.drawOval(b, fillPaint)
        fillPaint.shader = null
        setPaintColor(strokePaint, strokeColor)
        strokePaint.strokeWidth = strokeWidth
        scratchRect.set(b)
        val half = strokeWidth / 2f
        // The half-width inset puts the stroke's outer edge on the bounds.
        scratchRect.inset(half, half)
        canvas.drawOval(scratchRect, strokePaint)

        if (innerRingColor != 0 && innerRingWidth > 0f) {
            setPaintColor(strokePaint, innerRingColor)
            strokePaint.strokeWidth = innerRingWidth
            scratchRect.set(b)
            // The ring's outer edge sits its own inset inside the rim's inner edge.
            scratchRect.inset(
                innerRingWidth / 2f + (innerRingInsetX + strokeWidth),
                innerRingWidth / 2f + (strokeWidth + innerRingInsetY),
            )
            canvas.drawOval(scratchRect, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        val DEFAULT_ATTRS = listOf(
            2130970760,
            2130970761,
            2130970762,
            2130970763,
            2130970764,
        )
    }
}
