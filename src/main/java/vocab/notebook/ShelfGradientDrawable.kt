/*
 * Paints a shelf background from theme colors and dimensions read once at construction, so later
 * theme changes do not reach it. The upper band is gradientHeight tall from the top, and the
 * stripes cover only the area below it.
 */
package vocab.notebook

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.util5.AppUtils

/**
 * Shelf background: a two-part vertical gradient with evenly spaced
 * translucent stripes over the lower part.
 */
class ShelfGradientDrawable(context: Context) : Drawable() {

    private val topColor = AppUtils.resolveThemeColor(2130970743, context)
    private val midColor = AppUtils.resolveThemeColor(2130970744, context)
    private val lowerStartColor = AppUtils.resolveThemeColor(2130970739, context)
    private val lowerMidColor = AppUtils.resolveThemeColor(2130970740, context)
    private val lowerEndColor = AppUtils.resolveThemeColor(2130970741, context)
    private val stripeColor = AppUtils.resolveThemeColor(2130970742, context)

    /**
     * These dimensions are in pixels, as getDimension returns them.
     */
    private val gradientHeight = context.resources.getDimension(2131168458)
    private val stripeSpacing = context.resources.getDimension(2131168460)
    private val stripeWidth = context.resources.getDimension(2131168461)

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stripePaint = Paint().apply {
        color = stripeColor
        // Set after the color, this alpha replaces the stripe color's own alpha; setAlpha does not
        // touch this paint.
        alpha = 140
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return

        val gradientEnd = bounds.top + gradientHeight

        // Shaders are rebuilt on each draw so they follow the current bounds; the upper band
        // shades from topColor to midColor by 48% and stays midColor below that.
        gradientPaint.shader = LinearGradient(
            0f, bounds.top.toFloat(), 0f, gradientEnd,
            intArrayOf(topColor, midColor, midColor),
            floatArrayOf(0f, 0.48f, 1f),
            Shader.TileMode.CLAMP,
        )
        canvas.drawRect(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.right.toFloat(), gradientEnd,
            gradientPaint,
        )

        gradientPaint.shader = LinearGradient(
            0f, gradientEnd, 0f, bounds.bottom.toFloat(),
            intArrayOf(lowerStartColor, lowerMidColor, lowerEndColor),
            floatArrayOf(0f, 0.55f, 1f),
            Shader.TileMode.CLAMP,
        )
        canvas.drawRect(
            bounds.left.toFloat(), gradientEnd,
            bounds.right.toFloat(), bounds.bottom.toFloat(),
            gradientPaint,
        )

        // The first stripe ends one spacing in from the left: spacing 20 and width 4 give stripes
        // at 16 to 20, 36 to 40 and so on, with the last one starting before the right edge.
        var x = bounds.left + stripeSpacing - stripeWidth
        while (x < bounds.right) {
            canvas.drawRect(
                x, gradientEnd, x + stripeWidth,
                bounds.bottom.toFloat(), stripePaint,
            )
            x += stripeSpacing
        }
    }

    override fun setAlpha(alpha: Int) {
        gradientPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        gradientPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
