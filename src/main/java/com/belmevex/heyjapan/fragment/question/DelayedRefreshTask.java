/*
 * Runnable that calls back into a WritingQuestionView when run: action 0 advances the hint, and 1
 * or any other value shows the correct-answer feedback.
 */
package com.belmevex.heyjapan.fragment.question;

public final class DelayedRefreshTask implements Runnable {
    public final WritingQuestionView owner;
    public final int action;

    public DelayedRefreshTask(WritingQuestionView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                owner.advanceHint();
                return;
            case 1:
            default:
                owner.showCorrectFeedback();
        }
    }
}
