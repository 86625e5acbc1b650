/*
 * Draws a round color dot centered in the view, filled with fillPaint, whose color this view never
 * sets itself. When the view is selected, onDraw adds a ring stroked in the theme's background
 * color and a check icon over the center. setSelected invalidates, so a change of selection shows
 * on the next frame.
 */
package vocab.notebook

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import app.util2.ColorCompat
import syrevel.CoverKey

/** Circular color dot; when selected it also draws a ring and an icon. */
class BelmeRiaColorDotView(context: Context) : View(context) {

    var key: CoverKey = CoverKey.GREEN

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.color = AppUtils.resolveThemeAttrData(R.attr.colorBackground, context)
    }
    /**
     * The dot's radius is half the padding_24 dimension, and the ring's inner edge sits at
     * outerRadiusOffset.
     */
    private val radius = resources.getDimension(R.dimen.padding_24) / 2f
    private val outerRadiusOffset = resources.getDimension(R.dimen.padding_32) / 2f
    private val ringWidth = resources.getDimension(R.dimen.padding_48)
    private val iconSize = resources.getDimensionPixelSize(R.dimen.padding_20)
    private val icon: Drawable? = ColorCompat.getDrawable(context, R.drawable.ic_check)

    init {
        strokePaint.strokeWidth = ringWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, fillPaint)

        if (isSelected) {
            // A stroke is centered on its path, so a radius of outerRadiusOffset + ringWidth / 2
            // puts the ring's inner edge at outerRadiusOffset. With 16 and 48, the path lies at 40
            // and the ring covers 16 to 64.
            canvas.drawCircle(cx, cy, outerRadiusOffset + ringWidth / 2f, strokePaint)
            icon?.let { drawable ->
                val left = (cx - iconSize / 2f).toInt()
                val top = (cy - iconSize / 2f).toInt()
                // Bounds are set on every draw, centered on the view. toInt truncates, so a
                // fractional center can leave the icon up to a pixel off.
                drawable.setBounds(left, top, left + iconSize, top + iconSize)
                drawable.draw(canvas)
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }
}
