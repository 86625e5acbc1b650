package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belmevex.heyjapan.R
import theme.ThemeAttrs.resolveThemeAttrData

/**
 * A rounded progress track of the vocab notebook, filled from the start edge to [setRatio] of its
 * width. A ratio above 0 fills at least [setMinFillPx] so a little progress stays visible.
 */
class BelmeRiaTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveThemeAttrData(R.attr.colorSurfaceVariantContainerBelmeRia, context)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveThemeAttrData(R.attr.colorSuccessBelmeRia, context)
    }
    private val rect = RectF()
    private var ratio = 0f
    private var minFillPx = 0f

    /** Sets the filled share of the track; values are kept within 0..1. */
    fun setRatio(value: Float) {
        val clamped = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        if (clamped == ratio) return
        ratio = clamped
        invalidate()
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    /** The shortest fill drawn for a ratio above 0, in pixels. */
    fun setMinFillPx(px: Float) {
        minFillPx = px.coerceAtLeast(0f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat() - paddingLeft - paddingRight
        val h = height.toFloat() - paddingTop - paddingBottom
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (ratio <= 0f) return
        val filled = (w * ratio).coerceAtLeast(minFillPx).coerceAtMost(w)
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            rect.set(paddingLeft + w - filled, paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        } else {
            rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + filled, paddingTop + h)
        }
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
