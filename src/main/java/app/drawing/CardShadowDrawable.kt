package app.drawing

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue

/** The drop shadow of a [CardShadowDrawable]: its color, blur radius and downward offset. */
data class CardShadowConfig(val color: Int, val radius: Float, val dy: Float)

/**
 * A card surface: a rounded rectangle filled with [fillColor] and outlined with [strokeColor],
 * lifted by a soft shadow. The surface is inset by [shadowRadius] on every side, so the shadow is
 * drawn inside the bounds; the cards add the same radius to their paddings.
 * [cornerRadius] is the theme radius attribute's data (a packed dimension, as
 * AppUtils.resolveThemeAttrData returns it). [elevation] blurs an ambient shadow around the whole
 * edge; [shadowConfig] adds the key shadow below it.
 */
class CardShadowDrawable(
    private val fillColor: Int,
    private val strokeColor: Int,
    cornerRadius: Int,
    private val shadowRadius: Float,
    private val elevation: Float,
    private val shadowConfig: CardShadowConfig? = null,
) : Drawable() {

    private val corner = TypedValue.complexToDimension(cornerRadius, Resources.getSystem().displayMetrics)
    private val surface = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * Resources.getSystem().displayMetrics.density
        color = strokeColor
    }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor }
    private var alpha = 255

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        surface.set(bounds)
        surface.inset(shadowRadius, shadowRadius)
    }

    override fun draw(canvas: Canvas) {
        val cfg = shadowConfig
        if (cfg != null) {
            // Ambient shadow around the whole edge, then the key shadow pushed down by dy.
            if (elevation > 0f) {
                shadowPaint.setShadowLayer(elevation, 0f, 0f, scaleAlpha(cfg.color))
                canvas.drawRoundRect(surface, corner, corner, shadowPaint)
            }
            if (cfg.radius > 0f) {
                shadowPaint.setShadowLayer(cfg.radius, 0f, cfg.dy, scaleAlpha(cfg.color))
                canvas.drawRoundRect(surface, corner, corner, shadowPaint)
            }
        }
        canvas.drawRoundRect(surface, corner, corner, fillPaint)
        // The outline is drawn half a stroke inside the surface so it is not clipped by the fill
        // edge.
        val half = strokePaint.strokeWidth / 2f
        surface.inset(half, half)
        canvas.drawRoundRect(surface, corner - half, corner - half, strokePaint)
        surface.inset(-half, -half)
    }

    // The shadow color's own alpha, scaled by the drawable's alpha.
    private fun scaleAlpha(color: Int): Int =
        ((((color ushr 24) * alpha) / 255) shl 24) or (color and 0x00FFFFFF)

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        fillPaint.alpha = Color.alpha(fillColor) * alpha / 255
        strokePaint.alpha = Color.alpha(strokeColor) * alpha / 255
        shadowPaint.alpha = Color.alpha(fillColor) * alpha / 255
        invalidateSelf()
    }

    override fun getAlpha(): Int = alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        shadowPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
