/*
 * Lets recording control be posted as a Runnable: variant 0 starts recording on the fragment, and
 * any other variant stops it.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;


public final class ReadQuestionRunnable implements Runnable {
    public final QuestionReadAnswerFragment questionPanel;
    public final int variant;

    public ReadQuestionRunnable(QuestionReadAnswerFragment questionPanel, int variant) {
        this.questionPanel = questionPanel;
        this.variant = variant;
    }

    @Override
    public final void run() {

        switch (this.variant) {
            case 0:
                this.questionPanel.startRecording();
                break;
            default:
                this.questionPanel.stopRecording();
                break;


        }

    }
}
