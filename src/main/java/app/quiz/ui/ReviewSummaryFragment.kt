/*
 * Shows the end-of-review screen with a completion animation and close, continue and retry
 * buttons. ReviewSummaryObserver handles three sources: type 1 for celebrations, type 2 for
 * statusState of the activity-scoped ActivityRecordViewModel, and type 0 for the lesson summary.
 * Button taps go to ReviewCompleteActions types 1 to 3, and type 0 receives the result of a screen
 * started through activityResultLauncher. pendingAction holds work to run when that screen
 * returns. onResume records the activity and logs a screen view, but plays the animation and sound
 * only on its first run for the lesson view model's isRestored flag.
 */
package app.quiz.ui

import app.base.BaseBindingFragment
import alphabet.challenge.ChallengeContinuation
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import app.billing.plan.ClickHandler
import app.gamification5.ActivityRecordViewModel
import app.ui.binding.DefaultBinding
import app.usecase.AnswerResult as LessonStatus
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import dagger.hilt.android.AndroidEntryPoint
import app.common.BaseDecoderUtils.Companion.applyTopMarginInset
import androidx.viewbinding.ViewBinding
import vocab.notebook.dialog.SwitchableBackCallback
import vocab.notebook.ui.AnimatorCallback

@AndroidEntryPoint(BaseBindingFragment::class)
class ReviewSummaryFragment : Hilt_ReviewSummaryFragment<DefaultBinding>() {
    /**
     * Scoped to the activity, so other fragments of the same activity that use activityViewModels
     * get this same instance, and it outlives this fragment's view.
     */
    private val viewModel: ActivityRecordViewModel by activityViewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DefaultBinding {
        return DefaultBinding.bind(
            inflater.inflate(
                R.layout.fragment_review_summary, container, false
            )
        )
    }

    override fun observeViewModel() {
        UiHelpers.observeCelebrations(this, viewModel, backPressHandler, ReviewSummaryObserver(this, 1))
        viewModel.statusState.observe(viewLifecycleOwner, ReviewSummaryObserver(this, 2))
        // distinctUntilChanged lets the type-0 observer run only when the summary differs from the
        // previous value.
        lessonViewModel().summaryLive.distinctUntilChanged()
            .observe(viewLifecycleOwner, ReviewSummaryObserver(this, 0))
    }

    override fun setupListeners() {
        applyTopMarginInset(binding().closeButton)
        binding().closeButton.applyStyle(ReviewCompleteActions(this, 1))

        binding().continueButton.applyStyle(ReviewCompleteActions(this, 2))

        binding().retryButton.applyStyle(ReviewCompleteActions(this, 3))
    }

    override fun onDestroyView() {
        // The animation is stopped and its listeners removed before super, while the binding is
        // still available, so the AnimatorCallback added in setupLayout doesn't fire on a view
        // being torn down.
        binding().animationView.cancelAnimation()
        binding().animationView.removeAllAnimatorListeners()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val summary = lessonViewModel().summaryLive.value
        // Only a positive amount of experience is passed on
        val reviewExp = summary?.gainedExp?.takeIf { it > 0 }
        // The key joins a fixed prefix with lessonKeyId: lessonKeyId 12 gives "bcc_review:12". A
        // gainedExp of 0 or less, or a missing summary, passes null; 15 passes 15.
        viewModel.recordActivity(
            "bcc_review:${lessonViewModel().lessonKeyId}",
            ChallengeContinuation(this, summary, reviewExp)
        )

        // This is logged on every resume, unlike the animation below.
        lessonNavigator?.let { (it as AlphabetLessonActivity).logCompleteScreenView() }

        // The completion animation is played only the first time the screen is shown
        if (!lessonViewModel().isRestored) {
            // The flag is set before playing, so later resumes, such as coming back from a
            // launched screen, skip the animation and sound.
            lessonViewModel().isRestored = true

            binding().animationView.visibility = View.VISIBLE
            // Progress is reset to 0 so playback starts from the beginning.
            binding().animationView.progress = 0f
            binding().animationView.playAnimation()

            lessonNavigator?.let {
                val lessonViewModel = (it as AlphabetLessonActivity).viewModel
                // The completion sound plays only when sound effects are on in the settings.
                if (lessonViewModel.sessionManager.readSettings().isEffectSound) {
                    lessonViewModel.answerFeedbackHandler.playSoundEffect(LessonStatus.COMPLETED)
                }
            }
        }
    }

    override fun setupLayout() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // A repeat count of 0 plays the animation once.
        binding().animationView.repeatCount = 0
        binding().animationView.addAnimatorListener(AnimatorCallback(this, 8))
    }

    val backPressHandler = ClickHandler(26, false)
    val backPressedCallback = SwitchableBackCallback(this, 7)

    /** Runs once when the launched screen returns; see ReviewCompleteActions. */
    var pendingAction: (() -> Unit)? = null

    /**
     * registerForActivityResult must be called before the fragment is created, which a property
     * initializer satisfies.
     */
    val activityResultLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), ReviewCompleteActions(this, 0))
}
