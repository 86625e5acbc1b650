package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.belmevex.heyjapan.R
import theme.ThemeAttrs.resolveThemeAttrData
import vocab.notebook.ui.VocabAnimatorUpdater
import kotlin.math.PI
import kotlin.math.sin

/**
 * The record button's waveform: vertical bars that rise and fall while recording. The bars move
 * with [elapsedTime], which the running animator (kind 6 of VocabAnimatorUpdater) advances; while
 * busy (the recording is being scored) they are drawn dimmed.
 */
class BelmeRiaSpeakWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Play time of the wave animator, in ms; 0 draws the bars at rest. */
    var elapsedTime = 0L

    private var busy = false
    private var animator: ValueAnimator? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveThemeAttrData(R.attr.colorPrimaryBelmeRia, context)
        strokeCap = Paint.Cap.ROUND
    }

    /** Starts the wave when [animating] and stops it otherwise; [busy] dims the bars. */
    fun setAnimating(animating: Boolean, busy: Boolean) {
        if (this.busy != busy) {
            this.busy = busy
            invalidate()
        }
        if (animating) {
            if (animator?.isRunning == true) return
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = CYCLE_MS
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(VocabAnimatorUpdater(this@BelmeRiaSpeakWaveView, 6))
                start()
            }
        } else {
            animator?.cancel()
            animator = null
            elapsedTime = 0L
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        if (contentWidth <= 0 || contentHeight <= 0) return
        val slot = contentWidth / BAR_COUNT.toFloat()
        barPaint.strokeWidth = slot * 0.5f
        barPaint.alpha = if (busy) 110 else 255
        val centerY = paddingTop + contentHeight / 2f
        val phase = elapsedTime / CYCLE_MS.toFloat() * 2f * PI.toFloat()
        for (i in 0 until BAR_COUNT) {
            // Each bar is a quarter cycle behind the one before it; at rest every bar is 20% high.
            val level = if (elapsedTime == 0L) 0.2f else 0.2f + 0.8f * (0.5f + 0.5f * sin(phase - i * PI.toFloat() / 2f))
            val half = contentHeight * level / 2f
            val x = paddingLeft + slot * (i + 0.5f)
            canvas.drawLine(x, centerY - half, x, centerY + half, barPaint)
        }
    }

    companion object {
        private const val BAR_COUNT = 5
        private const val CYCLE_MS = 900L
    }
}
