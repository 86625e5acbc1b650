/*
 * Reacts to the end of button and stroke animations, picking the step from the stage given at
 * construction. Stages 0 to 2 treat the owner as an AnswerState and chain its buttons: stage 0
 * hides the left button and animates button 1, stage 1 shows the image button, and stage 2 hides
 * the image and right buttons and animates button 0. Any other stage treats the owner as a
 * PracticeQuestionFragment, loads its current stroke and starts a fade on the stroke view. Start
 * and repeat events change nothing.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;
import android.view.animation.Animation;

import app.telveno.OpenFragment;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.model.StrokeObject;

public final class AnswerAnimationListener implements Animation.AnimationListener {

    public final OpenFragment owner;
    /**
     * The owner's real type must match the stage, or the casts in onAnimationEnd throw
     * ClassCastException.
     */
    public final int stage;

    public AnswerAnimationListener(OpenFragment owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }

    private final void onRepeatStage0(Animation animation) {
    }

    private final void onRepeatStage1(Animation animation) {
    }

    private final void onRepeatStage2(Animation animation) {
    }

    private final void onRepeatStroke(Animation animation) {
    }

    private final void onStartStage0(Animation animation) {
    }

    private final void onStartStage1(Animation animation) {
    }

    private final void onStartStage2(Animation animation) {
    }

    private final void onStartStroke(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.stage) {
            case 0:
                ((AnswerState) owner).binding.leftButton.setVisibility(View.GONE);
                ((AnswerState) owner).animateButton(1, true);
                break;
            case 1:
                ((AnswerState) owner).binding.imageButton.setVisibility(View.VISIBLE);
                break;
            // Stage 2 uses INVISIBLE rather than GONE, so the hidden buttons keep their place in
            // the layout.
            case 2:
                ((AnswerState) owner).binding.imageButton.setVisibility(View.INVISIBLE);
                ((AnswerState) owner).binding.rightButton.setVisibility(View.INVISIBLE);
                ((AnswerState) owner).animateButton(0, false);
                break;
            default:
                PracticeQuestionFragment fragment = (PracticeQuestionFragment) owner;
                fragment.loadStroke((StrokeObject) fragment.strokes.get(fragment.currentPosition), fragment.showRomaji);
                // The stroke at currentPosition is loaded first, then showKana picks fade-in and
                // its absence picks fade-out for that freshly loaded stroke.
                Animation strokeAnimation = fragment.showKana ? fragment.fadeInAnimation : fragment.fadeOutAnimation;
                fragment.strokeView.startAnimation(strokeAnimation);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.stage) {
            case 0:
            case 1:
            case 2:
            default:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
