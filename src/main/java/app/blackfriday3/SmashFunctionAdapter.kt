/*
 * Collects two SmashFragment flows: with mode 0 each emitted SmashUiState is rendered into the
 * fragment's binding, and with any other mode each emitted SmashEffect drives hit feedback, the
 * floor sequence or an offer load. renderState stores every render as owner.shakeState and
 * compares the new values with the previous ones, so images, text, layout and animators are reset
 * only when their inputs change. The effect path reads that same shakeState to decide whether the
 * hammer may swing. Animations are registered on the owner under string keys such as "hammer",
 * "board", "zoom" and "roll", and other branches later remove and cancel them by key. Runnables
 * posted on owner.handler when the session locks are removed again when FloorState arrives. equals
 * and hashCode go through getFunctionDelegate, so two adapters compare by the function reference
 * that owner and mode select.
 */
package app.blackfriday3

import com.belmevex.heyjapan.R
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.SystemClock
import android.text.SpannableString
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import app.blackfriday.BlackFridayConfig as VersionThresholds
import app.blackfriday2.SmashSettings
import app.blackfriday4.HapticEvent
import app.blackfriday4.PriceMode
import app.blackfriday4.SmashRenderState
import app.blackfriday4.TextStyleSpan
import app.blackfriday4.TimerDisplay
import fonts.FontLoader
import app.lesson.download2.FloorSettled
import app.lesson.download2.FloorState
import app.lesson.download2.HitResult
import app.lesson.download2.SmashCoroutine
import app.lesson.download2.SmashEffect
import app.lesson.download2.OfferLoader
import app.lesson.download2.SmashUiState
import app.listener.ZoomResetListener
import vocab.notebook.DispatchRunnable
import app.dispatch7.DispatchTask
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Adapts one of two SmashFragment handlers to FlowCollector, with mode choosing the handler. With
 * mode 0 every value is cast to SmashUiState, and with any other mode it is cast to SmashEffect,
 * so a value of the other type fails the cast with ClassCastException.
 */
