/*
 * A clickable card that holds four line-box texts and switches between a chosen and an unchosen
 * look. init inflates the layout, throws a NullPointerException naming the resource if any of the
 * four texts is missing, and wraps them in ToolbarBinding. It then applies the unchosen style.
 * setChosen sets isSelected and builds a new two-layer rounded background and text colours from
 * theme attributes on every call.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ToolbarBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import theme.ThemeAttrs.resolveThemeAttrData

class BelmeRiaDisplayCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: ToolbarBinding
    /**
     * Gives callers read access to the same binding that setChosen recolours.
     */
    val boxBinding: ToolbarBinding get() = binding
    private val cornerRadius: Float
    private val bottomPadding: Int
    private val strokeWidth: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vocab_notebook_display_card, this)
        val firstView = BindingHelpers.findChildViewById(this, R.id.text_card_1) as BelmeRiaLineBoxTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_card_1)))
        val secondView = BindingHelpers.findChildViewById(this, R.id.text_card_2) as BelmeRiaLineBoxTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_card_2)))
        val thirdView = BindingHelpers.findChildViewById(this, R.id.text_card_3) as BelmeRiaLineBoxTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_card_3)))
        val fourthView = BindingHelpers.findChildViewById(this, R.id.text_card_4) as BelmeRiaLineBoxTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_card_4)))
        binding = ToolbarBinding(this, firstView, secondView, thirdView, fourthView, 26)
        cornerRadius = resources.getDimension(R.dimen._20sdp)
        bottomPadding = resources.getDimensionPixelSize(R.dimen._5sdp)
        // setChosen reads these three fields, so they must be set before the setChosen(false) call
        // at the end of init.
        strokeWidth = resources.getDimensionPixelSize(R.dimen._7sdp)

        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The bottom padding equals the upper layer's bottom inset, so the content sits above the
        // band that the lower layer shows.
        setPadding(0, 0, 0, bottomPadding)
        isClickable = true
        isFocusable = true
        setChosen(false)
    }

    fun setChosen(isChosen: Boolean) {
        isSelected = isChosen
        val cr = cornerRadius
        val sw = strokeWidth
        val bp = bottomPadding

        // Two stacked layers: the lower one shows below the inset upper one as a bottom edge
        val bg = if (isChosen) {
            // Chosen: the lower layer is colorOnSurface, and the upper layer is colorSecondary
            // outlined in colorOnSurface.
            val gradientColor = resolveThemeAttrData(R.attr.colorOnSurface, context)
            val gradient = GradientDrawable().apply {
                cornerRadius = cr
                setColor(gradientColor)
            }
            val baseColor = resolveThemeAttrData(R.attr.colorSecondary, context)
            val base = GradientDrawable().apply {
                cornerRadius = cr
                setColor(baseColor)
                // No outline is drawn when the stroke dimension resolves to zero pixels.
                if (sw > 0) setStroke(sw, resolveThemeAttrData(R.attr.colorOnSurface, context))
            }
            // Layer 1, the upper one, is inset only at the bottom by bp, so a bp-high strip of the
            // lower layer's colour shows beneath it.
            LayerDrawable(arrayOf(gradient, base)).apply { setLayerInset(1, 0, 0, 0, bp) }
        } else {
            // Unchosen: the lower layer and the outline are colorSurfaceOnVariant, and the upper
            // layer is colorSurfaceContainer.
            val gradientColor = resolveThemeAttrData(R.attr.colorSurfaceOnVariant, context)
            val gradient = GradientDrawable().apply {
                cornerRadius = cr
                setColor(gradientColor)
            }
            val baseColor = resolveThemeAttrData(R.attr.colorSurfaceContainer, context)
            val base = GradientDrawable().apply {
                cornerRadius = cr
                setColor(baseColor)
                if (sw > 0) setStroke(sw, resolveThemeAttrData(R.attr.colorSurfaceOnVariant, context))
            }
            LayerDrawable(arrayOf(gradient, base)).apply { setLayerInset(1, 0, 0, 0, bp) }
        }
        background = bg

        // When chosen, both colours are colorOnSurface. When unchosen, the fourth text takes
        // colorPrimaryVariant and the other three take colorPrimary.
        val headerColor = resolveThemeAttrData(if (isChosen) R.attr.colorOnSurface else R.attr.colorPrimary, context)
        val valueColor = resolveThemeAttrData(if (isChosen) R.attr.colorOnSurface else R.attr.colorPrimaryVariant, context)
        binding.run {
            (thirdView as BelmeRiaLineBoxTextView).setTextColor(headerColor)
            (fourthView as BelmeRiaLineBoxTextView).setTextColor(valueColor)
            (firstView as BelmeRiaLineBoxTextView).setTextColor(headerColor)
            (secondView as BelmeRiaLineBoxTextView).setTextColor(headerColor)
        }
    }
}
