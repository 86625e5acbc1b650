/*
 * Runs one action on a LessonSpeakFragment, chosen by _id. Case 0 reports progress 1.0, and cases
 * 1 and 2 report the record controller's current progress. Case 3 finishes the attempt with true
 * as its first argument, and any other value uses false. The second argument is false in both
 * finish calls.
 */
package app.lesson.question2;

import app.callbacks3.ActionCallback;

public final class ProgressUpdateRunnable implements ActionCallback {
    public final int _id;

    public final LessonSpeakFragment progressOwner;

    public ProgressUpdateRunnable(LessonSpeakFragment fragment, int i) {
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
                this.progressOwner.reportSpeakingProgress(this.progressOwner.recordController.getProgress());
                return;
            case 2:
                this.progressOwner.reportSpeakingProgress(this.progressOwner.recordController.getProgress());
                return;
            case 3:
                this.progressOwner.finishAttempt(true, false);
                return;
            default:
                this.progressOwner.finishAttempt(false, false);
                return;
        }
    }
}
