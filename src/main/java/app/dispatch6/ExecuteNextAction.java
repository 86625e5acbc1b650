/*
 * Next-button callback for the lesson result view. While the fragment is still attached, it looks
 * up the lesson by id in the course view model and, if the lesson is found, launches
 * ShowQuestionDialogCoroutine on the fragment's lifecycle scope. In every case it then dismisses
 * the fragment's popup, if there is one.
 */
package app.dispatch6;

import app.callbacks3.ActionCallback;
import app.course.model.Lesson;
import app.alphabet3.LessonType;
import app.course.selection.LessonHomeViewModel;
import app.lesson.pronunciation.PronunciationFeedbackPopup;

public final class ExecuteNextAction implements ActionCallback {
    public final HomeLearningFragment host;
    public final String lessonId;
    public final int totalCorrect;
    public final int totalQuestions;
    public final int testOutIndex;
    public final LessonType testOutType;

    public ExecuteNextAction(HomeLearningFragment homeLearningFragment, String str, int i, int i2, int i3, LessonType lessonType) {
        this.host = homeLearningFragment;
        this.lessonId = str;
        this.totalCorrect = i;
        this.totalQuestions = i2;
        this.testOutIndex = i3;
        this.testOutType = lessonType;
    }

    @Override
    public final void execute() {
        // The lookup and launch run only while the fragment is added; the popup dismissal below
        // runs either way.
        if (this.host.isAdded()) {
            LessonHomeViewModel courseViewModel = this.host.getCourseViewModel();
            String str = this.lessonId;
            Lesson lessonImpl = courseViewModel.findLesson(str);
            // An unknown id yields null, and then nothing is launched.
            if (lessonImpl != null) {
                HomeLearningFragment homeLearningFragment = this.host;
                int i = this.totalCorrect;
                int i2 = this.totalQuestions;
                int i3 = this.testOutIndex;
                LessonType lessonType = this.testOutType;
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.w(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(homeLearningFragment), null, new ShowQuestionDialogCoroutine(lessonType, homeLearningFragment, str, lessonImpl, i, i2, i3, null), 3);
            }
        }
        PronunciationFeedbackPopup pronunciationFeedbackPopup = this.host.scrollHelper;
        if (pronunciationFeedbackPopup != null) {
            pronunciationFeedbackPopup.dismiss();
        }
    }
}
