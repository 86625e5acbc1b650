/*
 * Wraps one of two QuestionView2 animation steps as a Runnable so it can be posted to run later:
 * index 0 advances the frame animation and any other index the icon animation.
 */
package com.belmevex.heyjapan.fragment.question;

public final class QuizRunnable implements Runnable {
    public final int caseIndex;
    public final QuestionView2 host;

    public QuizRunnable(QuestionView2 questionView2, int i) {
        this.caseIndex = i;
        this.host = questionView2;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                this.host.animateFrames();
                break;
            default:
                this.host.animateIcon();
                break;
        }
    }
}
