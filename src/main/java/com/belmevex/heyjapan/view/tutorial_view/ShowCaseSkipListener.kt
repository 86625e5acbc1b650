package com.belmevex.heyjapan.view.tutorial_view

import android.view.View
import android.widget.TextView
import com.belmevex.heyjapan.R

/**
 * Fills the default title layout (layout_tutorial_showcase_title) of a [TutorialShowCaseView]
 * that has no custom layout: its fscv_title shows the showcase's title.
 */
class ShowCaseSkipListener(private val showCaseView: TutorialShowCaseView) : TutorialShowCaseView.OnViewInflateListener {
    override fun onViewInflated(
        view: View,
        focusCenterX: Int,
        focusCenterY: Int,
        focusWidth: Int,
        focusHeight: Int,
        focusLeft: Int,
        focusTop: Int,
        focusRadius: Int,
    ) {
        view.findViewById<TextView>(R.id.fscv_title)?.text = showCaseView.title
    }
}
