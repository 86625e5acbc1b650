package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The backdrop behind the notebook paywall: a vertical fade from [topColor] to [bottomColor] over
 * the view's height. Its owners redraw it (invalidate) when the page scrolls or is laid out again.
 */
class BelmeRiaBackdropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var topColor: Int = 0xFF1B2A1E.toInt()
        set(value) { field = value; shaderHeight = -1; invalidate() }

    var bottomColor: Int = 0xFF0E1410.toInt()
        set(value) { field = value; shaderHeight = -1; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shaderHeight = -1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height
        if (width == 0 || h == 0) return
        // The shader is rebuilt only when the height or a colour changed.
        if (shaderHeight != h) {
            paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), topColor, bottomColor, Shader.TileMode.CLAMP)
            shaderHeight = h
        }
        canvas.drawRect(0f, 0f, width.toFloat(), h.toFloat(), paint)
    }
}
