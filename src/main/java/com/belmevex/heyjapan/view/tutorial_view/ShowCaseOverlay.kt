package com.belmevex.heyjapan.view.tutorial_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The dimmed layer of a [TutorialShowCaseView]: it fills itself with [overlayColor] through
 * [bgPaint] and erases the focus hole described by [config] with [clearPaint] (which needs the
 * hardware layer the showcase gives it). With [hasCircle] on, the hole pulses: its size grows by
 * up to [padding] pixels, [shape] pixels a frame scaled by [scale].
 */
class ShowCaseOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField var overlayColor: Int = 0
    /** Corner radius of a rounded-rectangle hole. */
    @JvmField var overlayRadius: Int = 0
    /** Pulse step per frame. */
    @JvmField var shape: Int = 1
    @JvmField var scale: Double = 1.0
    @JvmField var hasCircle: Boolean = false
    /** Largest pulse growth. */
    @JvmField var padding: Int = 0
    @JvmField var bgPaint: Paint = Paint()
    @JvmField var clearPaint: Paint = Paint()
    /** Border of the hole. */
    @JvmField var strokePaint: Paint = Paint()
    @JvmField var rectF: RectF = RectF()
    /** Centre of the hole. */
    @JvmField var offsetX: Int = 0
    @JvmField var offsetY: Int = 0
    @JvmField var config: FocusCalculator? = null

    private var pulse = 0
    private var pulseDirection = 1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
        val focus = config ?: return
        if (!focus.hasCustom) return
        val grow = (pulse * scale).toFloat()
        if (focus.shape == FocusShape.CIRCLE) {
            val radius = focus.radius + grow
            canvas.drawCircle(offsetX.toFloat(), offsetY.toFloat(), radius, clearPaint)
            if (strokePaint.strokeWidth > 0f) {
                canvas.drawCircle(offsetX.toFloat(), offsetY.toFloat(), radius, strokePaint)
            }
        } else {
            rectF.set(
                offsetX - focus.width / 2f - grow,
                offsetY - focus.height / 2f - grow,
                offsetX + focus.width / 2f + grow,
                offsetY + focus.height / 2f + grow,
            )
            canvas.drawRoundRect(rectF, overlayRadius.toFloat(), overlayRadius.toFloat(), clearPaint)
            if (strokePaint.strokeWidth > 0f) {
                canvas.drawRoundRect(rectF, overlayRadius.toFloat(), overlayRadius.toFloat(), strokePaint)
            }
        }
        if (hasCircle && padding > 0) {
            // The growth runs from 0 to padding and back.
            pulse += shape * pulseDirection
            if (pulse >= padding) pulseDirection = -1 else if (pulse <= 0) pulseDirection = 1
            postInvalidateOnAnimation()
        }
    }
}
