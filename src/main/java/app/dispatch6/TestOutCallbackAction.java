/*
 * Serves two hosts through one class. Built for HomeLearningFragment, it acts as an ActionCallback
 * that opens a lesson and then dismisses the fragment's popup. Built for TestOutActivity, it acts
 * as a ToggleListener that posts a practice task to the UI thread. The Object-typed fields are
 * cast on use, so each constructor must be paired with its matching callback method.
 */
package app.dispatch6;

import app.callbacks3.ActionCallback;
import app.callbacks3.ToggleListener;
import app.course.model.LessonRef;
import app.alphabet3.LessonType;
import app.lesson.pronunciation.PronunciationFeedbackPopup;
import com.belmevex.heyjapan.activity.practice.DelayedPracticeTask;
import com.belmevex.heyjapan.activity.practice.RetryPracticeTask;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.List;

public final class TestOutCallbackAction implements ActionCallback, ToggleListener {
    public final int kind;
    public final Object host;
    public final String lessonId;
    /**
     * Holds a LessonRef in the fragment case and a List in the activity case.
     */
    public final Object nextUnit;
    public final int totalCorrect;
    public final int totalQuestions;
    public final int testOutIndex;
    /**
     * Holds a LessonType in the fragment case and a String in the activity case.
     */
    public final Object testOutType;

    /**
     * Activity constructor: kind is fixed at 2, and the list and string are stored in nextUnit and
     * testOutType for onToggled to read back.
     */
    public TestOutCallbackAction(TestOutActivity testOutActivity, String str, List list, int i, int i2, String str2, int i3) {
        this.kind = 2;
        this.host = testOutActivity;
        this.lessonId = str;
        this.nextUnit = list;
        this.totalCorrect = i;
        this.totalQuestions = i2;
        this.testOutType = str2;
        this.testOutIndex = i3;
    }

    public TestOutCallbackAction(HomeLearningFragment homeLearningFragment, String str, LessonRef lessonRef, int i, int i2, int i3, LessonType lessonType, int i4) {
        this.kind = i4;
        this.host = homeLearningFragment;
        this.lessonId = str;
        this.nextUnit = lessonRef;
        this.totalCorrect = i;
        this.totalQuestions = i2;
        this.testOutIndex = i3;
        this.testOutType = lessonType;
    }

    @Override
    public void execute() {
        // Kind 0 and every other kind run the same open-then-dismiss steps; execute casts host to
        // HomeLearningFragment, so it needs the fragment constructor.
        switch (this.kind) {
            case 0: {
                HomeLearningFragment homeLearningFragment = (HomeLearningFragment) this.host;
                homeLearningFragment.openLesson(this.lessonId, (LessonRef) this.nextUnit, this.totalCorrect, this.totalQuestions, this.testOutIndex, (LessonType) this.testOutType);
                PronunciationFeedbackPopup pronunciationFeedbackPopup = homeLearningFragment.getScrollHelper();
                if (pronunciationFeedbackPopup != null) {
                    pronunciationFeedbackPopup.dismiss();
                }
                return;
            }
            default: {
                HomeLearningFragment homeLearningFragment2 = (HomeLearningFragment) this.host;
                homeLearningFragment2.openLesson(this.lessonId, (LessonRef) this.nextUnit, this.totalCorrect, this.totalQuestions, this.testOutIndex, (LessonType) this.testOutType);
                PronunciationFeedbackPopup pronunciationFeedbackPopup2 = homeLearningFragment2.getScrollHelper();
                if (pronunciationFeedbackPopup2 != null) {
                    pronunciationFeedbackPopup2.dismiss();
                }
                return;
            }
        }
    }

    @Override
    public void onToggled(boolean z) {
        TestOutActivity testOutActivity = (TestOutActivity) this.host;
        List list = (List) this.nextUnit;
        String str = (String) this.testOutType;
        // In the activity case, totalCorrect and totalQuestions carry the file count and the
        // index.
        int fileCount = this.totalCorrect;
        int index = this.totalQuestions;
        // When toggled on, the path named by lessonId is deleted before the delayed task is
        // posted. When toggled off, a retry task that also receives testOutIndex is posted
        // instead. Both tasks run on the activity's UI thread.
        if (z) {
            HeyJapanHelper.deletePath(this.lessonId);
            testOutActivity.runOnUiThread(new DelayedPracticeTask(testOutActivity, list, fileCount, index, str));
            return;
        }
        testOutActivity.runOnUiThread(new RetryPracticeTask(this.testOutIndex, fileCount, index, testOutActivity, str, list));
    }
}
