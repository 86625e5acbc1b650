/*
 * Draws a half-circle gauge whose center sits on the view's bottom edge: a white track arc, then a
 * colored progress arc painted over it. `progress` is a sweep angle in degrees (0 to 180) that the
 * owner sets and then redraws with invalidate. onDraw recomputes all geometry from the current
 * size and stroke width on every frame. Colors come from styled attributes or setProgressColors,
 * with the theme accent color as the fallback.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui

import com.belmevex.heyjapan.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.di.ViewStyleables
import theme.ThemeAttrs
import app.util6.Utils

class SemiCircularProgressView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    /**
     * Degrees of arc, not a fraction. Assigning it does not redraw, so the caller must invalidate.
     * The drawn sweep is this value minus the cap sweep.
     */
    var progress = 0F
    /**
     * Kept on the view so its owner can cancel a running animation before starting the next one.
     */
    var animator: ValueAnimator? = null
    private var strokeWidth = 12F

    private val arcRect = RectF()
    private val trackPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = (0xFFFFFFFF).toInt()
        }

    private val progressPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

    private var progressColors: List<Int>? = null

    init {
        val styled = context.obtainStyledAttributes(attrs, ViewStyleables.semiCircularProgressView)
        try {
            // Styleable index 1 is the stroke width in pixels and index 0 the color list. The 12px
            // default stays when the attribute is absent.
            strokeWidth = styled.getDimension(1, strokeWidth)
            progressColors = Utils.resolveColorList(0, context, styled)
        } finally {
            styled.recycle()
        }
        trackPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width.toFloat() / 2F
        // The center is on the bottom edge, so only the upper half of the circle falls inside the
        // view.
        val centerY = height.toFloat()
        // Uses the smaller of height and half the width, less half a stroke so the stroke stays
        // inside. Example: a 200x80 view with stroke 12 gives min(74, 94) = 74.
        val radius =
            (centerY - strokeWidth / 2F).coerceAtMost(centerX - strokeWidth / 2F)

        arcRect.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
        )

        // Angle covered by the round cap, so the stroke ends stay inside the half circle
        val capAngle = Math.toDegrees(Math.asin((strokeWidth / 2F).toDouble() / radius)).toFloat()
        // Example: stroke 12 and radius 74 give asin(6/74) ≈ 4.65°, a start of 184.65° and a track
        // sweep of 180 − 9.3 = 170.7°.
        val startAngle = capAngle + 180F
        val capSweep = capAngle * 2F

        // The track is drawn first so the progress arc covers it.
        canvas.drawArc(arcRect, startAngle, 180F - capSweep, false, trackPaint)

        val colors = progressColors
        if (!colors.isNullOrEmpty()) {
            if (colors.size == 1) {
                progressPaint.shader = null
                progressPaint.color = colors.first()
            } else {
                // Spread the colors over the upper half only (0 to 0.5 of the sweep)
                val positions = FloatArray(colors.size) { it * 0.5F / (colors.size - 1) }
                val gradient = SweepGradient(centerX, centerY, colors.toIntArray(), positions)

                val matrix = Matrix()
                // SweepGradient starts at the 3 o'clock axis. Rotating by 180° moves position 0 to
                // 9 o'clock, so 0 to 0.5 runs across the top. With three colors the positions are
                // 0, 0.25 and 0.5.
                matrix.postRotate(180F, centerX, centerY)
                gradient.setLocalMatrix(matrix)

                progressPaint.shader = gradient
            }
        } else {
            progressPaint.shader = null
            progressPaint.color = ThemeAttrs.resolveThemeAttrData(R.attr.accentColor, context)
        }

        if (progress > 0F) {
            // Subtracting the cap sweep keeps the rounded end inside the track, as with the track
            // arc. A progress below capSweep clamps to a zero sweep.
            val sweep = (progress - capSweep).coerceAtLeast(0F)
            canvas.drawArc(arcRect, startAngle, sweep, false, progressPaint)
        }
    }

    fun setProgressColors(colors: List<Int>) {
        progressColors = colors
        invalidate()
    }

    /**
     * No layout request is made: radius and cap angles are recomputed at the next draw.
     */
    fun setStrokeWidthPx(px: Float) {
        strokeWidth = px
        trackPaint.strokeWidth = px
        progressPaint.strokeWidth = strokeWidth

        invalidate()
    }
}
