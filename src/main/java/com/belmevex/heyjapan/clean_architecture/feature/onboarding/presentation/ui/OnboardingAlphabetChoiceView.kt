/*
 * Shows one alphabet choice as a vertical, centred card with a picture above a label. It can act
 * as a button because it is clickable and focusable. A style attribute in XML picks which picture
 * and label pair it shows.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.ViewOnboardingAlphabetChoiceBinding
import app.di.ViewStyleables

class OnboardingAlphabetChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Passing this as the parent attaches the inflated children straight into this LinearLayout.
     */
    private val binding =
        ViewOnboardingAlphabetChoiceBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setupAttributes(attrs)
        isClickable = true
        isFocusable = true
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Views built in code pass null attrs, so they keep whatever image and text the layout
        // defines.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, ViewStyleables.OnboardingAlphabetChoiceView, 0, 0)
            // Reads attribute index 0 with default 0, so a view with no style attribute shows the
            // mix picture; any value other than 0 or 1 leaves the layout defaults.
            val style = typedArray.getInt(0, 0)
            setChoiceStyle(style)
            typedArray.recycle()
        }
    }

    var lastClickTime = 0L
    val clickIntervalMillis = 500L

    private fun setChoiceStyle(style: Int) {
        when (style) {
            0 -> {
                binding.choiceImage.setImageResource(R.drawable.image_alphabet_mix)
                binding.choiceText.setText(R.string.lbl_alphabet_mix)
            }

            1 -> {
                binding.choiceImage.setImageResource(R.drawable.image_learn_kanji)
                binding.choiceText.setText(R.string.lbl_learn_kanji)
            }
        }
    }
}
