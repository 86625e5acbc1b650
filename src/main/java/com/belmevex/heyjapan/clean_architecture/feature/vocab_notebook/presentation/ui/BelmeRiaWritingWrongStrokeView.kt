package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.dispatch8.ActionRunnable
import com.belmevex.heyjapan.R
import theme.ThemeAttrs.resolveThemeAttrData

/**
 * Layer over the writing canvas that shows the last wrong stroke in the error colour until
 * [clearRunnable] (kind 12 of ActionRunnable) clears [path] again.
 */
class BelmeRiaWritingWrongStrokeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    val path = Path()

    /** Clears [path] and redraws; posted delayed after a wrong stroke is drawn. */
    val clearRunnable: Runnable = ActionRunnable(this, 12)

    /** The same path and clear action under the names the canvas callbacks use. */
    val strokePath: Path get() = path
    val clearStroke: Runnable get() = clearRunnable
    val clearPathRunnable: Runnable get() = clearRunnable

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 6f * resources.displayMetrics.density
        color = resolveThemeAttrData(R.attr.colorErrorBelmeRia, context)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(clearRunnable)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!path.isEmpty) canvas.drawPath(path, paint)
    }
}
