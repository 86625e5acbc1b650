/*
 * Draws a full-size rectangle over the view in MULTIPLY mode, darkening what it covers by an
 * amount set by tint. Tint is clamped to 0..1 and invalidates only on change, and a tint of 0 or
 * less draws nothing. The colour's red, green and blue channels, at shifts 16, 8 and 0, each come
 * from mixChannel using tint and the black colour resource.
 */
package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.heyjapan.R
import graphics.mixChannel

class EventBlackFridayTalkTintView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val tintColor = ContextCompat.getColor(context, R.color.black)
    var tint = 0f
        set(value) {
            val clamped = value.coerceIn(0f, 1f)
            if (clamped == field) return
            field = clamped
            invalidate()
        }

    private val paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tint <= 0f) return
        val f = tint.coerceIn(0f, 1f)
        // Starting from Color.BLACK sets alpha to full, and the three OR-ed values supply only the
        // colour bits.
        paint.color = Color.BLACK
            .or(mixChannel(f, tintColor, 16))
            .or(mixChannel(f, tintColor, 8))
            .or(mixChannel(f, tintColor, 0))
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
