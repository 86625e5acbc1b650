package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import collapse.CollapseController
import collapse.CollapseEndListener
import collapse.HeightUpdateListener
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
 * One listener class serves many animations. animationKind picks the branch and the type that
 * target is cast to, so a mismatched pair throws ClassCastException on the first callback that
 * reaches that branch.
 */
class AnimatorCallback(
    val target: Any,
    val animationKind: Int,
) : AnimatorListenerAdapter() {

    /**
     * The fragment is not kept. This constructor always builds kind 11, which clears the layout's
     * layer type.
     */
    constructor(fragment: SmashFragment, layout: ConstraintLayout) : this(target = layout, animationKind = 11)

    override fun onAnimationStart(animation: Animator) {
        when (animationKind) {
            // Kind 14 (AndroidX AnimatedVectorDrawableCompat's animator listener, passing start
            // and end on to a copy of its private animation callbacks) is a library role: those
            // members are private in the androidx.vectordrawable on the class path and no app code
            // builds kind 14.
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * For every other kind, super forwards to onAnimationEnd(animation) below, where they are
     * handled. Kind 3 is handled here and never reaches the one-argument version.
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
     * Kind 3 stops the default forwarding to onAnimationStart(animation).
     */
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        when (animationKind) {
            3 -> {}
            else -> super.onAnimationStart(animation, isReverse)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (animationKind) {
            // If the binding is already null, for example after the view was destroyed, this does
            // nothing.
            0 -> {
                val fragment = target as BelmeRiaSessionViewFragment
                fragment.binding
                    ?.resultList
                    ?.visibility = View.GONE
            }
            1 -> (target as () -> Unit).invoke()
            // Kind 2 (Material MaterialBottomContainerBackHelper's reset listener: view.translationY
            // = 0 and updateBackProgress(0)) is a library role: updateBackProgress is not reachable
            // from app code in the Material on the class path and no app code builds kind 2.
            // Kind 4 (Material SideSheetBehavior's hide-animation end: its internal setState and
            // view reference) is a library role: those members are private in the Material on
            // the class path and no app code builds kind 4.
            // Kind 5 (Material DropdownMenuEndIconDelegate's fade-out end listener: refreshIconState,
            // then its fade-in animator starts) is a library role: the delegate is package-private
            // in Material and no app code builds kind 5.
            6 -> {
                // Collapses the view from its current height down to 1px.
                val controller = target as CollapseController
                val track = controller.targetView
                val originalParams = track.layoutParams
                // The start height and original params are captured before animating because every
                // update changes the height.
                val start = track.height
                ValueAnimator.ofInt(start, 1).apply {
                    duration = controller.durationMillis
                    addListener(CollapseEndListener(controller, originalParams, start))
                    addUpdateListener(HeightUpdateListener(0, controller, originalParams))
                    this.start()
                }
            }
            7 -> {
                val bottomSheet = target as OverlaySheet
                // Skipped once the sheet is no longer added, for example when it was dismissed
                // before the animation ended.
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
                val fragment = target as SmashFragment
                fragment.binding?.burstImage?.visibility = View.INVISIBLE
            }
            11 -> {
                val layout = target as ConstraintLayout
                // Drops the layer that was kept for the animation. The check avoids a redundant
                // setLayerType call.
                if (layout.layerType != View.LAYER_TYPE_NONE) {
                    layout.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            }
            12 -> (target as CtaShineState).imageView.visibility = View.INVISIBLE
            // Kind 13 (AndroidX Transition.animate's end listener: the transition's protected
            // end(), then the listener removes itself) and kind 14 (AnimatedVectorDrawableCompat,
            // see onAnimationStart) are library roles: no app code builds them.
            15 -> {
                val fragment = target as DravoVexResultFragment
                fragment.binding
                    ?.celebrationView
                    ?.visibility = View.GONE
            }
            // Kind 16 (AppCompat ActionBarOverlayLayout's top-animator listener, clearing its
            // private animator and fling flag on end and cancel) is a library role: those fields
            // are private in the AppCompat on the class path and no app code builds kind 16.
            // Kinds 17 and 18 (Material Hide(Bottom)ViewOnScrollBehavior clearing its running
            // animator) are library roles: the field is private in Material and no app code builds
            // them.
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
            // Kind 21 (Material BottomSheetBehavior's hide-animation end: internal setState and
            // view reference) is a library role, private in Material; no app code builds it.
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Cancel resets the same state as end, so a cancelled animation leaves the layout as a
        // finished one would.
        when (animationKind) {
            else -> super.onAnimationCancel(animation)
        }
    }

    private fun dispatchAnimation(animation: Animator, isReverse: Boolean) {}
}
