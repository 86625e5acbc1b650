package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * The writing screen's scroll view. The canvas set by [setCanvasView] grows to fill the height
 * left over by the rest of the content, and never gets smaller than the default minimum height.
 */
class BelmeRiaWritingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    private var canvasView: View? = null
    private var defaultMinHeight = 0

    fun setCanvasView(view: View) {
        canvasView = view
    }

    fun setDefaultMinHeight(height: Int) {
        defaultMinHeight = height
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val canvas = canvasView ?: return
        val content = getChildAt(0) ?: return
        // The rest of the content keeps its height; the canvas takes whatever the viewport has left.
        val others = content.height - canvas.height
        val wanted = maxOf(defaultMinHeight, height - paddingTop - paddingBottom - others)
        if (canvas.minimumHeight != wanted) {
            canvas.minimumHeight = wanted
            canvas.post { canvas.requestLayout() }
        }
    }
}
