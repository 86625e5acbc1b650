package com.belmevex.heyjapan.view.view_custom.onboarding

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * An onboarding level card. Written from its one caller (OnboardingLevelClickAction, the class
 * was absent): taps are ignored while [isAnimating] is set by whoever animates the card.
 */
class OnboardingLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** True while the card's selection animation runs. */
    var isAnimating: Boolean = false
}
