package app.download2;

import app.alphabet3.AlphabetLessonProgressSync;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State for AlphabetRepositoryImpl.saveSyncLaterProgress across suspensions, with the lesson progress
 * held in item.
 */
public final class LoadBContinuation extends ContinuationImpl {
    public AlphabetLessonProgressSync item;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadBContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Three null arguments; only this carries data.
        return this.repository.saveSyncLaterProgress(null, null, null, this);
    }
}
