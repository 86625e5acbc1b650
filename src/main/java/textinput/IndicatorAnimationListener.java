/*
 * Applies a running ValueAnimator's float value to the end icon of a
 * PasswordToggleEndIconDelegate. Mode 0 sets the alpha, and any other mode sets both X and Y
 * scale. The delegate's setUp wires mode 1 to a 0.8 to 1.0 scale animator and mode 0 to its
 * fade-in and fade-out animators.
 */
package textinput;

import android.animation.ValueAnimator;
import android.view.View;

public final class IndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PasswordToggleEndIconDelegate delegate;

    public IndicatorAnimationListener(PasswordToggleEndIconDelegate passwordToggleEndIconDelegate, int mode) {
        this.mode = mode;
        this.delegate = passwordToggleEndIconDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        PasswordToggleEndIconDelegate passwordToggleEndIconDelegate = this.delegate;
        switch (mode) {
            case 0: {
                // Fade the end icon
                EndIconDelegate endIconDelegate = passwordToggleEndIconDelegate;
                // getClass throws NullPointerException when the delegate is null, which fails
                // before the icon is touched.
                endIconDelegate.getClass();
                // The Float cast holds because every animator this listener is attached to is
                // created with ValueAnimator.ofFloat.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                endIconDelegate.endIconView.setAlpha(floatValue);
                return;
            }
            default: {
                // Scale the end icon
                EndIconDelegate endIconDelegate = passwordToggleEndIconDelegate;
                endIconDelegate.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = endIconDelegate.endIconView;
                // Equal scale on both axes keeps the icon's proportions. For example, 0.8 draws it
                // at 80 percent width and height.
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            }
        }
    }
}
