/*
 * Builds an order card: it inflates its layout, keeps children drawable outside its bounds,
 * applies a card background without glow and finds the label, wavy text and hint button.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.belmevex.heyjapan.R
import vocab.notebook.BelmeRiaStyles
import belmeria.ConveyorTone

/**
 * Order card with a label, a wavy text line and a hint button.
 */
class BelmeRiaConveyorOrderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    var kanji: String? = null
    var kana: String? = null
    var tone: ConveyorTone? = null
    var muted: Boolean? = null

    val label: TextView
    val wavyText: BelmeRiaGameWavyTextView
    val hintButton: BelmeRiaGameHintButtonView

    init {
        LayoutInflater.from(context).inflate(R.layout.vocab_notebook_conveyor_order, this, true)
        // Turning off clipping lets children draw past the card's edges.
        clipChildren = false
        clipToPadding = false
        background = BelmeRiaStyles.cardStyleWithOptionalGlow(context, false)
        label = findViewById(R.id.order_label)
        wavyText = findViewById(R.id.order_wavy)
        hintButton = findViewById(R.id.order_hint_button)
    }

    /**
     * Passes the listener straight to the hint button.
     */
    fun setOnHintClick(listener: () -> Unit) {
        hintButton.setOnHintClick(listener)
    }
}
