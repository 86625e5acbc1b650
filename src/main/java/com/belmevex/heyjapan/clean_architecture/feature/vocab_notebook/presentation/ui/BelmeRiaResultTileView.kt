/*
 * A vertical, centred result tile with an icon, a value and a label. bind colours the tile from a
 * ResultTileStyle: it hands the style's background and accent attributes to a shared background
 * helper. It also resolves the accent attribute into one colour for both the icon tint and the
 * value text.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.CleanResultTileVnbBinding
import vocab.notebook.ResultTileStyle
import theme.ThemeAttrs.resolveThemeAttrData

internal class BelmeRiaResultTileView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val binding = CleanResultTileVnbBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The same spacing feeds both the extra bottom padding and the setRoundedStrokeBackground call.
     */
    private val spacing = resources.getDimensionPixelSize(R.dimen.space_small)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.space_simple_midle)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.space_small_normal)
        // The bottom padding gets spacing on top of the normal vertical padding.
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding + spacing
        )
    }

    fun bind(
        style: ResultTileStyle,
        icon: Int,
        value: CharSequence,
        amountLabel: String?
    ) {
        // style.accentRes is passed twice, and the corner radius comes from the same dimension the
        // reminder card uses for its corners.
        UiHelpers2.setRoundedStrokeBackground(
            this,
            style.backgroundRes,
            style.accentRes,
            resources.getDimension(R.dimen.space_smallest),
            spacing,
            style.accentRes,
            resources.getDimensionPixelSize(R.dimen.space_small_smallest)
        )
        // accentRes is a theme attribute, not a colour, so it is resolved against the current
        // theme before use.
        val accentColor = resolveThemeAttrData(style.accentRes, context)
        binding.resultIcon.setImageResource(icon)
        binding.resultIcon.imageTintList = ColorStateList.valueOf(accentColor)
        binding.resultValue.setTextColor(accentColor)
        binding.resultValue.setText(value)
        // A null amountLabel leaves the label with no text.
        binding.resultLabel.setText(amountLabel)
    }

    private companion object {
        const val DEFAULT_FLAG = 0
    }
}
