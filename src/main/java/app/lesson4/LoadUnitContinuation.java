/*
 * Resume state for LessonHistoryRepository.getLessonHistory. On resume, invokeSuspend stores the
 * incoming value, sets the top bit of label as the resume flag, and calls getLessonHistory again
 * with this object.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class LoadUnitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public LoadUnitContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLessonHistory(0, null, this);
    }
}
