/*
 * Resumes LessonRepositoryImpl.syncLessonProgress, keeping a Map across suspension; when resumed
 * it stores the value, marks label and re-enters syncLessonProgress with this object.
 */
package app.lesson.sync;

import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapLoadResume extends ContinuationImpl {
    /**
     * The map kept between suspensions of syncLessonProgress.
     */
    public Map map;
    public int label;
    public final LessonRepositoryImpl outer;
    public Object result;

    public MapLoadResume(LessonRepositoryImpl outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.syncLessonProgress(this);
    }
}
