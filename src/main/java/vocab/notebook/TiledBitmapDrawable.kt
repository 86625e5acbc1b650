/*
 * Draws bitmap scaled to the bounds height and builds wide areas from pieces. The init block cuts
 * two strips into repeating shaders. draw places those shaders with matrices: it draws either the
 * whole scaled bitmap or the stretched top row with a tiled lower part, and then it draws the
 * scrolling strip over it. setAlpha and setColorFilter apply to all three paints. scrollX is read
 * only in draw, so a change shows on the next redraw.
 */
package vocab.notebook

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * Draws [bitmap] scaled to the bounds height. The 108 px strip below the top 44 px row is always
 * tiled horizontally, shifted by [scrollX]. When the bounds are wider than the scaled bitmap, the
 * top row is stretched across and the part below y = 152 is tiled from x = 150 of a centred copy.
 */
class TiledBitmapDrawable(val bitmap: Bitmap, tileWidth: Float) : Drawable() {
    val basePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    val bottomPaint: Paint
    val middlePaint: Paint
    val middleMatrix = Matrix()
    val bottomMatrix = Matrix()

    var scrollX = 0f

    init {
        // bitmap must be at least tw and 208 wide and more than 152 tall, or createBitmap throws.
        val tw = tileWidth.roundToInt()
        val bottomStrip = Bitmap.createBitmap(bitmap, 0, 44, tw, 108)
        // REPEAT tiles the strip sideways; CLAMP stretches its edge rows vertically.
        bottomPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { shader = BitmapShader(bottomStrip, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP) }
        val mid = Bitmap.createBitmap(bitmap, 150, 152, 58, bitmap.height - 152)
        middlePaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { shader = BitmapShader(mid, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP) }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds; if (b.isEmpty) return
        // Example: a 400 x 200 bitmap in bounds 100 high gives scale 0.5 and segW 200.
        val scale = b.height().toFloat() / bitmap.height
        val segW = bitmap.width * scale
        // The 1 px of slack keeps rounding from picking the wide layout when the widths nearly
        // match.
        if (b.width() > segW + 1f) {
            val topH = 44f * scale
            canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, 44), RectF(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), topH + b.top), basePaint)
            // This is where x = 150 of a centred copy lands: with bounds 0..300, segW 200 and
            // scale 0.5, xw is 50 + 75 = 125.
            val xw = b.left + (b.width() - segW) / 2f + 150f * scale
            val yMid = 152f * scale + b.top
            middleMatrix.setScale(scale, scale); middleMatrix.postTranslate(xw, yMid)
            middlePaint.shader.setLocalMatrix(middleMatrix)
            canvas.drawRect(b.left.toFloat(), yMid, b.right.toFloat(), b.bottom.toFloat(), middlePaint)
        } else {
            // The whole bitmap is stretched into the bounds, so narrower bounds squeeze it
            // sideways.
            canvas.drawBitmap(bitmap, null, b, basePaint)
        }
        val botY = b.top + 44f * scale
        // scrollX is in bitmap pixels: scrollX 20 at scale 0.5 shifts the tiles 10 px left.
        bottomMatrix.setScale(scale, scale); bottomMatrix.postTranslate(b.left - scrollX * scale, botY)
        bottomPaint.shader.setLocalMatrix(bottomMatrix)
        // The strip is drawn last, over the rows that the earlier drawing put at that height.
        canvas.drawRect(b.left.toFloat(), botY, b.right.toFloat(), b.top + 152f * scale, bottomPaint)
    }

    override fun setAlpha(alpha: Int) { basePaint.alpha = alpha; middlePaint.alpha = alpha; bottomPaint.alpha = alpha; invalidateSelf() }
    override fun setColorFilter(cf: ColorFilter?) { basePaint.colorFilter = cf; middlePaint.colorFilter = cf; bottomPaint.colorFilter = cf; invalidateSelf() }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    /**
     * Intrinsic size is the unscaled bitmap size.
     */
    override fun getIntrinsicWidth(): Int = bitmap.width
    override fun getIntrinsicHeight(): Int = bitmap.height
}
