/*
 * Drives a timed smash screen: it inflates the board, mascot, particle and text views, and wires
 * touch, click, back-press and window-inset listeners. While the view is started, it renders the
 * states and one-shot effects it collects from a view-scoped view model. Each hit becomes haptics,
 * particle bursts and a set of named animators. These animators live in one map, so a new one
 * under the same name cancels the old one, and a short hit stop can pause them all. Combo and
 * fever overlays come from a shared hit-window object whose timestamps schedule the next toggle on
 * a main-thread handler. resetViews is the single teardown for handler tasks, animators and view
 * transforms, and it runs on both stop and view destruction.
 */
package app.blackfriday3

import com.belmevex.heyjapan.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ads3.SmashTouchListener
import app.blackfriday.SmashSession
import app.blackfriday.BlackFridayConfig as VersionThresholds
import app.blackfriday4.ByteHasher
import app.blackfriday4.CircleGridDrawable
import app.blackfriday4.FloorMotion
import app.blackfriday4.FloorSequenceConfig
import app.blackfriday4.HapticEvent
import app.blackfriday4.ParticleKind
import app.blackfriday4.SmashFx
import app.blackfriday4.SmashJuiceConfig
import app.blackfriday4.SmashMotionConfig
import app.blackfriday4.SmashRenderState
import app.blackfriday4.StripeDrawable
import app.blackfriday4.TimerDisplay
import component.GeneratedComponentOwner
import app.blackfriday4.SmashHaptics
import app.instrument.InstrumentHelper
import app.lesson.download2.HitResult
import app.lesson.download2.SmashViewModel
import app.lesson.download2.SmashViewModel2
import app.util2.ColorCompat
import app.sale2.MathUtils
import android.view.ContextThemeWrapper
import app.ui.binding.SmashBinding
import app.ui.binding.ShimmerBinding
import app.ui5.ListenerAdapter
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import androidx.core.view.ViewCompat
import vocab.notebook.dialog.SwitchableBackCallback
import vocab.notebook.ui.AnimatorCallback
import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.provider.Settings
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.max
import kotlin.random.Random
import app.di.FragmentComponentImpl

class SmashFragment : Fragment(), GeneratedComponentOwner {

    /**
     * Scoped to the fragment, so it outlives view recreation; onViewCreated relies on its started
     * flag to run session setup only once per view model.
     */
    val viewModel: SmashViewModel2 by viewModels()
    /**
     * Shared with the host activity; finishWithResult reports quits through it.
     */
    val resultViewModel: SmashViewModel by activityViewModels()

    @Volatile var componentManager: ComponentManager2? = null
    var componentContext: ComponentContextWrapper? = null

    val componentLock = Any()
    /**
     * Set from InstrumentHelper in initContext; when true, getContext builds and returns the
     * wrapper even while the base context is still null.
     */
    var injected = false
    /**
     * Shared by both onAttach overloads so the component is requested only once even when both are
     * called.
     */
    var hiltInjected = false

    lateinit var haptics: SmashHaptics

    /**
     * Only its boardTiltDeg is read here, as the board rotation for a hit; null means no tilt.
     */
    var shakeState: SmashRenderState? = null
    /**
     * These pending values are all cleared back to null by resetViews.
     */
    var pendingPercent: Int? = null
    var pendingText: String? = null
    var hitInfo: TimerDisplay? = null

    var animating = false
    var dragProgress = 0f
    var binding: SmashBinding? = null
    /**
     * All four configs are lateinit and assigned together in onViewCreated; showHitEffects and
     * updateCombo read them, so those must not run before the first view exists.
     */
    lateinit var motion: SmashMotionConfig
    lateinit var floorMotion: FloorMotion

    lateinit var juice: SmashJuiceConfig
    lateinit var floorSequence: FloorSequenceConfig
    /**
     * Set when a hit stop begins and cleared by resetViews.
     */
    var burstActive = false
    /**
     * Tri-state; resetViews returns it to null.
     */
    var hasFloor: Boolean? = null
    var shown = false
    /**
     * Last percent written by setScoreText, so a repeated value skips the text update; null forces
     * the next write.
     */
    var lastShownPercent: Int? = null
    /**
     * Current fever overlay state; updateFever compares against it so only transitions start or
     * stop animators.
     */
    var feverActive = false

    /**
     * Hit window for combos: updateCombo reads length as the hit count, accumulator1 as the last
     * hit time and accumulator2 as the time fever ends, all compared with uptimeMillis.
     */
    val comboState = ByteHasher()
    /**
     * Posted by updateCombo for the next combo or fever expiry; every post first removes the
     * previous one, so at most one is pending.
     */
    val comboRunnable = SmashAnimationTask(this, 0)
    /**
     * Posted after a hit stop, delayed by the hit-stop duration.
     */
    val motionRunnable = SmashAnimationTask(this, 2)
    /**
     * NaN means no touch point is known, in which case shards are not aimed.
     */
    var lastX = Float.NaN
    var lastY = Float.NaN
    /**
     * Filled in onViewCreated with formatted texts for 0 through 80, so setScoreText avoids
     * formatting on each update.
     */
    var scoreTexts: Array<String> = emptyArray()
    val stepRunnable = SmashAnimationTask(this, 3)
    val endRunnable = SmashAnimationTask(this, 4)
    /**
     * Main-looper handler for every delayed task here; resetViews clears all of its callbacks at
     * once.
     */
    val handler = Handler(Looper.getMainLooper())
    val random: Random = Random
    /**
     * Running animators keyed by role ("board", "shake", "burst", "percent", "mc", "bubble",
     * "combo", "fever", "rays"); trackAnimator keeps at most one per key.
     */
    val animators = HashMap<String, Animator>()
    /**
     * Cleared when the view is destroyed.
     */
    val viewCache = HashMap<Any, Any>()

