/*
 * Runs the lesson completion screen and offers the alphabet challenge invite on it. Observers on
 * the activity-scoped ActivityRecordViewModel and on the lesson view model switch the award row,
 * the question count and the invite view on and off. Each onResume records the activity and logs
 * the gate impression once per saved state. Only the first onResume starts the completion
 * animation and sound. Both buttons call requestChallenge, which turns the back callback off
 * before launching. The activity result or the child fragment result turns it back on.
 */
package app.quiz.ui

import app.base.BaseBindingFragment
import alphabet.challenge.ChallengeContinuation
import app.billing.plan.ClickHandler
import app.download.TouchpointTracker
import app.gamification5.ActivityRecordViewModel
import app.ui.ViewUtils
import app.ui.binding.AlphabetLessonBinding
import app.ui.holder.PracticeListAdapter
import app.usecase.AnswerResult as FeedbackSound
import vocab.notebook.dialog.SwitchableBackCallback
import vocab.notebook.ui.AnimatorCallback
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import platinum.challenge.PlatinumAlphabetChallengeInvite
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** Alphabet challenge invite, shown on the lesson completion screen. */
@AndroidEntryPoint(BaseBindingFragment::class)
class AlphabetChallengeInviteFragment : Hilt_AlphabetChallengeInviteFragment<AlphabetLessonBinding>() {

    /**
     * Obtained with activityViewModels, so the host activity and its other fragments share this
     * instance with the fragment.
     */
    private val viewModel: ActivityRecordViewModel by activityViewModels()

    val challengeAdapter = PracticeListAdapter(0)
    private val requestHandler = ClickHandler(26, false)
    val backPressCallback = SwitchableBackCallback(this, 6)
    /**
     * This is a fragment field, not view state, so it stays true across view recreation and
     * returns. The animation and sound therefore play on the first resume only.
     */
    private var hasStartedAnimation = false

    /** Runs once when the launched challenge screen returns; see LessonResultListener. */
    var pendingAction: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AlphabetLessonBinding.inflate(inflater, container, false)

    override fun observeViewModel() {
        com.bumptech.glide.UiHelpers.observeCelebrations(this, viewModel, requestHandler) { requestChallenge() }
        viewModel.statusState.observe(viewLifecycleOwner) { state ->
            binding.awardRowTop.isVisible = state != null
        }
        // distinctUntilChanged drops repeated equal states, so the text is reset only on a real
        // change. A null state or total shows empty text.
        lessonViewModel().completeState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            binding.tvQuestionCount.text = state?.totalCount?.toString()
        }
        lessonViewModel().challengeInvite.observe(viewLifecycleOwner, ::bindChallengeInvite)
    }

    override fun setupListeners() {
        ViewUtils.setupCloseButton(binding.btnCompleteNext)
        binding.btnCompleteNext.setOnClick {
            requestChallenge()
        }
        binding.btnCompleteSingleNext.setOnClick {
            requestChallenge()
        }
    }

    /**
     * challengeAdapter outlives the view, so detaching it drops the RecyclerView's hold on it.
     * Animation cleanup happens before super while the binding can still be reached.
     */
    override fun onDestroyView() {
        binding.rcvQuestion.adapter = null
        binding.lottieComplete.cancelAnimation()
        binding.lottieComplete.removeAllAnimatorListeners()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        lessonViewModel()
        val completeState = lessonViewModel().completeState.value
        // takeIf turns zero or negative totals into null. For example, a total of 0 gives null and
        // a total of 12 gives 12.
        val count = completeState?.totalCount?.takeIf { it > 0 }
        viewModel.recordActivity(
            "bcc_letter:" + lessonViewModel().lessonKeyId,
            ChallengeContinuation(this, completeState, count),
        )
        val lessonModel = lessonViewModel()
        val gate = lessonModel.challengeInvite.value
        if (gate != null) {
            val tracker = lessonModel.gateRecorder
            val saved = lessonModel.savedState
            val analytics = tracker.analytics
            val touchpoint = gate.flow
            val id = touchpoint.touchpoint
            // The gate impression is recorded only once per saved state.
            val key = "ptc_gate_${id.key}_shown_recorded"
            // A missing or false flag both count as not shown. The flag is set before the async
            // recording starts, so a quick second resume logs nothing more.
            if (saved.get<Any>(key) != true) {
                saved[key] = true
                // The server time is read here, before the coroutine launches, so the record keeps
                // the moment of display and not the moment the store write runs.
                val shownAt = tracker.clock.currentServerTimeMillis()
                tracker.scope.launch { tracker.store.recordTouchpoint(id, shownAt, null) }
                analytics.logView(id)
                analytics.sendEvent("ptc_alpha_invite_view", TouchpointTracker.buildTouchpointParams(touchpoint))
            }
        }
        (navigator as? AlphabetLessonActivity)?.logCompleteScreenView()
        // Only the animation and sound come after this guard. The activity and impression
        // recording above runs on every resume.
        if (hasStartedAnimation) return
        hasStartedAnimation = true
        binding.lottieComplete.apply {
            visibility = View.VISIBLE
            progress = 0f
            playAnimation()
        }
        // The sound is played only when the host is AlphabetLessonActivity and its settings have
        // effect sounds turned on.
        val lessonActivity = navigator as? AlphabetLessonActivity ?: return
        with(lessonActivity.viewModel) {
            if (sessionManager.readSettings().isEffectSound) {
                answerFeedbackHandler.playSoundEffect(FeedbackSound.COMPLETED)
            }
        }
    }

    override fun setupViews() {
        binding.rcvQuestion.apply {
            adapter = challengeAdapter
            layoutManager = GridLayoutManager(context, 5)
            // No item animator, so adapter updates apply without change animations.
            itemAnimator = null
            isNestedScrollingEnabled = false
        }
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback,
        )
        // When a child fragment posts this result key, back handling is switched back on. This is
        // the path that does not go through resultLauncher.
        childFragmentManager.setFragmentResultListener(
            "ptc_alpha_challenge_result",
            viewLifecycleOwner,
        ) { _, _ ->
            backPressCallback.isEnabled = true
        }
        binding.lottieComplete.apply {
            repeatCount = 0
            addAnimatorListener(AnimatorCallback(this@AlphabetChallengeInviteFragment, 7))
        }
    }

    private fun bindChallengeInvite(invite: PlatinumAlphabetChallengeInvite?) {
        binding.challengeInviteView.isVisible = invite != null
    }

    /**
     * The callback is disabled so back presses skip it while the challenge is pending. The Boolean
     * comes straight from launchPendingCelebrations.
     */
    fun requestChallenge(): Boolean {
        backPressCallback.isEnabled = false
        return com.bumptech.glide.UiHelpers.launchPendingCelebrations(this, requestHandler, resultLauncher)
    }

    /**
     * The launcher is registered as a property initializer, during construction, which meets the
     * rule that registerForActivityResult runs before the fragment is created. Any activity result
     * turns the back callback on again.
     */
    private val resultLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        backPressCallback.isEnabled = true
    }
}
