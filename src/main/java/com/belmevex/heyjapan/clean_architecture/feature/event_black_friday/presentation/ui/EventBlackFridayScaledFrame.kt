/*
 * Scales its first child down to fit availableWidthPx and never scales it up. The child is
 * measured at its declared width, or unbounded when none is declared, with unbounded height. The
 * frame then reports the scaled size, and onLayout lays the child out at full size and shrinks it
 * visually with scaleX and scaleY from the top-left corner. Example: available 300 and a 400x200
 * child give a scale of 0.75 and a 300x150 frame.
 */
package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.min

class EventBlackFridayScaledFrame(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var scale = 1f
    var availableWidthPx: Int = 0
        set(value) {
            // An unchanged value skips the extra layout pass.
            if (field == value) return
            field = value
            requestLayout()
        }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val child = getChildAt(0)
        if (child == null) {
            super.onMeasure(widthSpec, heightSpec)
            return
        }

        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val declaredWidth = child.layoutParams.width
        val childWidthSpec = if (declaredWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(declaredWidth, View.MeasureSpec.EXACTLY)
        } else {
            unspecified
        }
        child.measure(childWidthSpec, unspecified)

        val available = availableWidthPx
        // When the width is not set (0 or less) or the child has zero width, the scale is 1.
        scale = if (available > 0 && child.measuredWidth > 0) {
            min(1f, available.toFloat() / child.measuredWidth)
        } else {
            1f
        }

        setMeasuredDimension(
            (child.measuredWidth * scale).toInt(),
            (child.measuredHeight * scale).toInt(),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0) ?: return
        // Layout uses the unscaled size, and the visual shrink comes only from the scale
        // properties. Children after the first are never measured or laid out.
        child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        child.pivotX = 0f
        child.pivotY = 0f
        child.scaleX = scale
        child.scaleY = scale
    }
}
