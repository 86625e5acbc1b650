package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.belmevex.heyjapan.R

/**
 * The hint button of the vocab notebook games: a bulb icon with a badge counting the hints left.
 * With no hints left the badge hides and the button is dimmed and disabled.
 */
class BelmeRiaGameHintButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val icon: ImageView
    private val badge: TextView
    private var hintCount = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.view_belme_ria_game_hint_button, this, true)
        icon = findViewById(R.id.hint_icon)
        badge = findViewById(R.id.hint_badge)
    }

    fun setOnHintClick(listener: () -> Unit) {
        setOnClickListener { listener() }
    }

    /**
     * Shows [count] hints left. [streakActive] marks the icon as selected while a streak runs;
     * [animate] pops the badge when the count changes.
     */
    fun setHintCount(count: Int, streakActive: Boolean, animate: Boolean) {
        val changed = count != hintCount
        hintCount = count
        badge.text = count.toString()
        badge.isVisible = count > 0
        isEnabled = count > 0
        alpha = if (count > 0) 1f else 0.4f
        icon.isSelected = streakActive
        if (animate && changed && count > 0) {
            badge.animate().cancel()
            badge.scaleX = 1.3f
            badge.scaleY = 1.3f
            badge.animate().scaleX(1f).scaleY(1f).setDuration(200L).start()
        }
    }
}
