package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import counters.GamificationIcon

/**
 * Header counter of the home screen: shows one gamification count (streak or water) and pops
 * when the value is refreshed.
 */
class GamificationCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var icon: GamificationIcon? = null
        private set

    var count: Int = 0
        private set

    private val countText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(icon: GamificationIcon, count: Int) {
        this.icon = icon
        this.count = count
        countText.text = count.toString()
        contentDescription = "${icon.name.lowercase()}: $count"
    }

    /** Short scale pop of the counter. */
    fun playAnimation() {
        animate().cancel()
        scaleX = 1f
        scaleY = 1f
        animate().scaleX(1.15f).scaleY(1.15f).setDuration(120L).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
        }.start()
    }
}
