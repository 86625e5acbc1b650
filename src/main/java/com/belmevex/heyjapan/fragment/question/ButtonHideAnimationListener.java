/*
 * Runs follow-up work when an animation finishes, chosen by the mode given at construction. Modes
 * 0 to 2 hide the check button of a specific question fragment. Any other mode treats the layout
 * as a QuestionView7, draws its current stroke and starts its slide-in animation. The start and
 * repeat callbacks do nothing.
 */
package com.belmevex.heyjapan.fragment.question;
import android.view.View;
import com.belmevex.heyjapan.view.question.MeanImageTextFragment;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;
import com.belmevex.heyjapan.view.question.ReadMeanMergeSentenceFragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.model.StrokeObject;

import java.util.ArrayList;

public final class ButtonHideAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final RelativeLayout layout;

    public ButtonHideAnimationListener(RelativeLayout layout, int i) {
        this.mode = i;
        this.layout = layout;
    }

    private final void onMeanImageAnimationRepeat(Animation animation) {}

    private final void onMeanImageAnimationStart(Animation animation) {}

    private final void onReadAnswerAnimationRepeat(Animation animation) {}

    private final void onReadAnswerAnimationStart(Animation animation) {}

    private final void onMergeSentenceAnimationRepeat(Animation animation) {}

    private final void onMergeSentenceAnimationStart(Animation animation) {}

    private final void onStrokeAnimationRepeat(Animation animation) {}

    private final void onStrokeAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        RelativeLayout relativeLayout = this.layout;
        switch (this.mode) {
            // The layout's class must match the mode; a mismatched layout throws
            // ClassCastException here. INVISIBLE keeps the button's space in the layout, unlike
            // GONE.
            case 0:
                ((MeanImageTextFragment) relativeLayout).btn_check.setVisibility(View.INVISIBLE);
                return;
            case 1:
                ((QuestionReadAnswerFragment) relativeLayout).btn_check.setVisibility(View.INVISIBLE);
                return;
            case 2:
                ((ReadMeanMergeSentenceFragment) relativeLayout).btn_check.setVisibility(View.INVISIBLE);
                return;
            default:
                QuestionView7 questionView7 = (QuestionView7) relativeLayout;
                ArrayList arrayList = questionView7.strokes;
                // A null list or an index past the end stops here, so after the last stroke
                // nothing is drawn and no slide-in starts.
                if (arrayList == null || questionView7.strokeIndex >= arrayList.size()) {
                    return;
                }
                // The stroke is drawn before the view slides in, using the view's current
                // animation, sound and stroke-order flags.
                questionView7.playStroke(questionView7.strokes.get(questionView7.strokeIndex),
                        questionView7.animated, questionView7.soundOn, questionView7.strokeOrderOn);
                // slideLeft selects which of the two prepared entrance animations runs.
                questionView7.strokeDrawView.startAnimation(
                        questionView7.slideLeft ? questionView7.animLeftIn : questionView7.animRightIn);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
    }
}
