/*
 * Shows a prompt card with a word, its meaning and a hint button. bindPrompt updates all three and
 * swaps the card background and the meaning's wave whenever streakActive changes.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.belmevex.heyjapan.R
import vocab.notebook.BelmeRiaStyles
import app.util5.AppUtils

class BelmeRiaSlashPromptView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Null until the first bind, so the first bindPrompt always sets the background.
     */
    private var lastHighlighted: Boolean? = null

    /**
     * Kotlin runs this block before the property initializers below, so the layout is inflated
     * before findViewById looks up the children.
     */
    init {
        inflate(context, R.layout.layout_vocab_notebook_slash_prompt, this)
        clipChildren = false
        clipToPadding = false
    }

    private val wordView: TextView = findViewById(R.id.vocab_notebook_slash_prompt_word)
    private val meaningView: BelmeRiaGameWavyTextView =
        findViewById(R.id.vocab_notebook_slash_prompt_meaning)

    private val hintButton: BelmeRiaGameHintButtonView =
        findViewById(R.id.vocab_notebook_slash_prompt_hint)

    /**
     * Runs after the views are found and puts the card into its empty, non-streak state.
     */
    init {
        bindPrompt(
            word = "",
            meaning = "",
            streakActive = false,
            hintCount = 0,
            animateHintBadge = false,
        )
    }

    fun setOnHintClick(listener: () -> Unit) = hintButton.setOnHintClick(listener)

    fun bindPrompt(
        word: String?,
        meaning: String,
        streakActive: Boolean,
        hintCount: Int,
        animateHintBadge: Boolean,
    ) {
        // Text is replaced only when it differs, so rebinding the same prompt leaves the views
        // untouched.
        if (wordView.text.toString() != word) wordView.text = word

        if (meaningView.text.toString() != meaning) meaningView.text = meaning
        if (lastHighlighted != streakActive) {
            lastHighlighted = streakActive
            background = BelmeRiaStyles.cardStyleWithOptionalGlow(
                context,
                streakActive,
            )
        }

        hintButton.setHintCount(hintCount, streakActive, animateHintBadge)

        // The color is resolved on every bind, and the early return skips invalidation only when
        // the wavy flag and the paint color both already match.
        val color = AppUtils.resolveThemeAttrData(
            R.attr.vocab_notebook_wavy_shock_color,
            context,
        )

        val paint = meaningView.wavePaint

        if (meaningView.wavy == streakActive && paint.color == color) return

        meaningView.wavy = streakActive
        paint.setColor(color)
        meaningView.invalidate()
    }
}
