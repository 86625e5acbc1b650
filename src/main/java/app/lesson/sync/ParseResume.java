/*
 * Resumes LessonRepositoryImpl.fetchCourseDetail, keeping two strings and a CourseDetail across
 * suspension. When resumed it stores the value, marks label and calls fetchCourseDetail again.
 */
package app.lesson.sync;

import app.course.model.CourseDetail;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParseResume extends ContinuationImpl {
    public String key;
    public String value;
    public CourseDetail request;
    public int label;
    public final LessonRepositoryImpl outer;
    public Object result;

    public ParseResume(LessonRepositoryImpl outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // This object goes in the third position, not last; the two ints are 0 and the trailing
        // two arguments are null.
        return outer.fetchCourseDetail(0, 0, this, null, null);
    }
}
