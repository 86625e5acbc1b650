/*
 * On resume, the incoming value is kept in result and label gets its sign bit set. loadStrokeKana
 * then runs again with this object as its only argument, and whatever it returns is passed back
 * unchanged.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Suspension state for the repository's loadStrokeKana.
 */
public final class ObserveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public ObserveContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadStrokeKana(this);
    }
}
