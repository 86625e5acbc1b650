/*
 * Deferred lesson launch handed out as a no-argument callback. invoke either starts a Lesson
 * object through HomeLearningFragment.launchLessonOrQuestions or opens a lesson by id through
 * openLesson. In both cases it forwards the unit, the correct and question counts, and the
 * test-out index and type unchanged. The mode is fixed when the object is built.
 */
package app.dispatch6;

import app.course.model.Lesson;
import app.course.model.LessonRef;
import app.alphabet3.LessonType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchAction implements Function0<Unit> {
    // 0 and 1 start the given lesson, 2 opens a lesson by its id
    public final int kind;
    public final HomeLearningFragment host;
    /**
     * Holds a Lesson when kind is 0 or 1 and a String id otherwise; invoke casts by kind, so kind
     * and the stored type must agree.
     */
    public final Object lessonOrId;
    public final int totalCorrect;
    public final int totalQuestions;
    public final LessonRef unit;
    public final int testOutIndex;
    public final LessonType testOutType;

    /**
     * The caller picks kind through the last argument; it has to be 0 or 1 here, because any other
     * value makes invoke cast the Lesson to String.
     */
    public DispatchAction(HomeLearningFragment homeLearningFragment, Lesson lesson, int i, int i2, LessonRef lessonRef, int i3, LessonType lessonType, int i4) {
        this.kind = i4;
        this.host = homeLearningFragment;
        this.lessonOrId = lesson;
        this.totalCorrect = i;
        this.totalQuestions = i2;
        this.unit = lessonRef;
        this.testOutIndex = i3;
        this.testOutType = lessonType;
    }

    public DispatchAction(HomeLearningFragment host, String lessonId, LessonRef unit, int totalCorrect, int totalQuestions, int testOutIndex, LessonType testOutType) {
        this.kind = 2;
        this.host = host;
        this.lessonOrId = lessonId;
        this.unit = unit;
        this.totalCorrect = totalCorrect;
        this.totalQuestions = totalQuestions;
        this.testOutIndex = testOutIndex;
        this.testOutType = testOutType;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                HomeLearningFragment.launchLessonOrQuestions(this.host, (Lesson) this.lessonOrId, this.totalCorrect, this.totalQuestions, this.unit, this.testOutIndex, this.testOutType);
                return Unit.INSTANCE;
            case 1:
                HomeLearningFragment.launchLessonOrQuestions(this.host, (Lesson) this.lessonOrId, this.totalCorrect, this.totalQuestions, this.unit, this.testOutIndex, this.testOutType);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 lands here, including the 2 set by the id constructor.
            default:
                this.host.openLesson((String) this.lessonOrId, this.unit, this.totalCorrect, this.totalQuestions, this.testOutIndex, this.testOutType);
                return Unit.INSTANCE;
        }
    }
}
