/*
 * Builds a quit-survey sheet with one tappable row per SurveyReason, a length-limited feedback
 * field and a primary button, all of which report taps to the view model as actions. The view
 * model's state comes back through render, which restyles every row and shows the input and button
 * only for OTHER. render and setKeyboardVisible both end in updateVisibility, which reads the view
 * model's current state directly. When the keyboard is up and OTHER is selected, the title and
 * every other row are hidden. Rows are created in onViewCreated, and render only styles rows
 * already registered in optionViews.
 */
package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui.binding.BelmeRiaSurveyBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import dagger.hilt.android.AndroidEntryPoint
import belmeria.BelmeRiaSurveyAction
import belmeria.BelmeRiaSurveyPopupUiState
import belmeria.BelmeRiaSurveyViewModel
import syrevel.SurveyReason

@AndroidEntryPoint(BaseBelmeRiaDialog::class)
class BelmeRiaSurveyQuitSheet : Hilt_BelmeRiaSurveyQuitSheet<BelmeRiaSurveyBinding>() {

    override val screenName = "BelmeRiaSurveyQuitSheet"
    /**
     * Last value passed to setKeyboardVisible; updateVisibility combines it with the current
     * selection.
     */
    private var keyboardVisible = false
    private val viewModel: BelmeRiaSurveyViewModel by viewModels()
    /**
     * Filled once in onViewCreated in enum order; the insertion order is the order render and
     * updateVisibility walk the rows.
     */
    private val optionViews = linkedMapOf<SurveyReason, TextView>()

    /**
     * Hands the base dialog the same view-model instance this sheet sends actions to, so the
     * collected state and events come from that instance.
     */
    override val surveyViewModel: BelmeRiaSurveyViewModel
        get() = viewModel

    /**
     * The event collector shows its offline, failure and text-required messages here.
     */
    override val toastView: BelmeRiaToastView
        get() = binding.viewSurveyQuitToast

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BelmeRiaSurveyBinding {
        return BelmeRiaSurveyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindCloseHeader(binding.surveyHeader)

        val optionSpacing = resources.getDimensionPixelSize(R.dimen.option_spacing)
        SurveyReason.values().forEachIndexed { index, reason ->
            val optionView = TextView(requireContext()).apply {
                setTextAppearance(2132017952)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                val verticalPadding = resources.getDimensionPixelSize(R.dimen.vertical_padding)
                val horizontalPadding = resources.getDimensionPixelSize(R.dimen.horizontal_padding)
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                setText(
                    when (reason.ordinal) {
                        0 -> 2131955305
                        1 -> 2131955303
                        2 -> 2131955304
                        3 -> 2131955301
                        4 -> 2131955302
                        5 -> 2131955306
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // A tap only sends the action; the row's selected look arrives later through
                // render.
                setOnClickListener { viewModel.onActions(BelmeRiaSurveyAction.SelectReason(reason)) }
            }
            binding.surveyOptions.addView(
                optionView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Only rows after the first get a top gap; six reasons give five gaps.
                    if (index > 0) topMargin = optionSpacing
                }
            )
            optionViews[reason] = optionView
        }

        setupLengthLimitedInput(
            text = binding.surveyFeedbackInput,
            counter = binding.surveyInputCounter
        )

        binding.surveyPrimaryButton.setOnClickListener {
            // The keyboard is hidden before the exit is confirmed, so the keyboard-driven layout
            // in updateVisibility resets.
            hideKeyboard()
            viewModel.onActions(BelmeRiaSurveyAction.ConfirmExit)
        }
    }

    override fun setKeyboardVisible(visible: Boolean) {
        keyboardVisible = visible
        updateVisibility()
    }

    override fun render(state: BelmeRiaSurveyPopupUiState) {
        updateVisibility()

        // Each render builds a fresh background per row. A selected row gets a solid accent
        // stroke, an unselected JUST_BROWSING row gets a dashed stroke with dash and gap both
        // dashWidth, and any other row gets a solid stroke.
        optionViews.forEach { (reason, optionView) ->
            val isSelected = state.selectedReason == reason
            val context = optionView.context
            val strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width_0fcc)
            val dashWidth = resources.getDimension(R.dimen.dash_width)
            val isJustBrowsing = reason == SurveyReason.JUST_BROWSING
            val background = GradientDrawable()
            background.cornerRadius = resources.getDimension(R.dimen.cornerRadius_0e87)
            background.setColor(AppUtils.getColorFromAttr(if (isSelected) 2130968771 else R.attr.bar_color, context))
            if (isSelected) {
                background.setStroke(strokeWidth, AppUtils.getColorFromAttr(R.attr.accentColor, context))
            } else if (isJustBrowsing) {
                background.setStroke(strokeWidth, AppUtils.getColorFromAttr(2130968768, context), dashWidth, dashWidth)
            } else {
                background.setStroke(strokeWidth, AppUtils.getColorFromAttr(2130970893, context))
            }
            optionView.background = background
            // Only an unselected JUST_BROWSING row takes the accent text color; selecting it
            // switches it to the tertiary color like the rest.
            optionView.setTextColor(
                AppUtils.getColorFromAttr(if (isJustBrowsing && !isSelected) R.attr.accentColor else R.attr.color_tertiary, context)
            )
            // Rows stay disabled while a submission is in flight, so the reason can't change
            // mid-submit.
            optionView.isEnabled = !state.submitting
        }

        binding.surveyInput.isVisible = state.selectedReason == SurveyReason.OTHER
        binding.surveyPrimaryButton.isVisible = state.selectedReason == SurveyReason.OTHER
        // The button is highlighted only when the state allows submitting and no submit is already
        // running.
        setLabelHighlighted(
            binding.surveyPrimaryButton,
            state.isSubmittable && !state.submitting
        )
    }

    private fun updateVisibility() {
        // Reads the flow's current value instead of a passed state, so setKeyboardVisible can
        // reapply the layout between renders.
        val shouldShowInput =
            keyboardVisible && surveyViewModel.uiStateFlow.value.selectedReason == SurveyReason.OTHER
        binding.surveyTitle.isVisible = !shouldShowInput
        optionViews.forEach { (reason, optionView) ->
            optionView.isVisible = !shouldShowInput || reason == SurveyReason.OTHER
        }
    }
}
