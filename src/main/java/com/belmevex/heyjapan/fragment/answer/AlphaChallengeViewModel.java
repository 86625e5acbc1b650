package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;

/**
 * AnswerFragment2's listeners; kind says which role an instance plays. The screen reviews a saved
 * answer, so, as on AnswerQuestionFragment3 (the same ScrollFlowBinding screen), only the hint icon
 * does something:
 * 0 the icon button: advances the hint image (cycleHintImage);
 * 1 the action button and 2 the result button: no action while reviewing;
 * 3 an answer tile and 4 a chosen tile (IdTextListener): no action while reviewing;
 * 5 the hint toggle: starts the image cycle when it is idle, stops it when it runs;
 * 6 the hint reset: stops the cycle (the pending step then shows the closed-eye icon).
 */
public final class AlphaChallengeViewModel implements ActionCallback, IdTextListener {
    public final AnswerFragment2 fragment;
    public final int kind;

    public AlphaChallengeViewModel(AnswerFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0:
                fragment.cycleHintImage();
                return;
            case 5:
                if (fragment.hintStep == -1) {
                    fragment.hintStep = 0;
                    fragment.cycleHintImage();
                } else {
                    fragment.hintStep = -1;
                }
                return;
            case 6:
                fragment.hintStep = -1;
                return;
            default:
                return;
        }
    }

    @Override
    public void onNotify(int id, String text) {
    }
}
