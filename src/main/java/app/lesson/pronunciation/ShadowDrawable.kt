/*
 * Paints a pill-shaped card with a gradient fill, a base shadow, an offset outer shadow and an
 * inner edge shadow, using theme colors and resource sizes. The whole picture is rendered once
 * into a cached bitmap larger than the bounds by padding on each side, so blurs and offsets past
 * the card are not cut off. draw builds the bitmap when none is cached and onBoundsChange discards
 * it.
 */
package app.lesson.pronunciation

import com.belmevex.heyjapan.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.util5.AppUtils

class ShadowDrawable(context: Context) : Drawable() {
    private val startColor = AppUtils.resolveThemeAttrData(R.attr.green_card_gradient_start, context)
    private val endColor = AppUtils.resolveThemeAttrData(R.attr.green_card_gradient_end, context)
    private val innerShadowColor = AppUtils.resolveThemeAttrData(R.attr.green_card_inner_shadow, context)
    private val outerShadowColor = AppUtils.resolveThemeAttrData(R.attr.green_card_outer_shadow, context)
    private val baseShadowColor = AppUtils.resolveThemeAttrData(R.attr.green_card_base_shadow, context)
    
    private val resources = context.resources
    private val gradientAngle = resources.getInteger(R.integer.green_card_gradient_angle).toFloat()
    
    private val offsetY = resources.getDimension(R.dimen.green_card_outer_offset_y)
    private val outerBlurRadius = resources.getDimension(R.dimen.green_card_outer_blur)
    private val spread = resources.getDimension(R.dimen.green_card_outer_spread)
    
    private val baseBlurRadius = resources.getDimension(R.dimen.green_card_base_blur)
    
    private val innerOffsetY = resources.getDimension(R.dimen.green_card_inner_offset_y)
    private val innerBlurRadius = resources.getDimension(R.dimen.green_card_inner_blur)
    
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var shadowBitmap: Bitmap? = null
    
    private val padding: Int

