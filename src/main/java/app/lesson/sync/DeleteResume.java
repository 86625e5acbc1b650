/*
 * Resumes LessonRepositoryImpl.fetchCourseList: when resumed it stores the value in result, marks
 * label and calls fetchCourseList again with this object.
 */
package app.lesson.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteResume extends ContinuationImpl {
    public int label;
    public final LessonRepositoryImpl outer;
    public Object result;

    public DeleteResume(LessonRepositoryImpl outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.fetchCourseList(this);
    }
}
