package app.dialog

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.events.persistence.GraphHelpers
import kotlin.math.ceil

/**
 * Drawable vẽ bóng mờ hình chữ nhật theo bounds: rasterize sẵn một bitmap ALPHA_8
 * (rộng hơn bounds một lề blur ở mỗi phía) chứa vệt blur, cache lại theo kích thước,
 * rồi vẽ bitmap đó bằng [shadowPaint].
 */
public class BlurShadowDrawable(
    private val color: Int,
    private val blurRadius: Float
) : Drawable() {
    private val shadowPaint: Paint =
        Paint(Paint.FILTER_BITMAP_FLAG).apply { color = this@BlurShadowDrawable.color }

    private var cachedBitmap: Bitmap? = null

    public override fun draw(canvas: Canvas) {
        val b = bounds
        val shapeW = b.width()
        val shapeH = b.height()
        // Empty bounds draw nothing and leave the cache as it is.
        if (shapeW <= 0 || shapeH <= 0) return

        // Rect = đúng vùng nguồn; bitmap vẽ lệch âm đúng bằng lượng blur lan quanh.
        val bitmapW = ceil(blurRadius).toInt() * 2 + shapeW
        // Example: blurRadius 4.3 gives a margin of 5, so 100×40 bounds give a 110×50 bitmap.
        val bitmapH = ceil(blurRadius).toInt() * 2 + shapeH + ceil(0f).toInt()

        // The cache is reused only on an exact size match. ALPHA_8 keeps coverage only, and
        // shadowPaint supplies the colour when it is drawn.
        val bitmap = cachedBitmap?.takeIf { it.width == bitmapW && it.height == bitmapH } ?: Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ALPHA_8).also { pad ->
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = this@BlurShadowDrawable.color
                // Full alpha in the mask; the final opacity comes from shadowPaint alone.
                alpha = 255
                val radius = GraphHelpers.findLongestStreamCardLabel(this@BlurShadowDrawable.blurRadius)
                if (radius > 0f) {
                    maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                }
            }
            // Insetting the rect by the margin keeps the blur spread inside the bitmap edges.
            val inset = ceil(blurRadius).toInt().toFloat()
            val r = floatArrayOf(
                inset,
                inset + ceil(0f),
                shapeW + inset,
                shapeH + inset + ceil(0f)
            )
            Canvas(pad).drawRect(r[0], r[1], r[2], r[3], maskPaint)

            cachedBitmap = pad
        }

        // Vẽ lệch âm đúng bằng lề blur, không scale bitmap.
        val left = b.left - ceil(blurRadius).toInt()
        val top = b.top - ceil(blurRadius).toInt()
        canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), shadowPaint)
    }

    public override fun setAlpha(alpha: Int) {
        // This scales the colour's own alpha rather than the current paint alpha, so repeated
        // calls don't compound. Colour alpha 128 with alpha 128 gives 64.
        shadowPaint.alpha = color.ushr(24) * alpha / 255
        invalidateSelf()
    }

    public override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always translucent because the blur edges are partially transparent.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    public override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
