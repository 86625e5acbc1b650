/*
 * A survey completion sheet that builds five star ImageViews in code, and each tap sends its
 * rating to BelmeRiaSurveyViewModel.setCompletionStars. The base dialog calls render with each
 * state, which tints the stars, picks headline and body text by rating, and enables submit. The
 * other overrides hand the base class this sheet's view model, its toast view and a keyboard hook.
 * Submit only calls onNextClicked, and the results come back through render.
 */
package vocab.notebook.dialog

import belmeria.BelmeRiaSurveyPopupUiState
import belmeria.BelmeRiaSurveyViewModel

import app.ui.binding.BelmeRiaSurveyDoneBinding
import themes.getThemeColor

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBelmeRiaDialog::class)
class BelmeRiaSurveyDoneSheet :
    Hilt_BelmeRiaSurveyDoneSheet<BelmeRiaSurveyDoneBinding>() {

    override val screenName: String = "BelmeRiaSurveyDoneSheet"

    private val viewModel: BelmeRiaSurveyViewModel by viewModels()

    /**
     * Hands the fragment-scoped view model to the base class.
     */
    override val surveyViewModel: BelmeRiaSurveyViewModel
        get() = viewModel

    /**
     * Filled by createStars in order, so the star at index i stands for rating i + 1; render
     * depends on that order.
     */
    val stars = arrayListOf<ImageView>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCloseHeader(binding.includeSurveyDoneHeader)
        createStars()
        setupLengthLimitedInput(binding.editSurveyDoneFeedback, binding.textSurveyDoneCount)
        binding.buttonSurveyDoneSubmit.setOnClickListener { submit() }
    }

    override fun render(state: BelmeRiaSurveyPopupUiState) {
        val colorOn = getThemeColor(R.attr.colorStarFavorite, requireContext())
        val colorOff = getThemeColor(R.attr.colorOnSurfaceVariant, requireContext())

        // A star is lit when its index is below the rating: with 3 stars, indices 0 to 2 take
        // colorOn and 3 to 4 take colorOff.
        stars.forEachIndexed { index, star ->
            star.imageTintList =
                ColorStateList.valueOf(if (index < state.stars) colorOn else colorOff)
        }

        // Ratings of 0 or below give poor text, 1 to 2 low, exactly 3 neutral, and 4 or more good;
        // for example 2 stars selects the low headline and body.
        val (headline, body) = when {
            state.stars <= 0 -> R.string.vnb_popup_done_headline_poor to R.string.vnb_popup_done_body_poor
            state.stars <= 2 -> R.string.vnb_popup_done_headline_low to R.string.vnb_popup_done_body_low
            state.stars == 3 -> R.string.vnb_popup_done_headline_neutral to R.string.vnb_popup_done_body_neutral
            else -> R.string.vnb_popup_done_headline_good to R.string.vnb_popup_done_body_good
        }
        binding.textSurveyDoneHeadline.setText(headline)
        binding.textSurveyDoneMessage.setText(body)

        // Submit is off while a submission is in progress, even if the state is otherwise
        // submittable; highlight and enabled state always match.
        val submittable = state.isSubmittable && !state.submitting
        setLabelHighlighted(binding.buttonSurveyDoneSubmit, submittable)
        binding.buttonSurveyDoneSubmit.isEnabled = submittable
    }

    private fun createStars() {
        val starSize = resources.getDimensionPixelSize(R.dimen.icon_size_star)
        val starMargin = resources.getDimensionPixelSize(R.dimen.spacing_12)
        // Indices 0 to 4 give ratings 1 to 5, which are also used as each star's content
        // description.
        repeat(5) { index ->
            stars += ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_star_filled)
                contentDescription = (index + 1).toString()
                setOnClickListener { viewModel.setCompletionStars(index + 1) }
            }.also { star ->
                binding.layoutSurveyDoneStars.addView(
                    star,
                    LinearLayout.LayoutParams(starSize, starSize).apply {
                        // The margin goes only between stars, so the first star sits flush at the
                        // start.
                        if (index > 0) marginStart = starMargin
                    },
                )
            }
        }
    }

    override val toastView: BelmeRiaToastView
        get() = binding.viewSurveyDoneToast

    /**
     * The question and star row are hidden while the keyboard is visible and shown again when it
     * closes.
     */
    override fun setKeyboardVisible(visible: Boolean) {
        binding.textSurveyDoneQuestion.isVisible = !visible
        binding.layoutSurveyDoneStars.isVisible = !visible
    }

    private fun submit() {
        viewModel.onNextClicked()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BelmeRiaSurveyDoneBinding =
        BelmeRiaSurveyDoneBinding.inflate(inflater, container, false)
}
