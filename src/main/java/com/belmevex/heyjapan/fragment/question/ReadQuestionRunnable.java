package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import lombok.AllArgsConstructor;

/**
 * Variant 0 starts recording; any other value stops it.
 */
@AllArgsConstructor
public final class ReadQuestionRunnable implements Runnable {
    public final QuestionReadAnswerFragment questionPanel;
    public final int variant;

    @Override
    public final void run() {

        switch (this.variant) {
            case 0:
                int n = QuestionReadAnswerFragment.DELAY;
                this.questionPanel.startRecording();
                break;
            default:
                n = QuestionReadAnswerFragment.DELAY;
                this.questionPanel.stopRecording();
                break;


        }

    }
}
