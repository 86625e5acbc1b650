package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.widget.AwardType

/**
 * One reward row of a completion screen: the amount of experience or water earned. A count of
 * zero or less hides the row.
 */
class GamificationAwardRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val countText = TextView(context)

    var awardType: AwardType? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(countText)
    }

    fun setAward(type: AwardType, count: Int) {
        awardType = type
        countText.text = "+$count"
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun showAward(type: AwardType, count: Int) = setAward(type, count)
}
