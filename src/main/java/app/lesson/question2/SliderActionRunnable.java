/*
 * ActionCallback that runs one SpeakResultFragment action picked by actionId: 0 plays audio at
 * 1.0f, 1 and 2 play at the speed read from stateMachine, 3 and 4 submit an answer with true and
 * false as the first flag, and any other id asks the listener to skip.
 */
package app.lesson.question2;

import app.lesson.progress.OnDownloadProgress;

import app.callbacks3.ActionCallback;
import app.lesson5.QuestionListener;

public final class SliderActionRunnable implements ActionCallback {
    public final int actionId;
    public final SpeakResultFragment owner;

    public SliderActionRunnable(SpeakResultFragment speakResultFragment, int i) {
        this.actionId = i;
        this.owner = speakResultFragment;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        switch (this.actionId) {
            case 0:
                this.owner.playAudio(1.0f);
                return;
            case 1: {
                // The speed is read when execute runs, so a change made after construction
                // applies.
                SpeakResultFragment fragment = this.owner;
                OnDownloadProgress stateMachine = fragment.stateMachine;
                fragment.playAudio(stateMachine.getAudioSpeed());
                return;
            }
            case 2: {
                SpeakResultFragment fragment = this.owner;
                OnDownloadProgress stateMachine = fragment.stateMachine;
                fragment.playAudio(stateMachine.getAudioSpeed());
                return;
            }
            case 3:
                // Both submit cases pass false as the second flag.
                this.owner.submitAnswer(true, false);
                return;
            case 4:
                this.owner.submitAnswer(false, false);
                return;
            default: {
                // With no listener the skip request is dropped.
                QuestionListener questionListener = this.owner.getQuestionListener();
                if (questionListener != null) {
                    questionListener.onSkipRequested();
                    return;
                }
                return;
            }
        }
    }
}
