/*
 * Routes a click to one of two actions on SpeakSentenceAdapter: kind 0 invokes audioPlayer, and
 * any other kind invokes recordingSession. Both fields are read at click time.
 */
package app.ui.list;

import app.callbacks3.ActionCallback;

public final class CallbackClickListener implements ActionCallback {
    public final int kind;
    public final SpeakSentenceAdapter adapter;

    public CallbackClickListener(SpeakSentenceAdapter speakSentenceAdapter, int i) {
        this.kind = i;
        this.adapter = speakSentenceAdapter;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                this.adapter.audioPlayer.invoke();
                return;
            default:
                this.adapter.recordingSession.invoke();
                return;
        }
    }
}
