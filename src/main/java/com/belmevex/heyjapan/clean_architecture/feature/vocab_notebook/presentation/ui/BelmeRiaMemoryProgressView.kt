/*
 * Draws a row of totalCount equal segments separated by a fixed gap. The first filledCount
 * segments use the filled style and the rest use the empty one. The counts are plain fields and
 * setting them does not invalidate the view.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.belmevex.heyjapan.R
import vocab.notebook.BelmeRiaStyles
import util.roundToPx

class BelmeRiaMemoryProgressView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    var filledCount = 0
    var totalCount = 0
    private val segmentGap = resources.getDimension(R.dimen.spacing_2)
    private val filledDrawable = BelmeRiaStyles.defaultRowStyle(context, true)
    private val emptyDrawable = BelmeRiaStyles.defaultRowStyle(context, false)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before layout or with no segments.
        if (width == 0 || height == 0 || totalCount <= 0) return

        val availableWidth = width.toFloat()
        fun avWidth(): Float {
            return when {
                totalCount <= 0 -> 0f
                else -> ((availableWidth) - ((totalCount - 1) * segmentGap)) / totalCount
            }
        }
        // For example, a 300px width with 5 segments and 2px gaps gives (300 - 8) / 5 = 58.4px per
        // segment. The width is floored at 0 when the gaps alone exceed the width.
        val segmentWidth = avWidth().coerceAtLeast(0f)
        // Left edge of segment i. In the example above, the fourth segment (index 3) starts at 3 *
        // 60.4 = 181.2px.
        fun gapAt(index: Int): Float = index * (segmentWidth + segmentGap)
        for (index in 0 until totalCount) {
            val left = gapAt(index)
            // A filledCount at or above totalCount fills every segment; zero or less fills none.
            val drawable = if (index < filledCount) filledDrawable else emptyDrawable
            drawable.setBounds(
                roundToPx(left),
                0,
                roundToPx(left + segmentWidth),
                height,
            )
            drawable.draw(canvas)
        }
    }
}
