/*
 * Renders a speaking-practice screen from the activity-scoped session view model's state flow.
 * Each non-null state goes to onState, which compares it with the last speaking item: a changed
 * card triggers a board-swap animation, and a phase change on the same card plays a card effect.
 * It then binds header progress, the record button, the status hint, the good/wrong toast and the
 * answer buttons. A new card that arrives while a card effect is still within its fixed wait is
 * held back: state handling is locked, and the flow's latest value is rendered from a posted
 * runnable. onDestroyView clears the swap animator, the posted runnables, the lock and lastState
 * before the binding is dropped, so no callback reaches dead views.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import belmeria.FeedbackKind
import belmeria.BelmeRiaSpeakingUi
import belmeria.BelmeRiaSessionUiState
import belmeria.ModePickerViewModel
import belmeria.BelmeRiaViewModel4 as BelmeRiaSessionViewModel

import app.ui.binding.SpeakScreenBinding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakWaveView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout

import kotlinx.coroutines.launch

import app.session3.BoardUtils
import callbacks.PickerCallback
import vocab.notebook.dialog.ModePickerController
import app.fetch.DeliveryCallback as Delivery
import localization.ModePickerArg as ModeOption
import app.collector.PaywallAnalytics
import com.belmevex.heyjapan.utils.instance.AppServiceHolder as SpeakCallback
import app.support2.SystemInfoHelper
import textformat.FragmentTextFormatter
import theme.ThemeAttrs.resolveThemeAttrData
import app.dialog.TouchDelegateLayoutListener as ExpandTouchAreaListener
import vocab.notebook.AnswerStateSets
import vocab.notebook.MultiModeAnimatorListener as BoardAnimatorListener
import vocab.notebook.widget.BoardLook
import vocab.notebook.widget.FeedbackFace
import vocab.notebook.widget.HintState
import vocab.notebook.widget.SpeakEffect
import vocab.notebook.SpeakToastStyle
import vocab.notebook.widget.ToastKind

import syrevel.SessionType
import syrevel.StudyMode

/**
 * Hilt-injected fragment that also acts as the mode-option delivery target for the mode picker.
 */
@AndroidEntryPoint(Fragment::class)
class BelmeRiaSpeakFragment : Hilt_BelmeRiaSpeakFragment(), Delivery {

    /**
     * Non-null only between onCreateView and onDestroyView; onState reads it nullably and returns
     * when the view is gone.
     */
    private var binding: SpeakScreenBinding? = null
    /**
     * Throws IllegalStateException through checkNotNull if read outside the view lifecycle.
     */
    val requireBinding: SpeakScreenBinding get() = checkNotNull(binding)

    /**
     * Activity-scoped, so other fragments in the same activity see the same session instance.
     */
    val sessionViewModel: BelmeRiaSessionViewModel by activityViewModels()

    private val reviewViewModel: ModePickerViewModel by activityViewModels()

    private lateinit var modePicker: ModePickerController

    /**
     * Previous speaking item, compared with each new one to tell a new card from a phase change;
     * null before the first state and after onDestroyView, so the first state after view
     * re-creation gets look NONE.
     */
    internal var lastState: BelmeRiaSpeakingUi? = null
    /**
     * Face and text of the last bind, kept so the back board can re-render the previous card
     * exactly as it was shown.
     */
    private var feedbackMode: FeedbackFace = FeedbackFace.DEFAULT
    private var feedbackText: String = ""

    /** Effect started on the current card; a new card waits until it has played out. */
    internal var pendingEffect: SpeakEffect = SpeakEffect.NONE
    /** Set while a new card waits for the running effect; states arriving meanwhile are skipped. */
    private var stateLocked = false
    /**
     * Renders the flow's current value rather than the skipped states, so intermediate states that
     * arrive while locked are dropped.
     */
    private val effectRunnable = Runnable {
        stateLocked = false
        sessionViewModel.stateFlow.value?.let(::onState)
    }
    /**
     * Records the shown key as dismissed before hiding, so later renders with the same key keep
     * the toast GONE.
     */
    private val hideToastRunnable = Runnable {
        dismissedToastKey = lastToastKey
        binding?.sixthView?.visibility = View.GONE
    }
    private val speakCallback = SpeakCallback(this)
    /** Last keep-awake flag, reused when the previous card is re-bound on the back board. */
    private var keepAwake = false
    /**
     * Uptime in ms at which pendingEffect started; the new-card wait subtracts it from the
     * effect's fixed length.
     */
    private var lastEffectTime = 0L

