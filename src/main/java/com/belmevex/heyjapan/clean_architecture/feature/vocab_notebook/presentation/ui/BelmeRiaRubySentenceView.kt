/*
 * A Japanese sentence view that shows writing segments with a reading above them. setSegments
 * turns the segments into tokens, hands them to setTokens, then writes the reading into some of
 * the created token views. Each onMeasure pass restyles every token's kana line, with typeface,
 * opacity and letter spacing. It also repositions that line through margins before the parent
 * measures. Changing rtOpacity requests a layout because the opacity is only applied during
 * measuring.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import fonts.FontLoader
import kotlin.math.min
import kotlin.math.roundToInt
import vocab.notebook.TextSpacingEqualizer
import app.text2.JapaneseTokenView
import app.japanese.JapaneseToken
import belmeria.WritingRubyUi

internal class BelmeRiaRubySentenceView(
    context: Context,
    attrs: AttributeSet?
) : JapaneseSentenceView(context, attrs) {

    private val kanaTypeface = FontLoader.loadFont(R.font.japanese_2, context)
    private var hasSegments = false

    /**
     * The default of 0.85 leaves the reading slightly faded.
     */
    var rtOpacity: Float = 0.85f
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    fun setSegments(reading: String?, segments: List<WritingRubyUi>) {
        hasSegments = true
        // A "|" token is placed between consecutive segments. For example, segments A, B and C
        // become A, |, B, |, C, and a single segment gets no separator.
        val nodes = segments.flatMapIndexed { index, segment ->
            val kana = JapaneseToken(
                surface = segment.text,
                kana = segment.kana,
                romaji = ""
            )
            if (index == 0) listOf(kana)
            else listOf(JapaneseToken("|", "", ""), kana)
        }

        setTokens(nodes)
        // Children that are not JapaneseTokenView or have no Int id tag are skipped. Children
        // whose id tag is odd get reading as their word text, and a null reading leaves them
        // empty.
        repeat(childCount) { index ->
            val token = getChildAt(index) as? JapaneseTokenView ?: return@repeat
            val tokenId = token.getTag(R.id.japanese_sentence_token_id) as? Int ?: return@repeat
            if (tokenId % 2 != 0) token.textWord.text = reading
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        repeat(childCount) { index ->
            val token = getChildAt(index) as? JapaneseTokenView ?: return@repeat
            // Margins are zeroed on every pass, so the token's placement depends only on the kana
            // margins set below.
            token.layoutParams.let {
                (it as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
            }

            val kana = token.textKana
            val word = token.textWord
            if (kanaTypeface != null && kana.typeface != kanaTypeface) kana.typeface = kanaTypeface
            kana.alpha = rtOpacity
            val kanaMetrics = kana.paint.fontMetricsInt
            val wordMetrics = word.paint.fontMetricsInt
            val kanaSize = kana.textSize
            val kanaAscent = -kanaMetrics.ascent.toFloat()
            val wordSize = word.textSize
            val wordAscent = -wordMetrics.ascent.toFloat()
            // Positions are measured from the word baseline, with negative values upward. Take a
            // word size of 20, a kana size of 10, a word ascent of 18, a kana ascent of 9 and a
            // kana line height of 12. Then readingBaseline is -18.8 and unifiedTop is min(-27.6,
            // -18) = -27.6. readingTopDelta rounds to 0, wordTopDelta rounds to 10, and
            // bottomMargin becomes 10 - 0 - 12 = -2.
            val readingBaseline = wordSize * -0.88f - RUBY_READING_GAP_RATIO * kanaSize
            val wordTop = -wordAscent
            val unifiedTop = min(readingBaseline - kanaSize * 0.88f, wordTop)
            val readingTopDelta = readingBaseline - kanaAscent - unifiedTop
            val wordTopDelta = wordTop - unifiedTop
            // Place the reading above the word through the kana margins.
            (kana.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                topMargin = readingTopDelta.roundToInt()
                bottomMargin = wordTopDelta.roundToInt() -
                    topMargin -
                    (kanaMetrics.descent - kanaMetrics.ascent)
            }
            TextSpacingEqualizer.equalizeLetterSpacing(kana, word)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When the height spec is not exact, a measured height below the suggested minimum is
        // raised to it, within what the spec allows.
        if (
            MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY &&
            measuredHeight < suggestedMinimumHeight
        ) {
            setMeasuredDimension(
                measuredWidth,
                resolveSize(suggestedMinimumHeight, heightMeasureSpec)
            )
        }
    }

    private companion object {
        const val RUBY_READING_GAP_RATIO = 0.12f
    }
}
