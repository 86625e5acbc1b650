/*
 * Resumes LessonRepositoryImpl.fetchLessonDetail, keeping a key and a LessonDetail across
 * suspension. When resumed it stores the value, marks label and calls fetchLessonDetail again.
 */
package app.lesson.sync;

import app.model2.LessonDetail;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapResume extends ContinuationImpl {
    public String key;
    public LessonDetail item;
    public int label;
    public final LessonRepositoryImpl outer;
    public Object result;

    public MapResume(LessonRepositoryImpl outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // The first argument is passed as null; this object carries the key and item.
        return outer.fetchLessonDetail(null, this);
    }
}
