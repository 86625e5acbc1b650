/*
 * Sizes a chip to a factor derived from the offered width and fixes its own height to the scaled
 * chip width. On a factor change it resizes the first child, rescales any ring stroke inside it
 * and switches between top and centered placement.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import com.belmevex.heyjapan.R

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import kotlin.math.roundToInt

internal class BelmeRiaJlptChipLayout(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val baseSize = resources.getDimension(R.dimen.vocab_notebook_jlpt_chip_base_size).roundToInt()
    private val chipWidth = resources.getDimensionPixelSize(R.dimen.vocab_notebook_jlpt_chip_width)
    private val chipSize = resources.getDimensionPixelSize(R.dimen.vocab_notebook_jlpt_chip_size)
    private val topPadding = resources.getDimensionPixelSize(R.dimen.vocab_notebook_jlpt_chip_padding_top)

    private var scale = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newScale = BelmeRiaTabletScaleLayout.computeScale(
            availableWidth = MeasureSpec.getSize(widthMeasureSpec),
            baseSize = baseSize,
            smallestWidth = BelmeRiaTabletScaleLayout.smallestWidthDp(resources),
            Float.MAX_VALUE,
        )
        // Exactly 1f counts as small: the chip sits at the top under topPadding, while any other
        // factor centers it with no top padding.
        if (newScale != scale && childCount > 0) {
            scale = newScale
            val small = newScale == 1f
            val chip = getChildAt(0)
            // The first child is both resized and searched; icon stays null unless it is a
            // ViewGroup holding the ring first.
            val chipContent = getChildAt(0) as? ViewGroup
            val icon = chipContent?.getChildAt(0) as? BelmeRiaJlptRingView
            chip.layoutParams = chip.layoutParams.apply {
                width = (chipSize * newScale).roundToInt()
                height = (chipSize * newScale).roundToInt()
            }
            icon?.setStrokeScale(newScale)
            gravity = Gravity.CENTER_HORIZONTAL or if (small) Gravity.TOP else Gravity.CENTER_VERTICAL
            setPadding(paddingLeft, if (small) topPadding else 0, paddingRight, paddingBottom)
        }
        // Height is always EXACTLY chipWidth times the factor, whatever the parent offered, e.g.
        // 48 at 1.5 gives 72.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((chipWidth * newScale).roundToInt(), MeasureSpec.EXACTLY))
    }
}
