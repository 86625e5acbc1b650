/*
 * Draws a selectable card for one SubLevelType, which it reads from an XML attribute when it is
 * built. The level fixes the title and the small level graphic. A click only calls levelListener.
 * The owner then calls applySelection to recolour the card and redraw its bars against a maximum
 * level, so several cards can show the same scale.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belmevex.heyjapan.R
import app.course.model.SubLevelType
import com.belmevex.heyjapan.databinding.ViewOnboardingFavouriteSubLevelBinding
import app.util6.DataUtils
import app.di.ViewStyleables
import app.util5.AppUtils

class OnboardingFavouriteSubLevelView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Inflated without attaching and added in init, so the layout root becomes the only child of
     * this FrameLayout.
     */
    private val binding =
        ViewOnboardingFavouriteSubLevelBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * While this is null, clicks on the card do nothing.
     */
    var levelListener: (() -> Unit)? = null
    var level = SubLevelType.ALPHABET

    init {
        addView(binding.root)
        context.obtainStyledAttributes(attrs, ViewStyleables.OnboardingFavouriteSubLevelView).apply {
            try {
                // The index is a position in SubLevelType's declaration order; an index outside
                // that range, such as 9, falls back to ALPHABET rather than throwing.
                val index = getInt(0, 0)
                val entries = SubLevelType.entries.toTypedArray()
                level = if (index in entries.indices) entries[index] else SubLevelType.ALPHABET
                binding.titleTv.text =
                    when (level) {
                        SubLevelType.ALPHABET -> context.getString(R.string.lable_recognize_alphabet)
                        SubLevelType.BEGINNER -> context.getString(R.string.lable_learn_word)
                        SubLevelType.BASIC -> context.getString(R.string.lable_use_grammar)
                        SubLevelType.INTERMEDIATE -> context.getString(R.string.lable_pass_jplt)
                        SubLevelType.ADVANCED -> context.getString(R.string.lable_confident)
                    }
            } finally {
                // In finally, so the TypedArray is recycled even if a lookup throws.
                recycle()
            }
        }
        // The view never changes its own selection on click; the listener's owner must call
        // applySelection.
        binding.cardButton.setOnClick {
            levelListener?.invoke()
        }
    }

    /**
     * active picks only the colours and the check icon, while lv becomes maxLevel for the bars;
     * the background drawable is rebuilt on every call with a 10 dp corner.
     */
    fun applySelection(active: Boolean, lv: SubLevelType) {
        binding.apply {
            cardButton.background = ShapeBackgrounds.rectangle(
                context,
                AppUtils.resolveColor(if (active) R.attr.BlueAccent else R.attr.ButtonInactive, context),
                cornerRadius = DataUtils.dpToPx(10, context)
            )
            titleTv.setTextColor(
                AppUtils.resolveColor(
                    if (active) R.attr.TextWhite else R.attr.TextInactive,
                    context
                )
            )
            checkIv.setImageResource(if (active) R.drawable.ic_check_favorite_selected else R.drawable.ic_check_favorite)
            checkIv.setColorFilter(AppUtils.resolveColor(if (active) R.attr.TextWhite else R.attr.TextDisable, context))
        }
        setLevelView(lv)
    }

    // Bars are shown up to maxLevel and filled up to the level of this view.
    private fun setLevelView(maxLevel: SubLevelType) {
        val binding = this@OnboardingFavouriteSubLevelView.binding
        // An ALPHABET card always shows one green icon and never the bars, whatever maxLevel is.
        if (level == SubLevelType.ALPHABET) {
            binding.levelContainer.visibility = View.GONE
            binding.alphabetIv.apply {
                visibility = View.VISIBLE
                setColorFilter(AppUtils.resolveColor(R.attr.GreenAccent, context))
            }
        } else {
            binding.levelContainer.visibility = View.VISIBLE
            binding.alphabetIv.visibility = View.GONE
            // Two fresh drawables are made on each call: grey marks unfilled bars and green marks
            // filled ones.
            val grayBg = ShapeBackgrounds.rectangle(
                context, AppUtils.resolveColor(R.attr.ButtonDisable, context),
                cornerRadius = DataUtils.dpToPx(1, context)
            )
            val activeBg = ShapeBackgrounds.rectangle(
                context, AppUtils.resolveColor(R.attr.GreenAccent, context),
                cornerRadius = DataUtils.dpToPx(1, context)
            )
            binding.run {
                // Depends on SubLevelType declaration order; for example maxLevel INTERMEDIATE shows bars 1
                // and 2 and hides bar 3.
                levelBar2.visibility = if (maxLevel.ordinal >= SubLevelType.INTERMEDIATE.ordinal) View.VISIBLE else View.GONE
                // Example: a BASIC card with maxLevel ADVANCED shows all three bars, with bar 1
                // green and bars 2 and 3 grey.
                levelBar1.visibility = if (maxLevel.ordinal >= SubLevelType.BASIC.ordinal) View.VISIBLE else View.GONE
                levelBar3.visibility = if (maxLevel.ordinal >= SubLevelType.ADVANCED.ordinal) View.VISIBLE else View.GONE
                // Filled bars follow this view's level: BASIC fills bar 1, INTERMEDIATE bars 1-2,
                // ADVANCED all three; BEGINNER fills none.
                when (level) {
                    SubLevelType.ADVANCED -> {
                        levelBar1.background = activeBg
                        levelBar2.background = activeBg
                        levelBar3.background = activeBg
                    }

                    SubLevelType.INTERMEDIATE -> {
                        levelBar1.background = activeBg
                        levelBar2.background = activeBg
                        levelBar3.background = grayBg
                    }

                    SubLevelType.BASIC -> {
                        levelBar1.background = activeBg
                        levelBar2.background = grayBg
                        levelBar3.background = grayBg
                    }

                    else -> {
                        levelBar1.background = grayBg
                        levelBar2.background = grayBg
                        levelBar3.background = grayBg
                    }
                }
            }
        }
    }
}
