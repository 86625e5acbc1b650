/*
 * Shows a completion card made of a half-circle gauge, the raw value and a "/max" label, styled
 * either for words or for grammar. init inflates the layout, requires four children by ID and
 * builds the binding. It then reads styled attribute index 0 (1 means grammar, anything else means
 * word) and applies that style once. setProgress animates the gauge from its current angle to the
 * new one and sets both texts at once.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui

import com.belmevex.heyjapan.R
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import databinding.ViewTheoryCompleteProgressBinding
import drawable.DrawableFactory
import flashcard.ProgressType
import java.util.Locale
import app.di.ViewStyleables
import theme.ThemeAttrs
import dimens.dpToPx

class TheoryCompleteProgressView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private val binding: ViewTheoryCompleteProgressBinding

    init {
        // Inflated without attaching, then added by hand so the inflated RelativeButton is this
        // frame's single child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_theory_complete_progress, this, false)
        addView(view)
        val button = view as RelativeButton

        // Builds the error for a required child that is missing from the layout, so construction
        // fails instead of leaving a null.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val progressView =
            ViewBindings.findChildViewById<SemiCircularProgressView>(view, 2131364985)
                ?: throw missingView(2131364985)
        val firstText =
            ViewBindings.findChildViewById<TextView>(view, 2131365594)
                ?: throw missingView(2131365594)
        val secondText =
            ViewBindings.findChildViewById<TextView>(view, 2131366409)
                ?: throw missingView(2131366409)
        val thirdText =
            ViewBindings.findChildViewById<TextView>(view, 2131366414)
                ?: throw missingView(2131366414)
        // The inflated root fills both of the first two binding slots.
        binding = ViewTheoryCompleteProgressBinding(button, button, progressView, firstText, secondText, thirdText)

        val a = context.obtainStyledAttributes(attrs, ViewStyleables.theoryCompleteProgressView)
        try {
            // The typed array is recycled in finally even if setupUI throws.
            setupUI(if (a.getInt(0, 0) == 1) ProgressType.GRAMMAR else ProgressType.WORD)
        } finally {
            a.recycle()
        }
    }

    /**
     * Word style takes its colors from theme attributes, so it follows the theme. Grammar style
     * uses fixed color resources. Both pass two equal colors to the gauge, which takes its
     * gradient path (size above 1) yet renders a solid color.
     */
    private fun setupUI(progressType: ProgressType) {
        when (progressType) {
            ProgressType.WORD ->
                binding.run {
                    (imageView as RelativeButton).background =
                        DrawableFactory.createRoundedDrawable(
                            context,
                            ThemeAttrs.resolveThemeAttrData(2130968771, context),
                            cornerRadius = dpToPx(10, context),
                        )
                    (headerView as TextView).text = context.getString(R.string.text_view_0ab0)
                    (footerView as SemiCircularProgressView).setProgressColors(
                        listOf(
                            ThemeAttrs.resolveThemeAttrData(R.attr.accentColor, context),
                            ThemeAttrs.resolveThemeAttrData(R.attr.accentColor, context),
                        ),
                    )
                    (contentView as TextView).setTextColor(ThemeAttrs.resolveThemeAttrData(R.attr.accentColor, context))
                }

            ProgressType.GRAMMAR ->
                binding.run {
                    (imageView as RelativeButton).background =
                        DrawableFactory.createRoundedDrawable(
                            context,
                            context.getColor(2131100028),
                            cornerRadius = dpToPx(10, context),
                        )
                    (headerView as TextView).text = context.getString(R.string.text_view_0a85)
                    (footerView as SemiCircularProgressView).setProgressColors(
                        listOf(
                            context.getColor(2131100040),
                            context.getColor(2131100040),
                        ),
                    )
                    (contentView as TextView).setTextColor(context.getColor(2131100040))
                }
        }
    }

    fun setProgress(
        value: Int,
        max: Int,
    ) {
        // A negative value becomes 0 and a max below 1 becomes 1, which rules out division by
        // zero. A value above max is not clamped, so the sweep can pass 180. The texts show the
        // caller's raw value and max.
        val valueT = value.coerceAtLeast(0)
        val maxT = max.coerceAtLeast(1)
        binding.run {
            val progressView = footerView as SemiCircularProgressView
            // Example: value 3 and max 12 give 3/12 × 180 = 45°.
            val sweep = valueT.toFloat() / maxT * 180F
            // Cancelling first stops two animators from writing progress at once. The new one
            // starts from the current angle, so an interrupted animation carries on from where it
            // stopped.
            progressView.animator?.cancel()
            progressView.animator =
                ValueAnimator.ofFloat(progressView.progress, sweep).also {
                    it.duration = 600L
                    // Each frame must invalidate by hand, because setting progress does not
                    // redraw.
                    it.addUpdateListener { animation ->
                        progressView.progress = animation.animatedValue as Float
                        progressView.invalidate()
                    }
                    it.start()
                }
            (contentView as TextView).text = value.toString()
            (titleView as TextView).text = String.format(Locale.getDefault(), "/%d", max)
        }
    }
}
