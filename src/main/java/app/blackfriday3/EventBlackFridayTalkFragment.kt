/*
 * Runs the talk screen of the Black Friday event. It inflates the binding and wires inset, touch,
 * click and back handlers. It starts talk playback once per talk step through the activity-scoped
 * TalkViewModel and runs the entrance, pulse, shake and particle effects. Work started through
 * startAnimator and launchInViewScope is tracked in runningAnimators and launchedJobs and torn
 * down by cancelAnimations, while startLoopingAnimator feeds loopingAnimators, which
 * resetAnimations tears down. onStop and onDestroyView call both, in that order, before the
 * binding is dropped, and the Hilt plumbing builds one component manager lazily and wraps the
 * context and inflater with it.
 */
package app.blackfriday3

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.MultiPurposeListener
import app.ui.binding.EventBlackFridayTalkBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.ui.binding.GuidelineLayoutBinding
import app.blackfriday.TalkStep as TalkStep
import app.blackfriday4.AnchorPoints
import app.blackfriday4.Point2
import app.blackfriday4.Rect2
import app.blackfriday4.StripeDrawable
import app.blackfriday4.TalkMotion
import alphabet.challenge.pulseTalkBubble
import app.lesson.download2.SmashViewModel
import app.lesson.download2.TalkViewModel
import app.lesson.state.LayoutChangeHandler
import app.blackfriday4.SmashHaptics
import app.util2.ColorCompat
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.card.NotebookRequestLambda
import component.GeneratedComponentOwner
import dagger.hilt.android.flags.FragmentGetContextFix
import injection.Injectable
import kotlin.random.Random as Random2
import app.blackfriday4.CtaShineState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.core.view.ViewCompat
import vocab.notebook.dialog.SwitchableBackCallback
import vocab.notebook.ui.RoundedOutlineProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.di.FragmentComponentImpl

@Injectable
class EventBlackFridayTalkFragment : Fragment(), GeneratedComponentOwner {

    // region State

    private var componentContext: ComponentContextWrapper? = null
    /**
     * Read once from FragmentGetContextFix when the wrapper is first created; while false,
     * getContext returns null whenever the fragment has no base context.
     */
    private var disableGetContextFix = false
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published under the
     * lock by another thread.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    private val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads, so the component step runs at most once per fragment
     * instance even when both are called.
     */
    private var injected = false

    /**
     * The owner is the activity, so this view model and its isPlaying flag, savedState and skip
     * state outlive view and fragment recreation within that activity.
     */
    internal val talkViewModel: TalkViewModel by viewModels({ requireActivity() })
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null assertions below assume a
     * live view.
     */
    var binding: EventBlackFridayTalkBinding? = null

    /**
     * Assigned in onViewCreated from the animator duration scale; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var motion: TalkMotion
    private var reducedMotion = false

    lateinit var haptics: SmashHaptics

    var talkBubbleAnimation: CtaShineState? = null
    var talkCue: TalkStep? = null
    internal val smashViewModel: SmashViewModel by activityViewModels()
    /**
     * Filled by startAnimator and emptied, then cancelled, only by cancelAnimations.
     */
    private val runningAnimators = mutableListOf<Animator>()
    var currentText = ""
    /**
     * Filled by startLoopingAnimator with infinite animators and emptied, then cancelled, only by
     * resetAnimations.
     */
    val loopingAnimators = mutableListOf<Animator>()
    private val launchedJobs = mutableListOf<Job>()
    var touchX = 0f
    var touchY = 0f
    val random: Random2 = Random2.Default

    // endregion

    /** Runs a coroutine tied to the fragment's view lifecycle and keeps its job for cancelling. */
    fun launchInViewScope(block: suspend () -> Any?) {
        // viewLifecycleOwner throws when no view exists, so this is only valid between
        // onCreateView and onDestroyView; the job also ends when the view lifecycle is destroyed.
        val job = viewLifecycleOwner.lifecycleScope.launch { block() }
        launchedJobs.add(job)
    }

    // region Injection

