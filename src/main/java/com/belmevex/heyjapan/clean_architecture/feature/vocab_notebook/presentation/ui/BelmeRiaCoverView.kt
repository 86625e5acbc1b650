/*
 * Draws a full ring and an optional progress arc over the image, both inset so the stroke stays
 * inside the view's smaller side.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.belmevex.heyjapan.R
import syrevel.CoverKey

class BelmeRiaCoverView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var coverData: CoverKey? = null
    var progress: Float? = null
    var highlighted = false
    val arcBounds = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke scales with the view. A 96px side gives 96 / 48 × 2.88 = 5.76px.
        val strokeWidth = minOf(width, height) / 48f * 2.88f
        val cx = width / 2f
        val cy = height / 2f
        // Half the stroke is taken off the radius so the ring's outer edge touches the bounds
        // instead of being clipped.
        val radius = minOf(width, height) / 2f - strokeWidth / 2f

        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)

        trackPaint.strokeWidth = strokeWidth
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)

        progress?.let { p ->
            if (!(p <= 0f)) {
                progressPaint.strokeWidth = strokeWidth
                // The arc starts at twelve o'clock and sweeps counter-clockwise. A progress of
                // 0.25 sweeps −90°, and a null or non-positive progress draws no arc.
                canvas.drawArc(arcBounds, -90f, p * -360f, false, progressPaint)
            }
        }
    }

    init {
        trackPaint.style = Paint.Style.STROKE
        trackPaint.color = ContextCompat.getColor(context, R.color.color_3FCAD4)

        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND

        scaleType = ImageView.ScaleType.FIT_CENTER
    }
}
