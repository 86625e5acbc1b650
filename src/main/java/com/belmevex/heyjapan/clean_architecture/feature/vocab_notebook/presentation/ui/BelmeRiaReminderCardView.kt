/*
 * A rounded reminder card that shows a goal text and a progress track. onMeasure sizes the inner
 * body by hand: it narrows the body by fixed side insets and derives the card's height from the
 * body's height. bind only pushes new values into the inflated children.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.CleanDailyReminderVnbBinding
import belmeria.BelmeRiaReminderUi

internal class BelmeRiaReminderCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    internal val binding = CleanDailyReminderVnbBinding.inflate(LayoutInflater.from(context), this)
    val cornerRadius = resources.getDimension(R.dimen.space_smallest)

    init {
        // The outline follows the view's current size, so the rounded rectangle tracks every
        // resize. With clipToOutline set, all drawing is cut to the rounded corners.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
        clipChildren = false
    }

    private val minHeight = resources.getDimensionPixelSize(R.dimen.space_base)
    private val leftPadding = resources.getDimensionPixelSize(R.dimen.space_thirty_8)
    private val bottomPadding = resources.getDimensionPixelSize(R.dimen.space_caption)
    private val minWidth = resources.getDimensionPixelSize(R.dimen.space_tweenty_8)
    private val rightPadding = resources.getDimensionPixelSize(R.dimen.space_sixthy_2)

    fun bind(ui: BelmeRiaReminderUi) {
        // A null meterValue clears the goal text.
        binding.textReminderGoal.setText(ui.meterValue?.resolve(context))
        binding.trackView.setRatio(ui.meterProgress)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = binding.layoutReminderBody
        // The body gets the parent's width minus both side insets, but never less than minWidth.
        // For example, a 400 px spec with insets of 40 and 60 gives 300 px, unless minWidth is
        // larger.
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - leftPadding - rightPadding
        val actualWidth = availableWidth.coerceAtLeast(minWidth)
        // Setting layoutParams.width keeps FrameLayout's own child measure in super.onMeasure on
        // the same width used here.
        content.layoutParams.width = actualWidth
        content.measure(
            MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        // leftPadding also serves as the top inset here. The total height is top inset plus body
        // height plus bottomPadding, raised to minHeight if smaller.
        val actualHeight = (leftPadding + content.measuredHeight + bottomPadding)
            .coerceAtLeast(minHeight)

        // Width follows the incoming spec, while height is forced to the computed value.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY)
        )
    }

    private companion object {
        const val DEFAULT_FLAG = 0
    }
}
