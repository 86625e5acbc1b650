/*
 * No-argument callback that launches ClearUnitDataCoroutine on the host fragment's lifecycle scope
 * when invoked. It passes the captured lesson history, lesson id, unit, score counts, and test-out
 * index and type. It returns at once without waiting for the coroutine.
 */
package app.dispatch6;

import app.course.model.LessonRef;
import app.alphabet3.LessonType;
import app.model2.LessonHistory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchSessionAction implements Function0 {
    public final HomeLearningFragment host;
    public final LessonHistory session;
    public final String lessonId;
    public final LessonRef unit;
    public final int totalCorrect;
    public final int totalQuestions;
    public final int testOutIndex;
    public final LessonType testOutType;

    public LaunchSessionAction(HomeLearningFragment homeLearningFragment, LessonHistory lessonHistory, String str, LessonRef lessonRef, int i, int i2, int i3, LessonType lessonType) {
        this.host = homeLearningFragment;
        this.session = lessonHistory;
        this.lessonId = str;
        this.unit = lessonRef;
        this.totalCorrect = i;
        this.totalQuestions = i2;
        this.testOutIndex = i3;
        this.testOutType = lessonType;
    }

    @Override
    public final Object invoke() {
        // The fields are copied into locals and passed to the coroutine's constructor, so the
        // coroutine sees the values captured when this action was built.
        HomeLearningFragment homeLearningFragment = this.host;
        LessonHistory lessonHistory = this.session;
        String str = this.lessonId;
        LessonRef lessonRef = this.unit;
        int i = this.totalCorrect;
        int i2 = this.totalQuestions;
        int i3 = this.testOutIndex;
        LessonType lessonType = this.testOutType;
        // The work is tied to the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle ends.
        kotlinx.coroutines.BuildersKt.w(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(homeLearningFragment), null, new ClearUnitDataCoroutine(homeLearningFragment, lessonHistory, str, lessonRef, i, i2, i3, lessonType, null), 3);
        return Unit.INSTANCE;
    }
}
