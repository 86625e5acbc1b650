/*
 * Resume state for LessonHistoryRepository.saveTheoryHistory, and the key and index fields are not
 * set here. invokeSuspend keeps the resumed value, sets the sign bit of label, and calls
 * saveTheoryHistory with this object.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SyncContinuation extends ContinuationImpl {
    public String key;
    public int index;
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public SyncContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveTheoryHistory(0, null, this);
    }
}
