/*
 * Draws a full track circle and a progress arc for ratio, both round-capped with theme-resolved
 * colours. setStrokeScale widens both strokes together, and every ratio change triggers a redraw.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import com.belmevex.heyjapan.R
import theme.ThemeAttrs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

internal class BelmeRiaJlptRingView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val baseStrokeWidth = resources.getDimension(R.dimen.vocab_notebook_jlpt_ring_stroke)
    private var strokeWidth = baseStrokeWidth

    /**
     * Stored clamped to 0..1 with NaN turned into 0, so 1.7 is stored as 1.
     */
    var ratio: Float = 0f
        set(value) {
            field = value.sanitizeRatio()
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Reads the property above, so strokeWidth must stay declared before the paints.
        strokeWidth = this@BelmeRiaJlptRingView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = ThemeAttrs.resolveThemeAttrData(R.attr.color_icon, context)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@BelmeRiaJlptRingView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = ThemeAttrs.resolveThemeAttrData(R.attr.color_main, context)
    }

    private val arcBounds = RectF()

    fun setStrokeScale(factor: Float) {
        strokeWidth = baseStrokeWidth * factor
        trackPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A centered square of the shorter side, inset by half the stroke so the stroke stays
        // inside the view: 100×80 with stroke 8 gives bounds 14,4 to 86,76.
        val size = minOf(width, height).toFloat()
        val strokeInset = strokeWidth / 2f
        val left = ((width - size) / 2f) + strokeInset
        val top = ((height - size) / 2f) + strokeInset
        val stroke = strokeWidth
        arcBounds.set(left, top, left + size - stroke, top + size - stroke)
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)
        val normalized = ratio.sanitizeRatio()
        if (normalized > 0f) {
            // Starts at −90°, the top, and sweeps clockwise; 0.25 draws a quarter ending at the
            // right.
            canvas.drawArc(arcBounds, -90f, 360f * normalized, false, progressPaint)
        }
    }

    private fun Float.sanitizeRatio(): Float = if (isNaN()) 0f else coerceIn(0f, 1f)
}
