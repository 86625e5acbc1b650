/*
 * Draws text with an outline by rendering it twice in one onDraw. The first pass is a round-joined
 * stroke in outlineColor with a vertical shadow of shadowDy, and the second is a plain fill in the
 * saved text colour. Invalidation is suppressed while these passes change colour and shadow, so
 * the view does not schedule another redraw of itself.
 */
package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView

class EventBlackFridayOutlineTextView(
    context: Context,
    attrs: AttributeSet?,
) : EventTextView(context, attrs) {

    var outlineColor: Int = 0
    var outlineWidth: Float = 0f
    @get:JvmName("getOutlineShadowDy") @set:JvmName("setOutlineShadowDy")
    var shadowDy: Float = 0f

    private var isDrawingOutline = false

    override fun invalidate() {
        if (!isDrawingOutline) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A zero or negative width turns the view into a plain text view.
        if (outlineWidth <= 0f) {
            super.onDraw(canvas)
            return
        }
        // The colour is read before setTextColor overwrites it, so the fill pass can restore it.
        val textColor = currentTextColor
        isDrawingOutline = true
        try {
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = outlineWidth
            // The small non-zero radius keeps the shadow layer active, because a radius of 0
            // clears it.
            setShadowLayer(0.01f, 0f, shadowDy, outlineColor)
            setTextColor(outlineColor)
            super.onDraw(canvas)

            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
            setTextColor(textColor)
            super.onDraw(canvas)
        } finally {
            // The flag is reset in finally, so a throwing draw cannot leave invalidate disabled
            // for good.
            isDrawingOutline = false
        }
    }
}
