/*
 * Chains tutorial stroke animations on a StrokeDrawView. When one stroke's animation ends, the
 * listener marks that stroke index as done, advances the view to the next stroke and starts it,
 * passing the same onComplete callback along the chain.
 */
package app.stroke;

import kotlin.jvm.functions.Function0;

import android.animation.Animator;

import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;

public final class StrokeAnimationCompleteListener implements Animator.AnimatorListener {

    public final StrokeDrawView view;
    public final int index;
    public final Function0 onComplete;

    public StrokeAnimationCompleteListener(StrokeDrawView strokedrawview, int i, Function0 function0) {
        this.view = strokedrawview;
        this.index = i;
        this.onComplete = function0;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled stroke is still marked done
     * and the next one still starts.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        StrokeDrawView view = this.view;
        view.completedStrokeIndices.add(Integer.valueOf(this.index));
        view.tutorialPath.reset();
        // tutorialIndex and tutorialDrawing are updated before animateTutorialStroke runs, so that
        // call sees the advanced index and no drawing in progress.
        view.tutorialIndex = view.tutorialIndex + 1;
        view.tutorialDrawing = false;
        view.animateTutorialStroke(this.onComplete);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
