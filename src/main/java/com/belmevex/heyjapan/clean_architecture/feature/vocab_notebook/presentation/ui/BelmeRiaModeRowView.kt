package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A horizontal row of the mode picker that holds one mode view per study mode of its kind. */
class BelmeRiaModeRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }

    /** Gives every mode view in the row the same width (the favorite and default layouts differ). */
    fun setCellWidth(width: Float) {
        val px = width.toInt()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams ?: continue
            params.width = px
            child.layoutParams = params
        }
    }
}
