/*
 * invokeSuspend records the value the coroutine resumed with in result. It then sets the sign bit
 * of label so getLessonResult treats the call as a resume and reuses this object, and calls it
 * with zero and null arguments.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Suspension state for getLessonResult, which re-enters the repository on each resume.
 */
public final class FetchPageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public FetchPageContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLessonResult(0, null, this);
    }
}