    /**
     * Returns null only before attach and while the instrumentation flag is off; otherwise it
     * builds the wrapper on demand and returns it in place of the base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) return null
        initContext()
        return componentContext
    }

    /**
     * Routes default view model creation through Utils, which wraps the framework factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    /**
     * Idempotent: the wrapper and the flag are computed once per fragment instance, on the first
     * call from getContext or onAttach.
     */
    fun initContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            injected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Plays the feedback for one hit: crack haptics, particle bursts sized by how many thresholds
     * the new percent reaches, board, screen, burst, percent and mascot animations, and an
     * optional hit stop. It returns at once when the binding is gone.
     */
    fun showHitEffects(hit: HitResult) {
        val bind = binding ?: return
        val boardLayout = bind.boardLayout as FrameLayout
        val scoreRing = bind.scoreRingView as EventBlackFridayParticleView
        val mascotLayout = bind.mascotLayout as FrameLayout
        val percent = hit.percent

        val crackEvent: HapticEvent? = if (hit.crackUp) HapticEvent.CRACK else null
        // Vibrates only when the hit raised the crack tier, the hit asks for vibration, and
        // haptics has a target.
        if (crackEvent != null && hit.vibrate) {
            if (haptics.target != null) haptics.vibratePattern(crackEvent)
        }

        // Percent before this hit, clamped at 0; e.g. percent 30 with step 5 gives 25, and percent
        // 3 with step 5 gives 0.
        val prev = (percent - hit.step).coerceAtLeast(0)

        // Particle burst scaled by the crack tiers this hit reaches.
        if (motion.particles) {
            // current and prevTiers count thresholds at or below the new and previous percent, so
            // reachedDestroyed is true only when this hit crossed at least one more threshold.
            val current = VersionThresholds.countAtOrBelow(percent)
            val cracksDestroyedNow = VersionThresholds.lastIndexAtOrBelow(percent)
            val prevTiers = VersionThresholds.countAtOrBelow(prev)
            val reachedDestroyed = current > prevTiers
            // Example: current 3 and last index 2 give 12 and 6 for the first two arguments and 2
            // for the third, which is 0 below index 2. The fourth is 0 unless a threshold was just
            // crossed with current 4 or 5, which gives 1 or 2.
            val fx = SmashFx(
                current * 2 + 6,
                cracksDestroyedNow + 4,
                if (cracksDestroyedNow >= 2) cracksDestroyedNow else 0,
                if (reachedDestroyed) {
                    when (current) {
                        5 -> 2
                        4 -> 1
                        else -> 0
                    }
                } else {
                    0
                },
                true,
                reachedDestroyed,
                reachedDestroyed,
            )
            // Skips all spawning when the derived effect equals SmashFx.NONE.
            if (!fx.equals(SmashFx.NONE)) {
                // Particles use the top of footerOne as their origin Y; the burst center is the
                // horizontal middle of the board, a fixed dimension below its top.
                val originY = bind.footerOne.top.toFloat()
                val centerX = boardLayout.left + boardLayout.width / 2f
                val centerY = boardLayout.top + resources.getDimension(R.dimen.smash_escape_start_y)

                if (fx.ring) {
                    scoreRing.spawn(
                        kind = ParticleKind.RING,
                        x = centerX,
                        y = centerY,
                        originY = originY,
                        flags = if (fx.bigRing) 1 else 0,
                    )
                }
                // Shards fly away from the last touch point when one is known.
                val aim: Float? = if (juice.aimShards) {
                    val lastXv = lastX
                    val lastYv = lastY
                    if (lastXv.isNaN() || lastYv.isNaN()) {
                        null
                    } else {
                        // Angle from the touch point toward the board center, in radians from
                        // atan2; e.g. a touch straight left of center gives dx above 0, dy 0 and
                        // angle 0. A touch exactly on the center gets no aim.
                        val dx = centerX - lastXv
                        val dy = centerY - lastYv
                        if (dx != 0f || dy != 0f) {
                            atan2(dy.toDouble(), dx.toDouble()).toFloat()
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                scoreRing.spawn(
                    kind = ParticleKind.SHARD,
                    x = centerX,
                    y = centerY,
                    originY = originY,
                    count = fx.shards,
                    aim = aim,
                )
                repeat(fx.coins) {
                    // Each coin slot becomes a bill with 40% probability and a coin otherwise.
                    val kind = if (random.nextFloat() < 0.4f) {
                        ParticleKind.BILL
                    } else {
                        ParticleKind.COIN
                    }
                    scoreRing.spawn(kind = kind, x = centerX, y = centerY, originY = originY)
                }
                val floaterStart = resources.getDimension(R.dimen.smash_floater_padding)
                val floaterEnd = boardLayout.right - resources.getDimension(R.dimen.smash_floater_right_offset)
                // One floater per hit, at a random x between the padding and the board's right
                // edge minus an offset; flags carries the hit step.
                scoreRing.spawn(
                    kind = ParticleKind.FLOATER,
                    x = vocab.notebook.ListConstants.interpolateClamped(random, floaterStart, floaterEnd),
                    y = boardLayout.top + resources.getDimension(R.dimen.smash_floater_y),
                    originY = originY,
                    flags = hit.step,
                )
                repeat(fx.tears) {
                    // Tears start near the mascot's bottom, on one of two horizontal offsets
                    // picked at random per tear.
                    val tearX = mascotLayout.left + resources.getDimension(
                        if (random.nextBoolean()) R.dimen.smash_tear_offset_x else R.dimen.smash_tear_offset_x_flipped
                    )
                    scoreRing.spawn(
                        kind = ParticleKind.TEAR,
                        x = tearX,
                        y = mascotLayout.bottom - resources.getDimension(R.dimen.smash_tear_offset_y),
                        originY = originY,
                    )
                }

                // A chunk count of 1 or 2 selects fixed spawn points; any other value spawns no
                // chunks.
                when (fx.chunks) {
                    1 -> scoreRing.spawn(
                        kind = ParticleKind.CHUNK,
                        x = boardLayout.left + resources.getDimension(R.dimen.smash_chunk_single_x),
                        y = boardLayout.top + resources.getDimension(R.dimen.smash_chunk_single_y),
                        originY = originY,
                    )

                    2 -> {
                        scoreRing.spawn(
                            kind = ParticleKind.CHUNK,
                            x = boardLayout.left + resources.getDimension(R.dimen.smash_chunk_a_x),
                            y = boardLayout.top + resources.getDimension(R.dimen.smash_chunk_a_y),
                            originY = originY,
                        )
                        scoreRing.spawn(
                            kind = ParticleKind.CHUNK,
                            x = boardLayout.left + resources.getDimension(R.dimen.smash_chunk_b_x),
                            y = boardLayout.top + resources.getDimension(R.dimen.smash_chunk_b_y),
                            originY = originY,
                        )
                    }
                }

                if (fx.flash) {
                    // Flash lasts 160 ms at alpha 0.35, timed from uptimeMillis, and the view is
                    // asked to redraw on the next frame.
                    scoreRing.flashStartMs = SystemClock.uptimeMillis()
                    scoreRing.flashDurationMs = 160L
                    scoreRing.flashAlpha = 0.35f
                    scoreRing.postInvalidateOnAnimation()
                }
            }
        }

        // Every animator below is stored through trackAnimator, so a rapid second hit cancels the
        // first hit's animator of the same name before starting its own.
        if (motion.particles) {
            val reached = VersionThresholds.countAtOrBelow(percent)
            val tilt = shakeState?.boardTiltDeg ?: 0f
            val nudgeDistanceY = resources.getDimension(R.dimen.smash_escape_distance_y)
            val nudgeDistanceX = resources.getDimension(R.dimen.smash_escape_distance_x)
            val tearTiltDeg = resources.getDimension(R.dimen.smash_escape_tilt_deg)
            val nudgeScaleY = resources.getDimension(R.dimen.smash_escape_scale_y)

            // The tilt is applied directly, not animated, and stays until resetViews or the next
            // hit changes it.
            boardLayout.rotation = tilt
            // Keyframes at 18%, 45% and 70% make a back-and-forth bounce that returns to 0 at the
            // end; the deceleration slows the last part.
            val translateX = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.18f, -nudgeDistanceX),
                Keyframe.ofFloat(0.45f, nudgeDistanceX),
                Keyframe.ofFloat(0.70f, -tearTiltDeg),
                Keyframe.ofFloat(1f, 0f),
            )
            val translateY = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.18f, nudgeDistanceY),
                Keyframe.ofFloat(0.45f, -nudgeScaleY),
                Keyframe.ofFloat(0.70f, tearTiltDeg),
                Keyframe.ofFloat(1f, 0f),
            )
            val leanX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.18f, 1.015f),
                Keyframe.ofFloat(0.45f, 0.995f),
                Keyframe.ofFloat(1f, 1f),
            )
            val leanY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.18f, 0.965f),
                Keyframe.ofFloat(0.45f, 1.01f),
                Keyframe.ofFloat(1f, 1f),
            )
            val boardAnim = ObjectAnimator.ofPropertyValuesHolder(
                boardLayout,
                translateX,
                translateY,
                leanX,
                leanY,
            )
                .setDuration(motion.boardBounceMs)
                .apply { interpolator = DecelerateInterpolator() }
            trackAnimator("board", boardAnim)

            // The shake grows with the thresholds reached: primary plus reached times secondary.
            // With reached 2, that is primary plus twice secondary. The container then swings back
            // to 80% and 40% of it before settling at 0.
            val screenShakeDistance = resources.getDimension(R.dimen.smash_escape_distance_primary) +
                    reached * resources.getDimension(R.dimen.smash_escape_distance_secondary)
            val containerShakeX = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X,
                0f,
                -screenShakeDistance,
                0.8f * screenShakeDistance,
                -0.4f * screenShakeDistance,
                0f,
            )
            val containerShakeY = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                0f,
                0.6f * screenShakeDistance,
                -0.5f * screenShakeDistance,
                0.3f * screenShakeDistance,
                0f,
            )
            val shake = ObjectAnimator.ofPropertyValuesHolder(
                bind.containerLayout as ConstraintLayout,
                containerShakeX,
                containerShakeY,
            )
                .setDuration(motion.screenShakeMs)
            trackAnimator("shake", shake)

            val lightningImage = bind.burstImage as ImageView
            // Made visible before the fade starts; the listener attached below (mode 10) handles
            // the animation's end.
            lightningImage.visibility = View.VISIBLE
            val lightningScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 0.3f),
                Keyframe.ofFloat(0.3f, 1.15f),
                Keyframe.ofFloat(1f, 1f),
            )
            val lightningScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 0.3f),
                Keyframe.ofFloat(0.3f, 1.15f),
                Keyframe.ofFloat(1f, 1f),
            )
            val lightningAlpha = PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.3f, 1f),
                Keyframe.ofFloat(1f, 0f),
            )
            val lightningFade = ObjectAnimator.ofPropertyValuesHolder(
                lightningImage,
                lightningScaleX,
                lightningScaleY,
                lightningAlpha,
            )
                .setDuration(420L)
            lightningFade.addListener(AnimatorCallback(this, 10))
            trackAnimator("burst", lightningFade)

            val percentOne = bind.markerOne as EventTextView
            // Pops the percent text from juice.percentPop back down to 1.
            val percentScaleX = PropertyValuesHolder.ofFloat(
                View.SCALE_X,
                juice.percentPop,
                1f,
            )
            val percentScaleY = PropertyValuesHolder.ofFloat(
                View.SCALE_Y,
                juice.percentPop,
                1f,
            )
            val percentPop = ObjectAnimator.ofPropertyValuesHolder(
                percentOne,
                percentScaleX,
                percentScaleY,
            )
                .setDuration(motion.percentPopMs)
                .apply { interpolator = DecelerateInterpolator() }
            trackAnimator("percent", percentPop)

            // A tier change makes the mascot jump and pops the bubble in from transparent;
            // otherwise the mascot gets a smaller nudge. Both use the key "mc", so either replaces
            // the other.
            if (hit.tierChanged) {
                val jumpLift = resources.getDimension(R.dimen.smash_tier_jump_lift)
                val jumpSquash = resources.getDimension(R.dimen.smash_tier_jump_squash)
                val transferScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1.05f, 1f)
                val transferScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1.05f, 1f)
                val transferY = PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    jumpLift,
                    -jumpSquash,
                    0f,
                )
                ObjectAnimator.ofPropertyValuesHolder(
                    mascotLayout,
                    transferScaleX,
                    transferScaleY,
                    transferY,
                )
                    .setDuration(motion.lanmelixPopMs)
                    .also { animator -> trackAnimator("mc", animator) }

                val bubbleScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1.06f, 1f)
                val bubbleScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1.06f, 1f)
                val bubbleAlpha = PropertyValuesHolder.ofFloat(
                    View.ALPHA,
                    0f,
                    1f,
                    1f,
                )
                ObjectAnimator.ofPropertyValuesHolder(
                    bind.textThree as EventTextView,
                    bubbleScaleX,
                    bubbleScaleY,
                    bubbleAlpha,
                )
                    .setDuration(motion.bubblePopMs)
                    .also { animator -> trackAnimator("bubble", animator) }
            } else {
                // The nudge grows with the last threshold index: index 2 gives a lift of twice the
                // step plus the unit, and a swing of 3.5 degrees.
                val reachedDestroyed = VersionThresholds.lastIndexAtOrBelow(percent)
                val nudgeYUnit = resources.getDimension(R.dimen.smash_nudge_y_unit)
                val nudgeY = resources.getDimension(R.dimen.smash_nudge_y_step) * reachedDestroyed + nudgeYUnit
                val nudgeRotation = reachedDestroyed + 1.5f
                val nudgeSquash = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.02f, 0.99f, 1f)
                val nudgeLean = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.98f, 1.01f, 1f)
                val nudgeRotationAnim = PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -nudgeRotation, nudgeRotation * 0.6f, 0f)
                val nudgeBounce = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -nudgeY, 0f, 0f)
                ObjectAnimator.ofPropertyValuesHolder(
                    mascotLayout,
                    nudgeBounce,
                    nudgeRotationAnim,
                    nudgeSquash,
                    nudgeLean,
                )
                    .setDuration(motion.lanmelixNudgeMs)
                    .also { animator -> trackAnimator("mc", animator) }
            }

            // Hit stop: freeze particles and pause running animators for a moment.
            val hitStopMs = juice.hitStopMs
            // A hit stop of 0 disables this block.
            if (hitStopMs != 0L) {
                // Advances the particle clock to now before setting the hold; max keeps any later
                // end already set, so an existing hold is never shortened.
                val clock = scoreRing.clock
                val now = SystemClock.uptimeMillis()
                clock.advance(now)
                clock.holdUntilMs = max(clock.holdUntilMs, now + hitStopMs)
                scoreRing.postInvalidateOnAnimation()
                // Only started animators are paused.
                for (animation in animators.values) {
                    if (animation.isStarted) animation.pause()
                }
                burstActive = true
                // Removing first means overlapping hits leave a single pending task, due hitStopMs
                // after the latest hit.
                handler.removeCallbacks(motionRunnable)
                handler.postDelayed(motionRunnable, juice.hitStopMs)
            }
        }
    }

    /**
     * While the view is started, renders every state of [fragment]'s view model (mode 0) and
     * handles its one-shot effects (mode 1).
     */
    suspend fun observeSmashState(fragment: SmashFragment) {
        val model = fragment.viewModel
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // State is collected in a child coroutine because collect suspends until cancelled,
            // while effects run in the block's own coroutine. Both stop when the view drops below
            // STARTED and restart on the next start.
            launch { model.state.collect(SmashFunctionAdapter(fragment, 0)) }
            model.effectsFlow.collect(SmashFunctionAdapter(fragment, 1))
        }
    }

    /**
     * Reports a quit with the current percent only when the session is unfinished and either setup
     * has not run or this view model did a fresh start. The activity finishes in every case.
     */
    fun finishWithResult() {
        val model = viewModel
        val activeSession = if (!model.started || model.freshStart) {
            model.state.value.session.takeIf { !it.finished }
        } else {
            null
        }
        activeSession?.let {
            resultViewModel.trackSmashQuit(it.percent, "smash")
        }
        requireActivity().finish()
    }

    /**
     * Shows the combo count once there are at least 3 hits and the last one is within 1000 ms. It
     * also updates fever and schedules comboRunnable for whichever expiry comes first; pop adds a
     * scale pop. Nothing happens without a binding or when combo is off.
     */
    fun updateCombo(pop: Boolean) {
        val bind = binding ?: return
        if (juice.combo) {
            val now = SystemClock.uptimeMillis()
            val comboText = bind.textFour as EventBlackFridayOutlineTextView
            val hitWindow = comboState
            // E.g. length 4 with the last hit at 5000 gives count 4 at now 5600, but null at now
            // 6100, which hides the text.
            val count = if (hitWindow.length >= 3 && now - hitWindow.accumulator1 <= 1_000L) {
                hitWindow.length
            } else {
                null
            }

            if (count == null) {
                // Hiding cancels a running pop so it stops scaling a gone view.
                animators.remove("combo")?.cancel()
                comboText.visibility = View.GONE
            } else {
                comboText.text = getString(R.string.smash_combo_format, count)
                comboText.visibility = View.VISIBLE
                if (pop && juice.comboPopMs > 0L) {
                    val popX = PropertyValuesHolder.ofFloat(
                        View.SCALE_X,
                        1f,
                        juice.comboPop,
                        1f,
                    )
                    val popY = PropertyValuesHolder.ofFloat(
                        View.SCALE_Y,
                        1f,
                        juice.comboPop,
                        1f,
                    )
                    ObjectAnimator.ofPropertyValuesHolder(
                        comboText,
                        popX,
                        popY,
                    )
                        .setDuration(juice.comboPopMs)
                        .also { animator -> trackAnimator("combo", animator) }
                }
            }

            // Fever is active while now is before accumulator2; after resetViews it is
            // Long.MIN_VALUE, so this is false.
            updateFever(bind, now < hitWindow.accumulator2)

            handler.removeCallbacks(comboRunnable)
            // One ms past the 1000 ms window, so by the scheduled time the count check above is
            // already false. E.g. a last hit at 5000 and now 5600 give 6001, a 401 ms delay; if
            // fever ends at 5800, that earlier time wins with a 200 ms delay.
            val comboExpire = if (count != null) {
                hitWindow.accumulator1 + 1_001L
            } else {
                null
            }
            val feverExpire = if (now < hitWindow.accumulator2) hitWindow.accumulator2 else null
            val nextToggle = when {
                comboExpire == null -> feverExpire
                feverExpire == null -> comboExpire
                else -> minOf(comboExpire, feverExpire)
            }
            nextToggle?.let {
                // The delay is at least 1 ms, so a time already reached still posts a task instead
                // of a zero or negative delay.
                handler.postDelayed(comboRunnable, (it - now).coerceAtLeast(1L))
            }
        }
    }

    /**
     * put returns the previous animator under the same name, which is cancelled before the new one
     * starts; the map therefore holds at most one animator per name.
     */
    fun trackAnimator(name: String, animator: ValueAnimator) {
        animators.put(name, animator)?.cancel()
        animator.start()
    }

    /**
     * Acts only on a change of state. Turning on fades the flash in and spins the rays without
     * end; turning off cancels both and hides the views. With a zero flash duration, turning on
     * takes the off branch, but feverActive is still recorded as true.
     */
    fun updateFever(bind: SmashBinding, active: Boolean) {
        if (active == feverActive) return
        feverActive = active
        val feverFlash = bind.footerThree
        val rays = bind.raysImage as ImageView
        if (active && juice.feverFlashMs > 0L) {
            feverFlash.visibility = View.VISIBLE
            rays.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(
                feverFlash,
                View.ALPHA,
                0f,
                juice.feverFlashAlpha,
                juice.feverGlowAlpha,
            )
                .setDuration(juice.feverFlashMs)
                .also { animator -> trackAnimator("fever", animator) }
            // Starts from the current rotation, so each turn is a full 360 degrees from wherever
            // the rays stopped.
            ObjectAnimator.ofFloat(
                rays,
                View.ROTATION,
                rays.rotation,
                rays.rotation + 360f,
            )
                .setDuration(juice.feverRaysTurnMs)
                .apply {
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }
                .also { animator -> trackAnimator("rays", animator) }
        } else {
            animators.remove("fever")?.cancel()
            animators.remove("rays")?.cancel()
            feverFlash.alpha = 0f
            feverFlash.visibility = View.INVISIBLE
            rays.visibility = View.INVISIBLE
        }
    }

    /**
     * Percents 0 to 80 use the cached texts; any other value, negative ones included, is formatted
     * on the spot with Locale.US.
     */
    fun setScoreText(view: TextView, percent: Int) {
        if (lastShownPercent == percent) return
        lastShownPercent = percent
        view.text = scoreTexts.getOrNull(percent)
            ?: String.format(Locale.US, getString(R.string.smash_score_format), percent)
    }

    /**
     * Single teardown used by onStop and onDestroyView: clears every handler task, cancels
     * animators, resets combo and fever state, restores view transforms and cancels vibration. It
     * also works before haptics or the binding exist.
     */
    fun resetViews() {
        handler.removeCallbacksAndMessages(null)
        animating = false
        // Copying and clearing the map before cancelling means any callback fired by cancel sees
        // an empty map, and the map does not change while it is iterated.
        val running = animators.values.toList()
        animators.clear()
        for (animator in running) {
            animator.cancel()
        }
        pendingPercent = null
        shakeState = null
        hitInfo = null
        hasFloor = null
        lastShownPercent = null
        burstActive = false
        feverActive = false
        // Zeroes the hit window; accumulator2 gets Long.MIN_VALUE so no uptime value compares
        // below it and fever reads as off.
        comboState.bufferCapacity = 0
        comboState.blockSize = 0
        comboState.length = 0
        comboState.accumulator1 = 0L
        comboState.accumulator2 = Long.MIN_VALUE
        binding?.let { bind ->
            val actionLayout = bind.actionLayout as LinearLayout
            val rays = bind.raysImage as ImageView
            val feverFlash = bind.footerThree
            val boardLayout = bind.boardLayout as FrameLayout
            val circle = bind.textTwo as EventTextView
            val container = bind.containerLayout as ConstraintLayout

            (bind.scoreRingView as EventBlackFridayParticleView).reset()
            container.translationX = 0f
            container.translationY = 0f
            container.scaleX = 1f
            container.scaleY = 1f
            // Drops any layer type left on the container.
            if (container.layerType != View.LAYER_TYPE_NONE) {
                container.setLayerType(View.LAYER_TYPE_NONE, null)
            }
            for (crack in listOf(bind.imageFive as ImageView, bind.imageFour as ImageView)) {
                crack.setImageDrawable(null)
                crack.visibility = View.GONE
            }
            boardLayout.visibility = View.VISIBLE
            (bind.textFour as EventBlackFridayOutlineTextView).visibility = View.GONE
            feverFlash.alpha = 0f
            feverFlash.visibility = View.INVISIBLE
            rays.rotation = 0f
            rays.visibility = View.INVISIBLE

            val lightningBurst = bind.burstImage as ImageView
            lightningBurst.visibility = View.INVISIBLE
            for (view in listOf<View>(
                bind.mascotImage as ImageView,
                bind.mascotLayout as FrameLayout,
                bind.textThree as EventTextView,
                bind.markerOne as EventTextView
            )) {
                view.scaleX = 1f
                view.scaleY = 1f
                view.rotation = 0f
                view.translationX = 0f
                view.translationY = 0f
                view.alpha = 1f
            }
            circle.alpha = 1f
            circle.scaleX = 1f
            circle.scaleY = 1f
            actionLayout.alpha = 1f
            actionLayout.translationY = 0f

            boardLayout.translationY = 0f
        }
        // haptics is assigned only in onViewCreated, so a stop before the first view creation
        // skips this.
        if (::haptics.isInitialized) {
            (haptics.target as Vibrator?)?.cancel()
        }
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads from both
     * creating a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = ComponentManager2(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        if (!hiltInjected) {
            hiltInjected = true
            // The cast forces the component to be created; hiltInjected limits this to once across
            // both onAttach overloads.
            generatedComponent() as FragmentComponentImpl
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // Fails when the wrapper already points at a different activity, which means a retained
        // instance was reattached.
        Utils.requireState(
            current == null || ComponentManager2.findActivity(current) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initContext()
        if (!hiltInjected) {
            hiltInjected = true
            generatedComponent() as FragmentComponentImpl
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The binding is kept until onDestroyView clears it; showHitEffects, updateCombo and
        // resetViews check it for null.
        val bind = SmashBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Reduce motion is taken from a system animator duration scale of exactly 0; 1 is used
        // when the setting is absent. All four configs switch together.
        val reduceMotion = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f,
        ) == 0f
        motion = if (reduceMotion) SmashMotionConfig.ZERO else SmashMotionConfig.DEFAULT
        floorMotion = if (reduceMotion) FloorMotion.NONE else FloorMotion.DEFAULT
        juice = if (reduceMotion) SmashJuiceConfig.ZERO else SmashJuiceConfig.DEFAULT
        floorSequence = if (reduceMotion) FloorSequenceConfig.ZERO else FloorSequenceConfig.DEFAULT
        haptics = SmashHaptics(context)

        // Set in onCreateView, so it is non-null here.
        val bind = binding!!
        bind.footerOne.background = CircleGridDrawable(
            ColorCompat.getColor(context, R.color.smash_shadow_secondary),
            ColorCompat.getColor(context, R.color.smash_grid_line),
            resources.getDimension(R.dimen.smash_footer_size),
            resources.getDimension(R.dimen.smash_circle_offset_x),
            resources.getDimension(R.dimen.smash_circle_offset_y),
            resources.getDimension(R.dimen.smash_circle_offset_secondary_x),
            resources.getDimension(R.dimen.smash_footer_stroke),
        )
        bind.dividerOne.background = StripeDrawable(
            ColorCompat.getColor(context, R.color.smash_stripe_a),
            resources.getDimension(R.dimen.smash_stripe_width),
            false,
            true,
            resources.getDimension(R.dimen.smash_stripe_spacing),
        )
        bind.footerTwo.background = StripeDrawable(
            ColorCompat.getColor(context, R.color.smash_stripe_b),
            resources.getDimension(R.dimen.smash_stripe_width_alt),
            false,
            true,
            resources.getDimension(R.dimen.smash_stripe_spacing_alt),
        )
        val pixelStroke = resources.getDimension(R.dimen.smash_pixel_stroke)
        val pixelShadow = resources.getDimension(R.dimen.smash_pixel_shadow_dy)
        (bind.pitchChartView as EventBlackFridayOutlineTextView).apply {
            outlineColor = ColorCompat.getColor(context, R.color.smash_stroke)
            outlineWidth = pixelStroke
            shadowDy = pixelShadow
            invalidate()
        }
        val shadowColor = ColorCompat.getColor(context, R.color.smash_shadow_primary)
        val shadowRadius = resources.getDimension(R.dimen.smash_text_shadow_dx)
        (bind.markerTwo as EventTextView).setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        (bind.markerOne as EventTextView).setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        (bind.textOne as EventTextView).setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        // Cached score texts for 0 through 80 inclusive, matching the range setScoreText reads.
        scoreTexts = Array(81) { value ->
            String.format(Locale.US, getString(R.string.smash_score_format), value)
        }
        (bind.textFour as EventBlackFridayOutlineTextView).apply {
            outlineColor = ColorCompat.getColor(context, R.color.smash_stroke)
            outlineWidth = resources.getDimension(R.dimen.smash_text_outline)
            shadowDy = resources.getDimension(R.dimen.smash_text_shadow_dy)
            invalidate()
        }
        // Floater labels for the values 0 through 7, using the same score format.
        val scoreFormat = getString(R.string.smash_score_format)
        (bind.scoreRingView as EventBlackFridayParticleView).setFloaterTexts(
            Array(8) { value ->
                String.format(Locale.US, scoreFormat, value)
            }
        )
        (bind.boardLayout as FrameLayout).addOnLayoutChangeListener(
            PivotLayoutListener(
                resources.getDimension(R.dimen.smash_circle_size),
                resources.getDimension(R.dimen.smash_ring_content_padding),
            ),
        )
        (bind.mascotLayout as FrameLayout).apply {
            // Pivot at the bottom center of the mascot area; the image copies it so both scale and
            // rotate around the same point.
            pivotX = resources.getDimension(R.dimen.smash_board_bottom_width) / 2f
            pivotY = resources.getDimension(R.dimen.smash_board_bottom_height)
        }
        (bind.mascotImage as ImageView).apply {
            pivotX = (bind.mascotLayout as FrameLayout).pivotX
            pivotY = (bind.mascotLayout as FrameLayout).pivotY
        }
        (bind.clipLayout as FrameLayout).clipToOutline = true
        ViewCompat.setOnApplyWindowInsetsListener(
            bind.containerLayout as ConstraintLayout,
            ListenerAdapter(
                resources.getDimensionPixelSize(R.dimen.smashQuitButtonHeight),
                resources.getDimensionPixelSize(R.dimen.smashQuitButtonBottomMargin),
                1,
                this,
            ),
        )

        for (image in listOf<View>(
            bind.burstImage as ImageView,
            bind.frameImage as ImageView,
            bind.overlayImage as ImageView,
            bind.markerOne as EventTextView,
            bind.textOne as EventTextView,
        )) {
            // Gives hardware layers to views that are animated by scale or alpha.
            image.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        (bind.markerTwo as EventTextView).addOnLayoutChangeListener(
            AutoSizeLayoutListener(this, R.dimen.smash_percent_base_sp),
        )
        (bind.textSix as EventTextView).addOnLayoutChangeListener(
            AutoSizeLayoutListener(this, R.dimen.smash_answer_base_sp),
        )
        (bind.textSeven as EventTextView).addOnLayoutChangeListener(
            AutoSizeLayoutListener(this, R.dimen.smash_answer_base_sp),
        )
        (bind.recyclerTwo as EventTextView).addOnLayoutChangeListener(
            AutoSizeLayoutListener(this, R.dimen.smash_answer_base_sp),
        )

        (bind.containerLayout as ConstraintLayout).setOnTouchListener(SmashTouchListener(this, 5))
        (bind.containerLayout as ConstraintLayout).setOnClickListener(
            ClickActionListener(this, 0),
        )
        ((bind.secondaryPanel as ShimmerBinding).rootView as FrameLayout).setOnClickListener(
            ClickActionListener(this, 1),
        )
        (bind.actionLayout as LinearLayout).setOnClickListener(ClickActionListener(this, 2))

        // Registered with the view lifecycle owner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            SwitchableBackCallback(9, this, false),
        )

        // Scoped to the view lifecycle; observeSmashState gates collection on STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            observeSmashState(this@SmashFragment)
        }

        val model = viewModel
        val handle = model.handle
        // The view model outlives the view, so this returns on every view recreation after the
        // first; the jobs below are launched once, in viewModelScope.
        if (model.started) return
        model.started = true
        val startGate = CompletableDeferred<Boolean>()
        model.viewModelScope.launch { model.awaitStart(startGate) }
        model.viewModelScope.launch { model.observeProgress() }
        model.viewModelScope.launch { model.runCountdown() }
        // The saved-state flag survives process death: true means an earlier process already
        // started, so the session resumes instead of being rebuilt.
        val wasStarted = handle.get<Any>("smash_started") == true
        handle["smash_started"] = true
        if (wasStarted) {
            model.viewModelScope.launch { model.resumeSession(startGate) }
            return
        }
        model.freshStart = true
        // Completes the start gate with true only when neither floor flag is set; the resume path
        // passes the gate on without completing it here.
        startGate.complete(
            handle.get<Any>("smash_show_floored") != true && handle.get<Any>("smash_floor_now") != true
        )
        val timedOut = handle.get<Boolean>("smash_timeout") ?: false
        // The two floor flags are checked in order, so "smash_show_floored" wins when both are
        // set.
        if (handle.get<Any>("smash_show_floored") == true) {
            model.updateState(model.buildState(timedOut))
            model.markStarted(false)
            return
        }
        if (handle.get<Any>("smash_floor_now") == true) {
            val session = model.buildState(timedOut)
            model.updateState(session)
            model.startFloor(session)
            model.markStarted(true)
            return
        }
        val savedPercent = handle.get<Int>("smash_percent")
        // Without a saved percent the default session is used; otherwise saved values are clamped.
        // E.g. a saved 95 with floorPercent 80 gives 79; 0 seconds left gives 1000 ms, 12 gives
        // 5000 ms, and missing seconds default to 5.
        val session = if (savedPercent == null) {
            SmashSession.DEFAULT
        } else {
            val leftSeconds = handle.get<Int>("smash_left_s") ?: 5
            val total = model.floorPercent
            SmashSession.DEFAULT.copy(
                percent = savedPercent.coerceIn(0, total - 1),
                remainingMs = (leftSeconds * 1000L).coerceIn(1000L, 5000L),
                maxPercent = total,
            )
        }
        // Passes a copy rather than the shared DEFAULT instance.
        model.updateState(session.copy())
    }

    override fun onStart() {
        super.onStart()
        // Resumes the video source each time the fragment becomes visible.
        viewModel.spoolVideoSource.resume()
    }

    override fun onStop() {
        super.onStop()
        // Resets visuals and cancels the smash job. When the fragment is being removed or the
        // activity is finishing, the cleaner advances; otherwise only the video gate pauses,
        // leaving state for the next start.
        resetViews()
        val model = viewModel
        val closing = isRemoving || activity?.isFinishing == true
        model.smashJob?.cancel(null)
        if (closing) {
            model.cleaner.advanceFadeState()
            return
        }
        model.videoGate.pause()
    }

    override fun onDestroyView() {
        // resetViews runs before the binding is cleared so it can still restore the views.
        resetViews()
        dragProgress = 0f
        viewCache.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Caps the font scale at 1.3 for inflated views.
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is first rebound to a component wrapper. A system font scale of 1.5 then
        // yields a themed context that overrides it to 1.3, while 1.2 keeps the wrapped inflater.
        val baseInflater2 = baseInflater.cloneInContext(ComponentContextWrapper(baseInflater, this))
        var inflateContext = baseInflater2.context
        val scale = if (inflateContext.resources.configuration.fontScale > 1.3f) 1.3f else null

        if (scale != null) {
            val config = Configuration(inflateContext.resources.configuration).apply {
                fontScale = scale
            }
            val scaledContext = ContextThemeWrapper(inflateContext, R.style.Theme_Smash)
            scaledContext.applyOverrideConfiguration(config)
            inflateContext = scaledContext
        }
        // Returns the wrapped inflater as is when no override was needed.
        if (inflateContext === baseInflater2.context) {
            return baseInflater2
        }
        return baseInflater2.cloneInContext(inflateContext)
    }

    companion object {
        /**
         * Five crack images, in order.
         */
        @JvmField
        val CRACK_DRAWABLES = intArrayOf(
            R.drawable.ic_crack_1,
            R.drawable.ic_crack_2,
            R.drawable.ic_crack_3,
            R.drawable.ic_crack_4,
            R.drawable.ic_crack_5,
        )

        /**
         * Builds a five-keyframe holder at fractions 0, 0.42, 0.56, 0.66 and 1; e.g. the values 1,
         * 1.1, 0.95, 1.02 and 1 give a scale pop that settles back at 1.
         */
        @JvmStatic
        fun buildKeyframeHolder(
            property: Property<View, Float>,
            v0: Float,
            v42: Float,
            v56: Float,
            v66: Float,
            v1: Float,
        ): PropertyValuesHolder {
            return PropertyValuesHolder.ofKeyframe(
                property,
                Keyframe.ofFloat(0f, v0),
                Keyframe.ofFloat(0.42f, v42),
                Keyframe.ofFloat(0.56f, v56),
                Keyframe.ofFloat(0.66f, v66),
                Keyframe.ofFloat(1f, v1),
            )
        }
    }
}
