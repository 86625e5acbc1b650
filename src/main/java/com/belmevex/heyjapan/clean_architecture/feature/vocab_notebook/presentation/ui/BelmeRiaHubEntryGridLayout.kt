/*
 * Scales a hero view and a column of rows to a factor derived from the offered width, then grows
 * two entry cards so their art fits. Each measure pass asks BelmeRiaTabletScaleLayout.computeScale
 * for the factor and pushes rescaled sizes into child layout params only when that factor changes.
 * A second step runs on every pass: it measures each card's entryArt to pick row heights and
 * stretches the hero to match the column. LinearLayout measures the children last, using the
 * updated params.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import scaling.scaleAndRound
import com.belmevex.heyjapan.R

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.core.view.forEachIndexed

internal class BelmeRiaHubEntryGridLayout(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /**
     * Unscaled pixel sizes; each sizing below passes one through scaleAndRound with the current
     * factor.
     */
    private val baseSize = resources.getDimensionPixelSize(R.dimen.vocab_notebook_fragment_size)
    private val cardWidth = resources.getDimensionPixelSize(R.dimen.vocab_notebook_entry_card_width)
    private val cardHeight = resources.getDimensionPixelSize(R.dimen.vocab_notebook_entry_card_height)
    private val entryHeight = resources.getDimensionPixelSize(R.dimen.vocab_notebook_entry_height)
    private val sideMargin = resources.getDimensionPixelSize(R.dimen.vocab_notebook_entry_card_margin_start)
    private val rowSpacing = resources.getDimensionPixelSize(R.dimen.vocab_notebook_grid_row_spacing)
    private val extraHeight = resources.getDimensionPixelSize(R.dimen.vocab_notebook_entry_card_extra_height)

    /**
     * Starts at 1f, so a first computed factor of exactly 1f skips rescaling and keeps the sizes
     * declared in XML.
     */
    private var scale = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val newScale = BelmeRiaTabletScaleLayout.computeScale(
            availableWidth = availableWidth,
            baseSize = baseSize,
            smallestWidth = BelmeRiaTabletScaleLayout.smallestWidthDp(resources),
            Float.MAX_VALUE,
        )
        // Needs exactly two children: child 1 must be a ViewGroup whose rows carry
        // MarginLayoutParams, or the casts throw.
        if (newScale != scale && childCount == 2) {
            scale = newScale
            val hero = getChildAt(0)
            val column = getChildAt(1) as ViewGroup
            hero.layoutParams = hero.layoutParams.apply {
                width = scaleAndRound(newScale, cardWidth)
                height = scaleAndRound(newScale, cardHeight)
            }
            column.layoutParams = (column.layoutParams as MarginLayoutParams).apply {
                marginStart = scaleAndRound(newScale, sideMargin)
            }
            column.forEachIndexed { index, row ->
                row.layoutParams = (row.layoutParams as MarginLayoutParams).apply {
                    height = scaleAndRound(newScale, entryHeight)
                    // Only rows after the first get the spacing, so n rows have n−1 gaps.
                    if (index > 0) topMargin = scaleAndRound(newScale, rowSpacing)
                }
            }
            (listOf(hero) + column.children).filterIsInstance<BelmeRiaEntryCardView>().forEach {
                it.setArtScale(newScale)
            }
        }

        if (childCount == 2) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val hero = getChildAt(0)
            val column = getChildAt(1) as ViewGroup
            val cards = column.children.filterIsInstance<BelmeRiaEntryCardView>().toList()
            if (width > 0 && cards.size == 2) {
                // Room beside the hero, e.g. width 1000, card 300 and margin 20 leave 680; art
                // margins 16 and 16 then leave 648, floored at 0.
                val textWidth = width - scaleAndRound(newScale, cardWidth) - scaleAndRound(newScale, sideMargin)
                val targetHeights = cards.map { card ->
                    val baseHeight = scaleAndRound(newScale, entryHeight)
                    val art = card.binding.entryArt
                    val artParams = art.layoutParams as MarginLayoutParams
                    val artWidth = (textWidth - artParams.marginStart - artParams.marginEnd).coerceAtLeast(0)
                    art.measure(
                        MeasureSpec.makeMeasureSpec(artWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    )
                    // The scaled row height wins unless art plus extra needs more, e.g. base 80,
                    // art 60 and extra 30 give 90.
                    maxOf(baseHeight, art.measuredHeight + scaleAndRound(newScale, extraHeight))
                }
                cards.forEachIndexed { index, card ->
                    val targetHeight = targetHeights[index]
                    // Params are reassigned only on change, since each assignment requests another
                    // layout.
                    if (card.layoutParams.height != targetHeight) {
                        card.layoutParams = card.layoutParams.apply { height = targetHeight }
                    }
                }
                // Heights 90 and 80 with spacing 12 give 182, which beats a scaled card height of
                // 160.
                val heroTargetHeight = maxOf(
                    scaleAndRound(newScale, cardHeight),
                    targetHeights[0] + targetHeights[1] + scaleAndRound(newScale, rowSpacing),
                )
                if (hero.layoutParams.height != heroTargetHeight) {
                    hero.layoutParams = hero.layoutParams.apply { height = heroTargetHeight }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
