/*
 * Serves as one animator listener for many screens. It picks its action by animationKind and casts
 * target to the type that kind expects. Most handled kinds act when the animation ends: they hide
 * a view, make it invisible, run a callback, or clear a layer type. Unmatched kinds fall through
 * to the adapter's empty defaults. The reverse-aware callbacks feed into the single-argument ones,
 * except for kind 3.
 */
package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import app.lesson.question.LessonCompleteFragment as LessonResultFragment
import app.lesson.question.AchievementFragment as LessonRewardFragment
import app.blackfriday4.CtaShineState
import app.quiz.ui.ReviewSummaryFragment as OverlayDialog
import app.quiz.ui.AlphabetChallengeInviteFragment as OverlaySheet
import app.blackfriday3.SmashFragment
import app.ultimate.dialogue.DravoVexResultFragment
import extensions.ViewVisibility

/**
 * Because target is untyped, a wrong type for the chosen kind only fails, with a
 * ClassCastException, when the callback fires.
 */
class AnimatorCallback(
    val target: Any,
    val animationKind: Int,
) : AnimatorListenerAdapter() {

    /**
     * Kind 11 needs only the layout. The fragment argument is not stored.
     */
    constructor(fragment: SmashFragment, layout: ConstraintLayout) : this(target = layout, animationKind = 11)

    override fun onAnimationStart(animation: Animator) {
        when (animationKind) {
            // kind 14 moved to vocab.notebook.ui.AnimatedVectorCallbackRelay (nothing creates it).
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * The framework's default for this reverse-aware variant forwards to
     * onAnimationEnd(animation), so the else branch still reaches the kind switch below. Kind 3
     * handles its end here and does not forward.
     */
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        when (animationKind) {
            3 -> {
                ((target as PracticeConversationActivity).binding.lottieView as LottieAnimationView).visibility = View.GONE
            }
            else -> super.onAnimationEnd(animation, isReverse)
        }
    }

    /**
     * Kind 3 swallows the reverse-aware start callback instead of forwarding it to
     * onAnimationStart(animation).
     */
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        when (animationKind) {
            3 -> {}
            else -> super.onAnimationStart(animation, isReverse)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (animationKind) {
            // kind 0 moved to vocab.notebook.ui.SessionResultListHideListener (nothing creates it).
            1 -> (target as () -> Unit).invoke()
            // kind 2 moved to vocab.notebook.ui.SlideResetListener (nothing creates it).
            // kind 4 moved to vocab.notebook.ui.SideSheetHideEndListener (nothing creates it).
            // kind 5 moved to vocab.notebook.ui.LoopingAnimationRestartListener (nothing creates it).
            // kind 6 moved to vocab.notebook.ui.CollapseToLineListener (nothing creates it).
            7 -> {
                val bottomSheet = target as OverlaySheet
                // The isAdded check skips the binding access when the animation ends after the
                // sheet is no longer added to its host.
                if (bottomSheet.isAdded) {
                    bottomSheet.requireBinding().lottieComplete.visibility = View.GONE
                }
            }
            8 -> {
                val bottomSheet = target as OverlayDialog
                if (bottomSheet.isAdded) {
                    bottomSheet.requireBinding().animationView.visibility = View.GONE
                }
            }
            9 -> (target as ImageView).visibility = View.INVISIBLE
            10 -> {
                // binding is nullable here, so an end that arrives after the view is gone does
                // nothing.
                val fragment = target as SmashFragment
                fragment.binding?.burstImage?.visibility = View.INVISIBLE
            }
            11 -> {
                val layout = target as ConstraintLayout
                // The layer type is reset only when one is set, so a layout already at
                // LAYER_TYPE_NONE gets no extra setLayerType call.
                if (layout.layerType != View.LAYER_TYPE_NONE) {
                    layout.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            }
            12 -> (target as CtaShineState).imageView.visibility = View.INVISIBLE
            // kind 13 moved to vocab.notebook.ui.SceneTransitionEndListener (nothing creates it).
            // kind 14 moved to vocab.notebook.ui.AnimatedVectorCallbackRelay (nothing creates it).
            15 -> {
                // The null-safe chain makes a late end a no-op when the binding is already
                // cleared.
                val fragment = target as DravoVexResultFragment
                (fragment.binding
                    ?.view2 as View?)
                    ?.visibility = View.GONE
            }
            // kind 16 moved to vocab.notebook.ui.ActionBarOverlayAnimatorReset (nothing creates it).
            // kind 17 moved to vocab.notebook.ui.HideBottomViewAnimatorReset (nothing creates it).
            // kind 18 moved to vocab.notebook.ui.HideViewAnimatorReset (nothing creates it).
            19 -> {
                (target as LessonResultFragment).binding
                    ?.linearRoot
                    ?.let { it as LottieAnimationView }
                    ?.visibility = View.GONE
            }
            20 -> {
                (target as LessonRewardFragment).binding
                    ?.layout
                    ?.let { ViewVisibility.hide(it as LottieAnimationView) }
            }
            // kind 21 moved to vocab.notebook.ui.BottomSheetHideEndListener (nothing creates it).
            else -> super.onAnimationEnd(animation)
        }
    }

    /**
     * No kind handles cancel, so a cancelled animation still gets its onAnimationEnd handling from
     * the framework.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (animationKind) {
            // kind 16 moved to vocab.notebook.ui.ActionBarOverlayAnimatorReset (nothing creates it).
            else -> super.onAnimationCancel(animation)
        }
    }

    private fun dispatchAnimation(animation: Animator, isReverse: Boolean) {}
}
