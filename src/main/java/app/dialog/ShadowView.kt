package app.dialog

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.util5.AppUtils
import com.belmevex.heyjapan.R

/**
 * Draws a blurred rounded shadow under [target]. It shares target's parent (a SentenceCardView that
 * sizes it to the whole card), so target's bounds in the parent are the shadow's own coordinates.
 */
class ShadowView(
    private val target: View,
    private val cornerRadius: Float,
    context: Context,
) : View(context) {

    private val rect = RectF()

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtils.resolveThemeAttrData(R.attr.colorHeaderShadow, context)
        val radius = resources.getDimension(R.dimen.num_8)
        // BlurMaskFilter rejects a radius of zero or less.
        if (radius > 0f) {
            maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
        }
    }

    init {
        // Mask filters are applied only on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until the target has been laid out.
        if (target.width == 0 || target.height == 0) return
        rect.set(target.left.toFloat(), target.top.toFloat(), target.right.toFloat(), target.bottom.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
