package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import vocab.notebook.QuizViewUpdateFunction

/**
 * A single horizontal row that keeps its children on one line: when the children at their base
 * text size are wider than the row, every TextView child's text is scaled down by the same factor
 * so that the row fits.
 */
class BelmeRiaFitRowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Each TextView child's base text size in pixels, recorded the first time it is scaled. */
    val viewTags: MutableMap<TextView, Float> = HashMap()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured at the base sizes first, so a row that has grown wider can scale back up.
        applyScale(1f)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) return
        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        if (available <= 0) return
        var used = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            child.measure(unbounded, unbounded)
            used += child.measuredWidth + lp.leftMargin + lp.rightMargin
        }
        if (used > available) applyScale(available.toFloat() / used)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun applyScale(scale: Float) {
        val update = QuizViewUpdateFunction(this, 0, scale)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) update.invoke(child)
        }
    }
}
