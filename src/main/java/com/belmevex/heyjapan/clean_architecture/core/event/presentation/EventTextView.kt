package com.belmevex.heyjapan.clean_architecture.core.event.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The event screens' text view. Besides plain text it draws a strike-through line across the
 * text whose drawn length follows [setCssLineThroughProgress] (0 = none, 1 = the whole text), so
 * an old price can be crossed out with an animation.
 */
open class EventTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var lineThroughProgress = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Strikes the whole text through, or removes the line. */
    fun setCssLineThrough(enabled: Boolean) = setCssLineThroughProgress(if (enabled) 1f else 0f)

    fun setCssLineThroughProgress(progress: Float) {
        lineThroughProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lineThroughProgress <= 0f) return
        val textWidth = paint.measureText(text?.toString().orEmpty())
        val start = compoundPaddingLeft.toFloat()
        val y = height / 2f
        linePaint.color = currentTextColor
        linePaint.strokeWidth = maxOf(1f, textSize / 12f)
        canvas.drawLine(start, y, start + textWidth * lineThroughProgress, y, linePaint)
    }
}