    override fun getContext(): Context? {
        // Before attach, or after detach, the base context is null and the wrapper is withheld
        // unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Idempotent: the wrapper and the flag are set together on the first call only, so later calls
     * keep the first base context.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Casts the component to this fragment's injector.
            (generatedComponent() as FragmentComponentImpl).javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Throws IllegalStateException with this message when an existing wrapper resolves to a
        // different activity than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(
            context == null || ComponentManager2.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Casts the component to this fragment's injector.
            (generatedComponent() as FragmentComponentImpl).javaClass
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning with the wrapper means every view this fragment inflates receives the
        // component-aware context, not the plain activity context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked locking: the second null test stops two threads that both passed the
            // first check from each building a manager.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    // endregion

    // region Lifecycle

    override fun onStart() {
        super.onStart()
        // skipRequested is cleared on every start; the result store resumes only when talk
        // playback is neither paused nor finished.
        talkViewModel.skipRequested = false
        if (!talkViewModel.paused && !talkViewModel.finished) {
            talkViewModel.resultStore.resume()
        }
    }

    override fun onStop() {
        super.onStop()

        // True when the fragment is being removed or its activity is finishing; an ordinary trip
        // to the background passes false to skip.
        val closing = isRemoving || activity?.isFinishing == true

        talkViewModel.skip(closing)

        // cancelAnimations runs before resetAnimations, so tracked animators and jobs stop before
        // the looping ones and their views are restored.
        cancelAnimations()
        resetAnimations()
        talkCue = null
    }

    override fun onDestroyView() {
        cancelAnimations()
        resetAnimations()
        talkBubbleAnimation = null
        talkCue = null
        // Cleared after both teardown calls, since each reads binding and returns early once it is
        // null.
        binding = null
        super.onDestroyView()
    }

    // endregion

    // region Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = EventBlackFridayTalkBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Motion is reduced when the system animator duration scale is switched off.
        reducedMotion = Settings.Global.getFloat(
            requireContext().contentResolver, "animator_duration_scale", 1f
        ) == 0f
        // The default of 1f covers a missing setting, and only an exact 0 selects TalkMotion.NONE,
        // so a scale of 0.5 still uses DEFAULT.
        motion = if (reducedMotion) TalkMotion.NONE else TalkMotion.DEFAULT

        haptics = SmashHaptics(requireContext())

        val res = resources
        val b = binding!!

        val statusStrip = GuidelineLayoutBinding.bind(b.animationView).headerView
        val stripeColor = ColorCompat.getColor(requireContext(), R.color.stripe_color)
        val stripeStroke = res.getDimension(R.dimen.stripe_stroke)
        val stripeBar = res.getDimension(R.dimen.stripe_bar)

        statusStrip.background = StripeDrawable(stripeColor, stripeStroke, stripeBar)

        val ctaFrame = b.ctaButton.rootView as FrameLayout
        ViewCompat.setOnApplyWindowInsetsListener(ctaFrame, TalkCtaHandler(this))

        val containerTwo = b.containerTwo
        // The padding is captured before any inset listener runs, so MultiPurposeListener receives
        // the layout's own bottom padding.
        val startPaddingBottom = containerTwo.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(containerTwo, MultiPurposeListener(startPaddingBottom, 9))

        // The cue step is stored once per talk step so it is not replayed after recreation.
        if (!talkViewModel.isPlaying) {
            // Set before launching, so a later onViewCreated in the same activity skips this whole
            // block and playback starts once.
            talkViewModel.isPlaying = true
            val talkStep = talkViewModel.stateFlow.value
            val savedState = talkViewModel.savedState

            val savedCue = savedState.get<Int>("bf_talk_cue_step")
            // With a saved cue of 2 and a step index of 2 nothing replays; with no saved cue,
            // index 1 and no typedValue, it plays and 1 is stored.
            val shouldPlay = savedCue != talkStep.index && talkViewModel.typedValue == null

            if (shouldPlay) {
                savedState["bf_talk_cue_step"] = talkStep.index
            }
            // Launched in viewModelScope, not the view scope, so playback survives view recreation
            // and ends only when the view model is cleared.
            talkViewModel.viewModelScope.launch(
                block = TalkPlaybackTask(talkViewModel, shouldPlay, talkStep)
            )
        }

        b.containerOne.addOnLayoutChangeListener(TalkLayoutChangeListener())

        b.countdownView.setOnTouchListener(TouchDownAnimator(this, 0))

        b.countdownView.setOnClickListener(ClickActionHandler(this, 0))
        b.actionButton.setOnTouchListener(TouchDownAnimator(this, 1))

        val clipFrame = b.clipFrame
        val sweepImage = b.sweepImage
        val rootLayout = b.rootLayout
        // The clip frame, sweep image and root layout are held here so cancelAnimations can later
        // hide the image and reset the frame's scale.
        val bubble = CtaShineState()
        bubble.clipView = clipFrame
        bubble.imageView = sweepImage
        bubble.frameView = rootLayout
        val cornerRadius = resources.getDimension(R.dimen.cornerRadius_04f1)
        // With clipToOutline set, clipFrame's drawing, its children included, is cut to the
        // rounded outline.
        clipFrame.outlineProvider = RoundedOutlineProvider(cornerRadius, 5)
        clipFrame.clipToOutline = true
        talkBubbleAnimation = bubble

        (b.actionButton as TextButton).applyStyle(TalkCtaHandler(this))

        b.ctaButton.rootView.setOnClickListener(ClickActionHandler(this, 1))

        // Registered with the view lifecycle owner, so the dispatcher removes this callback when
        // the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            SwitchableBackCallback(10, this, false),
        )

