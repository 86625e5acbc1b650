package com.belmevex.heyjapan.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from the height it has when the animation starts to targetHeight:
 * down drops a panel open to its resting height, and up (target 0) folds it away.
 */
public class DropDownAnim extends Animation {
    private final View view;
    private final int targetHeight;
    private int startHeight;
    /**
     * The bottom edge (window y) the view may reach, such as the top of the keyboard; 0 means no
     * limit.
     */
    private int screenHeight;

    public DropDownAnim(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startHeight = view.getHeight();
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int target = targetHeight;
        if (screenHeight > 0) {
            // Keeps the view's bottom edge at or above the limit.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            target = Math.max(0, Math.min(target, screenHeight - location[1]));
        }
        params.height = (int) (startHeight + (target - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
