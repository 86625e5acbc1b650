package com.belmevex.heyjapan.view.tutorial_view

import android.view.View

/** Taps on a [TutorialShowCaseView]: kind 1 is a tap on the overlay itself, which dismisses it. */
class ShowCaseClickListener(private val showCaseView: TutorialShowCaseView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> showCaseView.dismissByTap()
        }
    }
}
