/*
 * Draws a rounded rectangle filled with a diagonal two-colour gradient, then a smaller inset
 * rounded rectangle in a solid colour on top, and optionally a soft outer shadow made of stacked
 * stroked rings. The rings are computed once at construction from the ShadowConfig; each is at
 * most one pixel wide, with alpha following a Gaussian falloff past the spread. Drawing relies on
 * the gradient shader and the two rectangles that onBoundsChange sets. The rings reach up to blur
 * plus spread pixels outside the bounds, so they show only where the canvas is not clipped to
 * them.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.sale2.MathUtils
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class ShadowDrawable(
    private val endColor: Int,
    private val startColor: Int,
    private val shadowColor: Int,
    private val inset: Float,
    private val cornerRadius: Float,
    private val shadowConfig: ShadowConfig? = null,
) : Drawable() {

    /**
     * Fixed gradient direction in degrees; onBoundsChange turns it into the unit vector (sin,
     * -cos).
     */
    private val angle = -52f
    /**
     * Ring alpha comes from the top byte of the config colour, which ushr keeps in 0..255 even for
     * negative ARGB ints. For example, 0x80 gives 128/255 ≈ 0.5. Without a config the list is
     * empty and no shadow is drawn.
     */
    private val shadowLayers: List<ShadowLayer> = shadowConfig?.let {
        buildGaussianShadowLayers(
            blur = it.blur,
            spread = it.spread,
            colorAlpha = (it.color ushr 24) / 255f
        )
    } ?: emptyList()
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = shadowColor }
    private val bounds = RectF()
    private val innerBounds = RectF()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val tempRect = RectF()
    /**
     * Last value passed to setAlpha. The rings read it in draw, because their paint colour is
     * rebuilt for each ring.
     */
    private var alpha = 255

    /**
     * Rings are drawn first so the gradient body covers their inner halves. The inset solid fill
     * then goes over the gradient, leaving a gradient border as wide as inset.
     */
    override fun draw(canvas: Canvas) {
        val cfg = shadowConfig
        val rect = bounds
        val corner = cornerRadius

        if (cfg != null) {
            val baseColor = cfg.color
            for (layer in shadowLayers) {
                val strokeW = layer.width
                val centerOffset = layer.offset
                strokePaint.strokeWidth = strokeW
                // Each ring's alpha is the layer alpha times the drawable alpha, clamped to 0..255
                // and placed over the config's RGB; for example, 0.31 × 255 rounds to 79.
                strokePaint.color =
                    (MathUtils.clamp((layer.alpha * alpha).roundToInt(), 0, 255) shl 24) or
                        (baseColor and 0x00FFFFFF)
                tempRect.set(rect)
                // The negative inset grows the rect by the ring's offset. The stroke is centred on
                // that outline, so the ring covers offset ± width/2 outside the edge. Growing the
                // corner radius by the same amount keeps the rings concentric.
                tempRect.inset(-centerOffset, -centerOffset)
                val outerCorner = corner + centerOffset
                canvas.drawRoundRect(tempRect, outerCorner, outerCorner, strokePaint)
            }
        }

        canvas.drawRoundRect(rect, corner, corner, gradientPaint)
        // The inner corner shrinks by inset so the border stays the same width around the corners;
        // it is clamped at 0.
        val innerRadius = max(0f, corner - inset)
        canvas.drawRoundRect(innerBounds, innerRadius, innerRadius, fillPaint)
    }

    /**
     * strokePaint gets no alpha here, because draw folds the stored alpha into each ring's colour.
     */
    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        gradientPaint.alpha = alpha
        fillPaint.alpha = alpha
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        gradientPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Splits the distance blur + spread outside the edge into rings, using a Gaussian with sigma
     * blur/2 centred at the spread. For example, with blur 2 and spread 1 the rings are centred at
     * 0.5, 1.5 and 2.5, which lie -0.5, 0.5 and 1.5 from the spread, and their alphas come out at
     * about 0.69a, 0.31a and 0.07a.
     */
    private fun buildGaussianShadowLayers(
        blur: Float,
        spread: Float,
        colorAlpha: Float,
    ): List<ShadowLayer> {
        val blurFactor = max(0f, blur)
        val spreadFactor = max(0f, spread)
        val tail = blurFactor + spreadFactor
        val a = colorAlpha

        // Abramowitz-Stegun approximation of the error function
        fun erf(x: Double): Double {
            val sign = if (x >= 0) 1.0 else -1.0
            val ax = abs(x)
            val t = 1.0 / (1.0 + 0.3275911 * ax)
            val y = 1.0 - ((((((1.061405429 * t - 1.453152027) * t) + 1.421413741) * t - 0.284496736) * t + 0.254829592) * t) * exp(-ax * ax)
            return sign * y
        }

        // One ring of at most 1px per step; its alpha falls off along the Gaussian tail past the spread
        val layers = mutableListOf<ShadowLayer>()
        var start = 0f
        // The 1e-4 margin keeps float drift from adding a near-zero ring. A non-integer tail makes
        // the last ring narrower, so a tail of 2.5 gives widths 1, 1 and 0.5. A zero tail gives no
        // rings at all.
        while (start < tail - 1e-4f) {
            val end = min(start + 1f, tail)
            val centerLocal = (start + end) / 2f
            val strokeW = end - start
            val centerOffset = centerLocal - spread
            val avgAlpha = when {
                // With no blur the edge is hard: rings inside the spread get full alpha and rings
                // past it get none.
                blurFactor <= 0f && centerOffset < 0f -> a
                blurFactor <= 0f -> 0f
                else -> a * 0.5 * (1.0 - erf(centerOffset / (sqrt(2.0) * (blurFactor / 2.0))))
            }.toFloat()
            layers += ShadowLayer(
                offset = centerLocal,
                width = strokeW,
                alpha = avgAlpha
            )
            start = end
        }
        return layers
    }

    /**
     * The gradient endpoints sit on the line through the centre along the angle, at plus or minus
     * half the box's projection onto that direction, so the gradient spans corner to corner. For a
     * 100×100 box, extent ≈ (78.8 + 61.6) / 2 ≈ 70.2, so endColor starts near (105, 93) and
     * startColor ends near (-5, 7), both shifted by the bounds' origin.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        val radians = Math.toRadians(angle.toDouble())
        val dx = sin(radians).toFloat()
        val dy = -cos(radians).toFloat()

        val extent = (width * abs(dx) + height * abs(dy)) / 2f
        val centerX = width / 2f
        val centerY = height / 2f

        val x0 = centerX - dx * extent + bounds.left
        val y0 = centerY - dy * extent + bounds.top
        val x1 = centerX + dx * extent + bounds.left
        val y1 = centerY + dy * extent + bounds.top

        gradientPaint.shader = LinearGradient(
            x0, y0, x1, y1,
            endColor, startColor,
            Shader.TileMode.CLAMP
        )

        // innerBounds is inset by the same amount on every side, matching the inner corner
        // reduction in draw.
        this.bounds.set(bounds)
        innerBounds.set(
            this.bounds.left + inset,
            this.bounds.top + inset,
            this.bounds.right - inset,
            this.bounds.bottom - inset,
        )
    }
}

/** Outer shadow of a [ShadowDrawable]: blur and spread in px, and an ARGB colour whose alpha scales the rings. */
data class ShadowConfig(val blur: Float, val spread: Float, val color: Int)

/** One stroked ring of the shadow: its distance outside the edge, stroke width and alpha (0..1). */
data class ShadowLayer(val offset: Float, val width: Float, val alpha: Float)
