/*
 * Builds a selectable tile for one display mode, Kanji, Kana or Romaji, showing a title and a
 * sample word. Styled attribute index 0 picks the mode: 1 gives kana, 2 gives romaji, and any
 * other value kanji. A tap toggles `selected`, restyles through setSelectedState, then calls the
 * value-changed listener. Calling setSelectedState directly restyles without notifying. init does
 * not call setSelectedState, so the layout's own styling shows until it is first called.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import databinding.ViewTheorySettingDisplayBinding
import drawable.DrawableFactory
import syrevel.DisplayMode
import app.di.ViewStyleables
import theme.ThemeAttrs
import dimens.dpToPx

class TheorySettingDisplayView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * A plain setter would clash with View.setSelected(boolean), so the JVM setter is renamed.
     * Assigning this property does not restyle the tile.
     */
    @set:JvmName("setSelectedFlag")
    var selected = false
    /**
     * Holds at most one listener; each new one replaces the last.
     */
    private var valueChangedListener: (() -> Unit)? = null

    companion object {
        /** The tap handler (ActionDispatcher kind 26): toggles the state, then notifies. */
        @JvmStatic
        fun onClickToggle(view: TheorySettingDisplayView) {
            view.setSelectedState(!view.selected)
            view.valueChangedListener?.invoke()
        }
    }
    private val binding: ViewTheorySettingDisplayBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_theory_setting_display, this, false)
        addView(view)
        // The inflated LinearButton is the root and this frame's single child.
        val button = view as LinearButton

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val sampleText =
            ViewBindings.findChildViewById<TextView>(view, R.id.category_mask_view)
                ?: throw missingView(R.id.category_mask_view)
        val titleText =
            ViewBindings.findChildViewById<TextView>(view, R.id.text_title)
                ?: throw missingView(R.id.text_title)
        // The root fills both of the first two binding slots.
        binding = ViewTheorySettingDisplayBinding(button, button, sampleText, titleText)

        // Kanji is the default when the attribute is missing or has any value other than 1 or 2.
        var displayMode = DisplayMode.KANJI
        val a = context.obtainStyledAttributes(attrs, ViewStyleables.theorySettingDisplayView)
        try {
            when (a.getInt(0, 0)) {
                1 -> displayMode = DisplayMode.KANA
                2 -> displayMode = DisplayMode.ROMAJI
            }
        } finally {
            a.recycle()
        }

        when (displayMode) {
            DisplayMode.KANJI -> {
                titleText.text = "Kanji"
                sampleText.text = "日本語"
            }
            DisplayMode.KANA -> {
                titleText.text = "Kana"
                sampleText.text = "にほんご"
            }
            DisplayMode.ROMAJI -> {
                titleText.text = "Romaji"
                sampleText.text = "nihongo"
            }
            // Only the three modes above are ever set here.
            DisplayMode.HIDDEN, DisplayMode.LEGACY_PAYWALL -> Unit
        }

        // Toggles before notifying, so the listener reads the new value from `selected`.
        button.setOnClick {
            setSelectedState(!selected)
            valueChangedListener?.invoke()
        }
    }

    fun setOnValueChangedListener(listener: () -> Unit) {
        valueChangedListener = listener
    }

    /**
     * Builds a new 10dp rounded background on every call. Selected uses a theme background with
     * accent-colored text in both views. Unselected uses the fill color with tertiary and
     * quaternary text colors.
     */
    fun setSelectedState(selected: Boolean) {
        this.selected = selected
        if (selected) {
            binding.topView.background =
                DrawableFactory.createRoundedDrawable(
                    context,
                    ThemeAttrs.resolveThemeAttrData(2130968771, context),
                    cornerRadius = dpToPx(10, context),
                )
            binding.canvasView.setTextColor(ThemeAttrs.resolveThemeAttrData(R.attr.accentColor, context))
            binding.tileView.setTextColor(ThemeAttrs.resolveThemeAttrData(R.attr.accentColor, context))
        } else {
            binding.topView.background =
                DrawableFactory.createRoundedDrawable(
                    context,
                    ThemeAttrs.resolveThemeAttrData(R.attr.color_fill, context),
                    cornerRadius = dpToPx(10, context),
                )
            binding.canvasView.setTextColor(ThemeAttrs.resolveThemeAttrData(R.attr.color_tertiary, context))
            binding.tileView.setTextColor(ThemeAttrs.resolveThemeAttrData(R.attr.color_quaternary, context))
        }
    }
}
