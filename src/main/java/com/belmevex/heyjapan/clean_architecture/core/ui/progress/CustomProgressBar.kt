/*
 * Draws a horizontal bar as a full-size rounded background with a rounded fill from the left edge,
 * whose width is the progress fraction of the view width. Both colors and the starting fraction
 * come from styled attributes, with theme-based default colors. The setters change a paint color
 * or the fraction and then invalidate, so the next onDraw picks up the change.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.progress

import com.belmevex.heyjapan.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.di.ViewStyleables
import app.util5.AppUtils

class CustomProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * The paints are shared by onDraw and the color setters; their colors are set in init and
     * changed only through those setters.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * The fraction of the width to fill; setProgress keeps it within 0..1.
     */
    private var progress = 0f

    init {
        context.obtainStyledAttributes(attrs, ViewStyleables.customProgressBar).apply {
            val bgColor = getColor(
                0,
                AppUtils.resolveThemeAttrData(2130970266, context)
            )
            val progressColor = getColor(
                1,
                AppUtils.resolveThemeAttrData(R.attr.theme_color, context)
            )
            progress = getFloat(2, 0f)
            // The colors are kept in locals, so the attribute array can be recycled before they
            // are applied to the paints.
            recycle()

            backgroundPaint.color = bgColor
            progressPaint.color = progressColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height gives pill-shaped ends, e.g. a height of 20 gives a radius of 10.
        val cornerRadius = height / 2f
        val bgRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The fill ends at width times progress, e.g. a width of 200 at 0.35 ends at x = 70.
        val progressRect = RectF(0f, 0f, width * progress, height.toFloat())

        // The background is drawn first so the fill paints over it.
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint)
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
    }

    fun setProgress(value: Float) {
        // Out-of-range values are clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0.
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBackgroundColorCustom(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }
}
