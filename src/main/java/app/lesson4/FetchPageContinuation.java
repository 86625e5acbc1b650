package app.lesson4;

import app.coroutines.Continuation2;

/**
 * Suspension state for buildProgressSummary, which re-enters the repository on each resume.
 */
public final class FetchPageContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final LessonHistoryRepository repository;

    public FetchPageContinuation(LessonHistoryRepository lessonHistoryRepository, Continuation2 continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the zero and null arguments below are ignored.
        this.label |= Integer.MIN_VALUE;
        return this.repository.buildProgressSummary(0, null, this);
    }
}
