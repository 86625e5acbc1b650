/*
 * Wraps one of two QuestionView animation steps as a Runnable so it can be posted to run later:
 * index 0 advances the mic animation and any other index the speaker animation.
 */
package com.belmevex.heyjapan.fragment.question;

public final class QuestionRunnable implements Runnable {
    public final int caseIndex;

    public final QuestionView host;

    public QuestionRunnable(QuestionView questionView, int index) {
        this.caseIndex = index;
        this.host = questionView;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                this.host.animateMic();
                return;
            default:
                this.host.animateSpeaker();
                return;
        }
    }
}
