/*
 * Runs one delayed step on a QuestionView7: type 0 reports the answer, posted 700 ms after the
 * last entry is written, and every other type advances the hint cycle.
 */
package com.belmevex.heyjapan.fragment.question;

public final class WritingDelayedTask implements Runnable {

    public final int type;
    
    public final QuestionView7 fragment;

    public WritingDelayedTask(QuestionView7 fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                fragment.reportAnswer();
                break;
            default:
                fragment.cycleHint();
                break;
        }
    }
}
