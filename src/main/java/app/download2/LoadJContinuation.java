package app.download2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State for AlphabetRepositoryImpl.findRelatedLessons across suspensions; only the key is kept besides
 * result and label.
 */
public final class LoadJContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadJContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.repository.findRelatedLessons(null, null, this);
    }
}
