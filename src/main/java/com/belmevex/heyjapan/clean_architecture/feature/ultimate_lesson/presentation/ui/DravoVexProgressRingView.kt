/*
 * Draws a circular progress ring: a full track circle with an arc on top whose length follows a
 * value from 0 to 100. setProgress stores the clamped value and redraws only when it changes.
 * onDraw works out the stroke width and radius from the current view size on every pass.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DravoVexProgressRingView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private var progress = DEFAULT_VALUE
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFEBECF0.toInt()
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFFFCC29.toInt()
        strokeCap = Paint.Cap.ROUND
    }

    private val arcBounds = RectF()

    fun setProgress(percent: Int) {
        val clamped = percent.coerceIn(0, 100)
        // An equal value returns early, so repeated calls cause no redraw; 150 is stored as 100.
        if (clamped == progress) return
        progress = clamped
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        if (width <= 0 || height <= 0) return

        val diameter = minOf(width, height).toFloat()
        val strokeWidth = diameter * STROKE_RATIO
        trackPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth

        val centerX = width / 2f
        val centerY = height / 2f
        // Insetting by half the stroke keeps the stroke inside the view. For example, a 100x80
        // view gives diameter 80, stroke 14.4 and radius 32.8 around (50, 40).
        val radius = diameter / 2f - strokeWidth / 2f
        arcBounds.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        canvas.drawCircle(centerX, centerY, radius, trackPaint)
        if (progress > DEFAULT_VALUE) {
            // The arc starts at -90°, the top, and sweeps clockwise: 25 gives 90° and 100 gives a
            // full circle. A value of 0 draws only the track.
            val sweep = 360f * progress / 100f
            canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint)
        }
    }

    companion object{
        private const val DEFAULT_VALUE = 0
        private const val STROKE_RATIO = 0.18f
    }
}
