/*
 * Resume state for LessonHistoryRepository.findIncompleteLesson, and the count field is not
 * written here. invokeSuspend stores the resumed value, sets the sign bit of label, and calls
 * findIncompleteLesson again with this object.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class CountContinuation extends ContinuationImpl {
    public long count;
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public CountContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.findIncompleteLesson(null, 0L, this);
    }
}
