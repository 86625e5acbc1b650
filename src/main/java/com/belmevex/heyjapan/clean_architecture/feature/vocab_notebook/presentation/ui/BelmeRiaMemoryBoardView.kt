/*
 * Sizes a grid of memory cards so the whole board fits the space it is measured into, shrinking it
 * when needed but never enlarging it. Each measure pass reads gridSpec, turns the card, height and
 * gap resources into dp and computes one scale factor. It then pushes the scaled gap, card height
 * and scale to the item decoration and the attached card views, and centres the board with
 * horizontal padding. Only after that does the normal RecyclerView measure run. Until gridSpec is
 * set and the width is positive, the view measures like a plain RecyclerView.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BelmeRiaAdapter2
import app.schedule.ActionDispatcher
import vocab.notebook.MemoryBoardGetter
import belmeria.BelmeRiaMemoryCardUi
import com.belmevex.heyjapan.R
import kotlin.math.min
import vocab.notebook.MemoryBoardItemDecoration
import vocab.notebook.MemoryCardMetrics
import model.CardSize
import syrevel.MemoryGrid
import util.roundToPx

class BelmeRiaMemoryBoardView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    internal val layoutManager = GridLayoutManager(context, 4)
    internal val adapter = BelmeRiaAdapter2(
        MemoryBoardGetter(this, 0),
        MemoryBoardGetter(this, 1),
        ActionDispatcher(this, 26)
    )
    var items: List<BelmeRiaMemoryCardUi>? = null
    var onCardClick: ((String) -> Any?)? = null
    /**
     * Null skips all of the fitting in onMeasure.
     */
    var gridSpec: MemoryGrid? = null
    /**
     * Card height in px from the last fitting pass. It stays zero until a pass runs with a grid
     * and a positive width.
     */
    @JvmField internal var cardHeight: Int = 0
    var cardGap: Int = 0
    /**
     * Last scale pushed to the card views. Starting at 1 means an unscaled board sends the cards
     * no update.
     */
    @JvmField internal var scale: Float = 1f

    init {
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        // With no item animator, item changes rebind in place instead of running the default
        // change animation.
        setItemAnimator(null)
        overScrollMode = OVER_SCROLL_NEVER
        isNestedScrollingEnabled = false
        // With clipping off, cards can draw outside their own bounds and outside the padding.
        clipChildren = false
        clipToPadding = false
        addItemDecoration(MemoryBoardItemDecoration(this))
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val grid = gridSpec

        if (grid != null && width > 0) {
            // Pixels per dp, used to move between px and dp.
            val baseDensity = resources.displayMetrics.density

            var metrics: MemoryCardMetrics? = null
            val cardSize: CardSize = grid.cardSize
            val resources: Resources = getResources()
            val density: Float = getResources().getDisplayMetrics().density
            // Dividing each dimension by the density turns it back into dp, so the fit below is
            // density-independent. The LARGE size uses its own width, height and gap; every other
            // size uses the default set.
            when (cardSize) {
                CardSize.LARGE -> metrics = MemoryCardMetrics(
                    resources.getDimension(R.dimen.memory_card_large_width) / density,
                    resources.getDimension(R.dimen.memory_card_large_height) / density,
                    resources.getDimension(R.dimen.memory_card_gap) / density
                )

                else -> metrics = MemoryCardMetrics(
                    resources.getDimension(R.dimen.memory_card_width) / density,
                    resources.getDimension(R.dimen.memory_card_height) / density,
                    resources.getDimension(R.dimen.memory_card_gap_default) / density
                )
            }

            // Counts below 1 are treated as 1, so the (count - 1) gap terms never go negative.
            val spans = grid.spanCount.coerceAtLeast(1)
            val rows = grid.rowCount.coerceAtLeast(1)
            // For example, 4 spans of 70dp cards with 8dp gaps need 4*70 + 3*8 = 304dp.
            val contentWidthDp = spans * metrics.widthDp + (spans - 1) * metrics.gapDp
            val contentHeightDp = rows * metrics.heightDp + (rows - 1) * metrics.gapDp
            // The dp_40 dimension is removed from both sides of the width. The full height is
            // available.
            val availWidthDp =
                width / baseDensity - 2f * (resources.getDimension(R.dimen.dp_40) / baseDensity)
            val availHeightDp = height / baseDensity

            // Shrink the whole board so it fits the available space, never enlarge it
            val boardScale = when {
                // A non-positive size leaves the scale at 1, which also avoids dividing by zero.
                // Otherwise, with 280dp of width against 304dp of content and ample height, the
                // scale is 280/304 ≈ 0.921.
                availWidthDp <= 0f || availHeightDp <= 0f || contentWidthDp <= 0f || contentHeightDp <= 0f -> 1f
                else -> min(
                    1f, min(availWidthDp / contentWidthDp, availHeightDp / contentHeightDp)
                )
            }

            val newGapPx = roundToPx(metrics.gapDp * boardScale * baseDensity)
            val newCardHeightPx = roundToPx(metrics.heightDp * boardScale * baseDensity)
            val contentWidthPx = roundToPx(contentWidthDp * boardScale * baseDensity)
            // Splits the leftover width evenly to centre the board. At density 3, a 1080px width
            // and 304dp * 0.921 * 3 ≈ 840px of content give 120px each side. The padding is
            // clamped to zero if the content is wider.
            val newHPad = ((width - contentWidthPx) / 2).coerceAtLeast(0)

            // A new gap makes the item decorations, which were given this view, be recomputed.
            if (newGapPx != cardGap) {
                cardGap = newGapPx
                invalidateItemDecorations()
            }
            // Only the children attached right now get the new height here.
            if (newCardHeightPx != cardHeight) {
                cardHeight = newCardHeightPx
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.layoutParams.height = newCardHeightPx
                }
            }
            // The new scale goes to every attached card view.
            if (boardScale != scale) {
                scale = boardScale
                for (i in 0 until childCount) {
                    (getChildAt(i) as? BelmeRiaMemoryCardView)?.setScale(boardScale)
                }
            }
            // Padding is reset only when it differs, because setPadding requests another layout.
            if (paddingLeft != newHPad || paddingRight != newHPad) {
                setPadding(newHPad, DEFAULT_VALUE, newHPad, DEFAULT_VALUE)
            }
        }
        // Runs last, so the measure uses the padding and child sizes set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
