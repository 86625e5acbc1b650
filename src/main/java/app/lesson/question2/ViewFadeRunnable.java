/*
 * ActionCallback that runs one LessonQuestionFragment10 action picked by actionId: 0 plays the
 * question audio with 1.0f, 1 with 0.75f, and any other id asks the listener to skip.
 */
package app.lesson.question2;

import app.callbacks3.ActionCallback;
import app.lesson5.QuestionListener;

public final class ViewFadeRunnable implements ActionCallback {
    public final int actionId;
    public final LessonQuestionFragment10 owner;

    public ViewFadeRunnable(LessonQuestionFragment10 lessonQuestionFragment10, int i) {
        this.actionId = i;
        this.owner = lessonQuestionFragment10;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        switch (this.actionId) {
            case 0:
                this.owner.playQuestionAudio(1.0f);
                return;
            case 1:
                this.owner.playQuestionAudio(0.75f);
                return;
            // Catches every id but 0 and 1, e.g. 2; with no listener nothing happens.
            default:
                QuestionListener questionListener = this.owner.getQuestionListener();
                if (questionListener != null) {
                    questionListener.onSkipRequested();
                    return;
                }
                return;
        }
    }
}