class SmashFunctionAdapter(
    val owner: SmashFragment,
    val mode: Int,
) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * Dispatches on mode and never suspends itself. Each branch reads and writes the owner's
     * fields directly, so values are applied in emission order against whatever state the previous
     * emission left behind.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            // renderState returns without effect when the fragment has no binding, so a state
            // emitted while views are gone is dropped, not queued.
            0 -> renderState(value as SmashUiState)
            else -> {
                // The handler is captured once because several branches below post delayed work on
                // it.
                val effect = value as SmashEffect
                val handler = owner.handler
                when (effect) {
                    is HitResult -> {
                        // Vibration needs both the effect's own flag and a non-null haptics
                        // target, so a hit with vibrate set does nothing on a device or
                        // configuration where no target was set.
                        if (effect.vibrate && owner.haptics.target != null) {
                            owner.haptics.vibratePattern(HapticEvent.HIT)
                        }
                        // A swingMs of zero turns the hammer swing off entirely. The swing also
                        // needs a previous render that was not idle, because in the idle layout
                        // renderState gives the hammer a different size, pivot and a resting
                        // rotation of 22 degrees that these keyframes would snap away from.
                        if (owner.motion.swingMs != 0L) {
                            val renderState = owner.shakeState
                            if (renderState != null && !renderState.idle) {
                                val resources = owner.getResources()
                                val hammerView = owner.binding!!.imageHammer as ImageView
                                val swingX1 = resources.getDimension(R.dimen.swing_x1)
                                val swingY1 = resources.getDimension(R.dimen.swing_y1)
                                val swingX2 = resources.getDimension(R.dimen.swing_x2)
                                val swingY2 = resources.getDimension(R.dimen.swing_y2)
                                val swingX3 = resources.getDimension(R.dimen.swing_x3)
                                val swingY3 = resources.getDimension(R.dimen.swing_y3)
                                // Each axis gets five values. Rotation starts and ends at -110,
                                // the non-idle resting rotation that renderState applies, so the
                                // hammer lands back in its rest pose. The X and Y offsets begin
                                // and end at 0, so no translation is left over after the swing.
                                val hammerAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                    hammerView,
                                    SmashFragment.buildKeyframeHolder(
                                        View.TRANSLATION_X,
                                        0.0f,
                                        swingX1,
                                        swingX2,
                                        swingX3,
                                        0.0f,
                                    ),
                                    SmashFragment.buildKeyframeHolder(
                                        View.TRANSLATION_Y,
                                        0.0f,
                                        swingY1,
                                        swingY2,
                                        swingY3,
                                        0.0f,
                                    ),
                                    SmashFragment.buildKeyframeHolder(
                                        View.ROTATION,
                                        -110.0f,
                                        -62.0f,
                                        -114.0f,
                                        -108.0f,
                                        -110.0f,
                                    ),
                                ).setDuration(owner.motion.swingMs)
                                // Registered under "hammer" so that renderState can cancel this
                                // swing when the idle state flips and it rebuilds the hammer
                                // layout.
                                owner.trackAnimator("hammer", hammerAnimator)
                            }
                        }
                        // Combo counting is skipped while owner.shown is true. renderState copies
                        // the session's locked flag into shown, so hits arriving after the lock
                        // add nothing to the combo.
                        if (!owner.shown) {
                            // Keeps the last six hit times to detect a fast combo within one second
                            val comboState = owner.comboState
                            // Uses uptimeMillis and not wall-clock time, so the one-second windows
                            // below are not affected by changes to the system clock.
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val streak = comboState.length
                            // The streak grows only if the previous hit was at most 1000 ms ago,
                            // and otherwise restarts at 1. For example, hits at 5000, 5800 and
                            // 6900 give lengths 1, 2 and then 1, because 6900 minus 5800 is 1100.
                            comboState.length = if (streak > 0 && uptimeMillis - comboState.accumulator1 <= 1000L) streak + 1 else 1
                            comboState.accumulator1 = uptimeMillis
                            // buffer is used as a six-slot ring of hit times, and blockSize is the
                            // index where the next time is written.
                            val hitTimes = comboState.buffer as LongArray
                            val writeIndex = comboState.blockSize
                            hitTimes[writeIndex] = uptimeMillis
                            // After the write, nextIndex points at the slot that will be
                            // overwritten next. Once all six slots hold data, that slot is the
                            // oldest of the last six hits.
                            val nextIndex = (writeIndex + 1) % 6
                            comboState.blockSize = nextIndex
                            val filled = comboState.bufferCapacity
                            // bufferCapacity counts filled slots and stops at 6, so the oldest-hit
                            // test below is only made once six real hits exist.
                            if (filled < 6) {
                                comboState.bufferCapacity = filled + 1
                            }
                            // Six hits within one second set accumulator2 to the oldest of them
                            // plus 1600 ms. For example, hits from 5000 to 5800 ms leave 5000 as
                            // the oldest, which is greater than 5800 minus 1000, so accumulator2
                            // becomes 6600.
                            if (comboState.bufferCapacity == 6 && hitTimes[nextIndex] > uptimeMillis - 1000L) {
                                comboState.accumulator2 = hitTimes[nextIndex] + 1600L
                            }
                            // Called after the streak and ring buffer are updated, so updateCombo
                            // sees the counts that include this hit.
                            owner.updateCombo(true)
                        }
                        // impactMs delays the visual hit effects relative to the swing. At zero
                        // they are shown synchronously in this emit.
                        val impactMs = owner.motion.impactMs
                        if (impactMs == 0L) {
                            owner.showHitEffects(effect)
                        } else {
                            // The delayed path posts a DispatchRunnable carrying the owner and
                            // this effect, so the effect object stays alive until the delay
                            // passes.
                            handler.postDelayed(DispatchRunnable(27, owner, effect), impactMs)
                        }
                    }

                    is FloorState -> {
                        // The view-model part runs before the binding check, so the floored flag
                        // and the stamp sequence are handled even when no views exist.
                        val viewModel = owner.viewModel
                        // hasPendingFloor is cleared first, so a repeated FloorState does not mark
                        // the saved state floored or launch the stamp sounds a second time.
                        if (viewModel.hasPendingFloor) {
                            viewModel.hasPendingFloor = false
                            viewModel.handle["smash_show_floored"] = true
                            // The launched job is kept in smashJob, tying the stamp sequence to
                            // the view model's scope instead of the fragment's.
                            viewModel.smashJob = viewModel.viewModelScope.launch(
                                block = { SmashCoroutine.stampSequence(viewModel) },
                            )
                        }
                        // Everything below touches views and is skipped entirely when the binding
                        // is gone.
                        val binding = owner.binding
                        if (binding != null) {
                            val eventBlackFridayParticleView = binding.particleView as EventBlackFridayParticleView
                            val frameLayout = binding.layoutBoard as FrameLayout
                            // The same runnable either runs immediately when hapticAtMs is zero,
                            // or is posted after that delay.
                            val floorRunnable = DispatchRunnable(28, effect, owner)
                            val floorMotion = owner.floorMotion
                            val hapticAtMs = floorMotion.hapticAtMs
                            if (hapticAtMs == 0L) {
                                floorRunnable.run()
                            } else {
                                handler.postDelayed(floorRunnable, hapticAtMs)
                            }
                            // Removes the slow-motion reset and split step that renderState posted
                            // when the session locked. The floor sequence below resets the same
                            // views itself, so those runnables must not fire afterwards and undo
                            // it.
                            handler.removeCallbacks(owner.stepRunnable)
                            handler.removeCallbacks(owner.endRunnable)
                            val animators = owner.animators
                            // Cancels the split-half animations and clears and hides both half
                            // images, so the intact board shown below is the only board visible.
                            animators.remove("halfStart")?.cancel()
                            animators.remove("halfEnd")?.cancel()
                            for (view in listOf(
                                binding.imageHalfStart as ImageView,
                                binding.imageHalfEnd as ImageView,
                            )) {
                                view.setImageDrawable(null)
                                view.setVisibility(View.GONE)
                            }
                            // The board animator is cancelled before its transform is reset,
                            // because a running animator would overwrite the scale and translation
                            // set here on its next frame.
                            animators.remove("board")?.cancel()
                            frameLayout.setScaleX(1.0f)
                            frameLayout.setScaleY(1.0f)
                            frameLayout.setTranslationX(0.0f)
                            frameLayout.setTranslationY(0.0f)
                            frameLayout.setVisibility(View.VISIBLE)
                            // Restores normal particle speed after the slowTimeScale that
                            // renderState applied when the session locked.
                            eventBlackFridayParticleView.setTimeScale(1.0f)
                            val constraintLayout =
                                binding.layoutEventBlackFridaySmash as ConstraintLayout
                            // There are three cases. If the root is already at scale 1, only its
                            // hardware layer is dropped (layer type 0 is View.LAYER_TYPE_NONE). If
                            // unzoomMs is zero, the zoom is cancelled and the root snaps back.
                            // Otherwise the root animates from its current scale back to 1.
                            if (constraintLayout.getScaleX() == 1.0f && constraintLayout.getScaleY() == 1.0f) {
                                if (constraintLayout.getLayerType() != 0) {
                                    constraintLayout.setLayerType(0, null)
                                }
                            } else if (owner.floorSequence.unzoomMs == 0L) {
                                animators.remove("zoom")?.cancel()
                                constraintLayout.setScaleX(1.0f)
                                constraintLayout.setScaleY(1.0f)
                                if (constraintLayout.getLayerType() != 0) {
                                    constraintLayout.setLayerType(0, null)
                                }
                            } else {
                                // Starts from the current scale, not from floorSequence.zoom, so
                                // an unzoom that interrupts a zoom still in progress has no jump.
                                val unzoomAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                    constraintLayout,
                                    PropertyValuesHolder.ofFloat(
                                        View.SCALE_X,
                                        constraintLayout.getScaleX(),
                                        1.0f,
                                    ),
                                    PropertyValuesHolder.ofFloat(
                                        View.SCALE_Y,
                                        constraintLayout.getScaleY(),
                                        1.0f,
                                    ),
                                ).setDuration(owner.floorSequence.unzoomMs)
                                unzoomAnimator.setInterpolator(DecelerateInterpolator())
                                // ZoomResetListener receives the root layout so that it can act on
                                // it when this animation ends or is cancelled.
                                unzoomAnimator.addListener(ZoomResetListener(owner, constraintLayout))
                                owner.trackAnimator("zoom", unzoomAnimator)
                            }
                            // A flashMs of zero skips this whole block: the flash, confetti,
                            // stamp, mascot, board bounce and CTA entrance. Those views then keep
                            // whatever alpha and transform they already had.
                            val flashMotion = owner.floorMotion
                            val flashMs = flashMotion.flashMs
                            if (flashMs != 0L) {
                                val flashPeak = flashMotion.flashPeak
                                // The particle view draws the flash from these three fields. The
                                // start time uses uptimeMillis, and postInvalidateOnAnimation
                                // requests a redraw on the next frame so the flash begins.
                                eventBlackFridayParticleView.flashStartMs = SystemClock.uptimeMillis()
                                eventBlackFridayParticleView.flashDurationMs = flashMs
                                eventBlackFridayParticleView.flashAlpha = flashPeak
                                eventBlackFridayParticleView.postInvalidateOnAnimation()
                                val resources = owner.getResources()
                                val floorSequence = owner.floorSequence
                                // Confetti is scheduled only for a positive count, with
                                // SmashAnimationTask(owner, 1) posted after confettiAtMs.
                                if (floorSequence.confettiCount > 0) {
                                    handler.postDelayed(SmashAnimationTask(owner, 1), floorSequence.confettiAtMs)
                                }
                                val eventTextView = binding.textStamp as EventTextView
                                // The starting alpha and scale are set directly because the
                                // animator has a start delay. Without them the stamp would show
                                // its old look during stampDelayMs.
                                eventTextView.setAlpha(0.0f)
                                eventTextView.setScaleX(owner.floorMotion.stampFromScale)
                                eventTextView.setScaleY(owner.floorMotion.stampFromScale)
                                // The stamp reaches full opacity and stampUnderScale at 70% of
                                // stampMs, then settles to scale 1. For example, with a stampMs of
                                // 500 it is fully opaque at 350 ms and takes the last 150 ms to
                                // settle.
                                val stampAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                    eventTextView,
                                    PropertyValuesHolder.ofKeyframe(
                                        View.ALPHA,
                                        Keyframe.ofFloat(0.0f, 0.0f),
                                        Keyframe.ofFloat(0.7f, 1.0f),
                                        Keyframe.ofFloat(1.0f, 1.0f),
                                    ),
                                    PropertyValuesHolder.ofKeyframe(
                                        View.SCALE_X,
                                        Keyframe.ofFloat(
                                            0.0f,
                                            owner.floorMotion.stampFromScale,
                                        ),
                                        Keyframe.ofFloat(
                                            0.7f,
                                            owner.floorMotion.stampUnderScale,
                                        ),
                                        Keyframe.ofFloat(1.0f, 1.0f),
                                    ),
                                    PropertyValuesHolder.ofKeyframe(
                                        View.SCALE_Y,
                                        Keyframe.ofFloat(
                                            0.0f,
                                            owner.floorMotion.stampFromScale,
                                        ),
                                        Keyframe.ofFloat(
                                            0.7f,
                                            owner.floorMotion.stampUnderScale,
                                        ),
                                        Keyframe.ofFloat(1.0f, 1.0f),
                                    ),
                                ).setDuration(owner.floorMotion.stampMs)
                                stampAnimator.setStartDelay(
                                    owner.floorMotion.stampDelayMs,
                                )
                                // Registered as "stamp" like the other floor animators, so the
                                // owner keeps a handle on it by key.
                                owner.trackAnimator("stamp", stampAnimator)
                                // The mascot layout is prepared the same way as the stamp: it
                                // starts transparent, pushed down by the dimension, and scaled to
                                // lanmelixFromScale before its delayed animator begins.
                                val frameLayout2 =
                                    binding.layoutMascot as FrameLayout
                                val dimension = resources.getDimension(R.dimen.dimension)
                                val dimension2 = resources.getDimension(R.dimen.dimension2)
                                frameLayout2.setAlpha(0.0f)
                                frameLayout2.setTranslationY(dimension)
                                frameLayout2.setScaleX(owner.floorMotion.lanmelixFromScale)
                                frameLayout2.setScaleY(owner.floorMotion.lanmelixFromScale)
                                // The mascot rises past its rest position to -dimension2 at 70% of
                                // lanmelixMs while growing to lanmelixPeakScale, then settles at a
                                // translation of 0 and a scale of 1.
                                val mascotAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                    frameLayout2,
                                    PropertyValuesHolder.ofKeyframe(
                                        View.ALPHA,
                                        Keyframe.ofFloat(0.0f, 0.0f),
                                        Keyframe.ofFloat(0.7f, 1.0f),
                                        Keyframe.ofFloat(1.0f, 1.0f),
                                    ),
                                    PropertyValuesHolder.ofKeyframe(
                                        View.TRANSLATION_Y,
                                        Keyframe.ofFloat(0.0f, dimension),
                                        Keyframe.ofFloat(0.7f, -dimension2),
                                        Keyframe.ofFloat(1.0f, 0.0f),
                                    ),
                                    PropertyValuesHolder.ofKeyframe(
                                        View.SCALE_X,
                                        Keyframe.ofFloat(
                                            0.0f,
                                            owner.floorMotion.lanmelixFromScale,
                                        ),
                                        Keyframe.ofFloat(
                                            0.7f,
                                            owner.floorMotion.lanmelixPeakScale,
                                        ),
                                        Keyframe.ofFloat(1.0f, 1.0f),
                                    ),
                                    PropertyValuesHolder.ofKeyframe(
                                        View.SCALE_Y,
                                        Keyframe.ofFloat(
                                            0.0f,
                                            owner.floorMotion.lanmelixFromScale,
                                        ),
                                        Keyframe.ofFloat(
                                            0.7f,
                                            owner.floorMotion.lanmelixPeakScale,
                                        ),
                                        Keyframe.ofFloat(1.0f, 1.0f),
                                    ),
                                ).setDuration(owner.floorMotion.lanmelixMs)
                                mascotAnimator.setStartDelay(
                                    owner.floorMotion.lanmelixDelayMs,
                                )
                                // Registered under the key "mc". It is separate from "stamp", so
                                // the two entrances run side by side with their own delays.
                                owner.trackAnimator("mc", mascotAnimator)
                                val boardDrop = resources.getDimension(R.dimen.board_drop)
                                val boardBounce = resources.getDimension(R.dimen.board_bounce)
                                // The board drops by boardDrop at 33%, bounces up by boardBounce
                                // at 66%, and returns to 0. It is registered as "board", which
                                // renderState checks before it applies the board's tilt.
                                val boardAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                    frameLayout,
                                    PropertyValuesHolder.ofKeyframe(
                                        View.TRANSLATION_Y,
                                        Keyframe.ofFloat(0.0f, 0.0f),
                                        Keyframe.ofFloat(0.33f, boardDrop),
                                        Keyframe.ofFloat(0.66f, -boardBounce),
                                        Keyframe.ofFloat(1.0f, 0.0f),
                                    ),
                                ).setDuration(owner.floorMotion.boardMs)
                                boardAnimator.setStartDelay(
                                    owner.floorMotion.boardAtMs,
                                )
                                owner.trackAnimator("board", boardAnimator)
                                // The CTA starts transparent and shifted down by dimension3, then
                                // fades in and slides up to 0 with deceleration after ctaDelayMs.
                                val linearLayout = binding.layoutCta as LinearLayout
                                val dimension3 = resources.getDimension(R.dimen.dimension3)
                                linearLayout.setAlpha(0.0f)
                                linearLayout.setTranslationY(dimension3)
                                val ctaAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                    linearLayout,
                                    PropertyValuesHolder.ofFloat(
                                        View.ALPHA,
                                        0.0f,
                                        1.0f,
                                    ),
                                    PropertyValuesHolder.ofFloat(
                                        View.TRANSLATION_Y,
                                        dimension3,
                                        0.0f,
                                    ),
                                ).setDuration(owner.floorMotion.ctaMs)
                                ctaAnimator.setStartDelay(
                                    owner.floorMotion.ctaDelayMs,
                                )
                                ctaAnimator.setInterpolator(DecelerateInterpolator())
                                owner.trackAnimator("cta", ctaAnimator)
                            }
                        }
                    }

                    // FloorSettled is matched as a single object. The offer coroutine starts
                    // only while hostState holds SmashSettings.
                    FloorSettled -> {
                        val offerViewModel = owner.resultViewModel
                        if ((offerViewModel.hostState.value as? SmashSettings) != null) {
                            // The offer load runs in the result view model's scope, so leaving the
                            // fragment does not cancel it.
                            offerViewModel.viewModelScope.launch(
                                block = { OfferLoader(1, offerViewModel).invoke(this) },
                            )
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Builds a SmashRenderState from one SmashUiState, swaps it into owner.shakeState, and then
     * applies each visual part only when it differs from the previous state or when no previous
     * state exists. When oldState is null, as on the first render after the views are created,
     * every part is applied.
     */
    private suspend fun renderState(value: SmashUiState) {
        val handler = owner.handler
        val animators = owner.animators
        val binding = owner.binding
        if (binding == null) {
            return
        }
        val eventTextView = binding.textScore as EventTextView
        val frameLayout = binding.layoutBoard as FrameLayout
        val linearLayout = binding.layoutCta as LinearLayout
        val eventTextView2 = binding.textFloorPercent as EventTextView
        val imageView = binding.imageCharacter as ImageView
        val imageView2 = binding.imageCrack as ImageView
        val smashSession = value.session
        val hits = smashSession.hits
        val percent = smashSession.percent
        val floorLabel = value.originalPrice
        val floored = value.floored
        // The session counts as idle only when it is not floored and both hits and percent are
        // zero. A floored session is never idle, even with zero hits.
        val idle = !floored && hits == 0 && percent == 0
        val floorPercent = smashSession.maxPercent
        // A floored session shows maxPercent, and otherwise the live percent is shown. Every
        // threshold, label and animation below uses this value.
        val shownPercent = if (floored) floorPercent else percent
        // countAtOrBelow drives the crack level, the board tilt and the damage overlays.
        // lastIndexAtOrBelow indexes ICON_RES_IDS and LABEL_RES_IDS for the active state.
        val countAtOrBelow = VersionThresholds.countAtOrBelow(shownPercent)
        val lastIndexAtOrBelow = VersionThresholds.lastIndexAtOrBelow(shownPercent)
        val hasFloorLabel = floorLabel != null
        // Each of these four resources is chosen in the same order: idle first, then floored, then
        // the active value.
        val artRes = if (idle) 2131232167 else if (floored) 2131232158 else SmashRenderState.ICON_RES_IDS[lastIndexAtOrBelow]
        val artDescriptionRes = if (idle) 2131952374 else if (floored) 2131952369 else 2131952372
        val bubbleRes = if (idle) 2131952377 else if (floored) 2131952318 else SmashRenderState.LABEL_RES_IDS[lastIndexAtOrBelow]
        val ctaRes = if (idle) 2131952384 else if (floored) 2131952319 else 2131952383
        // The board tilts -2.5 degrees at a count of 5 or more, -1 degree at exactly 4, and stays
        // level below that.
        val boardRotation = if (countAtOrBelow >= 5) -2.5f else if (countAtOrBelow >= 4) -1.0f else 0.0f
        val eventTextView3 = binding.textStamp as EventTextView
        val showDamageHigh = countAtOrBelow >= 4
        val showDamageMax = countAtOrBelow >= 5
        // This is the share of the floor reached. For example, a shownPercent of 30 with a
        // maxPercent of 40 gives 3000 / 40 = 75. When floored, shownPercent equals maxPercent, so
        // the result is 100.
        val progressPercent = ((shownPercent * 100).toFloat() / floorPercent).roundToInt()
        // An idle session with a label shows the big price, and an idle session without one shows
        // the big placeholder. An active or floored session shows the label inline, or hides the
        // price when there is no label.
        val priceMode =
            if (idle && hasFloorLabel) {
                PriceMode.BIG_PRICE
            } else {
                if (idle) {
                    PriceMode.BIG_PLACEHOLDER
                } else if (hasFloorLabel) {
                    PriceMode.INLINE
                } else {
                    PriceMode.HIDDEN
                }
            }
        // The timer is shown for timed sessions until the floor is reached. After the floor it
        // stays only if the session timed out.
        val showTimer = smashSession.timed && (!floored || smashSession.timedOut)
        val showProgress = !idle && !floored
        val showScore = !floored
        val showActiveHint = !idle && !floored
        // Positional arguments: the order must match SmashRenderState's constructor, since idle
        // and floored are each passed twice.
        val renderState = SmashRenderState(
            idle,
            floored,
            artRes,
            artDescriptionRes,
            bubbleRes,
            ctaRes,
            idle,
            shownPercent,
            countAtOrBelow,
            boardRotation,
            showDamageHigh,
            showDamageMax,
            progressPercent,
            priceMode,
            showTimer,
            floored,
            showProgress,
            showScore,
            showActiveHint,
        )
        // The previous state is read before it is replaced. Every comparison below uses oldState,
        // and the hit path reads the new shakeState.
        val oldState = owner.shakeState
        owner.shakeState = renderState
        // Images, descriptions and bubble text are set only when their resource changes, which
        // avoids reloading them on every emission.
        if (oldState == null || oldState.lanmelixArt != artRes) {
            imageView.setImageResource(artRes)
        }
        if (oldState == null || oldState.lanmelixA11yLabel != artDescriptionRes) {
            imageView.setContentDescription(owner.getString(artDescriptionRes))
        }
        if (oldState == null || oldState.bubbleArt != bubbleRes) {
            (binding.textBubble as EventTextView).setText(owner.getString(bubbleRes))
        }
        // The CTA text is refreshed when its resource changes, and also when floored and either
        // just floored or the percent moved, because the floored text formats shownPercent into
        // it. oldState is non-null in the second clause, since a null oldState already makes the
        // first one true.
        if ((oldState == null || oldState.ctaLabel != ctaRes) || (floored && (
                !oldState.floored || oldState.percent != shownPercent))
        ) {
            val eventTextView4 = binding.textCta as EventTextView
            val string = if (floored) {
                // Locale.US keeps the number format the same whatever the device locale is.
                String.format(Locale.US, owner.getString(ctaRes), shownPercent)
            } else {
                owner.getString(ctaRes)
            }
            eventTextView4.setText(string)
        }
        // The floor-percent label is reformatted only on entering the floored state or when the
        // percent changes while floored.
        if (floored && (oldState == null || !oldState.floored || oldState.percent != shownPercent)) {
            eventTextView2.setText(
                String.format(
                    Locale.US,
                    owner.getString(2131952388),
                    shownPercent,
                ),
            )
        }
        // The CTA is clickable and visible to accessibility only when floored. The values 1 and 2
        // are View.IMPORTANT_FOR_ACCESSIBILITY_YES and NO, and the visibility values 0 and 8 below
        // are VISIBLE and GONE.
        linearLayout.setClickable(floored)
        linearLayout.setImportantForAccessibility(if (floored) 1 else 2)
        (binding.layoutIdleHint as LinearLayout).setVisibility(if (idle) 0 else 8)
        (binding.imageIdleHint as ImageView).setVisibility(if (idle) 0 else 8)
        (binding.imageActiveHint as ImageView).setVisibility(if (showActiveHint) 0 else 8)
        (binding.imageHammer as ImageView).setVisibility(if (floored) 8 else 0)
        // The hammer is laid out again only when idle flips, including the first render. Any swing
        // is cancelled first and the translation reset, so the new size, margins, pivot and rest
        // rotation start from a clean view.
        if (oldState == null || oldState.idle != idle) {
            val resources = owner.getResources()
            val imageView3 = binding.imageHammer as ImageView
            animators.remove("hammer")?.cancel()
            imageView3.setTranslationX(0.0f)
            imageView3.setTranslationY(0.0f)
            val dimensionPixelSize = resources.getDimensionPixelSize(
                if (idle) 2131166709 else 2131166712,
            )
            val layoutParams = imageView3.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.width = dimensionPixelSize
            layoutParams.height = dimensionPixelSize
            layoutParams.setMarginStart(
                resources.getDimensionPixelSize(
                    if (idle) 2131166705 else 2131166710,
                ),
            )
            layoutParams.topMargin = resources.getDimensionPixelSize(
                if (idle) 2131166706 else 2131166711,
            )
            // Assigning the params back makes the view pick up the new size and margins. Changing
            // the object alone would not request a layout.
            imageView3.setLayoutParams(layoutParams)
            imageView3.setPivotX(
                if (idle) resources.getDimension(2131166707) else dimensionPixelSize / 2.0f,
            )
            imageView3.setPivotY(
                if (idle) resources.getDimension(2131166708) else dimensionPixelSize / 2.0f,
            )
            // The active rest rotation of -110 matches the first and last keyframes of the swing
            // in emit.
            imageView3.setRotation(if (idle) 22.0f else -110.0f)
        }
        // Crack level 0 hides the crack image. Higher levels map to CRACK_DRAWABLES with an offset
        // of one, so level 1 uses index 0, and the drawable is reloaded only when the level
        // changes.
        if (countAtOrBelow == 0) {
            imageView2.setVisibility(View.GONE)
        } else {
            if (oldState == null || oldState.crackLevel != countAtOrBelow) {
                imageView2.setImageResource(SmashFragment.CRACK_DRAWABLES[countAtOrBelow - 1])
            }
            imageView2.setVisibility(View.VISIBLE)
        }
        val imageView4 = binding.imageDamageHigh as ImageView
        val eventTextView5 = binding.textBigPrice as EventTextView
        val eventTextView6 = binding.textInlinePrice as EventTextView
        imageView4.setVisibility(if (showDamageHigh) 0 else 8)
        (binding.imageDamageMax as ImageView).setVisibility(if (showDamageMax) 0 else 8)
        // The tilt is not applied while the board drop-and-bounce animator is running, so the two
        // do not fight over the board's transform.
        val objectAnimator = animators.get("board")
        if (objectAnimator == null || !objectAnimator.isRunning()) {
            frameLayout.setRotation(boardRotation)
        }
        // Exactly one of the two price containers is visible: the big one for BIG_PRICE and
        // BIG_PLACEHOLDER, and the inline one otherwise. In HIDDEN mode the inline container stays
        // visible, and only its text view is hidden.
        val bigPrice = priceMode === PriceMode.BIG_PRICE || priceMode === PriceMode.BIG_PLACEHOLDER
        (binding.layoutBigPrice as LinearLayout).setVisibility(if (bigPrice) 0 else 8)
        (binding.layoutInlinePrice as LinearLayout).setVisibility(if (bigPrice) 8 else 0)
        when (priceMode) {
            PriceMode.BIG_PRICE -> {
                eventTextView5.setText(floorLabel)
            }
            PriceMode.BIG_PLACEHOLDER -> {
                eventTextView5.setText(owner.getString(R.string.event_text_view5))
            }
            PriceMode.INLINE -> {
                eventTextView6.setVisibility(View.VISIBLE)
                // owner.pendingText caches the label last rendered inline, so the spanned text is
                // rebuilt only on entering INLINE or when the label changes.
                if (oldState?.priceMode != PriceMode.INLINE || owner.pendingText != floorLabel) {
                    owner.pendingText = floorLabel
                    // A null label becomes empty. The span is applied only when the label is
                    // non-empty and found in the formatted string. For example, a label of length
                    // 5 found at index 4 is styled over the range 4 to 9.
                    val label = floorLabel ?: ""
                    var priceText: CharSequence = owner.getString(R.string.price_text, label)
                    val priceIndex = priceText.indexOf(label)
                    if (label.length != 0 && priceIndex >= 0) {
                        val spannableString = SpannableString(priceText)
                        val priceLargeTypeface = FontLoader.load(
                            2131296257,
                            owner.requireContext(),
                        )
                        val priceFloorBigPixelSize = (binding.root as ConstraintLayout)
                            .getResources().getDimension(2131166754)
                        val priceFloorColor =
                            ContextCompat.getColor(
                                owner.requireContext(),
                                2131100256,
                            )
                        // The label gets its own typeface, size and color through TextStyleSpan.
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge does not take on the style.
                        spannableString.setSpan(
                            TextStyleSpan(
                                priceLargeTypeface,
                                priceFloorBigPixelSize,
                                priceFloorColor,
                            ),
                            priceIndex,
                            label.length + priceIndex,
                            33,
                        )
                        priceText = spannableString
                    }
                    eventTextView6.setText(priceText)
                }
            }
            PriceMode.HIDDEN -> {
                eventTextView6.setVisibility(View.GONE)
            }
        }
        // The score text changes only when shownPercent changes. It rolls only when a roll
        // duration is set and the previous state existed and was not idle, so the first render and
        // the first hit after idle show the value directly.
        if (oldState == null || oldState.percent != shownPercent) {
            if (owner.juice.percentRollMs != 0L && oldState != null && !oldState.idle) {
                // The roll starts from the last shown value if the owner has one, and otherwise
                // from the previous state's percent. It is clamped so it never exceeds the target:
                // going from 40 to 30 rolls from 30 to 30, which is an immediate jump.
                var fromPercent = owner.lastShownPercent ?: oldState.percent
                if (fromPercent > shownPercent) {
                    fromPercent = shownPercent
                }
                val rollAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(owner.juice.percentRollMs)
                rollAnimator.setInterpolator(DecelerateInterpolator())
                rollAnimator.addUpdateListener(
                    RollUpdateListener(owner, eventTextView, fromPercent, shownPercent),
                )
                owner.trackAnimator("roll", rollAnimator)
            } else {
                // Any running roll is cancelled before the text is set directly, so an old roll
                // cannot overwrite the new value on its next frame.
                animators.remove("roll")?.cancel()
                owner.setScoreText(eventTextView, shownPercent)
            }
        }
        // The progress view slides left by the missing share of progress_travel. For example, with
        // a travel of 200 px and 75% progress, the offset is -200 × 25 / 100 = -50 px, and at 100%
        // it is 0.
        val progressTravel = -owner.getResources().getDimension(R.dimen.progress_travel)
        val progressOffset = progressTravel * (100 - progressPercent) / 100
        val progressView = binding.viewProgress
        // The offset is applied directly on the first render, when leaving idle, or when
        // progressMs is zero. Otherwise it animates from the current translation, and only when
        // progressPercent changed, so an animation in flight is left alone on emissions that do
        // not move it.
        if (oldState == null || oldState.idle) {
            animators.remove("progress")?.cancel()
            progressView.setTranslationX(progressOffset)
        } else if (owner.motion.progressMs == 0L) {
            animators.remove("progress")?.cancel()
            progressView.setTranslationX(progressOffset)
        } else if (oldState.progressPercent != progressPercent) {
            val progressAnimator = ObjectAnimator.ofFloat(
                progressView,
                View.TRANSLATION_X,
                progressView.getTranslationX(),
                progressOffset,
            ).setDuration(owner.motion.progressMs)
            progressAnimator.setInterpolator(DecelerateInterpolator())
            owner.trackAnimator("progress", progressAnimator)
        }
        // owner.shown mirrors the lock flag, which stops the hit path in emit from counting combos
        // once the session is locked.
        val floorPending = smashSession.locked
        owner.shown = floorPending
        // Fires once per lock transition. hasFloor must be true from the previous render, meaning
        // unlocked with progress, and the assignment to hasFloor further down then clears it while
        // the session stays locked.
        if (owner.hasFloor == true && floorPending && !floored) {
            val runnable = owner.comboRunnable
            handler.removeCallbacks(runnable)
            val comboState = owner.comboState
            // Empties the combo ring buffer and streak. accumulator2 returns to Long.MIN_VALUE so
            // that no earlier fast-combo time carries over.
            comboState.bufferCapacity = 0
            comboState.blockSize = 0
            comboState.length = 0
            comboState.accumulator1 = 0L
            comboState.accumulator2 = Long.MIN_VALUE
            animators.remove("combo")?.cancel()
            (binding.textCombo as EventBlackFridayOutlineTextView)
                .setVisibility(View.GONE)
            // The fever display is turned off together with the combo label that is hidden just
            // above.
            owner.updateFever(binding, false)
            val floorSequence = owner.floorSequence
            // The slow-motion zoom runs only when slowMs or splitMs is set. endRunnable (reset)
            // and stepRunnable (split), posted here, are removed again when FloorState arrives.
            if (floorSequence.slowMs != 0L || floorSequence.splitMs != 0L) {
                (binding.particleView as EventBlackFridayParticleView)
                    .setTimeScale(floorSequence.slowTimeScale)
                handler.postDelayed(owner.endRunnable, owner.floorSequence.slowMs)
                val constraintLayout =
                    binding.layoutEventBlackFridaySmash as ConstraintLayout
                // The zoom pivot is the board's horizontal center and a fixed distance below its
                // top, in the root's coordinates, so the zoom closes in on the board and not on
                // the screen's center.
                constraintLayout.setPivotX(
                    frameLayout.getLeft() + (frameLayout.getWidth() / 2.0f),
                )
                constraintLayout.setPivotY(
                    frameLayout.getTop() + owner.getResources().getDimension(2131166630),
                )
                // Layer type 2 is View.LAYER_TYPE_HARDWARE, used during the scale. The floor path
                // in emit sets the layer type back to 0 once the root is at scale 1.
                constraintLayout.setLayerType(2, null)
                val zoomAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    constraintLayout,
                    PropertyValuesHolder.ofFloat(
                        View.SCALE_X,
                        1.0f,
                        owner.floorSequence.zoom,
                    ),
                    PropertyValuesHolder.ofFloat(
                        View.SCALE_Y,
                        1.0f,
                        owner.floorSequence.zoom,
                    ),
                ).setDuration(owner.floorSequence.zoomMs)
                zoomAnimator.setInterpolator(DecelerateInterpolator())
                owner.trackAnimator("zoom", zoomAnimator)
                // The split step is posted after splitAtMs, independently of the reset that is
                // posted after slowMs.
                handler.postDelayed(owner.stepRunnable, owner.floorSequence.splitAtMs)
            }
        }
        // hasFloor is true only for an unlocked session with some hits or percent. That is the
        // state the lock check above requires on the next render.
        owner.hasFloor = !floorPending && (hits != 0 || percent != 0)
        eventTextView.setVisibility(if (floored) 8 else 0)
        (binding.layoutProgress as FrameLayout)
            .setVisibility(if (showProgress) 0 else 8)
        (binding.textProgressLabel as EventTextView)
            .setVisibility(if (showProgress) 0 else 8)
        eventTextView2.setVisibility(if (floored) 0 else 8)
        (binding.textFloorTitle as EventTextView)
            .setVisibility(if (floored) 0 else 8)
        eventTextView3.setVisibility(if (floored) 0 else 8)
        (binding.imageBoardFrame as ImageView)
            .setVisibility(if (floored) 8 else 0)
        for (view2 in listOf(
            binding.imageFloorDecor1,
            binding.imageFloorDecor2,
            binding.imageFloorDecor3 as ImageView,
        )) {
            view2.setVisibility(if (floored) 0 else 8)
        }
        if (floored) {
            // dragProgress caches the stamp's original text size the first time it is floored (0
            // means unset). Fitting always starts from that base, so repeated renders do not
            // shrink the text step by step.
            if (owner.dragProgress == 0.0f) {
                owner.dragProgress = eventTextView3.getTextSize()
            }
            val paint = TextPaint(eventTextView3.getPaint())
            paint.setTextSize(owner.dragProgress)
            val availableWidth = (owner.getResources().getDimension(R.dimen.available_width) -
                eventTextView3.getPaddingStart()) - eventTextView3.getPaddingEnd()
            val measureText = paint.measureText(eventTextView3.getText().toString())
            var fittedSize = owner.dragProgress
            val minTextSize =
                eventTextView3.getResources().getDimension(2131166502)
            // Text that is too wide is scaled in proportion. For example, a width of 300 px in 240
            // px of available space gives 0.8 times the base size, but never less than the minimum
            // dimension.
            if (!(measureText <= availableWidth)) {
                fittedSize = Math.max(minTextSize, fittedSize * availableWidth / measureText)
            }
            if (fittedSize != eventTextView3.getTextSize()) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes measured
                // above.
                eventTextView3.setTextSize(0, fittedSize)
            }
        }
        // owner.animating makes sure the tear loop is posted only once per floored period. When
        // tearsPerBurst is zero the flag stays false and nothing is scheduled.
        if (floored && !owner.animating) {
            val floorMotion = owner.floorMotion
            if (floorMotion.tearsPerBurst != 0) {
                owner.animating = true
                handler.postDelayed(
                    DispatchTask(owner, 28),
                    floorMotion.tearEveryMs,
                )
            }
        }
        val linearLayout2 = binding.layoutTimer as LinearLayout
        val eventTextView7 = binding.textTimer as EventTextView
        linearLayout2.setVisibility(if (showTimer) 0 else 8)
        if (showTimer) {
            val remainingMs = value.remainingMs
            // Remaining time is rounded up to whole seconds after clamping negatives to 0. For
            // example, 1500 ms shows 2 seconds, 0 ms shows 0, and 61001 ms shows 62 seconds as 1
            // minute 2. Two seconds or less counts as urgent.
            val totalSeconds = (((if (remainingMs < 0L) 0L else remainingMs) + 999L) / 1000L).toInt()
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            val urgent = totalSeconds <= 2
            val timerDisplay = TimerDisplay(
                minutes,
                seconds,
                totalSeconds,
                urgent,
            )
            // owner.hitInfo holds the last TimerDisplay applied. The text, colors, background and
            // description are updated only when the new one differs, by TimerDisplay's own equals.
            if (timerDisplay != owner.hitInfo) {
                owner.hitInfo = timerDisplay
                eventTextView7.setText(
                    String.format(
                        Locale.US,
                        owner.getString(2131952391),
                        minutes,
                        seconds,
                    ),
                )
                val timerColor =
                    ContextCompat.getColor(owner.requireContext(), if (urgent) 2131100296 else 2131100228)
                linearLayout2.setBackgroundResource(
                    if (urgent) 2131232861 else 2131232860,
                )
                eventTextView7.setTextColor(timerColor)
                (binding.imageTimer as ImageView)
                    .setImageTintList(ColorStateList.valueOf(timerColor))
                // The spoken description uses a plural resource chosen by totalSeconds, with the
                // same number passed as its format argument.
                linearLayout2.setContentDescription(
                    owner.getResources().getQuantityString(
                        2131820549,
                        totalSeconds,
                        totalSeconds,
                    ),
                )
            }
        }
        // The loop is rebuilt when the character art changes, or when owner.pendingPercent is
        // null, as it is before any loop has been set up. pendingPercent then keeps the art
        // resource the loop belongs to.
        if (oldState == null || oldState.lanmelixArt != artRes || owner.pendingPercent == null) {
            owner.pendingPercent = artRes
            animators.remove("loop")?.cancel()
            // All the properties that any loop variant animates are reset first, so switching
            // variants never leaves a leftover offset, tilt or scale.
            imageView.setScaleX(1.0f)
            imageView.setScaleY(1.0f)
            imageView.setRotation(0.0f)
            imageView.setTranslationX(0.0f)
            imageView.setTranslationY(0.0f)
            imageView.setAlpha(1.0f)
            // When motion.loops is false, the character stays at the rest values just set and no
            // loop is registered.
            if (owner.motion.loops) {
                val resources2 = owner.getResources()
                val holders: Array<PropertyValuesHolder>
                val loopDurationMs: Int
                // Each art resource has its own keyframe set and period. Any art without a match
                // falls through to the default squash cycle.
                if (artRes == 2131232163) {
                    val dimension3 =
                        resources2.getDimension(2131166724)
                    holders = arrayOf(
                        PropertyValuesHolder.ofKeyframe(
                            View.TRANSLATION_Y,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.3f, -dimension3),
                            Keyframe.ofFloat(0.6f, 0.0f),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.ROTATION,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.3f, -3.0f),
                            Keyframe.ofFloat(0.6f, 2.0f),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.SCALE_X,
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.3f, 0.98f),
                            Keyframe.ofFloat(0.6f, 1.03f),
                            Keyframe.ofFloat(1.0f, 1.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.SCALE_Y,
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.3f, 1.03f),
                            Keyframe.ofFloat(0.6f, 0.98f),
                            Keyframe.ofFloat(1.0f, 1.0f),
                        ),
                    )
                    // This loop bobs up, tilts and squashes within the first 60% of its 600 ms
                    // period, then holds still until the next repeat.
                    loopDurationMs = 600
                } else if (artRes == 2131232165) {
                    val dimension4 =
                        resources2.getDimension(2131166725)
                    holders = arrayOf(
                        PropertyValuesHolder.ofKeyframe(
                            View.TRANSLATION_Y,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.1f, -dimension4),
                            Keyframe.ofFloat(0.2f, 0.0f),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.SCALE_X,
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.1f, 0.98f),
                            Keyframe.ofFloat(0.2f, 1.0f),
                            Keyframe.ofFloat(1.0f, 1.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.SCALE_Y,
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.1f, 1.03f),
                            Keyframe.ofFloat(0.2f, 1.0f),
                            Keyframe.ofFloat(1.0f, 1.0f),
                        ),
                    )
                    // This loop finishes its short hop in the first 20% of 1200 ms, about 240 ms,
                    // and then rests for the remaining time.
                    loopDurationMs = 1200
                } else if (artRes == 2131232167) {
                    val dimension5 =
                        resources2.getDimension(2131166726)
                    holders = arrayOf(
                        PropertyValuesHolder.ofKeyframe(
                            View.ROTATION,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.25f, -2.5f),
                            Keyframe.ofFloat(0.75f, 2.5f),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.TRANSLATION_Y,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.25f, -dimension5),
                            Keyframe.ofFloat(0.75f, 0.0f),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                    )
                    // This loop sways by ±2.5 degrees while rising at the quarter point, over a
                    // slower 1600 ms period.
                    loopDurationMs = 1600
                } else if (artRes == 2131232168) {
                    val dimension6 =
                        resources2.getDimension(2131166727)
                    holders = arrayOf(
                        PropertyValuesHolder.ofKeyframe(
                            View.TRANSLATION_X,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.25f, -dimension6),
                            Keyframe.ofFloat(0.75f, dimension6),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                        PropertyValuesHolder.ofKeyframe(
                            View.ROTATION,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.25f, -0.6f),
                            Keyframe.ofFloat(0.75f, 0.6f),
                            Keyframe.ofFloat(1.0f, 0.0f),
                        ),
                    )
                    // This loop is a quick side-to-side shake with a slight tilt, repeating every
                    // 450 ms.
                    loopDurationMs = 450
                } else {
                    // Default squash-and-stretch cycle
                    holders = arrayOf(
                        PropertyValuesHolder.ofFloat(
                            View.SCALE_X,
                            1.0f,
                            1.025f,
                            1.0f,
                        ),
                        PropertyValuesHolder.ofFloat(
                            View.SCALE_Y,
                            1.0f,
                            0.96f,
                            1.0f,
                        ),
                    )
                    loopDurationMs = 900
                }
                val loopAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(imageView, *holders)
                        .setDuration(loopDurationMs.toLong())
                // A repeat count of -1 is ValueAnimator.INFINITE. The loop runs until a later
                // rebuild removes and cancels the "loop" key.
                loopAnimator.setRepeatCount(-1)
                owner.trackAnimator("loop", loopAnimator)
            }
        }
    }

    /**
     * Two adapters are equal when the other object is also a FlowCollector and FunctionAdapter and
     * their function delegates are equal, which ties equality to the owner and the mode-selected
     * handler.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Mode 0 refers to the owner's render handler, and any other mode to onEffect, matching the
     * two branches of emit.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (mode) {
            0 -> AdaptedFunctionReference(
                2,
                owner,
                SmashFragment::class.java,
                "render",
                "render(Lcom/belmevex/heyjapan/clean_architecture/feature/event_black_friday/presentation/viewmodel/SmashUiState;)V",
                4,
            )
            else -> AdaptedFunctionReference(
                2,
                owner,
                SmashFragment::class.java,
                "onEffect",
                "onEffect(Lcom/belmevex/heyjapan/clean_architecture/feature/event_black_friday/presentation/viewmodel/SmashEffect;)V",
                4,
            )
        }

    /**
     * The hash comes from the same delegate that equals compares, so equal adapters always have
     * equal hash codes.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
