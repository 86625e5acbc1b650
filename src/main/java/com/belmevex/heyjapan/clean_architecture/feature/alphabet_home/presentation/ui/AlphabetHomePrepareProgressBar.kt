package com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The progress bar of the alphabet prepare dialog: a rounded track filled from the start
 * edge up to [progress] percent.
 */
class AlphabetHomePrepareProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33000000") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF2F80ED") }
    private val rect = RectF()

    private var percentDone = 0

    /** Percent done, kept within 0..100. */
    val progress: Int get() = percentDone

    fun setProgress(percent: Int) {
        val value = percent.coerceIn(0, 100)
        if (value == percentDone) return
        percentDone = value
        invalidate()
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setProgressColor(color: Int) {
        fillPaint.color = color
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
        if (progress == 0) return
        val filled = w * progress / 100f
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            rect.set(paddingLeft + w - filled, paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        } else {
            rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + filled, paddingTop + h)
        }
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
