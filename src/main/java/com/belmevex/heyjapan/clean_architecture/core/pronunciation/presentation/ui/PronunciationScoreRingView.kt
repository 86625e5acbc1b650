/*
 * Draws a circular score ring: a full track circle, a progress arc sweeping clockwise from the top
 * in proportion to a 0–100 score, and the number centred inside. setScore clamps the value, picks
 * one theme colour by score band for both arc and text, and redraws. setStyle swaps the track
 * colour, typeface and optional fixed sizes. On every pass, onDraw derives any size the style
 * leaves null from the shorter side of the view.
 */
package com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.belmevex.heyjapan.R
import kotlin.math.min
import app.sale2.MathUtils
import pitch.chart.model.PronunciationScoreRingStyle
import app.util5.AppUtils

class PronunciationScoreRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Always within 0..100 because setScore clamps before storing; 0 draws no arc.
     */
    private var scoreValue: Int = 0
    private var baseStyle: PronunciationScoreRingStyle = PronunciationScoreRingStyle.DEFAULT

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = AppUtils.resolveThemeAttrData(R.attr.colorBackgroundQuaternary, context)
    }

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = AppUtils.resolveThemeAttrData(R.attr.colorTextPrimary, context)
    }

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        color = AppUtils.resolveThemeAttrData(R.attr.colorTextPrimary, context)
    }

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        if (width <= 0 || height <= 0) return

        val style = baseStyle
        
        val minSize = min(width, height).toFloat()
        // Sizes left null scale with the short side: a 200×100 view gives minSize 100, stroke 8,
        // radius 46 and text 42.
        val strokePx = style.strokePx ?: (minSize * 0.08f)
        // Subtracting half the stroke keeps the stroked circle inside the view: 50 − 4 = 46 puts
        // the outer edge of the stroke at 50.
        val radiusPx = style.radiusPx ?: ((minSize / 2) - (strokePx / 2))

        val textSizePx = style.textSizePx ?: (minSize * 0.42f)

        trackPaint.strokeWidth = strokePx
        progressPaint.strokeWidth = strokePx
        textPaint.textSize = textSizePx

        val cx = width / 2f
        val cy = height / 2f
        val catBorder = radiusPx
        arcBounds.set(
            cx - catBorder, cy - catBorder, 
            cx + catBorder, cy + catBorder
        )

        canvas.drawCircle(cx, cy, radiusPx, trackPaint)

        if (scoreValue > 0) {
            // A score of 75 sweeps 270 degrees; 100 closes the ring.
            val sweep = 360f * scoreValue / 100f
            // Start angle −90 puts the arc's origin at twelve o'clock.
            canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint)
        }

        val asc = textPaint.ascent()
        val desc = textPaint.descent()
        // Offsetting by the mean of ascent (negative) and descent centres the glyphs vertically on
        // cy, instead of placing the baseline there.
        val textY = cy - (asc + desc) / 2f
        canvas.drawText(scoreValue.toString(), cx, textY, textPaint)
    }

    fun setScore(score: Int) {
        val clamped = MathUtils.clampInt(score, 0, 100)
        // An unchanged score skips both the colour lookup and the redraw.
        if (clamped == scoreValue) return
        scoreValue = clamped

        val color = AppUtils.resolveThemeAttrData(
            when {
                // 70 and above uses the success colour, 41–69 the warning colour, and 0–40 the
                // primary text colour.
                clamped >= 70 -> R.attr.colorTextSuccess
                clamped >= 41 -> R.attr.colorTextWarning
                else -> R.attr.colorTextPrimary
            }, context
        )
        
        progressPaint.color = color
        textPaint.color = color
        
        invalidate()
    }

    fun setStyle(style: PronunciationScoreRingStyle) {
        this.baseStyle = style
        
        trackPaint.color = AppUtils.resolveThemeAttrData(style.trackColorAttr, context)
        
        // A style without a typeface restores the bold default rather than keeping the previous
        // style's face.
        style.typeface?.let {
            textPaint.typeface = it
        } ?: run {
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        
        invalidate()
    }
}
