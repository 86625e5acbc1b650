package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * The notebook quiz's scroll container. The quiz card above the options ([collapsingView]) shrinks
 * by the scrolled distance, from its full [collapsingViewHeight] down to zero, so the options get
 * the room as the list scrolls.
 */
class BelmeRiaQuizScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    /** The view that collapses while scrolling; null until the screen attaches it. */
    var collapsingView: View? = null

    /** The full height of [collapsingView], read from its layout params before any collapse. */
    var collapsingViewHeight: Int = 0

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val view = collapsingView ?: return
        val height = (collapsingViewHeight - t).coerceAtLeast(0)
        val params = view.layoutParams ?: return
        if (params.height != height) {
            params.height = height
            view.layoutParams = params
        }
    }
}
