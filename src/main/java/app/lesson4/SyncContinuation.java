package app.lesson4;

import app.coroutines.Continuation2;

/**
 * Suspension state for saveTheoryHistory. The key and index fields survive across suspension
 * points.
 */
public final class SyncContinuation extends Continuation2 {
    public String key;
    public int index;
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public SyncContinuation(LessonHistoryRepository lessonHistoryRepository, Continuation2 continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so saveTheoryHistory reuses this object and its saved key.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveTheoryHistory(0, null, this);
    }
}
