package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Suspension state for deactivateLessonHistory. The index field survives across suspension points.
 */
public final class SaveStateContinuation extends ContinuationImpl {
    public int index;
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public SaveStateContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so deactivateLessonHistory reuses this object instead of building
        // a new one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.deactivateLessonHistory(0, null, this);
    }
}
