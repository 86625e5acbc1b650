/*
 * Shows a layout when the animation it listens to starts. When that animation ends, it reveals an
 * avatar image and scales it in from nothing to full size over 300 ms.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ScaleInAnimationListener implements Animation.AnimationListener {
    public final ConstraintLayout layout;
    public final CircleImageView image;

    public ScaleInAnimationListener(ConstraintLayout layout, CircleImageView image) {
        this.layout = layout;
        this.image = image;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With the pivot at half the width and the full height of the image itself, the image
        // grows upward from its bottom centre.
        Animation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 1.0F);
        scaleAnimation.setDuration(300L);
        this.image.setVisibility(View.VISIBLE);
        this.image.startAnimation(scaleAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.layout.setVisibility(View.VISIBLE);
    }

}
