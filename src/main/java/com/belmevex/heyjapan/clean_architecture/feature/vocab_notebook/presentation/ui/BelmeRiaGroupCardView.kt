/*
 * A card view that inflates its content through a view binding and adjusts measurement by
 * tileStyle. For TILE_V03 it keeps a minimum height that grows when the title runs past two lines,
 * then measures again at that exact height. Other styles measure normally.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belmevex.heyjapan.databinding.ViewBelmeRiaGroupCardBinding
import vocab.notebook.CardSize
import kotlin.math.max

class BelmeRiaGroupCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    val binding = ViewBelmeRiaGroupCardBinding.inflate(LayoutInflater.from(context), this)
    var tileStyle: CardSize = CardSize.TILE_V06
    var cardSelected = false

    /**
     * The title's width minus its total left and right padding. Before layout the width is 0, so
     * the result can be negative.
     */
    internal val titleAvailableWidth: Float
        get() = binding.titleText.run {
            width - totalPaddingLeft - totalPaddingRight
        }.toFloat()

    fun toPixelSize(id: Int) = resources.getDimensionPixelSize(id)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (tileStyle == CardSize.TILE_V03) {
            // The first pass measures the title so its measured height and line height can be
            // read.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var minHeight = toPixelSize(R.dimen.min_height)
            val titleHeight = binding.titleText.measuredHeight
            val lineHeight = binding.titleText.lineHeight
            // Grow by however much the title is taller than two lines
            if (tileStyle == CardSize.TILE_V03 && lineHeight > 0) {
                // Example: line height 40 and title height 120 add 40 to the minimum. Titles of
                // two lines or fewer add nothing.
                minHeight += (titleHeight - lineHeight * 2).coerceAtLeast(0)
            }
            // An EXACTLY size larger than the minimum is kept. AT_MOST and UNSPECIFIED count as 0,
            // so the minimum can exceed an AT_MOST limit.
            val targetHeight = max(
                minHeight,
                if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
                    View.MeasureSpec.getSize(heightMeasureSpec)
                } else {
                    0
                },
            )
            // The second pass runs only when the first pass's height differs from the target.
            if (targetHeight != measuredHeight) {
                super.onMeasure(
                    widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY),
                )
            }
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