    /** Key of the good/wrong toast that was bound last. */
    private var lastToastKey: Triple<*, *, *>? = null

    /** Toast key that stays hidden. */
    private var dismissedToastKey: Triple<*, *, *>? = null

    /** Last bound status row shape, so the hint pops in only on appearance/change. */
    private var lastStatus: HintState = HintState.NONE

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: PaywallAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root.
        binding = SpeakScreenBinding.bind(
            inflater.inflate(R.layout.fragment_belme_ria_speak, container, false)
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scale factor derived from resources and a base dimension, applied below to the
        // status-bar height.
        val scale = BelmeRiaTabletScaleLayout.scaleFor(
            resources,
            resources.getDimensionPixelSize(R.dimen.scale)
        )
        // Add the scaled status-bar height on top of the header's own top padding.
        requireBinding.fifthView.let {
            it.setPadding(
                it.paddingLeft,
                BelmeRiaTabletScaleLayout.scaledSize(scale, systemInfoHelper.statusBarHeight) + it.paddingTop,
                it.paddingRight,
                it.paddingBottom
            )
        }
        // Close, record and listen clicks are forwarded straight to the session view model.
        requireBinding.fifthView.setOnCloseClickListener(sessionViewModel::onExit)
        requireBinding.primaryView.setOnClickListener { sessionViewModel.onSpeakRecord() }
        // Each of the three answer buttons gets its own handler instance, told apart by the
        // integer argument.
        requireBinding.layoutGroup.setOnClick(SpeakingPermissionHandler(this, 2))
        requireBinding.buttonView.setOnClick(SpeakingPermissionHandler(this, 0))
        requireBinding.secondaryView.setOnClick(SpeakingPermissionHandler(this, 1))
        requireBinding.thirdView.setOnListenClickListener(sessionViewModel::onSpeakListen)
        // Runs on every root layout change with the three answer buttons and a pixel size, so the
        // touch-area work follows re-anchoring and visibility changes.
        requireBinding.rootView.addOnLayoutChangeListener(
            ExpandTouchAreaListener(
                listOf<View>(
                    requireBinding.buttonView,
                    requireBinding.layoutGroup,
                    requireBinding.secondaryView
                ), resources.getDimensionPixelSize(2131168945),
                requireBinding.rootView
            )
        )
        modePicker = ModePickerController(
            fragment = this,
            viewModel = reviewViewModel,
            analytics = analytics,
            router = speakCallback
        )
        // Shows the picker sheet once per view creation.
        modePicker.showSheet(PickerCallback(14))
        // Collection is tied to the view lifecycle and is cancelled in onDestroyView; it keeps
        // running while the view exists, including when stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            sessionViewModel.stateFlow.collect { state ->
                if (state != null) {
                    onState(state)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancel any in-flight board swap so its end listener can't touch the dead views.
        effectAnimator?.removeAllListeners()
        effectAnimator?.cancel()
        effectAnimator = null
        // Drops a pending delayed new-card render and toast hide so neither runs against a null
        // binding.
        requireBinding.root.removeCallbacks(effectRunnable)
        requireBinding.root.removeCallbacks(hideToastRunnable)
        // Resetting the lock and lastState makes the next view start from a fresh first-state
        // render.
        stateLocked = false
        lastState = null
        binding = null
        super.onDestroyView()
    }

    /** Running board-swap animator; canceled in [onDestroyView]. */
    private var effectAnimator: ValueAnimator? = null

    /** Render one session state: board bind + effects, header, record-button state, status row,
     *  good/wrong toast and the answer buttons. */
    fun onState(state: BelmeRiaSessionUiState) {
        val binding = binding ?: return
        val oldBoardView = binding.fourthView
        val boardView = binding.thirdView
        val progress = state.progress
        // States without a speaking item are ignored completely, and lastState stays as it was.
        val speaking = state.speaking ?: return

        // While locked, every incoming state is dropped; effectRunnable unlocks and renders the
        // latest value.
        if (stateLocked) return

        //<editor-fold desc ="role decisions">
        val attempts = speaking.attempts
        val answered = speaking.locked
        val vocabularyId = speaking.vocabularyId
        val phase = speaking.phase

        val previous = lastState
        // Resulting look: NONE on the first state, the previous effect's back-board look for a new
        // card, and null (no swap) for the same card.
        val look: BoardLook? = if (previous == null) {
            BoardLook.NONE
        } else if (previous.vocabularyId != vocabularyId) {
            // A new card arrived. Wait out any running effect so it finishes cleanly.
            val remaining = when (pendingEffect) {
                // Fixed wait per effect in ms. Example: BURST started at uptime 1000 and a new
                // card arrives at 1600, so the delay is 1450 - 600 = 850 and the card is deferred
                // 850 ms. SHAKE or NONE waits 0, so the delay is never positive.
                SpeakEffect.BURST -> 1450L
                SpeakEffect.EXHAUST -> 900L
                SpeakEffect.VANISH -> 600L
                else -> 0L
            }
            val sinceStart = SystemClock.uptimeMillis() - lastEffectTime
            val delay = remaining - sinceStart

            if (delay > 0L) {
                // Lock the display and postpone the new content until the old one flies away
                stateLocked = true
                // Returns before lastState is updated, so the retried render still sees the old
                // card and again takes the new-card branch.
                binding.root.postDelayed(effectRunnable, delay)
                return
            }
            // The previous animation is over: the back board takes the previous card
            val previousLook = when (pendingEffect) {
                SpeakEffect.BURST, SpeakEffect.EXHAUST -> BoardLook.TORII_ONLY
                SpeakEffect.VANISH -> BoardLook.NONE
                else -> BoardLook.FULL
            }
            // Previous card goes onto the back board with its saved face and text; its listen
            // button reuses the saved flag but stays disabled.
            oldBoardView.bindItem(previous, feedbackMode, feedbackText)
            oldBoardView.setListenButtonState(keepAwake, false)
            // Cleared so the following card does not wait again for an effect that has already
            // finished.
            pendingEffect = SpeakEffect.NONE
            previousLook
        } else {
            val lastPhase = previous.phase
            // Stable updates on the same card
            val effect = if (previous.vocabularyId == vocabularyId && previous != speaking) {
                // Order sets priority. A state that is both newly CORRECT and newly exhausted
                // plays BURST. VANISH only plays on a fresh lock that is not CORRECT. SHAKE only
                // plays on entering INCORRECT.
                when {
                    phase == FeedbackKind.CORRECT && lastPhase != FeedbackKind.CORRECT -> SpeakEffect.BURST
                    speaking.exhausted && !previous.exhausted -> SpeakEffect.EXHAUST
                    answered && !previous.locked && phase != FeedbackKind.CORRECT -> SpeakEffect.VANISH
                    phase == FeedbackKind.INCORRECT && lastPhase != FeedbackKind.INCORRECT -> SpeakEffect.SHAKE
                    else -> SpeakEffect.NONE
                }
            } else {
                SpeakEffect.NONE
            }
            if (effect != SpeakEffect.NONE) {
                pendingEffect = effect
                // Start time for the new-card wait computed above.
                lastEffectTime = SystemClock.uptimeMillis()
                val card = boardView.binding.cardFrame as FrameLayout
                val animator: Animator? = when (effect) {
                    SpeakEffect.NONE -> null
                    SpeakEffect.SHAKE -> BelmeRiaSpeakBoardView.shakeAnimator(
                        card,
                        boardView.resources.getDimension(2131169204)
                    )
                    SpeakEffect.BURST -> {
                        // Card pulses to 1.06 scale and back over 400 ms.
                        val pulse = ObjectAnimator.ofPropertyValuesHolder(
                            card,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f, 1f)
                        ).setDuration(400L)
                        // Drives 0 to 1 linearly over 730 ms, invalidating the board on each frame
                        // so its drawing can follow; the listener gets the board and the card.
                        val burst = ValueAnimator.ofFloat(0f, 1f)
                        burst.duration = 730L
                        burst.startDelay = 400L
                        burst.interpolator = LinearInterpolator()
                        burst.addListener(BoardAnimatorListener(0, boardView, card))
                        burst.addUpdateListener { boardView.invalidate() }
                        AnimatorSet().apply { playSequentially(pulse, burst) }
                    }
                    SpeakEffect.EXHAUST -> {
                        // Shake first, then the card fades to alpha 0 over 400 ms.
                        val fade = ObjectAnimator.ofFloat(card, View.ALPHA, 1f, 0f).setDuration(400L)
                        AnimatorSet().apply {
                            playSequentially(
                                BelmeRiaSpeakBoardView.shakeAnimator(
                                    card,
                                    boardView.resources.getDimension(R.dimen.bottom_inset)
                                ),
                                fade
                            )
                        }
                    }
                    SpeakEffect.VANISH -> {
                        val lift = -boardView.resources.getDimension(R.dimen.lift)
                        val drop = boardView.resources.getDimension(R.dimen.drop)
                        // Centre pivots make the shrink to 0.8 happen around the board's middle.
                        boardView.pivotX = boardView.width / 2f
                        boardView.pivotY = boardView.height / 2f
                        // Three evenly spaced keyframes: the board rises by lift, then drops to
                        // drop while shrinking; alpha stays 1 until the midpoint and then fades to
                        // 0, accelerating over 600 ms.
                        ObjectAnimator.ofPropertyValuesHolder(
                            boardView,
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, lift, drop),
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.02f, 0.8f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.02f, 0.8f),
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f, 0f)
                        ).apply {
                            duration = 600L
                            interpolator = AccelerateInterpolator()
                        }
                    }
                }
                if (animator != null) {
                    // Any running effect on the board is cancelled first, so two animators never
                    // drive the same card properties; storing the new one lets the next effect
                    // cancel it.
                    boardView.currentAnimator?.cancel()
                    animator.start()
                    boardView.currentAnimator = animator
                }
            }
            // Same card, so no board swap.
            null
        }

        this.lastState = speaking

        // The stalled state is derived here (not dispatched by the producer), so the layout just renders it.
        val unclearStalled = phase == FeedbackKind.UNCLEAR && attempts.unclearStreak >= 3
        val showWrongButton = !answered && (phase == FeedbackKind.INCORRECT || unclearStalled)
        val showGiveUpButton = !answered && phase == FeedbackKind.UNCLEAR

        val displayFeedback = when (phase) {
            FeedbackKind.CORRECT -> FeedbackFace.OK
            FeedbackKind.INCORRECT -> FeedbackFace.BAD
            else -> FeedbackFace.DEFAULT
        }
        val statusHint = when (phase) {
            FeedbackKind.RECORDING -> HintState.PRESS_STOP
            FeedbackKind.SCORING -> HintState.CHECKING
            FeedbackKind.UNCLEAR -> HintState.UNCLEAR
            else -> HintState.NONE
        }
        val toastKind = when (phase) {
            FeedbackKind.CORRECT -> ToastKind.GOOD
            FeedbackKind.INCORRECT -> ToastKind.WRONG
            else -> ToastKind.NONE
        }
        val showWrongEmoji = !answered && phase == FeedbackKind.INCORRECT
        val emojiRowChained = showGiveUpButton && showWrongButton
        // Recording and idle phases are looked up in shared sets; recording is only allowed on an
        // unanswered card in an idle phase.
        val recordActive = AnswerStateSets.recordingStates.contains(phase)
        val recordAllowed = !answered && AnswerStateSets.idleStates.contains(phase)

        // Doubles as the record button's accessibility label.
        val correctMeaningLabelRes = when (phase) {
            FeedbackKind.RECORDING -> R.string.recording
            FeedbackKind.SCORING -> R.string.scoring
            FeedbackKind.INCORRECT -> R.string.incorrect
            else -> 2131954877
        }
        //</editor-fold>

        //<editor-fold desc ="binding">
        val formatter = FragmentTextFormatter(this, 15)
        // The header title is only passed in a retry round; otherwise null.
        val titleRes = if (state.sessionType == SessionType.REVIEW) 2131955193 else 2131955194
        binding.fifthView.bindProgress(progress, if (progress.isRetryRound) titleRes else null, formatter, emptyList())
        feedbackMode = displayFeedback
        // Formatted text is saved as well as bound, so a later swap can re-bind this card on the
        // back board.
        feedbackText = formatter.invoke(speaking.displayText) as String
        boardView.bindItem(speaking, displayFeedback, feedbackText)
        look?.let { boardLook ->
            val currentBinding = requireBinding
            // A swap already running is cancelled without its end listener, so it cannot trigger a
            // render.
            effectAnimator?.removeAllListeners()
            effectAnimator?.cancel()

            val newBoard = currentBinding.thirdView
            val oldBoard = currentBinding.fourthView
            oldBoard.setLook(boardLook)

            val endY = resources.getDimension(R.dimen.end_y)
            val endRotation = resources.getDimension(R.dimen.end_rotation)

            // One callback positions both boards for a given progress value; calling it with 0
            // before start sets the start pose before the first animator frame.
            val animateProgress = ChartAnimationCallback(newBoard, endY, endRotation, oldBoard)

            // Start both boards from progress 0
            animateProgress.invoke(0f)

            // Swap runs linearly from 0 to 1 over 1000 ms.
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 1000L
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { animateProgress.invoke(it.animatedValue as Float) }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Back board returns to FULL once the swap is done.
                    oldBoard.setLook(BoardLook.FULL)
                    // Clearing effectAnimator and re-rendering enables the listen and record
                    // buttons again.
                    effectAnimator = null
                    // The re-render sees the same vocabularyId as lastState, so look is null and
                    // no new swap starts.
                    sessionViewModel.stateFlow.value?.let(::onState)
                }
            })
            animator.start()
            effectAnimator = animator
        }

        keepAwake = speaking.hasAudio
        // Listen is enabled only when the item can speak and no swap is running.
        boardView.setListenButtonState(keepAwake, speaking.canSpeak && effectAnimator == null)

        // The waveform animates only in RECORDING or SCORING, and only when the phase is also in
        // the recording set; SCORING marks it busy.
        val isRecording =
            phase == FeedbackKind.RECORDING || phase == FeedbackKind.SCORING
        val recordBusy = phase == FeedbackKind.SCORING
        val recordEnabled = recordAllowed && effectAnimator == null
        binding.primaryView.let { button ->
            // Skip the write when unchanged so a click burst doesn't thrash the waveform.
            if (button.recordingShown != recordActive) button.setRecording(recordActive)
            // Both enabled and clickable are set, so a disabled button also ignores clicks.
            button.isEnabled = recordEnabled
            button.isClickable = recordEnabled
            button.contentDescription = button.context.getString(correctMeaningLabelRes)
            (button.binding.viewSpeakRecordWave as BelmeRiaSpeakWaveView).setAnimating(isRecording && recordActive, recordBusy)
        }

        // Status row: shown for a hint, popping in when the hint appears or changes.
        binding.extraView.apply {
            // Row is GONE for NONE; otherwise the text and colour below are set.
            visibility = if (statusHint != HintState.NONE) View.VISIBLE else View.GONE

            when (statusHint) {
                HintState.NONE -> null
                HintState.PRESS_STOP -> R.string.recording
                HintState.CHECKING -> R.string.checking
                HintState.UNCLEAR -> R.string.unclear
            }?.let { textRes ->
                setText(textRes)
                // UNCLEAR text uses the theme's wrong colour; the other hints use a different
                // theme attribute.
                val colorAttr = if (statusHint == HintState.UNCLEAR) R.attr.wrong else 2130970413
                setTextColor(resolveThemeAttrData(colorAttr, context))
            }

            // consider changes to pop it up
            if (statusHint != lastStatus && statusHint != HintState.NONE) {
                animatePopIn(this)
            }
            lastStatus = statusHint
        }

        // Good/wrong toast: shown once per new key and hidden again after a delay.
        val requestedToast: SpeakToastStyle? = when (toastKind) {
            ToastKind.GOOD -> SpeakToastStyle(
                background = 2130968771,
                border = R.attr.accentColor,
                triangle = 2130970895,
                iconRes = 2131232038,
                textRes = 2131955222
            )

            ToastKind.WRONG -> SpeakToastStyle(
                background = R.attr.wrong_02d2,
                border = R.attr.wrong,
                triangle = 2130970894,
                iconRes = 2131231971,
                textRes = 2131955227
            )

            ToastKind.NONE -> null
        }
        binding.sixthView.let { toastView ->
            val key = requestedToast?.let { Triple(vocabularyId, phase, attempts) }
            // A new key resets the hide timer before showing or hiding.
            if (key != lastToastKey) {
                lastToastKey = key
                requireBinding.root.let {
                    it.removeCallbacks(hideToastRunnable)

                    if (key != null) { // show toast
                        // Not null here, because key is only built when a style exists.
                        val style = requestedToast!!
                        val border = resolveThemeAttrData(style.border, toastView.context)
                        // Background is rebuilt per show: theme fill and a border stroke whose
                        // colour is also used for the icon tint and text.
                        val drawable = GradientDrawable().apply {
                            cornerRadius = toastView.cornerRadius
                            setColor(resolveThemeAttrData(style.background, toastView.context))
                            setStroke(
                                toastView.resources.getDimensionPixelSize(2131168904),
                                border
                            )
                        }
                        toastView.background = drawable
                        toastView.trianglePaint.color = resolveThemeAttrData(style.triangle, toastView.context)
                        (toastView.binding.leadingView as ImageView).apply {
                            setImageResource(style.iconRes)
                            imageTintList = ColorStateList.valueOf(border)
                        }
                        (toastView.binding.trailingView as TextView).apply {
                            setText(style.textRes)
                            setTextColor(border)
                        }
                        (toastView.parent as? View)?.invalidate()
                        toastView.visibility = View.VISIBLE
                        animatePopIn(toastView)

                        // After 2000 ms hideToastRunnable hides the toast and marks its key
                        // dismissed, so re-renders of the same key keep it hidden.
                        requireBinding.root.postDelayed(hideToastRunnable, 2000L)
                    } else {// hide toast
                        // key is null in this branch, so this resolves to GONE.
                        toastView.visibility = if (key != null && key != dismissedToastKey) View.VISIBLE else View.GONE
                    }
                }
            } else {
                // Same key as before: visible until the hide runnable has marked it dismissed.
                toastView.visibility = if (key != null && key != dismissedToastKey) View.VISIBLE else View.GONE
            }
        }

        // Wrong button for INCORRECT or a stalled UNCLEAR, give-up for any UNCLEAR, and the wrong
        // emoji only for INCORRECT; all three hide once answered.
        binding.layoutGroup.visibility = if (showWrongButton) View.VISIBLE else View.GONE
        binding.secondaryView.visibility = if (showGiveUpButton) View.VISIBLE else View.GONE
        binding.buttonView.visibility = if (showWrongEmoji) View.VISIBLE else View.GONE

        // Re-anchor the give-up button: beside the record button when chained,
        //  otherwise centered below it.
        val emojiRow = requireBinding.secondaryView
        val recordId = requireBinding.primaryView.id
        // Chained mode is detected from the current params (start to parent, no end constraint);
        // params are only rewritten when that differs from emojiRowChained, which avoids a
        // relayout on every render.
        if ((emojiRow.layoutParams as ConstraintLayout.LayoutParams).let {
                it.startToStart == ConstraintLayout.LayoutParams.PARENT_ID &&
                    it.endToEnd == ConstraintLayout.LayoutParams.UNSET
            } != emojiRowChained) {
            (emojiRow.layoutParams as ConstraintLayout.LayoutParams).also { lp ->
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Chained: vertically centred on the record button with a start margin and no end
                // constraint.
                if (emojiRowChained) {
                    lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    lp.topToTop = recordId
                    lp.bottomToBottom = recordId
                    lp.marginStart = resources.getDimensionPixelSize(2131169203)
                    lp.topMargin = 0
                } else {
                    // Unchained: spans the parent horizontally, so it centres below the record
                    // button with a top margin.
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    lp.topToBottom = recordId
                    lp.marginStart = 0
                    lp.topMargin = resources.getDimensionPixelSize(R.dimen.side_padding)
                }
            }.also { emojiRow.layoutParams = it }
        }
        //</editor-fold>
    }

    override fun deliver(option: ModeOption, mode: StudyMode, selected: Boolean) {
        // Forwards the delivered option and mode to the picker view model to build its mode list.
        modePicker.viewModel.buildModeList(option, mode)
    }

    private val speechEventHandler = BoardUtils

    companion object {
        /** Pop-in used for the speak status row and toast. */
        @JvmStatic
        fun animatePopIn(view: View) {
            // Starts at 85% size and transparent, then grows to full size and opacity over 200 ms;
            // each call restarts from the shrunk state.
            view.scaleX = 0.85f
            view.scaleY = 0.85f
            view.alpha = 0f
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200L).start()
        }
    }
}
