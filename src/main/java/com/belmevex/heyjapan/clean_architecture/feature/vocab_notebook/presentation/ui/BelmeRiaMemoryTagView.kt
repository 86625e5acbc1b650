/*
 * Shows an answer label as a one-line, rounded, coloured badge. setLabel hides the badge for null.
 * Otherwise it picks a text and background colour pair by label, resolves both from the current
 * theme, and sets the text.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.belmevex.heyjapan.R
import vocab.notebook.TagPalette
import syrevel.AnswerLabel
import theme.ThemeAttrs.resolveThemeAttrData
import util.setLineHeightPx

class BelmeRiaMemoryTagView(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    init {
        setTextAppearance(R.style.FontPrimary10)
        // Line height is set to the 10ssp text dimension, and font padding is removed so the badge
        // height comes from this line height and the padding.
        setLineHeightPx(resources.getDimensionPixelSize(R.dimen.text_10ssp))
        includeFontPadding = false
        maxLines = 1
        gravity = Gravity.CENTER_VERTICAL
        resources.getDimensionPixelSize(R.dimen.padding_horizontal_6).let { h ->
            val v = resources.getDimensionPixelSize(R.dimen.padding_5)
            setPadding(h, v, h, v)
        }
    }

    fun setLabel(label: AnswerLabel?) {
        // Visibility follows the label, so callers can pass null to hide the badge.
        isVisible = label != null
        if (label == null) return
        val palette = when (label) {
            // FIRST_TRY and UNSURE share the same plain colours.
            AnswerLabel.FIRST_TRY, AnswerLabel.UNSURE -> TagPalette(
                R.attr.app_badge_plain_bg,
                R.attr.app_badge_plain_text,
            )

            AnswerLabel.MISTAKE_ONCE -> TagPalette(
                R.attr.app_badge_ok_bg,
                R.attr.app_badge_ok_text,
            )

            AnswerLabel.MISTAKE_TWICE -> TagPalette(
                R.attr.app_badge_info_bg,
                R.attr.app_badge_info_text,
            )

            AnswerLabel.MISTAKE_THREE_OR_MORE -> TagPalette(
                R.attr.app_badge_good_bg,
                R.attr.app_badge_good_text,
            )
        }
        // The string is chosen by the label's ordinal position.
        setText(
            context.getString(
                when (label.ordinal) {
                    0 -> 2131955067
                    1 -> 2131955065
                    2 -> 2131955066
                    3 -> 2131955061
                    4 -> 2131955062
                    5 -> 2131955064
                    6 -> 2131955068
                    7 -> 2131955063
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        )
        setTextColor(resolveThemeAttrData(palette.textAttr, context))
        // A new rounded drawable is built on every call, with its colour resolved from the current
        // theme.
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.corner_radius_4)
            setColor(resolveThemeAttrData(palette.backgroundAttr, context))
        }
    }
}
