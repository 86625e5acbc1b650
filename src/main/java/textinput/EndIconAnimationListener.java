/*
 * Drives the input layout's end-icon animating flag for a PasswordToggleEndIconDelegate. Mode 0
 * raises the flag when an animation starts, and mode 1 clears it when one ends. The delegate
 * attaches mode 0 to its show set and mode 1 to its hide animator. Every other callback falls
 * through to the adapter's empty defaults.
 */
package textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final PasswordToggleEndIconDelegate delegate;

    public EndIconAnimationListener(PasswordToggleEndIconDelegate passwordToggleEndIconDelegate, int mode) {
        super();
        this.mode = mode;
        this.delegate = passwordToggleEndIconDelegate;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                this.delegate.inputLayout.setEndIconAnimating(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                this.delegate.inputLayout.setEndIconAnimating(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
