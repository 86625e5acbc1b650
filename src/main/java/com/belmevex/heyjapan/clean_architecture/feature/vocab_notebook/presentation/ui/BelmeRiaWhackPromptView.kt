/*
 * Inflates the whack prompt layout into this frame and gives its plate a rounded, bordered,
 * shadowed background built from theme attributes. The secondary and detail labels, hint button
 * and divider are exposed for callers to fill or toggle, while the primary label is styled once
 * here. Hint clicks are forwarded to the hint button.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import app.dialog.BackgroundDrawable
import app.dialog.EdgeStyle
import app.dialog.RoundCorners
import app.util5.AppUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belmevex.heyjapan.R

class BelmeRiaWhackPromptView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    val secondaryLabel: TextView
    val detailLabel: TextView
    val hintButton: BelmeRiaGameHintButtonView
    val dividerView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vocab_notebook_whack_prompt, this, true)
        setClipChildren(false)
        setClipToPadding(false)
        findViewById<View>(R.id.promptPlate).background =
            BackgroundDrawable(
                corners = RoundCorners(context.resources.getDimension(R.dimen.corner_lg)),
                fillColor = AppUtils.resolveThemeAttrData(R.attr.belmeRiaCardSurface, context),
                strokeColor = AppUtils.resolveThemeAttrData(R.attr.belmeRiaCardBorderColor, context),
                strokeWidth = context.resources.getDimension(R.dimen.border_width_xs),
                edge =
                    EdgeStyle(
                        AppUtils.resolveThemeAttrData(R.attr.belmeRiaCardShadow, context),
                        0f,
                        context.resources.getDimension(R.dimen.shadow_sm),
                    ),
            )
        val primaryLabel: TextView = findViewById(R.id.promptPrimaryText)
        secondaryLabel = findViewById(R.id.promptSecondaryText)
        detailLabel = findViewById(R.id.promptDetailText)
        hintButton = findViewById(R.id.promptHintButton)
        dividerView = findViewById(R.id.promptDivider)
        // letterSpacing is measured in ems, so a pixel dimension is divided by the text size in
        // pixels; 2 px over 20 px gives 0.1.
        primaryLabel.letterSpacing = resources.getDimension(R.dimen.vocab_notebook_whack_text_spacing) / primaryLabel.textSize
        primaryLabel.alpha = 0.72f
    }

    /**
     * The listener is handed straight to the hint button.
     */
    fun setOnHintClick(listener: () -> Unit) {
        hintButton.setOnHintClick(listener)
    }
}
