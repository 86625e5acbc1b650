package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.view.question.ListenReadTranscribleChooseAlphabetFragment;

/**
 * Kind 10 of the R8-merged QuestionEventHandler's execute, moved here because nothing in the tree creates kind 10:
 * the audio-completion step of ListenReadTranscribleChooseAlphabetFragment (an alphabet fragment of another version,
 * not a RelativeLayout). [kind] and [layout] are QuestionEventHandler's fields. The lines are as they stood there.
 */
public final class AlphabetListenPlaybackDoneAction {
    public final int kind;
    public final Object layout;

    public AlphabetListenPlaybackDoneAction(Object layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    public void execute() {
        {
                ListenReadTranscribleChooseAlphabetFragment listenReadTranscribleChooseAlphabetFragment = (ListenReadTranscribleChooseAlphabetFragment) this.layout;
                listenReadTranscribleChooseAlphabetFragment.playingIndex = -1;
                // Moves on only when pendingNext was set, 700 ms later.
                if (listenReadTranscribleChooseAlphabetFragment.pendingNext) {
                    listenReadTranscribleChooseAlphabetFragment.handler.postDelayed(new QuestionRunnable(this, 6), 700L);
                }
                return;
            }
    }
}
