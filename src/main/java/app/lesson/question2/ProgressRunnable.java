/*
 * Runs one action on a QuestionFragment2, chosen by _id. Case 0 reports speaking progress 1.0 and
 * case 1 reports 0.75. Any other value tells the fragment's listener the question is finished.
 */
package app.lesson.question2;

import app.callbacks3.ActionCallback;
import app.lesson5.QuestionListener;

public final class ProgressRunnable implements ActionCallback {
    public final int _id;

    public final QuestionFragment2 progressOwner;

    public ProgressRunnable(QuestionFragment2 fragment, int i) {
        this._id = i;
        this.progressOwner = fragment;
    }

    @Override
    public final void execute() {
        switch (this._id) {
            case 0:
                this.progressOwner.reportSpeakingProgress(1.0f);
                return;
            case 1:
                this.progressOwner.reportSpeakingProgress(0.75f);
                return;
            default:
                // When no listener is attached, the finish callback is skipped and nothing else
                // runs.
                QuestionListener questionListener = this.progressOwner.getListener();
                if (questionListener != null) {
                    questionListener.onFinished();
                    return;
                }
                return;
        }
    }
}
