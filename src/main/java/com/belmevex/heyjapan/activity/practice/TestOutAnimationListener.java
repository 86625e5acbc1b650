/*
 * Animation listener that drives question transitions in TestOutActivity, reading and writing its
 * binding, its current question view and its test state. Only the end event does work. Type 0
 * clears the result display and asks the activity for a question, and any other type attaches the
 * current question view and starts the slide-in animation.
 */
package com.belmevex.heyjapan.activity.practice;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class TestOutAnimationListener implements Animation.AnimationListener {
    public final int type;
    public final TestOutActivity activity;

    public TestOutAnimationListener(TestOutActivity testOutActivity, int type) {
        this.type = type;
        this.activity = testOutActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.type) {
            case 0:
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            // Hides the overlay and the result layout (8 is View.GONE). It removes the previous
            // question view only if the container has children and the view is not null, and
            // clears the field afterwards.
            case 0: {
                TestOutActivity testOutActivity = this.activity;
                testOutActivity.binding.overlayView.setVisibility(8);
                ((RelativeLayout) testOutActivity.binding.resultLayout).setVisibility(8);
                if (((FrameLayout) testOutActivity.binding.questionContainer).getChildCount() > 0) {
                    RelativeLayout relativeLayout = testOutActivity.currentQuestionView;
                    if (relativeLayout != null) {
                        ((FrameLayout) testOutActivity.binding.questionContainer).removeView(relativeLayout);
                        testOutActivity.currentQuestionView = null;
                    }
                }
                // Passes the stored contents, mode, level, unit and lesson back in. The index
                // moves on by one after a correct answer, so from 5 it becomes 6, and it stays at
                // 5 after a wrong one.
                testOutActivity.showQuestion(testOutActivity.contents, testOutActivity.testMode, testOutActivity.isCorrect ? testOutActivity.currentIndex + 1 : testOutActivity.currentIndex, testOutActivity.testLevel, testOutActivity.testUnit, testOutActivity.testLesson);
                return;
            }
            default: {
                TestOutActivity testOutActivity = this.activity;
                ((FrameLayout) testOutActivity.binding.questionContainer).addView(testOutActivity.currentQuestionView);
                ((FrameLayout) testOutActivity.binding.questionContainer).startAnimation(testOutActivity.slideInAnimation);
                return;
            }
        }
    }
}
