/*
 * Runs a deferred step on the questions screen. Mode 0 moves on to the next question. Any other
 * mode resets the recording controls of the current question view. The questionType value picks
 * which view class questionView is cast to: 5 stops recording, 12 shows the record buttons, 27
 * returns to idle, and 26 resets recording. Any other type does nothing.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.fragment.question.QuestionLayout2;
import com.belmevex.heyjapan.fragment.question.QuestionReadAnswerFragment;
import com.belmevex.heyjapan.fragment.question.QuestionView;
import com.belmevex.heyjapan.fragment.question.QuestionView2;

public final class QuestionFragmentRunnable implements Runnable {
    public final int mode;
    public final QuestionsActivity activity;

    public QuestionFragmentRunnable(QuestionsActivity questionsActivity, int i) {
        this.mode = i;
        this.activity = questionsActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.showNextQuestion();
                return;
            default:
                // questionType and the concrete class of questionView must agree, or the cast
                // throws ClassCastException.
                if (this.activity.questionType == 5) {
                    ((QuestionView) this.activity.questionView).stopRecording();
                    return;
                } else if (this.activity.questionType == 12) {
                    ((QuestionLayout2) this.activity.questionView).showRecordingButtons();
                    return;
                } else if (this.activity.questionType == 27) {
                    ((QuestionView2) this.activity.questionView).showIdle();
                    return;
                } else if (this.activity.questionType == 26) {
                    ((QuestionReadAnswerFragment) this.activity.questionView).resetRecording();
                    return;
                } else {
                    return;
                }
        }
    }
}
