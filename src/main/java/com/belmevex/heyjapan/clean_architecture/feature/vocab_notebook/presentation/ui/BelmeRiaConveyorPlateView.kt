/*
 * Shows one vocabulary plate on the conveyor: a main word, a smaller reading line, a label, a
 * status background and a glowing oval card behind them. setPlate always stores the newest plate,
 * then compares it with the last one that differed and rebuilds only the parts whose inputs
 * changed: text and sizes when kanji, kana or romaji change, the content description when kanji or
 * kana change, the click accessibility action and status background when state changes, and the
 * card drawable when rimIndex changes. The blinking flag starts and stops a runnable posted on
 * this view, and attach and detach keep that runnable in step with the window.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Paint
import android.os.SystemClock
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.callbacks.CallbackDispatcher
import com.belmevex.heyjapan.R
import anim.PlateBlinkRunnable
import vocab.notebook.GlowOvalDrawable
import vocab.notebook.TextPatterns
import vocab.notebook.BelmeRiaStyles
import theme.ThemeAttrs.resolveThemeAttrData
import util.setLineHeightPx
import kotlin.math.roundToInt
import belmeria.AnswerResult
import belmeria.BelmeRiaConveyorPlateUi

class BelmeRiaConveyorPlateView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the status background that setPlate rebuilds and that turning blinking off restores.
     */
    internal val plateBackgroundView: View
    private val cardBackgroundView: View
    private val mainTextView: TextView
    private val subTextView: TextView
    private val labelView: TextView

    /**
     * Always the plate from the latest setPlate call, even when it equals the one already shown,
     * so getPlate returns the newest instance.
     */
    internal var plate: BelmeRiaConveyorPlateUi? = null
    /**
     * Changes only when a plate not equal to it arrives, so it is the baseline for deciding which
     * parts need rebuilding.
     */
    private var lastPlate: BelmeRiaConveyorPlateUi? = null

    /**
     * The width the main and sub text may use, the _400sdp dimension less _25sdp taken twice, once
     * from each side.
     */
    private val availableTextWidth = resources.getDimension(R.dimen._400sdp) - resources.getDimension(R.dimen._25sdp) * 2
    private val singleLineThreshold = resources.getDimension(R.dimen._22sdp)
    private val twoLineMinTextSize = resources.getDimension(R.dimen._39sdp)
    private val primaryTextSize: Float
    private val primaryLineHeight: Int
    private val subTextSize: Float
    private val subLineHeight: Int
    /**
     * A scratch paint for measuring, so the TextViews' own paints are never changed during
     * measurement.
     */
    private val measurePaint = Paint()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vocab_notebook_conveyor_plate, this, true)
        clipChildren = false
        clipToPadding = false
        plateBackgroundView = findViewById(R.id.viewBackground)
        cardBackgroundView = findViewById(R.id.card_background)
        mainTextView = findViewById(R.id.text_main)
        labelView = findViewById(R.id.text_label)
        subTextView = findViewById(R.id.text_sub)
        // The sizes and line heights from the layout are captured once and serve as the unscaled
        // baseline for every later plate.
        primaryTextSize = mainTextView.textSize
        primaryLineHeight = mainTextView.lineHeight
        subTextSize = subTextView.textSize
        subLineHeight = subTextView.lineHeight
        mainTextView.ellipsize = TextUtils.TruncateAt.END
        mainTextView.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
        subTextView.maxLines = 1
        subTextView.ellipsize = TextUtils.TruncateAt.END
    }

    fun setPlate(nextPlate: BelmeRiaConveyorPlateUi) {
        val rimIndex = nextPlate.rimIndex
        val label = nextPlate.kanji
        val state = nextPlate.state
        val kana = nextPlate.kana
        val romaji = nextPlate.romaji
        plate = nextPlate
        // A plate equal to the last one (by equals) skips all view work.
        if (lastPlate == nextPlate) return
        val previousPlate = lastPlate
        lastPlate = nextPlate

        if (previousPlate == null || previousPlate.kanji != label || previousPlate.kana != kana || previousPlate.romaji != romaji) {
            val mainTextValue: String = label.trim().replace(TextPatterns.whitespace, " ")
            val subTextValue: String = kana.trim().replace(TextPatterns.whitespace, " ")

            mainTextView.text = mainTextValue
            labelView.text = romaji
            subTextView.text = subTextValue
            subTextView.visibility = if (subTextValue.isEmpty()) View.GONE else View.VISIBLE

            // Each measurement copies the view's paint but resets the captured baseline size,
            // because earlier plates may have shrunk the view's own paint.
            val mainWidth = measurePaint.apply { set(mainTextView.paint); textSize = primaryTextSize }.measureText(mainTextValue)
            val subWidth = measurePaint.apply { set(subTextView.paint); textSize = subTextSize }.measureText(subTextValue)

            // Text wider than the space is shrunk in proportion. With a 40px baseline, 300px of
            // space and a 600px text width, the one-line size is 20px.
            val singleLineSize = if (mainWidth <= availableTextWidth) primaryTextSize else primaryTextSize * availableTextWidth / mainWidth

            val mainTextSize: Float
            val maxLines: Int

            // Text that would shrink too far on one line is given two lines instead
            if (singleLineSize >= singleLineThreshold) {
                mainTextSize = singleLineSize
                maxLines = 1
            } else {
                // This aims at the size where two lines hold the text, with a 0.85 margin. In the
                // example above it is 2 × 40 × 300 / 600 × 0.85 = 34px, then held between
                // singleLineThreshold and twoLineMinTextSize.
                mainTextSize = (2f * primaryTextSize * availableTextWidth / mainWidth * 0.85f).coerceIn(singleLineThreshold, twoLineMinTextSize)
                maxLines = 2
            }

            // The sub text shrinks to fit the same way but never below twoLineMinTextSize. If it
            // is still too wide at that size, maxLines 1 and the end ellipsis cut it.
            var finalSubSize = if (subWidth <= availableTextWidth) subTextSize else subTextSize * availableTextWidth / subWidth
            if (finalSubSize < twoLineMinTextSize) finalSubSize = twoLineMinTextSize

            mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize)
            // Line height scales with the size. A 48px line height at a 40px baseline becomes 24px
            // at 20px.
            mainTextView.setLineHeightPx((primaryLineHeight * mainTextSize / primaryTextSize).roundToInt())
            mainTextView.maxLines = maxLines

            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSubSize)
            subTextView.setLineHeightPx((subLineHeight * finalSubSize / subTextSize).roundToInt())
        }

        if (previousPlate == null || previousPlate.kanji != label || previousPlate.kana != kana) {
            // Romaji is not part of the spoken description, so a change to it alone does not touch
            // this.
            contentDescription = "$label $kana"
        }

        // A missing previous plate compares as unequal here, so the first bind always sets the
        // action.
        if (previousPlate?.state != state) {
            if (state == AnswerResult.NORMAL) {
                ViewCompat.replaceAccessibilityAction(
                    this,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                    context.getString(R.string.talkback_speed),
                    CallbackDispatcher(this, 22)
                )
            } else {
                // Any state other than NORMAL clears the click action's label and handler.
                ViewCompat.replaceAccessibilityAction(
                    this,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                    null,
                    null
                )
            }
        }

        if (previousPlate == null || previousPlate.rimIndex != rimIndex) {
            val ctx = context
            val res = ctx.resources
            cardBackgroundView.background = GlowOvalDrawable(
                centerColor = ContextCompat.getColor(ctx, R.color.white),
                edgeColor = resolveThemeAttrData(R.attr.colorSurface, ctx),
                gradientStop = 0.62f,
                centerYFactor = 0.42f,
                strokeColor = resolveThemeAttrData(R.attr.colorSurfaceVariant, ctx),
                strokeWidth = res.getDimension(R.dimen.vocab_notebook_glow_stroke_width),
                shadowColor = ContextCompat.getColor(ctx, R.color.color_F5F5F7),
                shadowOffset = res.getDimension(R.dimen.vocab_notebook_glow_shadow_offset_y),
                // Rim colour with its alpha scaled to 90%
                innerRingColor = resolveThemeAttrData(GlowOvalDrawable.DEFAULT_ATTRS[(rimIndex - 1).coerceIn(GlowOvalDrawable.DEFAULT_ATTRS.indices)], ctx).let { ((it ushr 24) * 0.9f).toInt() shl 24 or (it and 0xFFFFFF) },
                innerRingInsetX = res.getDimension(R.dimen.vocab_notebook_glow_inner_offset_x),
                innerRingInsetY = res.getDimension(R.dimen.vocab_notebook_glow_inner_offset_y),
                innerRingWidth = res.getDimension(R.dimen.vocab_notebook_glow_inner_stroke_width)
            )
        }

        // State is checked again here rather than merged with the block above, so the card
        // drawable is rebuilt before the status background.
        if (previousPlate?.state != state) {
            plateBackgroundView.background = BelmeRiaStyles.createStatusStyle(getContext(), state)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removed any pending run, so a plate that is still blinking restarts when it is
        // attached again.
        if (blinking) post(blinkRunnable)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(blinkRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Setting the same value does nothing. Each real change restarts the start time and removes a
     * pending run before posting a new one, so only one run is ever queued at a time. Turning
     * blinking off puts back the status background of the current plate, if there is one.
     */
    var blinking = false
        set(value) {
            if (field == value) return
            field = value
            blinkStartMillis = SystemClock.uptimeMillis()
            removeCallbacks(blinkRunnable)
            if (value) post(blinkRunnable)
            else plate?.let { plateBackgroundView.background = BelmeRiaStyles.createStatusStyle(context, it.state) }
        }

    internal var blinkStartMillis = 0L

    private val blinkRunnable = PlateBlinkRunnable(this, context)

    fun getPlate() = plate

    var onAccessibilityPick: ((BelmeRiaConveyorPlateUi) -> Unit)? = null
}
