package app.ui2

import com.belmevex.heyjapan.R

import android.app.Notification
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.os.VibrationEffect
import app.helpers.StringHelpers
import app.callback2.MultiTaskHolder
import app.sale2.MathUtils
import app.lesson.content.SituationItem
import app.ultimate.dialogue.DelayedDialogueTask
import app.ultimate.dialogue.UltimateDialogueFragment
import animation.AnimationUpdateDispatcher
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gamification.BloomAnimBounds
import kotlin.math.roundToInt

/** Deferred UI action; [kind] selects what runs with [value], [target] and [source]. */
class ViewActionRunnable private constructor(
    val kind: Int,
    var value: Int,
    var target: Any?,
    val source: Any?,
) : Runnable {
    /**
     * Kind 1. The value is the transition count when posted, so a later transition makes this run
     * do nothing.
     */
    constructor(transition: Int, activity: GamificationCelebrationActivity, animationView: LottieAnimationView) :
            this(1, transition, activity, animationView)

    // (The bottom-sheet behaviors' settle constructor (behavior, view, value, kind) stood here, with
    // kinds 0 and 6 below: library roles R8 merged in, no app caller.)

    constructor(
        owner: Any?,
        value: Int,
        parcelable: Parcelable,
        kind: Int,
    ) : this(kind, value, parcelable, owner)

    constructor(first: Any?, second: Any?, value: Int, kind: Int) :
            this(kind, value, first, second)

    /**
     * Kind 2 starts with empty text and zero characters shown.
     */
    constructor(fragment: UltimateDialogueFragment) :
            this(2, 0, "", fragment)

    override fun run() {
        // Each branch casts target and source to the types its constructor stored. A mismatched
        // kind throws ClassCastException.
        when (kind) {
            // (Kind 0, ViewPagerBottomSheetBehavior's settle runnable, stood here: library code R8
            // merged in, no app caller.)

            1 -> {
                val animationView = source as LottieAnimationView
                val activity = target as GamificationCelebrationActivity
                // A stale run, where the count has moved on, neither starts the animation nor
                // resets the view.
                if (value == activity.transitionCount) {
                    val anchor = activity.binding.treeGamification
                    // The anchor's bounds are mapped into contentContainer coordinates so the
                    // margins below line up with it.
                    val rect = Rect(0, 0, anchor.getWidth(), anchor.getHeight())
                    activity.binding.layoutGamificationCelebrationRoot.offsetDescendantRectToMyCoords(anchor, rect)
                    val now = rect.left
                    val time2 = rect.top
                    val width = anchor.getWidth()
                    val height = anchor.getHeight()
                    // Square bloom area, 16/9 of the anchor's width on each side
                    val bounds: BloomAnimBounds? = if (width > 0 && height > 0) {
                        (width * 1.7777778f).roundToInt().let {
                            BloomAnimBounds(
                                StringHelpers.computeIndex(width, it, 2, now),
                                StringHelpers.computeIndex(height, it, 2, time2),
                                it,
                                it
                            )
                        }
                    } else {
                        // A zero-sized anchor has no bloom area, and the run falls through to
                        // resetting the view.
                        null
                    }
                    if (bounds != null) {
                        val fadeView = activity.binding.layoutGamificationBackdrop
                        val linearParams = fadeView.layoutParams as? FrameLayout.LayoutParams
                        // With any other layout params type, the bloom is skipped and the view is
                        // reset.
                        if (linearParams != null) {
                            linearParams.width = bounds.width
                            linearParams.height = bounds.height
                            linearParams.leftMargin = bounds.left
                            linearParams.topMargin = bounds.top
                            fadeView.layoutParams = linearParams
                            val container = activity.binding.layoutGamificationBackdrop
                            // Fade starts at zero before the container becomes visible.
                            container.setFadeAmount(0.0f)
                            // Clearing first keeps dispatchers from piling up across runs. The
                            // drawable's own progress listener is re-added so playback still
                            // drives it (LottieAnimationView.removeAllUpdateListeners does both).
                            animationView.removeAllUpdateListeners()
                            val horizontalAxis = AnimationUpdateDispatcher(container, 3)
                            animationView.addAnimatorUpdateListener(horizontalAxis)
                            container.setVisibility(View.VISIBLE)
                            animationView.playAnimation()
                            // Without preferences, the animation runs with no sound or vibration.
                            val appPrefs = AppPreferences.getInstance() ?: return
                            val soundEnabled = appPrefs.isSoundEffectEnabled()
                            // The stored volume defaults to 50 and is scaled to 0..1. For example,
                            // 50 gives 0.5 and 150 clamps to 1.0.
                            val volume = appPrefs.preferences.getInt("sound_audio_effects", 50)
                            if (soundEnabled && volume > 0) {
                                // Any earlier holder is cancelled so only the newest one is kept
                                // on the activity.
                                activity.cancelStageAnimation()
                                MultiTaskHolder(activity).also { activity.stageAnimationHandle = it }.playRawSound(
                                    2131886093,
                                    if (soundEnabled) MathUtils.clamp(volume / 100.0f, 0.0f, 1.0f) else 0.0f
                                )
                            }
                            val vibrator = com.bumptech.glide.BindingHelpers.deviceVibrator(activity)
                            // Vibration happens only when sound effects are enabled.
                            if (!soundEnabled || vibrator == null) return
                            // VibrationEffect exists only from API 26. Older devices get a plain
                            // 50 ms vibration.
                            if (Build.VERSION.SDK_INT >= 26) {
                                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                            } else {
                                vibrator.vibrate(50L)
                            }
                            return
                        }
                    }
                    activity.resetCelebrationView(null)
                }
            }

            2 -> {
                // Typewriter effect: shows one more character of the text per tick
                val fragment = source as UltimateDialogueFragment
                val handler = fragment.handler
                // A null binding stops the loop without reposting. The value counts the characters
                // shown and never passes the text length.
                if (fragment.binding != null && value <= (target as String).length) {
                    val adapter = fragment.chatAdapter
                    val item = (target as String).substring(0, value)
                    val list = adapter.items
                    // Only the first SituationItem in the list is replaced. With none, nothing
                    // changes, but the list still scrolls.
                    var index = -1
                    var i = 0
                    for (entry in list) {
                        if (entry is SituationItem) {
                            index = i
                            break
                        }
                        i++
                    }
                    if (index >= 0) {
                        list[index] = SituationItem(item)
                        adapter.notifyItemChanged(index)
                    }
                    fragment.scrollToBottom()
                    // For example, with 5 characters starting from 0, there are six runs 35 ms
                    // apart. The follow-up task runs 350 ms after the full text shows.
                    if (value < (target as String).length) {
                        value++
                        handler.postDelayed(this, 35.toLong())
                    } else {
                        handler.postDelayed(DelayedDialogueTask(fragment, 5), 350)
                    }
                }
            }

            // (Kind 3, AppCompat's deferred TextView.setTypeface, and kind 4, the custom tabs
            // navigation callback relay, stood here: library code R8 merged in, no app caller.)

            // (Kind 5, androidx.activity's result registry posting a failed launch's result back
            // (dispatchResult(requestCode, intent)), stood here: library code R8 merged in, no app
            // caller.)

            // (Kind 6, Material BottomSheetBehavior's state-settling runnable, and the last kind,
            // WorkManager's foreground-service notify, stood here: library code R8 merged in, no app
            // caller.)
            else -> Unit
        }
    }
}
