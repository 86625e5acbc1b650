/*
 * Copies each animated value of a ValueAnimator into a view's layout height (mode 0) or width (any
 * other mode). It requests a new layout on each frame and runs the optional finish action when the
 * value equals targetSize.
 */
package com.belmevex.heyjapan.utils.helper;

import android.animation.ValueAnimator;
import android.view.View;

import app.callbacks3.ActionCallback;

public final class SizeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final View view;
    public final int targetSize;
    public final ActionCallback onFinish;

    public SizeAnimatorUpdateListener(View view, int targetSize, ActionCallback onFinish, int mode) {
        this.mode = mode;
        this.view = view;
        this.targetSize = targetSize;
        this.onFinish = onFinish;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                // The animator must yield Integer values, as ValueAnimator.ofInt does; a Float
                // value would make this cast throw.
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.requestLayout();
                // onFinish runs on every frame whose value equals targetSize, and never if no
                // frame hits it exactly.
                if (value == targetSize) {
                    if (onFinish != null) onFinish.execute();
                }
                break;
            }
            default: {
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().width = value;
                view.requestLayout();
                if (value == targetSize) {
                    if (onFinish != null) onFinish.execute();
                }
                break;
            }
        }
    }
}
