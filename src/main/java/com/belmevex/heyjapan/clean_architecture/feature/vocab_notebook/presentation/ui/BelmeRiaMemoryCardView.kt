/*
 * Shows a single memory card: a back image for a card in the BACK state, otherwise a title with an
 * optional one-line detail, over a background chosen by the card's status group. bind compares the
 * new card with the previous one of the same id. Any face change or newly judged result is
 * deferred into a pending TextCache held in flip, and flipRunnable completes it on the next
 * animation frame through finishFlip. setScale, driven by the board, scales the title and detail
 * text. fitDetailText shrinks the detail line to fit the card's width.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import belmeria.BelmeRiaMemoryCardUi
import com.belmevex.heyjapan.R
import app.dialog.BackgroundDrawable
import app.dialog.EdgeStyle
import app.dialog.RoundCorners
import kotlin.math.abs
import memory.CycleHintTask
import vocab.notebook.BelmeRiaStyles.CardStatusGroup
import vocab.notebook.BelmeRiaMemoryFaceUi as MemoryFaceUi
import vocab.notebook.TextCache
import vocab.notebook.BelmeRiaStyles
import syrevel.CardFace
import syrevel.CardState
import vocab.notebook.ui.RoundedOutlineProvider
import theme.ThemeAttrs.resolveThemeAttrData
import util.setLineHeightPx

class BelmeRiaMemoryCardView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val image: ImageView
    private val placeholder: View
    private val titleView: TextView
    private val detailView: TextView

    /**
     * Smallest title size, before scaling, for the non-Japanese autosize range.
     */
    private val minTextSize = resources.getDimension(R.dimen.text_6ssp)
    private var scale = 1f
    /**
     * Last state painted by applyState. It lets applyState skip repeated work.
     */
    private var state: CardState? = null
    /**
     * Last bound card. bind compares it with the incoming card by equality.
     */
    private var card: BelmeRiaMemoryCardUi? = null
    /**
     * Transition waiting for finishFlip, or null when none is pending.
     */
    var flip: TextCache? = null

    /**
     * Unscaled title size and line height, captured when a face type is applied. They stay zero
     * until the first front face is shown.
     */
    private var titleTextSize = 0f
    private var titleLineHeight = 0

    private val detailTextSize: Float
    private val detailLineHeight: Int
    /**
     * Null until the first front face, so that face always sets up the title.
     */
    private var kanjiMode: Boolean? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vocab_notebook_memory_card_view2, this, true)
        clipChildren = false
        clipToPadding = false
        image = findViewById(R.id.img_card)
        placeholder = findViewById(R.id.layout_placeholder)
        titleView = findViewById(R.id.txt_title)
        detailView = findViewById(R.id.txt_detail)

        val themeValue = TypedValue()
        // Dim and desaturate the card image when the theme sets a board background for empty cards
        image.colorFilter = if (context.theme.resolveAttribute(
                R.attr.vocab_notebook_memory_board_empty_card_bg, themeValue, true
            ) && themeValue.data != Color.TRANSPARENT
        ) {
            // Lowers saturation to 0.85, then scales red, green and blue to 0.7 while keeping
            // alpha.
            ColorMatrixColorFilter(ColorMatrix().apply {
                setSaturation(0.85f)
                postConcat(ColorMatrix().apply {
                    setScale(0.7f, 0.7f, 0.7f, 1f)
                })
            })
        } else null

        image.outlineProvider = RoundedOutlineProvider(
            context.resources.getDimension(R.dimen.corner_radius_15), 3
        )
        // Clips the image to the rounded outline.
        image.clipToOutline = true

        // Unscaled detail metrics from the inflated layout, the base for every scaled size.
        detailTextSize = detailView.textSize
        detailLineHeight = detailView.lineHeight

        // One line only; fitDetailText shrinks the text to fit it rather than wrapping.
        detailView.maxLines = 1
    }

    fun bind(card: BelmeRiaMemoryCardUi) {
        val id = card.cardId
        val state = card.state
        // An equal card is already shown, so no transition is started.
        if (this.card == card) return

        // Any earlier pending transition is completed before this one is set up.
        finishFlip()
        val oldCard = this.card
        this.card = card

        // A flip hint applies only to the same card id whose BACK/non-BACK side changed. For
        // example, BACK to OPEN gives TO_FRONT.
        val flipHint = if (oldCard != null && oldCard.cardId == id) {
            val wasFront = oldCard.state != CardState.BACK
            val isFront = state != CardState.BACK
            when {
                !wasFront && isFront -> CycleHintTask.TO_FRONT
                wasFront && !isFront -> CycleHintTask.TO_BACK
                else -> null
            }
        } else null

        // A newly judged answer first shows the previous face before switching to the result
        var shown: CardState? = null
        if (oldCard != null && oldCard.cardId == id) {
            val transientMistake = BelmeRiaStyles.mapStateToStatus(state)
            if ((transientMistake == CardStatusGroup.OK || transientMistake == CardStatusGroup.BAD) &&
                BelmeRiaStyles.mapStateToStatus(oldCard.state) != transientMistake
            ) {
                // A card that was on its back shows OPEN as the previous face.
                shown = if (oldCard.state == CardState.BACK) CardState.OPEN else oldCard.state
            }
        }

        // When a flip is pending, the old content stays on screen until finishFlip shows the new
        // card.
        if (flipHint == null) {
            showCard(card, shown ?: state)
        }
        // ready marks that the content is already shown, so finishFlip only has to apply the final
        // state. With a flip hint, ready is false and finishFlip redraws the whole card; in that
        // case shown never reaches the screen.
        if (flipHint != null || shown != null) {
            val startTime = SystemClock.uptimeMillis()
            val pending = TextCache()
            pending.cachedText = card
            pending.extra = flipHint
            pending.token = shown
            pending.timestampMs = startTime
            pending.ready = flipHint == null
            flip = pending
            // Runs on the next animation frame. finishFlip cancels it if the transition is
            // completed sooner.
            postOnAnimation(flipRunnable)
        }
    }

    fun setScale(scale: Float) {
        if (this.scale == scale) return
        this.scale = scale
        updateTextSizes()
        // Re-fits the detail only after a layout has given the view a width.
        if (width > 0) fitDetailText(MeasureSpec.EXACTLY, width)
    }

    fun applyState(state: CardState) {
        // Skipping an unchanged state avoids rebuilding the background drawable.
        if (this.state == state) return
        this.state = state
        val ctx = context

        // Builds a rounded background whose fill, stroke and edge colours come from the given
        // theme attributes.
        fun palette(
            fillRes: Int, borderRes: Int,
        ) = BackgroundDrawable(
            corners = RoundCorners(ctx.resources.getDimension(R.dimen.corner_radius_15)),
            fillColor = resolveThemeAttrData(fillRes, ctx),
            strokeColor = resolveThemeAttrData(borderRes, ctx),
            strokeWidth = ctx.resources.getDimension(R.dimen.border_width_3),
            edge = EdgeStyle(
                resolveThemeAttrData(borderRes, ctx), 0f, ctx.resources.getDimension(
                    R.dimen.border_width_3
                )
            )
        )

        // Status groups other than OK, PLAIN and BAD get no background.
        background = when (BelmeRiaStyles.mapStateToStatus(state)) {
            CardStatusGroup.OK -> palette(
                R.attr.vocab_notebook_status_plain_fill, R.attr.vocab_notebook_status_plain_border
            )

            CardStatusGroup.PLAIN -> palette(
                R.attr.app_badge_info_bg,
                R.attr.vocab_notebook_status_unvalidated_border
            )

            CardStatusGroup.BAD -> palette(
                R.attr.vocab_notebook_status_mistake_fill, R.attr.vocab_notebook_status_mistake_border
            )

            else -> null
        }
    }

    fun finishFlip() {
        val pending = flip ?: return
        // Clears the pending transition and cancels the posted runnable before painting, so a
        // later call does nothing. rotationY goes back to 0.
        val targetCard = pending.cachedText as BelmeRiaMemoryCardUi
        val targetState = targetCard.state
        flip = null
        removeCallbacks(flipRunnable)
        rotationY = 0f
        // When ready, only the background changes; otherwise the target card is drawn in full.
        if (pending.ready) applyState(targetState) else showCard(
            targetCard, targetState
        )
    }

    fun fitDetailText(detailWidthMode: Int, detailWidth: Int) {
        val tv = detailView
        val text = tv.text
        // Returns early when there is no usable width, the detail is hidden or it has no text.
        if (detailWidthMode == MeasureSpec.UNSPECIFIED ||
            tv.visibility != VISIBLE ||
            text.isNullOrEmpty()
        ) return

        val cardWidth = detailWidth - paddingLeft - paddingRight
        val holder = placeholder
        // Width left for the text after this view's, the placeholder's and the text view's
        // horizontal padding.
        val avail =
            (cardWidth - holder.paddingLeft - holder.paddingRight - tv.paddingLeft - tv.paddingRight).toFloat()
        val max = detailTextSize * scale
        val minimum = max * 0.75f

        fun textSize() = tv.textSize

        val paint = TextPaint(tv.paint)
        paint.textSize = max
        val width = paint.measureText(text, 0, text.length)
        // The size shrinks in proportion to fit, but never below 75% of the scaled size. With max
        // 30px and 400px of text, 360px available gives 27px, while 200px available would give
        // 15px, which is raised to 22.5px.
        val target = when {
            width <= 0f || avail <= 0f || width <= avail -> max
            else -> (max * avail / width).coerceAtLeast(minimum)
        }
        // Sizes within half a pixel are left alone, so tiny float differences don't set the text
        // size and request layout again from onMeasure.
        if (abs(textSize() - target) > 0.5f) tv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, target
        )
    }

    fun updateTextSizes() {
        if (titleTextSize > 0f) {
            // Autosize is turned off first, because a TextView ignores setTextSize while uniform
            // autosize is on.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, titleTextSize * scale
            )
            titleView.setLineHeightPx(
                (titleLineHeight * scale).toInt().coerceAtLeast(1),
            )
            // Japanese text gets the extra line spacing split evenly above and below
            val isKanji = kanjiMode == true
            val extra = titleView.lineHeight - titleView.paint.getFontMetricsInt(null)
            // The larger half goes on top. For example, an extra of 7px gives 4px above and 3px
            // below.
            val topExtra = if (isKanji && extra > 0) (extra + 1) / 2 else 0
            val bottomExtra = if (isKanji && extra > 0) extra - topExtra else 0
            titleView.setPadding(
                titleView.paddingLeft, topExtra, titleView.paddingRight, bottomExtra
            )
            if (kanjiMode == false) {
                val max = (titleTextSize * scale).toInt()
                val maxSize = max.coerceAtLeast(2)
                // Keeps the minimum between 1 and one below the maximum, since the autosize
                // configuration needs the minimum strictly below the maximum.
                val minSize = (minTextSize * scale).toInt().coerceIn(
                    1, maxSize - 1
                )
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    titleView, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX
                )
            }
        }
        detailView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, detailTextSize * scale
        )
        val detailLine = (detailLineHeight * scale).toInt()
        detailView.setLineHeightPx(
            if (detailLine > 0) detailLine else 1
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fits the detail for this pass's width before the frame layout measures its children.
        fitDetailText(MeasureSpec.getMode(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Camera distance grows with width so a rotationY turn keeps the same depth at any card
        // size.
        if (w > 0) setCameraDistance(w * 30f)
    }

    override fun onDetachedFromWindow() {
        // Completes any pending transition and cancels its runnable, so a detached or recycled
        // view keeps no stale state.
        finishFlip()
        super.onDetachedFromWindow()
    }

    fun showCard(card: BelmeRiaMemoryCardUi, shown: CardState) {
        // BACK gives no face. A KANJI face shows the word with its romaji, where blank romaji
        // becomes null and hides the detail. Other faces show only the meaning.
        val sidePositive =
            if (card.state == CardState.BACK) null else if (card.face == CardFace.KANJI) MemoryFaceUi(
                card.word,
                card.romaji.trim().ifEmpty { null },
                true,
            ) else MemoryFaceUi(card.meaning, null, false)
        image.isVisible = sidePositive == null
        placeholder.isVisible = sidePositive != null
        // The background follows shown, which can differ from card.state during a deferred
        // transition.
        applyState(shown)
        if (sidePositive == null) {
            contentDescription = resources.getString(R.string.vocab_notebook_unknown_word)
            return
        }
        val japanese = sidePositive.japanese
        // Switching between Japanese and non-Japanese text reapplies the text appearance, re-reads
        // the base size and line height, and changes the layout. Japanese wraps its content with
        // unlimited lines; other text fills the remaining height with up to four autosized lines.
        if (kanjiMode != japanese) {
            kanjiMode = japanese
            TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            titleView.setTextAppearance(if (japanese) R.style.FontPrimaryBold14 else R.style.FontSecondary11)
            titleTextSize = titleView.textSize
            titleLineHeight = titleView.lineHeight
            (titleView.layoutParams as LinearLayout.LayoutParams).let {
                it.width = if (japanese) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                it.height = if (japanese) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                it.weight = if (japanese) 0f else 1f
                titleView.layoutParams = it
            }
            titleView.maxLines = if (japanese) Int.MAX_VALUE else 4
            updateTextSizes()
        }
        titleView.text = sidePositive.primary
        detailView.isVisible = sidePositive.secondary != null
        detailView.text = sidePositive.secondary ?: ""
        if (width > 0) fitDetailText(MeasureSpec.EXACTLY, width)
        contentDescription = listOfNotNull(
            sidePositive.primary,
            sidePositive.secondary,
        ).joinToString(" ")
    }

    /**
     * A single instance, so removeCallbacks in finishFlip can cancel the one that was posted.
     */
    val flipRunnable = Runnable {
        finishFlip()
    }
}
