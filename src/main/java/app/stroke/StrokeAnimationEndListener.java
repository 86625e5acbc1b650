/*
 * Cleans up a StrokeDrawView after its completion animation ends: it clears the busy and animating
 * flags and the completion path, then runs the onEnd callback.
 */
package app.stroke;

import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;

public final class StrokeAnimationEndListener implements Animator.AnimatorListener {

    public final StrokeDrawView view;
    public final ValueAnimator animator;
    public final Function0 onEnd;

    public StrokeAnimationEndListener(StrokeDrawView strokedrawview, ValueAnimator valueanimator, Function0 itemclickcallback) {
        this.view = strokedrawview;
        this.animator = valueanimator;
        this.onEnd = itemclickcallback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        StrokeDrawView view = this.view;
        // strokeAnimator is cleared only if it still holds this listener's animator, so a newer
        // animator stored on the view in the meantime is not dropped.
        if(view.strokeAnimator == this.animator) {
            view.strokeAnimator = null;
        }
        view.completionAnimating = false;
        view.busy = false;
        view.completionPath.reset();

        // onEnd runs last, after the view is no longer busy. It also runs after a cancel, since
        // Android calls onAnimationEnd in that case too.
        this.onEnd.invoke();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
