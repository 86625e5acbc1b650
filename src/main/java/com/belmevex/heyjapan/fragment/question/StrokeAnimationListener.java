/*
 * Reacts to the end of a writing question's animations, with the behaviour chosen by the mode
 * given at construction. Mode 0 loads the current stroke's SVG into the stroke view and plays a
 * follow-up animation; any other mode hides the question's button. Start and repeat events do
 * nothing.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.animation.Animation;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class StrokeAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final WritingQuestionView owner;

    public StrokeAnimationListener(WritingQuestionView owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation it) {
        switch (this.mode) {
            case 0:
                WritingQuestionView owner = this.owner;
                // owner.pendingCount must be a valid index into owner.strokes; the stroke is drawn
                // using the stopped flag and the stored writing style and mode preferences.
                owner.mStrokeView.loadSvg(((StrokeObject) owner.strokes.get(owner.pendingCount)).getSvg(), owner.stopped, AppPreferences.getInstance().getWritingStyle(), AppPreferences.getInstance().getWritingMode());
                // The loaded stroke then shakes when owner.enabled is true, otherwise it bounces.
                owner.mStrokeView.startAnimation(owner.enabled ? owner.shakeAnimation : owner.bounceAnimation);
                return;
            // Visibility 4 is View.INVISIBLE, so the button keeps its place in the layout but is
            // not drawn.
            default:
                ((TextButton) this.owner.views.button).setVisibility(4);
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        switch (this.mode) {
            default:
                return;
        }
    }

    private void onAnimationCancel(Animation it) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private void onAnimationIdle(Animation it) {
    }

    private void onAnimationResume(Animation it) {
    }

    private void onAnimationPause(Animation it) {
    }
}
