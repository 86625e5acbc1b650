/*
 * Animation listener that drives question transitions in QuestionsActivity, reading and writing
 * its binding views, its current question view and its index fields. Only the end event does work;
 * start and repeat ignore every type. Type 0 clears the result display and asks for the next
 * question, and any other type attaches the current question view and plays the slide-in
 * animation.
 */
package com.belmevex.heyjapan.activity.practice;

import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class QuestionsAnimationListener implements Animation.AnimationListener {
    public final int type;
    public final QuestionsActivity activity;

    public QuestionsAnimationListener(QuestionsActivity questionsActivity, int type) {
        this.type = type;
        this.activity = questionsActivity;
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
            // Hides the overlay and the result layout (8 is View.GONE) and detaches the old
            // question view if the container has any child. It then shows currentIndex + 1 after a
            // correct answer and the same index otherwise, so from 3 a right answer shows 4 and a
            // wrong one repeats 3.
            case 0: {
                QuestionsActivity questionsActivity = this.activity;
                questionsActivity.binding.overlayView.setVisibility(8);
                ((ConstraintLayout) questionsActivity.binding.resultLayout).setVisibility(8);
                if (questionsActivity.binding.questionContainer.getChildCount() > 0) {
                    questionsActivity.binding.questionContainer.removeView(questionsActivity.currentQuestionView);
                    questionsActivity.currentQuestionView = null;
                }
                questionsActivity.showQuestion(questionsActivity.questionMode, questionsActivity.isCorrect ? questionsActivity.currentIndex + 1 : questionsActivity.currentIndex, questionsActivity.contents);
                return;
            }
            default: {
                QuestionsActivity questionsActivity = this.activity;
                questionsActivity.binding.questionContainer.addView(questionsActivity.currentQuestionView);
                questionsActivity.binding.questionContainer.startAnimation(questionsActivity.slideInAnimation);
                return;
            }
        }
    }
}
