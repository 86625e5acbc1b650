package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/** The soft shadow drawn along the edge of a notebook bar: a fade from clear to a light grey. */
class BelmeRiaBarShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    init {
        background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(Color.TRANSPARENT, Color.argb(0x1F, 0, 0, 0)),
        )
    }
}
