package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The hearts left in a test-out lesson: one full heart per remaining life and an empty one per
 * life lost, out of [maxHearts] (three, as the lesson starts).
 */
class LessonTestOutHeartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var maxHearts: Int = 3
        set(value) {
            field = value.coerceAtLeast(0)
            render()
        }

    private var remaining = 3

    init {
        render()
    }

    /** Shows [count] full hearts; values outside 0..maxHearts are clamped. */
    fun setHearts(count: Int) {
        remaining = count.coerceIn(0, maxHearts)
        render()
    }

    private fun render() {
        val left = remaining.coerceIn(0, maxHearts)
        text = FULL.repeat(left) + EMPTY.repeat(maxHearts - left)
        contentDescription = "$left/$maxHearts"
    }

    private companion object {
        const val FULL = "\u2665"
        const val EMPTY = "\u2661"
    }
}