        // This collector is not kept in launchedJobs, so cancelAnimations leaves it running and
        // only view destruction cancels it.
        viewLifecycleOwner.lifecycleScope.launch(block = TalkStateCollector(this, 2))
    }

    // Records the quit for the current talk step and closes the screen.
    fun finishTalk() {
        smashViewModel.trackSmashQuit(
            0,
            when (talkViewModel.stateFlow.value.index) {
                1 -> "talk1"
                2 -> "talk2"
                else -> "talk3"
            },
        )
        // Calls skip with the same closing value onStop passes when the activity is finishing,
        // then finishes the activity.
        talkViewModel.skip(true)
        requireActivity().finish()
    }

    // endregion

    // region Entrance

    /**
     * Returns the area the lanmelix drawable actually covers (fit-centered inside its view),
     * in the coordinates of the talk layout's parent.
     */
    fun computeLanmelixBounds(): Rect2 {
        val mc = binding!!.layoutEventBlackFridayTalkMc
        val lanmelix = binding!!.imageEventBlackFridayTalkLanmelix
        val bitmap = lanmelix.drawable
        val viewW = lanmelix.width.toFloat()
        val viewH = lanmelix.height.toFloat()
        val bitmapW = bitmap?.intrinsicWidth?.toFloat() ?: 0f
        val bitmapH = bitmap?.intrinsicHeight?.toFloat() ?: 0f
        // A missing drawable or one without intrinsic size falls back to the whole view, offset
        // 0,0.
        val figure = if (bitmapW <= 0f || bitmapH <= 0f) {
            Rect2(0f, 0f, viewW, viewH)
        } else {
            // Fit-centre scaling: a 200x100 view with a 50x50 drawable gives fit = min(4, 2) = 2,
            // a 100x100 drawn area, dx = 50 and dy = 0.
            val fit = minOf(viewW / bitmapW, viewH / bitmapH)
            val drawnW = bitmapW * fit
            val drawnH = bitmapH * fit
            Rect2(
                (viewW - drawnW) / 2f,   // dx
                (viewH - drawnH) / 2f,   // dy
                drawnW,
                drawnH
            )
        }
        // Adds the left and top of mc and of the lanmelix view to the inset offsets; width and
        // height stay the drawn size.
        return Rect2(
            mc.left + figure.left + lanmelix.left,
            mc.top + figure.top + lanmelix.top,
            figure.width,
            figure.height
        )
    }

    // endregion

    // region CTA pulse + loops

    /** Pulses the root layout's scale forever and starts its companion coroutine. */
    fun startPulseAnimation() {
        val missionsCta = binding!!.rootLayout
        val pulse = motion.ctaPulse
        // Both axes go 1 → ctaPulse → 1, so every cycle ends at rest size before repeating.
        val state = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, pulse, 1f)
        startAnimator(
            ObjectAnimator.ofPropertyValuesHolder(
                missionsCta, state,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, pulse, 1f)
            ).apply {
                duration = motion.ctaPulseMs
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
            })
        // Run through launchInViewScope, so cancelAnimations cancels this coroutine together with
        // the pulse animator.
        launchInViewScope { pulseTalkBubble(this) }
    }

    fun startLoopingAnimator(animator: ObjectAnimator, startMs: Long = 0L) {
        // The repeat count is forced to infinite whatever the caller set, so resetAnimations is
        // what stops these animators.
        animator.repeatCount = ObjectAnimator.INFINITE
        loopingAnimators.add(animator)
        animator.start()
        // Resume the loop at the given offset within its period.
        if (startMs > 0L && animator.duration > 0L) {
            // The offset wraps within one period: with a 1000 ms duration and startMs 2500, play
            // resumes at 500 ms.
            animator.currentPlayTime = startMs % animator.duration
        }
    }

    fun startAnimator(animator: ValueAnimator) {
        runningAnimators.add(animator)
        animator.start()
    }
    // endregion

    // region Lifecycle teardown

    /** Cancels running animators and jobs, then puts the animated views back to rest. */
    fun cancelAnimations() {
        // Iterating a copy of an emptied list means any animator that a cancel listener starts
        // lands in the list without disturbing this loop.
        val animators = runningAnimators.toList()
        runningAnimators.clear()
        for (animator in animators) animator.cancel()

        for (job in launchedJobs) job.cancel()
        launchedJobs.clear()

        // frameView is the root layout that the pulse scales, so setting both scales to 1 undoes a
        // pulse cancelled mid-cycle.
        talkBubbleAnimation?.let { talkBubbleAnimation ->
            val thoughtDots = talkBubbleAnimation.frameView
            val beat = talkBubbleAnimation.imageView
            val figureScale = talkBubbleAnimation.animatorSet
            figureScale?.cancel()
            talkBubbleAnimation.animatorSet = null
            beat.visibility = View.INVISIBLE
            beat.setTranslationX(0f)
            thoughtDots.setScaleX(1f)
            thoughtDots.setScaleY(1f)
        }

        // Animators and jobs above are cancelled even without a view; the view properties below
        // are reset only while the binding exists.
        val d = binding ?: return
        for (view in listOf(d.viewSeven, d.viewEight, d.partyLayout, d.textThree, d.buttonThree)) {
            view.visibility = View.INVISIBLE
        }
        d.containerOne.translationX = 0f
        d.containerOne.scaleX = 1f
        d.containerOne.scaleY = 1f
        d.rootLayout.translationY = 0f
        d.rootLayout.alpha = 1f
    }

    /** Cancels the looping animators and restores the status strip and the particle view. */
    fun resetAnimations() {
        val animators = loopingAnimators.toList()
        loopingAnimators.clear()
        for (animator in animators) animator.cancel()
        val d = binding ?: return
        // Each call rebinds the included layout from animationView instead of keeping a reference
        // across calls.
        val card = GuidelineLayoutBinding.bind(d.animationView)

        val leftStack = card.rootView
        // Only the first child of each ViewGroup child gets its alpha restored; children that are
        // not ViewGroups are skipped.
        for (child in leftStack.children) {
            (child as? ViewGroup)?.getChildAt(0)?.alpha = 1f
        }
        val starStack = card.titleView
        for (child in starStack.children) child.rotation = 0f

        card.imageView.alpha = 0f
        // The particle view is reset last, after the looping animators are cancelled.
        d.viewFive.reset()
    }
    // endregion

    companion object {

        fun startShakeAnimation(c: EventBlackFridayTalkFragment) {
            val data = c.binding!!
            val b = data.containerOne
            val res = c.resources
            // The keyframes start and end at 0, so the container returns to its original place
            // after the three dimension offsets.
            val shake = ObjectAnimator.ofFloat(
                b, View.TRANSLATION_X, 0f,
                res.getDimension(2131166842),
                res.getDimension(2131166843),
                res.getDimension(2131166844),
                0f,
            )
            shake.duration = c.motion.shakeMs
            // The delay and duration come from motion, so with TalkMotion.NONE the shake uses that
            // profile's values.
            shake.startDelay = c.motion.shakeDelayMs

            c.startAnimator(shake)

            val effect = data.viewFive
            // Particle mode 0 is started alongside the shake; mode 1 is used by
            // startParticleEffects.
            c.launchInViewScope(ParticleSpawnJob(c, effect as EventBlackFridayParticleView, 0))
        }

        fun startParticleEffects(c: EventBlackFridayTalkFragment) {
            val particles = c.binding!!.viewFive
            // Both jobs go through launchInViewScope, so cancelAnimations stops the particles and
            // the letter job together.
            c.launchInViewScope(ParticleSpawnJob(c, particles as EventBlackFridayParticleView, 1))

            val letter = c.binding!!.buttonThree
            c.launchInViewScope(NotebookRequestLambda(c, letter, 4))
        }

        fun startEntranceAnimations(c: EventBlackFridayTalkFragment) {

            // Each thought dot is placed at its anchor around the lanmelix, hidden, then
            // faded and scaled in on a staggered, repeating cycle.
            val mishapHint = c.computeLanmelixBounds()
            // Dot i uses the anchor at the same index in AnchorPoints.anchors, resolved against
            // the lanmelix bounds computed above.
            val thoughtDots = arrayOf(c.binding!!.viewSeven, c.binding!!.viewEight, c.binding!!.partyLayout)
            for (i in thoughtDots.indices) {
                val star = thoughtDots[i]
                setTranslationFrom(star, AnchorPoints.resolveAnchor(mishapHint, AnchorPoints.anchors[i]))
                // Alpha is zeroed before VISIBLE is set, so no dot shows at full opacity before
                // its delayed animator begins.
                star.alpha = 0f
                star.visibility = View.VISIBLE

                // Each cycle fades in over the first third, holds to two thirds, then fades out,
                // while scale grows from 0.3 to 1 in the first third.
                val entrance = ObjectAnimator.ofPropertyValuesHolder(
                    star,
                    PropertyValuesHolder.ofKeyframe(
                        View.ALPHA,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.33333334f, 1f),
                        Keyframe.ofFloat(0.6666667f, 1f),
                        Keyframe.ofFloat(1f, 0f)
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        View.SCALE_X,
                        Keyframe.ofFloat(0f, 0.3f),
                        Keyframe.ofFloat(0.33333334f, 1f),
                        Keyframe.ofFloat(1f, 1f)
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        View.SCALE_Y,
                        Keyframe.ofFloat(0f, 0.3f),
                        Keyframe.ofFloat(0.33333334f, 1f),
                        Keyframe.ofFloat(1f, 1f)
                    ),
                )

                entrance.duration = c.motion.bubbleInMs
                // With a stagger of 200 ms the dots start at 0, 200 and 400 ms; the delay applies
                // before the first cycle only, not between repeats.
                entrance.startDelay = i * c.motion.thinkDotStaggerMs
                entrance.repeatCount = ObjectAnimator.INFINITE
                c.startAnimator(entrance)
            }

            val txtView = c.binding!!.textThree
            txtView.setShadowLayer(
                0.01f,
                0f,
                c.resources.getDimension(2131166840),
                ColorCompat.getColor(c.requireContext(), 2131100254),
            )
            // Positions the text at its anchor and pivots it around its center.
            val applyQmark = {
                setTranslationFrom(txtView, AnchorPoints.resolveAnchor(c.computeLanmelixBounds(), AnchorPoints.outerLeftAnchor))
                txtView.pivotX = txtView.width / 2f
                txtView.pivotY = txtView.height / 2f
            }

            // The pivot uses the measured width and height, which are zero before layout, so
            // positioning waits for a layout pass when one is pending.
            if (txtView.isLaidOut && !txtView.isLayoutRequested) {
                applyQmark()
            } else {
                txtView.addOnLayoutChangeListener(LayoutChangeHandler(4, c, txtView))
            }
            // A scale of 0 keeps the text unseen after it is made visible, until the pop grows it.
            txtView.scaleX = 0f
            txtView.scaleY = 0f
            txtView.visibility = View.VISIBLE

            // Symmetric back-and-forth rotation, handed to the pop's listener.
            val swg = c.motion.qmarkDeg
            // The wobble is neither started here nor added to runningAnimators; it is only handed
            // to the pop's listener.
            val wobble = ObjectAnimator.ofFloat(txtView, View.ROTATION, -swg, swg)
            wobble.duration = c.motion.qmarkSwingMs
            wobble.repeatCount = ObjectAnimator.INFINITE
            wobble.repeatMode = ObjectAnimator.REVERSE
            wobble.interpolator = AccelerateDecelerateInterpolator()

            // Pop: scale 0 → 1.2 → 1 while rotating −20 → 10 → 0.
            val pop = ObjectAnimator.ofPropertyValuesHolder(
                txtView,
                PropertyValuesHolder.ofKeyframe(
                    View.SCALE_X,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.5f, 1.2f),
                    Keyframe.ofFloat(1f, 1f)
                ),
                PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.5f, 1.2f),
                    Keyframe.ofFloat(1f, 1f)
                ),
                PropertyValuesHolder.ofKeyframe(
                    View.ROTATION,
                    Keyframe.ofFloat(0f, -20f),
                    Keyframe.ofFloat(0.5f, 10f),
                    Keyframe.ofFloat(1f, 0f)
                ),
            )

            // The pop goes from 0 through 1.2 to 1 in scale with rotation −20 → 10 → 0, starting
            // after qmarkAtMs.
            pop.duration = c.motion.qmarkPopMs
            pop.startDelay = c.motion.qmarkAtMs
            pop.addListener(CancellableAnimatorListener(c, wobble, 1))

            // The pop is tracked in runningAnimators, so cancelAnimations stops it; the text view
            // is then hidden by the binding reset.
            c.startAnimator(pop)
        }

        /** Applies the point as the view's translation. */
        fun setTranslationFrom(view: View, point: Point2) {
            view.translationX = point.x
            view.translationY = point.y
        }
    }
}
