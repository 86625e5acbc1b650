/*
 * Resume state for LessonHistoryRepository.loadHistoryItems. invokeSuspend saves the value it
 * resumes with, sets the sign bit of label to flag the resume, and calls loadHistoryItems again
 * with a null first argument and this object.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public RefreshContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadHistoryItems(null, this);
    }
}
