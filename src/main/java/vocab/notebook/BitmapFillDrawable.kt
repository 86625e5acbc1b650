/*
 * Draws a bitmap scaled to the full height of the bounds at its own aspect ratio and centered
 * horizontally, then fills any side gaps by stretching the bitmap's outermost two-pixel columns
 * across them.
 */
package vocab.notebook

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class BitmapFillDrawable(private val bitmap: Bitmap) : Drawable() {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val srcRect = Rect()
    private val dstRect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return

        // This width keeps the aspect ratio at full height: a 100x200 bitmap in 300x400 bounds
        // scales to 200 wide, so left is 50 and right is 250, leaving a 50-pixel gap on each side.
        val scaledWidth = bitmap.width.toFloat() * b.height() / bitmap.height

        val left = b.left + (b.width() - scaledWidth) / 2f
        val right = left + scaledWidth

        // 1. Draw the main horizontally centered part of the image
        dstRect.set(left, b.top.toFloat(), right, b.bottom.toFloat())
        canvas.drawBitmap(bitmap, null, dstRect, paint)

        // 2. Stretch the left edge to fill any remaining space on the left
        if (left > b.left) {
            srcRect.set(0, 0, 2, bitmap.height)
            // The strip reaches one pixel past the image's left edge so no seam shows between
            // them.
            dstRect.set(b.left.toFloat(), b.top.toFloat(), left + 1f, b.bottom.toFloat())
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        }

        // 3. Stretch the right edge to fill any remaining space on the right
        if (right < b.right) {
            srcRect.set(bitmap.width - 2, 0, bitmap.width, bitmap.height)
            dstRect.set(right - 1f, b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        }
    }

    /**
     * Alpha and the color filter both live on the one paint used for all three bitmap draws.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
