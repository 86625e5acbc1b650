package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.hypot

/**
 * Backdrop of the celebration screen. Its children are revealed from the centre outwards: at a
 * fade amount of 0 nothing shows, at 1 everything does, and in between a soft-edged circle whose
 * radius grows with the amount lets the content through.
 */
class GamificationRadialFadeContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var reveal = 1f

    /** Current reveal, 0..1. */
    val fadeAmount: Float get() = reveal

    init {
        setWillNotDraw(false)
    }

    fun setFadeAmount(amount: Float) {
        val value = amount.coerceIn(0f, 1f)
        if (value == reveal) return
        reveal = value
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        when {
            fadeAmount >= 1f -> super.dispatchDraw(canvas)
            fadeAmount <= 0f -> Unit
            else -> {
                val w = width.toFloat()
                val h = height.toFloat()
                val layer = canvas.saveLayer(0f, 0f, w, h, null)
                super.dispatchDraw(canvas)
                val cx = w / 2f
                val cy = h / 2f
                val radius = hypot(cx, cy) * fadeAmount
                if (radius > 0f) {
                    maskPaint.shader = RadialGradient(
                        cx, cy, radius,
                        intArrayOf(Color.BLACK, Color.BLACK, Color.TRANSPARENT),
                        floatArrayOf(0f, 0.7f, 1f),
                        Shader.TileMode.CLAMP,
                    )
                    canvas.drawRect(0f, 0f, w, h, maskPaint)
                } else {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                }
                canvas.restoreToCount(layer)
            }
        }
    }
}