    /**
     * padding is the furthest the blurred shadows reach past the card edge, counting blur at 1.5
     * times its size; spread 2, offset 4 and outer blur 8 give 2 + 4 + 12 = 18, base blur 6 gives
     * 9, so padding is 18.
     */
    init {
        val maxOuterOffset = Math.max(0f, spread)
        val maxOuterBlur = outerBlurRadius * 1.5f
        val maxOuterY = Math.abs(offsetY)
        val outerExtent = maxOuterOffset + (maxOuterY + maxOuterBlur)

        val maxInnerOffset = Math.max(0f, 0f) // spread inner = 0
        val maxInnerBlur = baseBlurRadius * 1.5f
        val maxInnerY = Math.abs(0f)
        val innerExtent = maxInnerOffset + (maxInnerY + maxInnerBlur)

        val required = Math.max(outerExtent, innerExtent)
        padding = kotlin.math.ceil(required).toInt()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return

        var bitmap = shadowBitmap
        // The bitmap is rebuilt only when none is cached: on the first draw and after
        // onBoundsChange clears it.
        if (bitmap == null) {
            val boundsWidth = bounds.width()
            val boundsHeight = bounds.height()
            
            bitmap = Bitmap.createBitmap(
                boundsWidth + padding * 2,
                boundsHeight + padding * 2,
                Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(bitmap)
            // Shifting by padding lets the card be drawn from 0,0 to w,h while shadows spill into
            // the margin.
            bitmapCanvas.translate(padding.toFloat(), padding.toFloat())
            
            val w = boundsWidth.toFloat()
            val h = boundsHeight.toFloat()
            val radius = h / 2f // stadium corner
            
            val rectF = RectF(0f, 0f, w, h)

            // 1. Draw Base Shadow (Blur)
            val basePaint = createShadowPaint(baseBlurRadius, baseShadowColor)
            // Layers are painted back to front: base and outer shadow, then the gradient covering
            // their middle, then the inner shadow.
            bitmapCanvas.drawRoundRect(rectF, radius, radius, basePaint)
            
            // 2. Draw Outer Shadow (Blur + Offset + Spread)
            // Spread is simulated by insetting the rect by negative spread
            val outerRectF = RectF(rectF)
            // A negative inset grows the rect by spread on every side, so 100 by 40 with spread 2
            // becomes -2,-2 to 102,42 before moving by offsetY.
            outerRectF.inset(-spread, -spread)
            outerRectF.offset(0f, offsetY)
            
            // Adjust radius accordingly to preserve stadium shape
            val outerRadius = Math.max(0f, radius + spread)
            
            val outerPaint = createShadowPaint(outerBlurRadius, outerShadowColor)
            bitmapCanvas.drawRoundRect(outerRectF, outerRadius, outerRadius, outerPaint)
            
            // 3. Draw Gradient (endpoints computed from the angle)
            val angleRad = Math.toRadians(gradientAngle.toDouble())
            val sin = Math.sin(angleRad).toFloat()
            // The angle becomes the direction (sin, -cos): 90 degrees gives (1, 0), left to right,
            // and 0 degrees gives (0, -1), so the gradient starts at the bottom edge (y0 = h) and
            // ends at the top (y1 = 0).
            val cos = -Math.cos(angleRad).toFloat() // Reversed/flipped direction
            
            // Half the card's extent along that direction, so the endpoints touch opposite corners
            // and the colors span the whole card; at 90 degrees this is w / 2.
            val halfDiagonal = (Math.abs(w * sin) + Math.abs(h * cos)) / 2f
            val cx = w / 2f
            val cy = h / 2f
            
            val x0 = cx - (sin * halfDiagonal)
            val y0 = cy - (cos * halfDiagonal)
            val x1 = cx + (sin * halfDiagonal)
            val y1 = cy + (cos * halfDiagonal)
            
            val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = LinearGradient(
                    x0, y0, x1, y1,
                    startColor, endColor,
                    Shader.TileMode.CLAMP
                )
            }
            bitmapCanvas.drawRoundRect(rectF, radius, radius, gradientPaint)
            
            // 4. Draw Inner Shadow (Blur + Inset + Offset)
            // Inner shadow looks like a shadow cast inward on the edge.
            val clipPath = Path()
            clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW)
            
            val innerSpread = 0f
            val innerMaxBlur = innerBlurRadius * 1.5f
            val innerOffsetMool = Math.abs(innerOffsetY)
            val shadowExt = innerSpread + innerOffsetMool + innerMaxBlur
            
            val innerRectF = RectF(rectF)
            innerRectF.offset(0f, innerOffsetY)
            
            val shadowPath = Path()
            // Even-odd fill turns the big rect plus the shifted card into a frame with a hole
            // moved by innerOffsetY; blurring it and clipping to the real card leaves a soft band
            // along the edge the hole uncovers.
            shadowPath.fillType = Path.FillType.EVEN_ODD
            
            val maskExpand = RectF(rectF)
            maskExpand.inset(-shadowExt, -shadowExt)
            shadowPath.addRect(maskExpand, Path.Direction.CW)
            shadowPath.addRoundRect(innerRectF, radius, radius, Path.Direction.CW)
            
            bitmapCanvas.save()
            bitmapCanvas.clipPath(clipPath)
            val innerPaint = createShadowPaint(innerBlurRadius, innerShadowColor)
            bitmapCanvas.drawPath(shadowPath, innerPaint)
            bitmapCanvas.restore()
            
            shadowBitmap = bitmap
        }
        
        // Drawing back by padding lines the card area up with bounds, leaving the shadows outside
        // them.
        canvas.drawBitmap(bitmap, (bounds.left - padding).toFloat(), (bounds.top - padding).toFloat(), paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The cached bitmap fits the old size; clearing it makes the next draw rebuild at the new
        // size.
        shadowBitmap = null
    }

    /**
     * Alpha and color filter act only on the paint that draws the cached bitmap, so the bitmap is
     * reused as is.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    companion object {
        private fun createShadowPaint(blurSize: Float, color: Int): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                setColor(color)
            }
            // Converts the blur size into a BlurMaskFilter radius
            val sigma = blurSize / 2f
            // The blur size is halved to a sigma, then turned into a radius as (sigma - 0.5) /
            // 0.57735; blur 8 gives sigma 4 and radius about 6.06, while a blur of 1 or less gets
            // no mask filter.
            val radius = if (sigma > 0.5f) (sigma - 0.5f) / 0.57735f else 0f
            
            if (radius > 0f) {
                paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            }
            return paint
        }
    }
}
