package app.dialog

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A block background drawn inside its bounds, back to front: the [shadows], the [edge] (the shape
 * again, offset and in the edge colour, like the side of a raised block), the fill (the
 * [gradient], or else [fillColor]), the stroke, and the [outline] around it. [corners] gives the
 * corner radius; a shape other than [RoundCorners] has square corners.
 */
class BackgroundDrawable(
    val corners: CornerShape,
    val fillColor: Int = 0,
    val gradient: GradientStyle? = null,
    val strokeColor: Int = 0,
    val strokeWidth: Float = 0f,
    val shadows: List<ShadowStyle> = emptyList(),
    val edge: EdgeStyle? = null,
    val outline: OutlineStyle? = null,
) : Drawable() {

    /** A rounded block of [radius] px filled with [fillColor]. */
    constructor(radius: Float, fillColor: Int = 0, strokeColor: Int = 0, strokeWidth: Float = 0f) :
        this(RoundCorners(radius), fillColor, null, strokeColor, strokeWidth)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var alphaValue = 255
    private var filter: ColorFilter? = null

    private val radius: Float
        get() = (corners as? RoundCorners)?.radius ?: 0f

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val r = radius
        paint.colorFilter = filter

        for (shadow in shadows) {
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = withAlpha(shadow.color)
            paint.colorFilter = filter
            if (shadow.blurPx > 0f) paint.maskFilter = BlurMaskFilter(shadow.blurPx, BlurMaskFilter.Blur.NORMAL)
            rect.set(b)
            rect.inset(-shadow.spreadPx, -shadow.spreadPx)
            rect.offset(0f, shadow.dyPx)
            canvas.drawRoundRect(rect, r + shadow.spreadPx, r + shadow.spreadPx, paint)
        }
        paint.maskFilter = null

        edge?.let {
            paint.style = Paint.Style.FILL
            paint.shader = null
            paint.color = withAlpha(it.color)
            rect.set(b)
            rect.offset(it.dxPx, it.dyPx)
            canvas.drawRoundRect(rect, r, r, paint)
        }

        paint.style = Paint.Style.FILL
        rect.set(b)
        val g = gradient
        if (g != null) {
            paint.color = withAlpha(-0x1000000)
            paint.shader = LinearGradient(
                rect.left, rect.top,
                if (g.diagonal) rect.right else rect.left, rect.bottom,
                g.start, g.end, Shader.TileMode.CLAMP,
            )
            canvas.drawRoundRect(rect, r, r, paint)
            paint.shader = null
        } else if (fillColor != 0) {
            paint.color = withAlpha(fillColor)
            canvas.drawRoundRect(rect, r, r, paint)
        }

        if (strokeWidth > 0f && strokeColor != 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = withAlpha(strokeColor)
            val half = strokeWidth / 2f
            rect.set(b)
            rect.inset(half, half)
            val sr = (r - half).coerceAtLeast(0f)
            canvas.drawRoundRect(rect, sr, sr, paint)
        }

        outline?.let {
            if (it.widthPx <= 0f) return@let
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = it.widthPx
            paint.color = withAlpha(it.color)
            val out = it.offsetPx + it.widthPx / 2f
            rect.set(b)
            rect.inset(-out, -out)
            canvas.drawRoundRect(rect, r + out, r + out, paint)
        }
    }

    /** [color] with its alpha scaled by this drawable's alpha. */
    private fun withAlpha(color: Int): Int {
        val a = (color ushr 24) * alphaValue / 255
        return (color and 0x00FFFFFF) or (a shl 24)
    }

    override fun setAlpha(alpha: Int) {
        alphaValue = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = alphaValue

    override fun setColorFilter(colorFilter: ColorFilter?) {
        filter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
