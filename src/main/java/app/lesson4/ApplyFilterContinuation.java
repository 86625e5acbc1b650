/*
 * Coroutine continuation for LessonQuestionReporter.reportQuestion. On resume, invokeSuspend keeps
 * the value it was given in result, sets the sign bit of label to mark the resume, and calls
 * reportQuestion again with this object.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ApplyFilterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LessonQuestionReporter reporter;

    public ApplyFilterContinuation(LessonQuestionReporter lessonQuestionReporter, ContinuationImpl continuation) {
        super(continuation);
        this.reporter = lessonQuestionReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.reportQuestion(null, null, null, 0, 0, 0, null, null, this);
    }
}
