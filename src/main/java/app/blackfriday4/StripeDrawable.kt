package app.blackfriday4

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.sign

class StripeDrawable : Drawable {
    private val period: Float
    private val horizontal: Boolean
    private val wrap: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stripeSize: Float

    /**
     * Defaults to horizontal stripes without wrapping.
     */
    constructor(color: Int, period: Float, stripeSize: Float) : this(color, period, true, false, stripeSize) {}
    constructor(
        color: Int,
        period: Float,
        horizontal: Boolean,
        wrap: Boolean,
        stripeSize: Float,
    ) : super() {
        paint.color = color
        this.period = period
        this.horizontal = horizontal
        this.wrap = wrap
        this.stripeSize = stripeSize
    }

    override fun draw(canvas: Canvas) {
        // A non-positive period would never advance the loop below, so nothing is drawn.
        if (period <= 0) {
            return
        }
        val stripeBounds = bounds
        val length = if (horizontal) stripeBounds.width().toFloat() else stripeBounds.height().toFloat()

        // avoid div / 0 or any <0 weirdness
        if (period <= 0) return
        var offset: Float
        if (wrap) {
            // Aligns the stripes so that one of them starts at the far end of the bounds.

            // how much there is beyond 1 period
            var beyond = (length - period) % period

            // either 0, or the remainder has the opposite sign and is shifted into range
            if (beyond != 0f && sign(beyond) != sign(period)) beyond += period

            // this is a non positive offset
            offset = beyond - period

            // a stripe starting at the negative offset would not be visible
            if (offset + stripeSize <= 0) {
                // With length 25, period 10 and stripeSize 4: beyond is 5, offset -5 would be
                // hidden (-5 + 4 <= 0), so the first stripe starts at 5.
                offset = beyond
            }
        } else {
            // Without wrap, the first stripe ends exactly at one period, e.g. period 10,
            // stripeSize 4 draws 6..10, 16..20 and so on.
            offset = period - stripeSize
        }
        while (offset < length) {
            if (horizontal) {
                canvas.drawRect(stripeBounds.left + offset, stripeBounds.top.toFloat(),
                        stripeBounds.left + offset + stripeSize, stripeBounds.bottom.toFloat(), paint)
            } else {
                canvas.drawRect(stripeBounds.left.toFloat(), stripeBounds.top + offset,
                        stripeBounds.right.toFloat(), stripeBounds.top + offset + stripeSize, paint)
            }
            offset += period
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        // The gaps between stripes are left undrawn.
        return PixelFormat.TRANSLUCENT
    }
}
