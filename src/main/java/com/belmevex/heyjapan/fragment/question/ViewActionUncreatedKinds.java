package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribleChooseAlphabetFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;
import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;

/**
 * Moved from ViewActionRunnable kinds 6, 7 and 13: they applied the pending value of the alphabet
 * screens behind a QuestionEventHandler (6 and 13) and updated a ContentState (7). Nothing in the
 * tree creates ViewActionRunnable with 6, 7 or 13. Kinds 12 and 14 (apply the pending value of the two pairing
 * screens) are created only by com.belmevex.heyjapan.fragment.home.HomeDelayedActionRunnable types 1 and 2, which only
 * AlphabetAnswerTapHandler (left out for good) constructs. The lines are as they stood there.
 */
public final class ViewActionUncreatedKinds implements Runnable {

    public final Object target;
    public final int type;

    public ViewActionUncreatedKinds(Object target,int type) {
        this.type=type;
        this.target=target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 6:
                // In cases 6 and 13 the target is a QuestionEventHandler, and its layout is cast
                // to the screen class.
                QuestionEventHandler handler=(QuestionEventHandler)this.target;
                ListenReadTranscribleChooseAlphabetFragment listenRead=(ListenReadTranscribleChooseAlphabetFragment)handler.layout;
                listenRead.controller.apply(listenRead.pendingValue);
                return;
            case 7:
                ContentState state=(ContentState)this.target;
                state.update();
                return;
            case 13:
                QuestionEventHandler alphabetHandler=(QuestionEventHandler)this.target;
                ReadTranscribeAndChooseAlphabet chooseAlphabet=(ReadTranscribeAndChooseAlphabet)alphabetHandler.layout;
                chooseAlphabet.controller.apply(chooseAlphabet.pendingValue);
                return;
            case 12:
                ReadTranscicbleConcatenateTranscicbleFragment transcible=(ReadTranscicbleConcatenateTranscicbleFragment)this.target;
                transcible.controller.apply(transcible.pendingValue);
                return;
            case 14:
                ReadWordConcatenateMeanFragment concatenateMean=(ReadWordConcatenateMeanFragment)this.target;
                concatenateMean.controller.apply(concatenateMean.pendingValue);
                return;
            default:
                return;
        }
    }
}
